package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.social.FacebookPostFragment;
import fr.valretia.android.builder4apps.objects.facebookpost.FacebookPost;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetFacebookPostThumb;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter displaying the posts of a Facebook page: author, date, picture and message; a tap
 * opens the post's link.
 */
public class FacebookPostAdapter extends BaseAdapter {

	private List<FacebookPost> facebookPostList;
	private LayoutInflater mLayoutInflater;

	// reference a l'activity parent
	private Activity _act;

	/**
	 * The larger picture of each photo post, by object_id. A key with a null value is a request
	 * under way (or failed): the post keeps its small picture.
	 */
	private Map<String, String> thumbs = new HashMap<String, String>();

	/**
	 * @param act
	 *            ref a l'activite parent
	 * @param facebookPostList
	 *            liste des posts, celle du fragment (il y ajoute les pages suivantes)
	 */
	public FacebookPostAdapter(Activity act, List<FacebookPost> facebookPostList) {
		_act = act;
		this.facebookPostList = facebookPostList;
		mLayoutInflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		return facebookPostList.size();
	}

	@Override
	public Object getItem(int position) {
		return facebookPostList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.frag_social_tweet_event_post_adapter, parent, false);
			holder = new ViewHolder();
			holder.post_layout = (LinearLayout) convertView.findViewById(R.id.post_layout);
			holder.post_author = (TextView) convertView.findViewById(R.id.post_author);
			holder.post_date = (TextView) convertView.findViewById(R.id.post_date);
			holder.post_img = (ImageView) convertView.findViewById(R.id.post_img);
			holder.post_message = (TextView) convertView.findViewById(R.id.post_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FacebookPost fp = facebookPostList.get(position);
		int textColor = Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor());
		holder.post_layout.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getCellcolor()));

		// auteur
		holder.post_author.setText(fp.getFrom() != null ? fp.getFrom().getName() : "");
		holder.post_author.setTextColor(textColor);

		// date
		holder.post_date.setText(Utils.changeDateFormatToString(fp.getCreated_time(), "yyyy-MM-dd'T'HH:mm:ssZ", "d MMMM yyyy HH:mm"));
		holder.post_date.setTextColor(textColor);

		// message
		holder.post_message.setText(fp.getMessage());
		holder.post_message.setTextColor(textColor);
		holder.post_message.setVisibility(fp.getMessage() != null ? View.VISIBLE : View.GONE);

		// image : celle d'une photo vient en grand de son object_id
		String picture = fp.getPicture();
		if ("photo".equals(fp.getType()) && fp.getObject_id() != null) {
			if (!thumbs.containsKey(fp.getObject_id())) {
				loadThumb(fp.getObject_id());
			} else if (thumbs.get(fp.getObject_id()) != null) {
				picture = thumbs.get(fp.getObject_id());
			}
		}
		if (picture != null) {
			holder.post_img.setVisibility(View.VISIBLE);
			Ion.with(holder.post_img).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(picture);
		} else {
			holder.post_img.setVisibility(View.GONE);
		}

		// ouvre le lien du post
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fp.getLink() != null) {
					_act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fp.getLink())));
				}
			}
		});

		return convertView;
	}

	/**
	 * Asks the photo object for its source, then redraws the rows with it.
	 */
	private void loadThumb(final String object_id) {
		thumbs.put(object_id, null);
		new GetFacebookPostThumb(_act, "https://graph.facebook.com/" + object_id + "?fields=source&access_token=" + FacebookPostFragment.FACEBOOK_ACCES_TOKEN, new RequestListener() {

			@Override
			public void onRequestCompleted(ResponseObject response) {
				if (response.data instanceof String) {
					thumbs.put(object_id, (String) response.data);
					notifyDataSetChanged();
				}
			}

			@Override
			public void onRequestFailed(ResponseObject response) {
				Config.log("GetFacebookPostThumb onRequestFailed => " + response.exception.getMessage());
			}
		});
	}

	/**
	 * the item UI holder
	 */
	static class ViewHolder {
		LinearLayout post_layout;
		TextView post_author;
		TextView post_date;
		ImageView post_img;
		TextView post_message;
	}
}
