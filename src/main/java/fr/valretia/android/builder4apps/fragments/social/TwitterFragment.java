package fr.valretia.android.builder4apps.fragments.social;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * The Twitter account's timeline (social_page_id) in a WebView.
 */
public class TwitterFragment extends BaseFragment {

	private static String TWITTER_URL = "https://mobile.twitter.com/";

	private String social_type;
	private String social_page_id;

	private RelativeLayout layout;
	private WebView webview;
	private ProgressBar progressbar;

	private ImageView information_img;
	private TextView information_txt;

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
		// For the back arrow of the toolbar when the screen has no menu (onOptionsItemSelected).
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_social_twitter, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Twitter");

		social_type = getArguments().getString("social_type", "");
		social_page_id = getArguments().getString("social_page_id", "");

		layout = (RelativeLayout) view.findViewById(R.id.layout);
		webview = (WebView) view.findViewById(R.id.frag_social_twitter_webview);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
		information_img = (ImageView) view.findViewById(R.id.information_img);
		information_txt = (TextView) view.findViewById(R.id.information_txt);

		initTimeline();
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

	// ------------------------------------------------------------------
	// Timeline
	// ------------------------------------------------------------------

	private void initTimeline() {

		String url = TWITTER_URL + social_page_id;
		Config.log("Twitter " + social_type + " = " + url);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				progressbar.setVisibility(View.GONE);
			}

			// Also called for the main page on Android 6 and later.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Config.log("Twitter onReceivedError => " + description);
				errorTimeline();
			}
		});
		webview.loadUrl(url);
	}

	/**
	 * Shows the error image and text in place of the timeline.
	 */
	private void errorTimeline() {

		if (isAdded()) {
			int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
			Drawable d = getResources().getDrawable(id);
			d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
			information_img.setImageDrawable(d);
			information_txt.setTextColor(Color.BLACK);
			information_txt.setText(getResources().getString(R.string.error_element));
			webview.setVisibility(View.INVISIBLE);
			progressbar.setVisibility(View.GONE);
			information_img.setVisibility(View.VISIBLE);
			information_txt.setVisibility(View.VISIBLE);
			if (layout != null) {
				layout.setBackgroundColor(Color.WHITE);
			}
		}
	}
}
