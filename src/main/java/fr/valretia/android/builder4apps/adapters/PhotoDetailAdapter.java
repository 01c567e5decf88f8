/*
 * Shows each photo of the caller's list as a grid cell loaded through Ion, with a default picture
 * while loading and on error. A tap opens a themed dialog showing the same photo over the app's
 * background colour. The inflated layout's root is the ImageView itself, so a recycled cell is
 * cast rather than searched.
 */
package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.objects.ObjectPhoto;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

/**
 * Adapter displaying a grid of photos; a tap shows the photo full size in the dialog of
 * FacebookEventAdapter.
 */
public class PhotoDetailAdapter extends BaseAdapter {

	private List<ObjectPhoto> photoList;
	private Activity _act;

	public PhotoDetailAdapter(Activity act, List<ObjectPhoto> photoList) {
		_act = act;
		this.photoList = photoList;
	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; the photos have no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = _act.getLayoutInflater().inflate(R.layout.frag_social_photo_detail_adapter, parent, false);
		}
		// The cast needs the root of frag_social_photo_detail_adapter to be an ImageView; any
		// other root throws ClassCastException.
		ImageView photo_img = (ImageView) convertView;
		final ObjectPhoto photo = photoList.get(position);
		Ion.with(photo_img).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(photo.getPhoto_img());
		//POPUP
		photo_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap builds a new dialog, and the full-size view loads the photo's URL again
				// through Ion.
				Dialog dialog = new Dialog(_act, R.style.MyThemedDialog);
				dialog.setContentView(R.layout.frag_social_tweet_event_post_adapter_fullimg);

				ImageView event_img_full = (ImageView) dialog.findViewById(R.id.event_img_full);
				RelativeLayout layout_global = (RelativeLayout) dialog.findViewById(R.id.layout_global);

				layout_global.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getBgcolor()));
				Ion.with(event_img_full).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(photo.getPhoto_img());

				dialog.show();
			}
		});
		return convertView;
	}

}
