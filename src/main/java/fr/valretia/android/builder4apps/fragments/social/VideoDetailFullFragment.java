/*
 * Plays the embed player at the video_url argument in a WebView and pauses it with the fragment.
 * onViewCreated sets up the WebView, loads the URL and stores the view in webview. onPause and
 * onResume forward to that view, so it must be bound before they run.
 */
package fr.valretia.android.builder4apps.fragments.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * Plays video_url (a service's embed player) in a WebView.
 */
public class VideoDetailFullFragment extends BaseFragment {

	private WebView webview;

	public static VideoDetailFullFragment newInstance(String social_type, String social_page_id, String video_url) {
		VideoDetailFullFragment fe = new VideoDetailFullFragment();
		Bundle args = new Bundle();
		args.putString("social_type", social_type);
		args.putString("social_page_id", social_page_id);
		args.putString("video_url", video_url);
		fe.setArguments(args);
		return fe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_video_detail_full, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Video Detail Full");

		// A missing argument gives an empty address to load.
		String video_url = getArguments().getString("video_url", "");
		Config.log("Video url = " + video_url);

		webview = (WebView) view.findViewById(R.id.webview);
		// The embed players need JavaScript; the chrome client lets the video play.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		// Setting a plain WebViewClient keeps page loads inside this WebView instead of handing
		// them to a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(video_url);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the sound when the screen is left.
		webview.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the WebView that onPause paused.
		webview.onResume();
	}

}
