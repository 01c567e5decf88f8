/*
 * Binds each news post of the caller's list to a recycled row. The ViewHolder keeps the row's five
 * subviews, so they are looked up once per inflated row. Each getView then reapplies the theme
 * colours from Preferences and loads the thumbnail through Ion behind a placeholder tinted in the
 * text colour. It also writes the date line with the categories and asks DatabaseOctopusWP whether
 * to show the heart. Because the favourite state is read at every bind, a favourite switched
 * elsewhere shows as soon as the list redraws.
 */
package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.objects.actus.Actus;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

/**
 * The rows of the news lists (ActusFragment, ActusFavorisFragment): picture, title, date, excerpt,
 * and a heart on the favourites, read from the database at each bind.
 */
public class ActusAdapter extends BaseAdapter {

	private List<Actus> actusList;
	private LayoutInflater mLayoutInflater;
	private Activity _act;

	public ActusAdapter(Activity act, List<Actus> actusList) {
		_act = act;
		// The caller's list itself: the pages it appends show on notifyDataSetChanged.
		this.actusList = actusList;
		mLayoutInflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		return actusList.size();
	}

	@Override
	public Object getItem(int position) {
		return actusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the post's own id, not its position, so an id stays with its post as pages are
		// appended.
		return actusList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle. The row is inflated with
		// attachToRoot false because the list attaches it itself, and the holder goes in the tag
		// so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.frag_actus_adapter, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.frag_actus_adapter_iv);
			holder.title = (TextView) convertView.findViewById(R.id.frag_actus_adapter_title);
			holder.date = (TextView) convertView.findViewById(R.id.frag_actus_adapter_date);
			holder.excerpt = (TextView) convertView.findViewById(R.id.frag_actus_adapter_excerpt);
			holder.favoris = (ImageView) convertView.findViewById(R.id.frag_actus_adapter_fav);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Preferences preferences = Preferences.getInstance(_act);
		int textColor = Utils.colorFromHexa(preferences.getTextcolor());
		convertView.setBackgroundColor(Utils.colorFromHexa(preferences.getCellcolor()));

		Actus actus = actusList.get(position);
		// mutate() gives this drawable its own state, so the colour filter tints only this copy
		// and not every other user of img_default.
		Drawable placeholder = _act.getResources().getDrawable(R.drawable.img_default);
		placeholder.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
		Ion.with(holder.imageView).placeholder(placeholder).error(placeholder).load(actus.getThumbnail());

		holder.title.setText(actus.getTitle());
		holder.title.setTextColor(textColor);
		// The stored "yyyy-MM-dd HH:mm:ss" date becomes day, month name and year, without the
		// time. A middle dot and the categories string follow it.
		holder.date.setText(Utils.changeDateFormatToString(actus.getDate(), "yyyy-MM-dd HH:mm:ss", "d MMMM yyyy") + " · " + actus.getCategories());
		holder.date.setTextColor(textColor);
		holder.excerpt.setText(actus.getExcerpt());
		holder.excerpt.setTextColor(textColor);

		// Le coeur sur le coin, seulement pour les favoris
		if (DatabaseOctopusWP.getInstance(_act).getActusFavoris(actus.getId())) {
			Drawable d = _act.getResources().getDrawable(R.drawable.ic_coeur);
			d.mutate().setColorFilter(Utils.colorFromHexa(preferences.getHtcolor()), PorterDuff.Mode.SRC_IN);
			Drawable d2 = _act.getResources().getDrawable(R.drawable.ic_corner_triangle_news);
			// The heart takes the preference colour outright (SRC_IN), while the corner triangle
			// multiplies its own shading by the header background colour.
			d2.mutate().setColorFilter(Utils.colorFromHexa(preferences.getHbgcolor()), PorterDuff.Mode.MULTIPLY);
			holder.favoris.setImageDrawable(d);
			holder.favoris.setBackgroundDrawable(d2);
			holder.favoris.setVisibility(View.VISIBLE);
		} else {
			// Both branches must set the visibility because rows are recycled: without GONE, a row
			// reused from a favourite would keep its heart on a post that is not one.
			holder.favoris.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView title;
		TextView date;
		TextView excerpt;
		ImageView favoris;
	}
}
