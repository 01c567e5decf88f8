/*
 * Supplies the rows of a menu list, reusing a recycled row view when the list offers one and
 * otherwise inflating a new row and caching its child views in a ViewHolder. Each row shows its
 * entry's title in the text color from Preferences, with an icon decoded from a file under the
 * app's external storage folder. The row at selectedPosition is highlighted: its label, icon tint
 * and visible trait all take the entry's color. Other rows get the entry's light color on the icon
 * and a hidden trait. selectedPosition is a public field that callers set; a new value shows only
 * when getView runs again for the affected rows.
 */
package fr.valretia.android.builder4apps.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	Context context;
	private final LayoutInflater mInflater;
	private final List<MenuEntry> mList;

	/**
	 * Starts at 0, so the first entry is highlighted until a caller changes it.
	 */
	public int selectedPosition = 0; 
	
	/**
	 * Reassigned at the start of every getView call, so it only holds the row being bound during
	 * that call.
	 */
	private ViewHolder holder;
	
	/**
	 * Holds the child views of one row so that findViewById runs only once per inflated row, not
	 * on each rebind.
	 */
	static class ViewHolder {
		ImageView navMenuIcon;
		TextView navMenuLabel;
		RelativeLayout trait;
	}

	public MenuAdapter(Context c, List<MenuEntry> input) {
		context = c;
		mList = input;
		mInflater = LayoutInflater.from(c);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		holder = null;

		// A null convertView means the list has no recycled row to offer, so a fresh row is
		// inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_menu_left_item, parent, false);
			holder = new ViewHolder();
			holder.navMenuIcon = (ImageView) convertView.findViewById(R.id.navMenuIcon);
			holder.navMenuLabel = (TextView) convertView.findViewById(R.id.navMenuLabel);
			holder.trait = (RelativeLayout) convertView.findViewById(R.id.trait);
			// The trait takes the header color when a row is first inflated; the selected row then
			// takes its entry color.
			holder.trait.setBackgroundColor(Color.parseColor(Preferences.getInstance(context).getHbgcolor()));
			
			// The tag carries the holder with the view, so the else branch can get it back when
			// this row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MenuEntry menuEntry = mList.get(position);

		// A null entry leaves the row unchanged, so a recycled view keeps whatever the last entry
		// drew into it.
		if (menuEntry != null) {
						
			holder.navMenuLabel.setText(menuEntry.getTitle());
			holder.navMenuLabel.setTextColor(Utils.colorFromHexa(Preferences.getInstance(context).getTextcolor()));
			// The trait is hidden before the selection check so that a recycled row that was once
			// selected does not keep showing it.
			holder.trait.setVisibility(View.INVISIBLE);
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			// With package name "a.b" and icon "home.png" this reads <external
			// storage>/Android/data/a.b/Files/home.png; decodeFile returns null if the file is
			// missing or cannot be decoded.
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/Files/" + menuEntry.getIcon(),
					options);

			Drawable d = new BitmapDrawable(context.getResources(), bitmap);

			// Only one position matches, so at most one row is drawn in the selected colors.
			if (selectedPosition == position){
				holder.navMenuLabel.setTextColor(menuEntry.getColor());
				holder.trait.setVisibility(View.VISIBLE);
				holder.trait.setBackgroundColor(menuEntry.getColor());
				
				d = new BitmapDrawable(context.getResources(), bitmap);
				d.setColorFilter(menuEntry.getColor(), android.graphics.PorterDuff.Mode.MULTIPLY);
				holder.navMenuIcon.setImageDrawable(d);	
				
			}
			else{// couleur non séléctionné
				// MULTIPLY multiplies each icon pixel by the color, so a white icon takes exactly
				// the light color and black parts stay black.
				d.setColorFilter(menuEntry.getColorLight(), android.graphics.PorterDuff.Mode.MULTIPLY);				
			}

			holder.navMenuIcon.setImageDrawable(d);
	
		}

		return convertView;

	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {		
		// Positions at or past the list size return null.
		return mList != null && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable if entries are reordered.
		return position;
	}
}
