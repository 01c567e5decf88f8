package fr.valretia.android.builder4apps.fragments.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.LoadFragment;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * The timeline of the Twitter account (social_page_id) in a WebView.
 */
public class TwitterFragment extends LoadFragment {

	private static String TWITTER_URL = "https://mobile.twitter.com/";

	public static TwitterFragment newInstance(String social_type, String social_page_id) {
		TwitterFragment fragment = new TwitterFragment();
		Bundle args = new Bundle();
		args.putString("social_type", social_type);
		args.putString("social_page_id", social_page_id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// For the toolbar's back arrow when the screen has no menu.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_social_twitter, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Twitter");

		String url = TWITTER_URL + getArguments().getString("social_page_id", "");
		Config.log(getArguments().getString("social_type", "") + " = " + url);

		initProgressbar(view);
		final WebView webview = (WebView) view.findViewById(R.id.frag_social_twitter_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Also after an error: the error view stays.
				progressbar.setVisibility(View.GONE);
			}

			// Also called for the page itself (not its parts) on Android 6 and later.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Config.log("Twitter onReceivedError => " + description);
				error(webview);
			}
		});
		webview.loadUrl(url);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Appui sur la flèche retour
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
