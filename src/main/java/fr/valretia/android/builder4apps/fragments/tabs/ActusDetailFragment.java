/*
 * Shows one news post fetched by its id, with a heart button that adds it to or removes it from
 * the favourites, and a share menu item. etat_actus starts from the caller's argument and is
 * flipped on each heart click, then written to the database and redrawn by initFavoris. The post
 * is requested once in onViewCreated. successActu keeps the answer in actus, saves it in the
 * database and fills the views; a failure shows the shared error view from ActusFragment.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.actus.Actus;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetActu;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

import java.util.Collections;

/**
 * One news post (GetActu): picture, title, date, content; the heart keeps it in the favourites,
 * share sends its link.
 */
public class ActusDetailFragment extends BaseFragment {

	/**
	 * Post id used both in the request URL and in the favourite update.
	 */
	private int id_actus;
	/**
	 * Whether the post is a favourite; it comes from the caller and is kept in step with the
	 * database after each click.
	 */
	private boolean etat_actus;

	/**
	 * Stays null until the request succeeds.
	 */
	private Actus actus;

	private ImageButton buttonFavoris;

	public static ActusDetailFragment newInstance(int id_actus, boolean etat_actus) {
		ActusDetailFragment fragment = new ActusDetailFragment();
		Bundle args = new Bundle();
		args.putInt("id_actus", id_actus);
		args.putBoolean("etat_actus", etat_actus);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_actus_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Actus Detail");

		id_actus = getArguments().getInt("id_actus");
		etat_actus = getArguments().getBoolean("etat_actus");

		buttonFavoris = (ImageButton) view.findViewById(R.id.frag_actus_detail_button_fav);
		buttonFavoris.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The local flag is flipped first so that the database write and the redraw both
				// use the new state.
				etat_actus = !etat_actus;
				DatabaseOctopusWP.getInstance(getActivity()).updateActusFavoris(id_actus, etat_actus);
				initFavoris();
			}
		});
		// The heart is drawn from the argument before the post has loaded.
		initFavoris();

		String url = Preferences.getInstance(getActivity()).getUrl() + "news/" + id_actus + "?key=" + Preferences.getInstance(getActivity()).getKey();
		Config.log("Actu = " + url);
		new GetActu(getActivity(), url, new RequestListener() {

			@Override
			public void onRequestCompleted(ResponseObject response) {
				successActu((Actus) response.data);
			}

			@Override
			public void onRequestFailed(ResponseObject response) {
				Config.log("GetActu onRequestFailed => " + response.exception.getMessage());
				// Hides the scroll view holding the post and shows the error view.
				ActusFragment.showContent(ActusDetailFragment.this, getView().findViewById(R.id.frag_actus_detail_scroll), true);
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);
		// The category, favourite and refresh actions of the list screen do not apply to a single
		// post.
		menu.findItem(R.id.action_categ).setVisible(false);
		menu.findItem(R.id.action_favoris).setVisible(false);
		menu.findItem(R.id.action_refresh).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			getActivity().onBackPressed();
			return true;

		case R.id.action_share:
			// Nothing to share until the post has come
			if (actus != null) {
				Utils.share(getActivity(), actus.getLink());
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The heart as AdapterPrestaProduct draws it: full on a favourite, "add" otherwise.
	 */
	private void initFavoris() {
		Preferences preferences = Preferences.getInstance(getActivity());
		// A favourite gets the full heart tinted with htcolor on an hbgcolor corner; otherwise it
		// gets the add heart in cellcolor on a textcolor corner.
		Drawable d = getResources().getDrawable(etat_actus ? R.drawable.ic_coeur : R.drawable.ic_coeur_ajout);
		// mutate gives this drawable its own state, so the tint does not spread to other drawables
		// loaded from the same resource.
		d.mutate().setColorFilter(Utils.colorFromHexa(etat_actus ? preferences.getHtcolor() : preferences.getCellcolor()), PorterDuff.Mode.SRC_IN);
		Drawable d2 = getResources().getDrawable(R.drawable.ic_corner_triangle_news);
		d2.mutate().setColorFilter(Utils.colorFromHexa(etat_actus ? preferences.getHbgcolor() : preferences.getTextcolor()), PorterDuff.Mode.MULTIPLY);
		buttonFavoris.setImageDrawable(d);
		buttonFavoris.setBackgroundDrawable(d2);
	}

	private void successActu(Actus actu) {

		View view = getView();
		// The answer can arrive after the view is gone; nothing is touched in that case.
		if (!isAdded() || view == null) {
			return;
		}
		actus = actu;
		// Kept so that the post shows in the favourites, wherever it was opened from.
		DatabaseOctopusWP.getInstance(getActivity()).insertActus(Collections.singletonList(actu));

		super.initBackground();
		int textColor = Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor());

		// The placeholder is tinted with the text colour and used both while loading and on error.
		Drawable placeholder = getResources().getDrawable(R.drawable.img_default);
		placeholder.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
		Ion.with((ImageView) view.findViewById(R.id.frag_actus_detail_iv)).placeholder(placeholder).error(placeholder).load(actu.getThumbnail());

		TextView title = (TextView) view.findViewById(R.id.frag_actus_detail_title);
		title.setText(actu.getTitle());
		title.setTextColor(textColor);
		TextView date = (TextView) view.findViewById(R.id.frag_actus_detail_date);
		// Turns the server's date-time into day, full month name and year.
		date.setText(Utils.changeDateFormatToString(actu.getDate(), "yyyy-MM-dd HH:mm:ss", "d MMMM yyyy"));
		date.setTextColor(textColor);
		TextView content = (TextView) view.findViewById(R.id.frag_actus_detail_content);
		// Null content shows as empty text instead of reaching Html.fromHtml.
		content.setText(Html.fromHtml(actu.getContent() != null ? actu.getContent() : ""));
		content.setTextColor(textColor);

		ActusFragment.showContent(this, view.findViewById(R.id.frag_actus_detail_scroll), false);
	}
}
