/*
 * Lists the child news categories of one category, with a checkbox per row for its on/off state,
 * and lets a row open its own children. onViewCreated asks the site for the full category list and
 * stores it in the database. showCateg then builds the rows from the database on success and
 * failure alike, so a failed request still shows what was stored before. Each checkbox click
 * writes the new state through updateCategEtat, which ActusFragment reads back as the switched-off
 * categories.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.ActusCategoriesActivity;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.actus.Categ;
import fr.valretia.android.builder4apps.objects.actus.CategResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetCateg;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

import java.util.List;

/**
 * The news categories under idCategory, each with its on/off state (actus_categ_etat). The site's
 * categories (GetCateg) are kept in actus_categ and listed from there, offline too. A category
 * with children opens them; a tap on another switches it.
 */
public class ActusCategoriesFragment extends BaseFragment {

	/**
	 * The parent whose children are listed; read from the arguments in onViewCreated.
	 */
	private int idCategory;

	private ListView listview;

	public static ActusCategoriesFragment newInstance(int idCategory, String name) {
		ActusCategoriesFragment fragment = new ActusCategoriesFragment();
		Bundle args = new Bundle();
		args.putInt("idCategory", idCategory);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needed for the fragment to receive onOptionsItemSelected and handle the home button.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_actus_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Actus Categories");

		idCategory = getArguments().getInt("idCategory");

		// Pull to refresh is turned off; the list loads once per screen.
		view.findViewById(R.id.swipe_container).setEnabled(false);
		((ProgressBar) view.findViewById(R.id.progressbar)).getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
		listview = (ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Categ categ = (Categ) parent.getItemAtPosition(position);
				// Checked in the database at tap time, so it reflects the categories stored last.
				if (DatabaseOctopusWP.getInstance(getActivity()).hasCategChildren(categ.getId())) {
					startActivity(new Intent(getActivity(), ActusCategoriesActivity.class).putExtra("idCategory", categ.getId()));
				} else {
					// performClick toggles the checkbox and then runs its click listener, so a tap
					// on the row saves the state just as a tap on the box would.
					view.findViewById(R.id.frag_actus_categ_adapter_cb).performClick();
				}
			}
		});

		// The base URL and key from the preferences are the same ones every news request uses.
		String url = Preferences.getInstance(getActivity()).getUrl() + "news/categories?key=" + Preferences.getInstance(getActivity()).getKey();
		Config.log("Categ = " + url);
		new GetCateg(getActivity(), url, new RequestListener() {

			@Override
			public void onRequestCompleted(ResponseObject response) {
				// A null list keeps the stored categories; otherwise they are replaced as a whole
				// before being shown.
				if (((CategResult) response.data).getCategList() != null) {
					DatabaseOctopusWP.getInstance(getActivity()).replaceCategs(((CategResult) response.data).getCategList());
				}
				showCateg();
			}

			@Override
			public void onRequestFailed(ResponseObject response) {
				// Hors ligne : les categories deja gardees
				Config.log("GetCateg onRequestFailed => " + response.exception.getMessage());
				showCateg();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showCateg() {

		// The answer can arrive after the fragment has left its activity, when getActivity would
		// return null.
		if (!isAdded()) {
			return;
		}
		final DatabaseOctopusWP db = DatabaseOctopusWP.getInstance(getActivity());
		final int textColor = Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor());
		final int cellColor = Utils.colorFromHexa(Preferences.getInstance(getActivity()).getCellcolor());
		// Only the children of idCategory, read after any replacement made above.
		List<Categ> categs = db.getCategs(idCategory);

		listview.setAdapter(new ArrayAdapter<Categ>(getActivity(), R.layout.frag_actus_categ_adapter, categs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.frag_actus_categ_adapter, parent, false);
				}
				final Categ categ = getItem(position);
				// The colours are read once per showCateg call and reused by every row.
				convertView.setBackgroundColor(cellColor);
				TextView name = (TextView) convertView.findViewById(R.id.frag_actus_categ_adapter_name);
				name.setText(categ.getName());
				name.setTextColor(textColor);
				TextView desc = (TextView) convertView.findViewById(R.id.frag_actus_categ_adapter_desc);
				desc.setText(categ.getDescription());
				desc.setTextColor(textColor);
				TextView children = (TextView) convertView.findViewById(R.id.frag_actus_categ_adapter_children);
				children.setVisibility(db.hasCategChildren(categ.getId()) ? View.VISIBLE : View.GONE);
				children.setTextColor(textColor);

				final CheckBox etat = (CheckBox) convertView.findViewById(R.id.frag_actus_categ_adapter_cb);
				// Set from the database on every bind because rows are recycled; setChecked does
				// not fire the click listener, so binding a row writes nothing.
				etat.setChecked(db.getCategEtat(categ.getId()));
				etat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// isChecked already holds the toggled value at this point; the parent id
						// is passed along with the category id.
						db.updateCategEtat(categ.getId(), categ.getParent(), etat.isChecked());
					}
				});
				return convertView;
			}
		});
		if (categs.size() > 0) {
			super.initBackground();
		}
		// An empty list shows the error view in place of the list.
		ActusFragment.showContent(this, listview, categs.size() == 0);
	}
}
