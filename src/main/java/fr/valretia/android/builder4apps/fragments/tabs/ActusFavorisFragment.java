/*
 * Lists the news posts marked as favourite in the database and opens the detail screen for a
 * tapped one. The list is read again in every onResume, so a post whose heart was turned off in
 * the detail screen is gone on return. No request is made, and an empty list shows the shared
 * error view from ActusFragment.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.ActusDetailActivity;
import fr.valretia.android.builder4apps.adapters.ActusAdapter;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.actus.Actus;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

/**
 * The favourite news, from the database: they show offline too.
 */
public class ActusFavorisFragment extends BaseFragment {

	private ListView listview;

	public static ActusFavorisFragment newInstance() {
		return new ActusFavorisFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_actus_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Actus Favoris");

		// No pull to refresh: the list comes from the database alone.
		view.findViewById(R.id.swipe_container).setEnabled(false);
		listview = (ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ActusDetailActivity.class);
				intent.putExtra("id_actus", ((Actus) parent.getItemAtPosition(position)).getId());
				// Every row here is a favourite, so the heart starts full without asking the
				// database.
				intent.putExtra("etat_actus", true);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Again on return from a post, whose heart may have been taken off.
		List<Actus> actusList = DatabaseOctopusWP.getInstance(getActivity()).getAllActusFavoris();
		// A new adapter is set each time because the database returns a new list object.
		listview.setAdapter(new ActusAdapter(getActivity(), actusList));
		if (actusList.size() > 0) {
			super.initBackground();
		}
		ActusFragment.showContent(this, listview, actusList.size() == 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
