/*
 * Fills a grid cell for each album of the caller's list: a cover loaded through Ion, the title,
 * and the number of photos. Text and cell colours come from Preferences at every bind. No holder
 * is kept, so each bind looks up the three subviews again.
 */
package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.objects.ObjectPhotoAlbum;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

/**
 * Adapter displaying a grid of photo albums: cover, title and number of photos.
 */
public class PhotoGalleryAdapter extends BaseAdapter {

	private List<ObjectPhotoAlbum> photoAlbumList;
	private Activity _act;

	public PhotoGalleryAdapter(Activity act, List<ObjectPhotoAlbum> photoAlbumList) {
		_act = act;
		this.photoAlbumList = photoAlbumList;
	}

	@Override
	public int getCount() {
		return photoAlbumList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoAlbumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; albums have no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = _act.getLayoutInflater().inflate(R.layout.frag_social_photo_gallery_adapter, parent, false);
		}
		ObjectPhotoAlbum album = photoAlbumList.get(position);
		int textcolor = Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor());
		TextView album_title = (TextView) convertView.findViewById(R.id.album_title);
		TextView album_nb = (TextView) convertView.findViewById(R.id.album_nb);

		// The background is set at every bind because a recycled cell keeps whatever colour it had
		// before.
		convertView.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getCellcolor()));
		Ion.with((ImageView) convertView.findViewById(R.id.album_img)).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(album.getPhoto_album_img());
		album_title.setText(album.getPhoto_album_title());
		album_title.setTextColor(textcolor);
		// Without a count the line stays empty.
		album_nb.setText(album.getPhoto_album_nb() != null ? _act.getString(R.string.photo_album_nb, album.getPhoto_album_nb()) : "");
		album_nb.setTextColor(textcolor);
		return convertView;
	}

}
