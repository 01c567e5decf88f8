/*
 * Shows one video's details from the ObjectVideo passed in the arguments, and starts playback or
 * sharing. onViewCreated reads the type, page id and video, fills the image and texts in the
 * user's text colour, and wires the play button. Playback opens the YouTube activity for "youtube"
 * and a WebView embed player for every other type. getVideoUrl gives the page address used by both
 * the YouTube intent and the share item. The menu shows only the share item, and the home item
 * goes back.
 */
package fr.valretia.android.builder4apps.fragments.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.social.VideoDetailFullActivity;
import fr.valretia.android.builder4apps.activities.social.VideoDetailFullYoutubeActivity;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.ObjectVideo;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * One video: picture, title, date, plays, duration, description; play and share.
 */
public class VideoDetailFragment extends BaseFragment {

	private String social_type;
	private String social_page_id;
	/**
	 * Stored with putSerializable, so ObjectVideo must implement Serializable; it is read back in
	 * onViewCreated.
	 */
	private ObjectVideo objVideo;

	public static VideoDetailFragment newInstance(String social_type, String social_page_id, ObjectVideo objVideo) {
		VideoDetailFragment fe = new VideoDetailFragment();
		Bundle args = new Bundle();
		args.putString("social_type", social_type);
		args.putString("social_page_id", social_page_id);
		args.putSerializable("objVideo", objVideo);
		fe.setArguments(args);
		return fe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_video_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Video Detail");
		super.initBackground();

		// Paramètre
		social_type = getArguments().getString("social_type", "");
		social_page_id = getArguments().getString("social_page_id", "");
		objVideo = (ObjectVideo) getArguments().getSerializable("objVideo");

		// Ion loads the HD picture asynchronously into the ImageView and shows the default photo
		// while loading and on failure.
		Ion.with((ImageView) view.findViewById(R.id.video_img)).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(objVideo.getVideo_img_hd());
		// Text colour from Preferences as a hex string, applied through setText to every field
		// below.
		int textcolor = Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor());
		setText(view, R.id.video_title, objVideo.getVideo_title(), textcolor);
		// The string resources are format strings, each inserting one value, such as the upload
		// date here.
		setText(view, R.id.video_date, getString(R.string.video_date, objVideo.getVideo_date_uplaod()), textcolor);
		setText(view, R.id.video_plays, getString(R.string.video_plays, objVideo.getVideo_nb_plays()), textcolor);
		setText(view, R.id.video_duration, getString(R.string.video_duration, objVideo.getVideo_duration()), textcolor);
		setText(view, R.id.video_desc, objVideo.getVideo_desc(), textcolor);

		view.findViewById(R.id.video_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (social_type.equals("youtube")) {
					intent = new Intent(getActivity(), VideoDetailFullYoutubeActivity.class);
					intent.putExtra("video_id", objVideo.getVideo_id());
					// YouTube gets both the video id and the watch page address.
					intent.putExtra("video_url", getVideoUrl());
				} else {
					// The service's embed player
					intent = new Intent(getActivity(), VideoDetailFullActivity.class);
					intent.putExtra("social_type", social_type);
					intent.putExtra("social_page_id", social_page_id);
					intent.putExtra("video_url", social_type.equals("dailymotion")
							? "https://www.dailymotion.com/embed/video/" + objVideo.getVideo_id()
							: "https://player.vimeo.com/video/" + objVideo.getVideo_id());
				}
				startActivity(intent);
			}
		});
	}

	private void setText(View view, int id, String text, int color) {
		TextView textView = (TextView) view.findViewById(id);
		textView.setText(text);
		textView.setTextColor(color);
	}

	/**
	 * The video's page on its service, the address shared.
	 */
	private String getVideoUrl() {
		if (social_type.equals("youtube")) {
			return "https://www.youtube.com/watch?v=" + objVideo.getVideo_id();
		} else if (social_type.equals("dailymotion")) {
			return "https://www.dailymotion.com/video/" + objVideo.getVideo_id();
		}
		return "https://vimeo.com/" + objVideo.getVideo_id();
	}

	// ------------------------------------------------------------------
	// Menu
	// ------------------------------------------------------------------

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The shared main menu is inflated here, and the lines below hide every item but share.
		inflater.inflate(R.menu.main, menu);
		// Only sharing is offered on this screen.
		menu.findItem(R.id.action_categ).setVisible(false);
		menu.findItem(R.id.action_favoris).setVisible(false);
		menu.findItem(R.id.action_share).setVisible(true);
		menu.findItem(R.id.action_refresh).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().onBackPressed();
			return true;
		case R.id.action_share:
			// Shares the service's page address, not the embed player address.
			Utils.share(getActivity(), getVideoUrl());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
