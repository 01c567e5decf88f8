/*
 * Fills a product grid where each cell shows a product's image, its name and a favourite button,
 * all coloured from hexadecimal values read from Preferences. getView reuses cells through the
 * ViewHolder kept in each view's tag, hides the vertical separator on the last cell of each row
 * using columnNumber, and sets two click handlers. The favourite button toggles the flag in
 * DatabaseOctopusWP (keyed by product id and the shop URL from Preferences) and in the list entry,
 * then redraws itself. A cell tap reports the position, product id and current flag to the
 * OnItemGridClickListener.
 */
package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.objects.prestashop.PrestaProduct;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

/**
 * This adapter displays the {@link AdapterPrestaProduct#datas} in a grid
 */
public class AdapterPrestaProduct extends BaseAdapter {

	// datas
	public List<PrestaProduct> datas;
	private LayoutInflater mLayoutInflater;

	// parent
	// main activity
	private Activity _act;
	// number of columns in the grid
	private int columnNumber;
	// item click callback
	private OnItemGridClickListener mListener;

	/**
	 * a callback for notify the user clicked on an item
	 */
	public interface OnItemGridClickListener {
		/**
		 * methode qui permet de notifier que l'utilisateur a cliquer sur le
		 * view
		 * 
		 * @param index
		 *            indice de la cellule qui a été cliqué
		 * @param id
		 *            identifiant du produit
		 * @param favoris
		 *            favoris
		 */
		void onItemClick(int index, int id,Boolean favoris);
	}

	/**
	 * adapter constructor
	 * 
	 * @param act
	 *            parent activity
	 * @param productList
	 *            the list of items to display
	 * @param mlistener
	 *            the item click callback
	 */
	public AdapterPrestaProduct(Activity act, List<PrestaProduct> productList, OnItemGridClickListener mlistener) {

		_act = act;
		datas = productList;
		mLayoutInflater = LayoutInflater.from(act);
		mListener = mlistener;
		// The initial column count comes from the grid_column_number integer resource. getView
		// divides by it, so it must not be zero.
		columnNumber = _act.getResources().getInteger(R.integer.grid_column_number);
		
	}

	/**
	 * clear the adapter
	 */
	public void clearData() {
		// datas is the same list object the constructor received, so this also empties the
		// caller's list.
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * update the adapter with the new list of items
	 * 
	 * @param productList
	 *            the new list of items
	 */
	public void updateProductList(List<PrestaProduct> productList) {
		// The list is cleared before copying, so productList must be a different list object from
		// datas; passing datas itself would leave the grid empty.
		datas.clear();
		datas.addAll(productList);
		notifyDataSetChanged();
	}

	/**
	 * change the number of columns displayed
	 * 
	 * @param columnCount
	 *            number of columns in the grid
	 */
	public void setGridColumnNumber(int columnCount) {
		notifyDataSetChanged();
		columnNumber = columnCount;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes and do not identify a product.
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Widgets are looked up only when a new cell is inflated; the ViewHolder is stored as the
		// tag, and recycled views read it back instead of calling findViewById again.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.frag_presta_adapter, parent, false);
			holder = new ViewHolder();
			// get the widget reference
			holder.imageViewProduct = (ImageView) convertView.findViewById(R.id.frag_presta_adaper_iv); // image
			holder.textViewProduct = (TextView) convertView.findViewById(R.id.frag_presta_adaper_tv); // title
			holder.buttonFavoris=(ImageButton) convertView.findViewById(R.id.frag_presta_adaper_button_fav); 
			holder.relativeLayout=(RelativeLayout) convertView.findViewById(R.id.frag_presta_adaper_rl_text); 
			holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.frag_presta_adaper_ll); 
			holder.separator=convertView.findViewById(R.id.frag_presta_adaper_separator); 
			holder.separatorVertical=convertView.findViewById(R.id.frag_presta_adaper_separator_vertical);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This is set on every call, outside the null check, so a recycled cell always takes the
		// current cell colour.
		holder.linearLayout.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getCellcolor()));

		final PrestaProduct product = (PrestaProduct) getItem(position);
		if (product != null) {
			// Affiche les images
			Drawable placeholder = _act.getResources().getDrawable(R.drawable.img_default);
			// mutate gives this drawable its own state, so tinting it with the text colour does
			// not tint other uses of img_default.
			placeholder.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()), PorterDuff.Mode.SRC_IN);
			// Ion shows the tinted placeholder while the image loads and also when the image URL
			// fails to load.
			Ion.with(holder.imageViewProduct).placeholder(placeholder).error(placeholder).load(product.getImageUrl());

			// title
			holder.textViewProduct.setText(product.getName());
			// couleur du titre
			holder.textViewProduct.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));
			// --- inserting divider elements
			if (position % columnNumber == (columnNumber - 1)) {
				holder.separatorVertical.setVisibility(View.GONE);
			} else {
				holder.separatorVertical.setVisibility(View.VISIBLE);
			}
			Drawable d;
			Drawable d2;
			//couleur d'origine du coeur
			if(datas.get(position).getFavoris()){
				d= _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_coeur", "drawable", _act.getPackageName()));
				d.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getHtcolor()), PorterDuff.Mode.SRC_IN);
				d2=  _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_corner_triangle_news", "drawable", _act.getPackageName())); 
				d2.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getHbgcolor()), PorterDuff.Mode.MULTIPLY);
			}else{
				d = _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_coeur_ajout", "drawable", _act.getPackageName()));
				d.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getCellcolor()), PorterDuff.Mode.SRC_IN);
				d2=  _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_corner_triangle_news", "drawable", _act.getPackageName())); 
				d2.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()), PorterDuff.Mode.MULTIPLY);
			}
			holder.buttonFavoris.setImageDrawable(d);
			holder.buttonFavoris.setBackgroundDrawable(d2);
			// A new listener is set on each bind, replacing the one left from the recycled cell's
			// previous product.
			holder.buttonFavoris.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					Drawable d;
					Drawable d2;
					// The toggle changes the database row for this product and shop URL first,
					// then the list entry, so later binds and cell taps see the new value. It then
					// repaints the button with the same drawables the bind uses for that state.
					if(product.getFavoris()){
						DatabaseOctopusWP.getInstance(_act).updateProductFavoris(product.getId(), Preferences.getInstance(_act).getPrestashopUrl(), false);
						datas.get(position).setFavoris(false);
						//changement couleur
						d = _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_coeur_ajout", "drawable", _act.getPackageName()));
						d.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getCellcolor()), PorterDuff.Mode.SRC_IN);
						d2=  _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_corner_triangle_news", "drawable", _act.getPackageName())); 
						d2.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()), PorterDuff.Mode.MULTIPLY);
					}else{

						DatabaseOctopusWP.getInstance(_act).updateProductFavoris(product.getId(), Preferences.getInstance(_act).getPrestashopUrl(), true);
						datas.get(position).setFavoris(true);
						//changement couleur
						d = _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_coeur", "drawable", _act.getPackageName()));
						d.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getHtcolor()), PorterDuff.Mode.SRC_IN);
						d2=  _act.getResources().getDrawable(_act.getResources().getIdentifier("ic_corner_triangle_news", "drawable", _act.getPackageName())); 
						d2.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getHbgcolor()), PorterDuff.Mode.MULTIPLY);
					}
					((ImageButton) v).setBackgroundDrawable(d2);
					((ImageButton) v).setImageDrawable(d);
				}
			});	
			
			

			
			// define what should happen when we touche a cell
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The flag is read from datas at tap time, so it reflects any toggle made
					// since the cell was bound.
					mListener.onItemClick(position,product.getId(),datas.get(position).getFavoris());
				}
			});
		}
		
		return convertView;
	}

	/**
	 * the item UI holder
	 * 
	 */
	static class ViewHolder {
		ImageView imageViewProduct;
		TextView textViewProduct;
		RelativeLayout relativeLayout;
		ImageButton buttonFavoris;
		LinearLayout linearLayout;
		View separator;View separatorVertical;

	}

}
