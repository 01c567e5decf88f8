/*
 * Shows the news list of the tab's category, fetched page by page from the site, with pull to
 * refresh, a refresh action and links to the category and favourites screens. initUrl starts a
 * fresh load: it empties the list, takes a snapshot of the switched-off categories, installs a new
 * scroll listener and asks for page one through initListActus. Each answer goes to successActus,
 * which saves the posts in the database, appends them and builds the adapter on the first page.
 * Callbacks compare actusList with the list they started with and drop answers for a replaced
 * list. showContent is shared by the other news screens to swap content, spinner and error view.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.ActusCategoriesActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusDetailActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusFavorisActivity;
import fr.valretia.android.builder4apps.adapters.ActusAdapter;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.actus.Actus;
import fr.valretia.android.builder4apps.objects.actus.ActusResult;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetActus;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.widgets.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of the tab's category from the site (GetActus), a page at a time, less the categories
 * switched off.
 */
public class ActusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Holds the tab's category; getCat falls back to 0 when it is missing.
	 */
	private InitTabs initTabs;

	private ListView listview;

	private ActusAdapter actusAdapter;

	private List<Actus> actusList;

	/**
	 * Page size sent as count; successActus also uses it to tell the first page from later ones.
	 */
	private int ITEMS_PER_PAGE = 10;
	private int currentPage = 1;
	/**
	 * Total page count from the last answer; it is 0 until an answer arrives, which keeps
	 * onLoadMore from asking for more.
	 */
	private int nbpages = 0;

	// The categories switched off when the list was loaded: it loads again when they change.
	private String categsOff;

	private ProgressBar progressbar;

	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * The tab settings travel as a Serializable argument.
	 */
	public static ActusFragment newInstance(InitTabs initTabs) {
		ActusFragment fragment = new ActusFragment();
		Bundle args = new Bundle();
		args.putSerializable("initTabs", initTabs);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_actus_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Actus");

		initTabs = (InitTabs) getArguments().getSerializable("initTabs");

		listview = (ListView) view.findViewById(R.id.listview);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(this);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Actus actus = (Actus) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), ActusDetailActivity.class);
				intent.putExtra("id_actus", actus.getId());
				// Read from the database at tap time so it reflects heart clicks made on earlier
				// visits.
				intent.putExtra("etat_actus", DatabaseOctopusWP.getInstance(getActivity()).getActusFavoris(actus.getId()));
				startActivity(intent);
			}
		});

		initUrl();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back from a post (its heart) or from the categories (their state)
		if (actusAdapter != null) {
			// Redraws the rows so that a heart changed in the detail screen shows; no data is
			// fetched again.
			actusAdapter.notifyDataSetChanged();
		}
		// Reloads only when the stored switched-off categories differ from those the current list
		// was loaded with; categsOff is null before the first initUrl.
		if (categsOff != null && !categsOff.equals(DatabaseOctopusWP.getInstance(getActivity()).getCategsOff())) {
			initUrl();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);
		menu.findItem(R.id.action_share).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_categ:
			// Opens the categories under this tab's category; their states feed the exclude
			// parameter.
			startActivity(new Intent(getActivity(), ActusCategoriesActivity.class).putExtra("idCategory", getCat()));
			return true;

		case R.id.action_favoris:
			startActivity(new Intent(getActivity(), ActusFavorisActivity.class));
			return true;

		case R.id.action_refresh:
			initUrl();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRefresh() {
		initUrl();
	}

	private int getCat() {
		return initTabs != null ? initTabs.getCat() : 0;
	}

	private void initUrl() {

		// The old rows go first: the new listener would count them as its first page.
		if (actusAdapter != null) {
			// Cleared in place because the adapter holds this list object; a new object then
			// replaces it, so answers for the old one count as stale.
			actusList.clear();
			actusAdapter.notifyDataSetChanged();
		}
		actusList = new ArrayList<Actus>();
		currentPage = 1;
		// The snapshot used for the exclude parameter and compared in onResume.
		categsOff = DatabaseOctopusWP.getInstance(getActivity()).getCategsOff();

		// A new listener on every refresh, so paging restarts along with the list.
		listview.setOnScrollListener(new EndlessScrollListener(0, ITEMS_PER_PAGE) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// page is the number of pages shown: the last one has no next.
				if (page < nbpages) {
					// With nbpages 3, page 1 asks for page 2, and page 3 asks for nothing.
					ActusFragment.this.currentPage = page + 1;
					initListActus();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Le swipe n'est actif que si la liste est en haut
				swipeRefreshLayout.setEnabled(listview.getChildCount() == 0 || (firstVisibleItem == 0 && listview.getChildAt(0).getTop() >= 0));
			}
		});

		initListActus();
	}

	private void initListActus() {

		String url = Preferences.getInstance(getActivity()).getUrl() + "news?key=" + Preferences.getInstance(getActivity()).getKey()
				+ "&cat=" + getCat() + "&exclude=" + categsOff + "&count=" + ITEMS_PER_PAGE + "&page=" + currentPage;
		Config.log("Actus = " + url);

		// The swipe spinner replaces the progress bar for every load, first page included.
		progressbar.setVisibility(View.INVISIBLE);
		swipeRefreshLayout.setRefreshing(true);

		// An answer for a list replaced since (refresh) is dropped.
		final List<Actus> list = actusList;
		new GetActus(getActivity(), url, new RequestListener() {

			@Override
			public void onRequestCompleted(ResponseObject response) {
				if (list != actusList) {
					return;
				}
				swipeRefreshLayout.setRefreshing(false);
				successActus((ActusResult) response.data);
			}

			@Override
			public void onRequestFailed(ResponseObject response) {
				Config.log("GetActus onRequestFailed => " + response.exception.getMessage());
				if (list != actusList) {
					return;
				}
				swipeRefreshLayout.setRefreshing(false);
				// A failing later page leaves the posts shown in place.
				if (actusList.size() == 0 && currentPage == 1) {
					showContent(ActusFragment.this, listview, true);
				}
			}
		});
	}

	/**
	 * Appends the page's posts and keeps them. An empty first page shows the error view.
	 */
	private void successActus(ActusResult actusResult) {

		if (!isAdded()) {
			return;
		}
		// Updated on every page so the scroll listener's limit follows the latest count from the
		// server.
		nbpages = actusResult.getNbpages();

		if (actusResult.getActusList() != null && actusResult.getActusList().size() > 0) {

			// The posts are stored in the database before being shown.
			DatabaseOctopusWP.getInstance(getActivity()).insertActus(actusResult.getActusList());
			actusList.addAll(actusResult.getActusList());

			// Initialise l'adapter seulement si c'est la premiere page
			if (actusList.size() <= ITEMS_PER_PAGE) {
				super.initBackground();
				actusAdapter = new ActusAdapter(getActivity(), actusList);
				listview.setAdapter(actusAdapter);
				showContent(this, listview, false);
			} else {
				actusAdapter.notifyDataSetChanged();
			}

		} else if (actusList.size() == 0 && currentPage == 1) {
			// An empty later page leaves the list as it is.
			showContent(this, listview, true);
		}
	}

	/**
	 * Shows the content of a news screen, or in its place the error view of FacebookPostFragment
	 * (information_img, information_txt), and hides the progress bar.
	 */
	static void showContent(Fragment fragment, View content, boolean error) {

		// Nothing happens once the fragment has left its activity, since its view and resources
		// would not be available.
		if (fragment.isAdded()) {
			View view = fragment.getView();
			ImageView information_img = (ImageView) view.findViewById(R.id.information_img);
			TextView information_txt = (TextView) view.findViewById(R.id.information_txt);
			if (error) {
				Drawable d = fragment.getResources().getDrawable(R.drawable.img_error_defaut);
				// The error colours are fixed black on white, not the preference colours.
				d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
				information_img.setImageDrawable(d);
				information_txt.setTextColor(Color.BLACK);
				information_txt.setText(R.string.error_element);
				view.setBackgroundColor(Color.WHITE);
			}
			// Content and information views are set on every call, error or not, so a later
			// success hides an earlier error.
			content.setVisibility(error ? View.INVISIBLE : View.VISIBLE);
			// The progress bar is hidden in both cases; the swipe refresh indicator is left to the
			// caller.
			view.findViewById(R.id.progressbar).setVisibility(View.GONE);
			information_img.setVisibility(error ? View.VISIBLE : View.INVISIBLE);
			information_txt.setVisibility(error ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
