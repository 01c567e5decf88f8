/*
 * Builds one list row per Facebook event with a cover image, title, description, reformatted start
 * date and, when a venue exists, a location block whose icon starts navigation. getView reuses
 * rows through the ViewHolder in each view's tag. The row is hidden while being filled and shown
 * at the end. Optional sections are reset before being set, because a recycled row still carries
 * the previous event's state. Colours come from hexadecimal values in Preferences, and tapping the
 * cover opens a dialog showing the same image full size.
 */
package fr.valretia.android.builder4apps.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.objects.facebookevent.Cover;
import fr.valretia.android.builder4apps.objects.facebookevent.FacebookEvent;
import fr.valretia.android.builder4apps.objects.facebookevent.Venue;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.widgets.ExpandableTextView;

import java.util.List;

/**
 * Adapter displaying a list of Facebook events
 */
public class FacebookEventAdapter extends BaseAdapter {

	/**
	 * This is the caller's list, held by reference; clearData empties it in place.
	 */
	private List<FacebookEvent> facebookEventList;
	private LayoutInflater mLayoutInflater;

	// reference a l'activity parent
	private Activity _act;
	/**
	 * Holds the holder of the row being bound and is reassigned at the start of each getView call.
	 */
	private FacebookEventAdapter.ViewHolder holder; 

	/**
	 * constructeur de l'adapteur avec les parametres utile
	 * 
	 * @param act
	 *            ref a l'activite parent
	 * @param FacebookEventListe
	 *            liste des evenement a afficher
	 * 
	 */
	public FacebookEventAdapter(Activity act, List<FacebookEvent> FacebookEventListe) {
		_act = act;
		facebookEventList = FacebookEventListe;
		mLayoutInflater = LayoutInflater.from(act);
		
	}

	/**
	 * clear method for adapter
	 */
	public void clearData() {
		facebookEventList.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return facebookEventList.size();
	}

	@Override
	public Object getItem(int position) {
		return facebookEventList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		// Widgets are looked up only for a freshly inflated row; the holder is stored as the tag
		// and read back for recycled rows.
		if (convertView == null) {
			// liaison du layotu /view avec le xml
			convertView= mLayoutInflater.inflate(R.layout.frag_social_list_event_adapter, parent,false);
			holder = new ViewHolder();
			// get the widget reference
			holder.event_layout=  (LinearLayout) convertView.findViewById(R.id.event_layout);
			holder.event_img = (ImageView) convertView.findViewById(R.id.event_img); 
			holder.event_title = (TextView) convertView.findViewById(R.id.event_title); 
			holder.event_date= (TextView) convertView.findViewById(R.id.event_date); 
			holder.event_desc= (ExpandableTextView) convertView.findViewById(R.id.event_desc); 
			holder.event_layout_location =  (LinearLayout) convertView.findViewById(R.id.event_layout_location); 
			holder.event_loca= (TextView) convertView.findViewById(R.id.event_loca);
			holder.event_address= (TextView) convertView.findViewById(R.id.event_address); 
			holder.event_city= (TextView) convertView.findViewById(R.id.event_city); 
			holder.event_img_gps= (ImageView) convertView.findViewById(R.id.event_img_gps); 
			holder.event_layout_separe1 =(RelativeLayout) convertView.findViewById(R.id.event_layout_separe1); 
			holder.event_layout_separe2 = (RelativeLayout) convertView.findViewById(R.id.event_layout_separe2); 
			convertView.setTag(holder);

		} else {
			holder = (FacebookEventAdapter.ViewHolder) convertView.getTag();
		}
		// The row stays hidden until binding finishes, so a null event leaves it hidden.
		holder.event_layout.setVisibility(View.GONE);
		final FacebookEvent fe = facebookEventList.get(position);
		if (fe != null) {
			//couleur de l'arriere plan
			holder.event_layout.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getCellcolor()));
			//title
			holder.event_title.setText(fe.getName());
			holder.event_title.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));
			
			holder.event_desc.setText(fe.getDescription());
			holder.event_desc.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));
			
			// The ISO-style start time with a numeric zone is reformatted as a day name, day,
			// month name, year and time. The day name can come out lowercase, so the first
			// character is uppercased. A null or one-character result leaves the date empty.
			holder.event_date.setText("");
			String formatedDate= Utils.changeDateFormatToString(fe.getStart_time(), "yyyy-MM-dd'T'HH:mm:ssZ", "EEEE, d MMMM yyyy HH:mm");
			if(formatedDate != null && formatedDate.length()>1){
				String firstLetters =  formatedDate.substring(0, 1).toUpperCase();
				String secondLetters = formatedDate.substring(1, formatedDate.length());
				holder.event_date.setText(firstLetters+secondLetters);
				holder.event_date.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));
			}
			//la localisation n'est affichee que si elle existe
			holder.event_layout_location.setVisibility(View.GONE);
			holder.event_layout_separe1.setVisibility(View.GONE);
			// recuperation du venue
			final Venue ve=fe.getVenue();
			if(ve != null){
				holder.event_layout_location.setVisibility(View.VISIBLE);
				holder.event_layout_separe1.setVisibility(View.VISIBLE);

				//lieu
				holder.event_loca.setText(fe.getLocation());
				holder.event_loca.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));
				
				//addres
				holder.event_address.setText(ve.getStreet());
				holder.event_address.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));
				
				//ville
				holder.event_city.setText("");
				if(ve.getZip()!= null){
					holder.event_city.setText(ve.getZip()+" ");
				}
				if(ve.getCity()!= null){
					holder.event_city.setText(holder.event_city.getText()+ve.getCity()+" ");
				}
				if(ve.getCountry()!= null){
					holder.event_city.setText(holder.event_city.getText()+ve.getCountry());
				}
				
				holder.event_city.setTextColor(Utils.colorFromHexa(Preferences.getInstance(_act).getTextcolor()));
				

				// The directions icon is tinted by multiplying it with the header background
				// colour before it is shown.
				Drawable d = _act.getResources().getDrawable(R.drawable.ic_directions);
				if(d != null ){
					d.setColorFilter(Utils.colorFromHexa(Preferences.getInstance(_act).getHbgcolor()), PorterDuff.Mode.MULTIPLY);
					if(d != null)
						holder.event_img_gps.setImageDrawable(d); 
					// The listener captures this venue, so each bind points the icon at the
					// current event's coordinates.
					holder.event_img_gps.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Latitude 48.5 and longitude 2.3 give "google.navigation:q=48.5,2.3".
							String url = "google.navigation:q="+ve.getLatitude()+","+ve.getLongitude();
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							try {
								_act.startActivity(i);
							} catch (ActivityNotFoundException e) {
								// no installed app handles this scheme: the tap does nothing
							}
						}
					});
				}
			}
			
			// Both separators get the page background colour whether they are shown or hidden.
			holder.event_layout_separe1.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getBgcolor()));
			holder.event_layout_separe2.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getBgcolor()));
			final Cover co = fe.getCover();
			if(co!=null){
				// The cover loads through Ion, which shows img_photo_defaut while loading and when
				// the source fails.
				Ion.with(holder.event_img).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(co.getSource());
				//POPUP
				holder.event_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The dialog uses the themed style and loads the cover again, from the
						// same source, into its full-size image view over the page background
						// colour.
						Dialog dialog = new Dialog(_act,R.style.MyThemedDialog);
						dialog.setContentView(R.layout.frag_social_tweet_event_post_adapter_fullimg);
						
						
						ImageView event_img_full= (ImageView) dialog.findViewById(R.id.event_img_full) ;
						RelativeLayout layout_global= (RelativeLayout) dialog.findViewById(R.id.layout_global); 
						
						layout_global.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(_act).getBgcolor()));
						  Ion.with(event_img_full).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(co.getSource());
						  
						  
						dialog.show();
					}
				});
			} else {
				// a recycled row drops the previous event's cover and its tap
				holder.event_img.setImageDrawable(null);
				holder.event_img.setOnClickListener(null);
			}
		
			// The row is made visible only after every section has been bound.
			holder.event_layout.setVisibility(View.VISIBLE);
			
					
		}
		return convertView;
	}

	/**
	 * the item UI holder
	 * 
	 */
	static class ViewHolder {
		LinearLayout event_layout;  
		ImageView event_img ; 
		TextView event_title; 
		TextView event_date; 
		ExpandableTextView event_desc; 
		LinearLayout event_layout_location; 
		TextView event_loca; 
		TextView event_address; 
		TextView event_city; 
		ImageView event_img_gps; 
		RelativeLayout event_layout_separe1; 
		RelativeLayout event_layout_separe2; 

	}

}
