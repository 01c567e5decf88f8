/*
 * Loads the events of a Facebook page and shows them in a staggered grid, and a pull to refresh
 * reruns the same request. onViewCreated reads the type and page id from the arguments, binds the
 * views and calls initListEvent; onRefresh calls it again later. The request's listener then picks
 * successEvent or errorEvent. The social_type and social_page_id fields are set before the first
 * load and read by every later one, so initListEvent must not run before onViewCreated. The swipe
 * indicator, not the progress bar, marks a load in progress, and both callbacks clear it first.
 */
package fr.valretia.android.builder4apps.fragments.social;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.adapters.FacebookEventAdapter;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.facebookevent.FacebookEventResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetFacebookEvent;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.widgets.StaggeredGridView;

/**
 * The events of a Facebook page (Graph API v2.0, same access token as the posts), shown by
 * FacebookEventAdapter; pull to refresh reloads them.
 */
public class FacebookEventFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Read from the arguments in onViewCreated; Bundle.getString with a default gives an empty
	 * string for a missing or null entry, so the equals check in initListEvent never sees null.
	 */
	private String social_type;
	/**
	 * Inserted as-is into the path of the events URL.
	 */
	private String social_page_id;

	private StaggeredGridView gridview;
	private RelativeLayout layout;
	private ProgressBar progressbar;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ImageView information_img;
	private TextView information_txt;

	/**
	 * The arguments go through a Bundle so they are restored when the fragment is recreated.
	 */
	public static FacebookEventFragment newInstance(String social_type, String social_page_id) {
		FacebookEventFragment fe = new FacebookEventFragment();
		Bundle args = new Bundle();
		args.putString("social_type", social_type);
		args.putString("social_page_id", social_page_id);
		fe.setArguments(args);
		return fe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.frag_social_tweet_event_post_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Facebook Event");

		// Paramètre
		social_type = getArguments().getString("social_type", "");
		social_page_id = getArguments().getString("social_page_id", "");

		layout = (RelativeLayout) view.findViewById(R.id.layout);
		gridview = (StaggeredGridView) view.findViewById(R.id.gridview);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		// This fragment is the refresh listener, so each pull calls onRefresh and therefore
		// initListEvent.
		swipeRefreshLayout.setOnRefreshListener(this);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		// Tints the spinner with the header background colour from Preferences, a hex string
		// turned into a colour int by Utils.colorFromHexa; SRC_IN keeps the drawable's shape and
		// replaces only its colour.
		progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
		information_img = (ImageView) view.findViewById(R.id.information_img);
		information_txt = (TextView) view.findViewById(R.id.information_txt);

		// The first load comes last because the callbacks and successEvent use the view fields
		// bound above.
		initListEvent();
	}

	@Override
	public void onRefresh() {
		// A pull reruns the whole request, and on success the adapter is replaced, not appended
		// to.
		initListEvent();
	}

	private void initListEvent() {

		// Only the "facebook-event" type (the drawer's) makes a request.
		if (social_type.equals("facebook-event")) {

			// Hides the progress bar while the swipe indicator spins, so only one loading mark
			// shows; successEvent later sets it GONE.
			progressbar.setVisibility(View.INVISIBLE);
			swipeRefreshLayout.setRefreshing(true);

			// The fields parameter limits each event to name, description, start time, location,
			// venue and cover; the token is the static one held by FacebookPostFragment.
			String url = "https://graph.facebook.com/v2.0/" + social_page_id + "/events?fields=name,description,start_time,location,venue,cover&access_token=" + FacebookPostFragment.FACEBOOK_ACCES_TOKEN;
			// The request object is not kept; the result comes back only through this listener,
			// which captures the fragment's views.
			new GetFacebookEvent(getActivity(), url, new RequestListener() {

				@Override
				public void onRequestCompleted(ResponseObject response) {
					// Cleared before the result is checked, so the indicator also stops when the
					// list is empty.
					swipeRefreshLayout.setRefreshing(false);
					// The cast expects GetFacebookEvent to put a FacebookEventResult in data.
					FacebookEventResult result = (FacebookEventResult) response.data;
					// A null list and a list of size 0 both lead to errorEvent; one event or more
					// shows the grid.
					if (result.getFacebookEventList() != null && result.getFacebookEventList().size() > 0) {
						successEvent(result);
					} else {
						Config.log("GetFacebookEvent getFacebookEventList() vide");
						errorEvent();
					}
				}

				@Override
				public void onRequestFailed(ResponseObject response) {
					swipeRefreshLayout.setRefreshing(false);
					Config.log("GetFacebookEvent onRequestFailed => " + response.exception.getMessage());
					errorEvent();
				}
			});
		}
	}

	private void successEvent(FacebookEventResult result) {
		// The answer can arrive after the fragment has left its activity; this check skips all
		// view work in that case.
		if (isAdded()) {
			super.initBackground();
			// A new adapter is built on every success, so a refresh replaces the previous events.
			gridview.setAdapter(new FacebookEventAdapter(getActivity(), result.getFacebookEventList()));
			gridview.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			information_img.setVisibility(View.INVISIBLE);
			information_txt.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the error image and text in place of the grid, as FacebookPostFragment does.
	 */
	private void errorEvent() {
		showError(gridview, progressbar, information_img, information_txt, layout);
	}
}
