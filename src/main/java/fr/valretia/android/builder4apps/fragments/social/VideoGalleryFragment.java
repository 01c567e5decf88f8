/*
 * Shows a grid of videos from one of three video services, chosen by the social_type argument, and
 * opens a detail screen for the tapped video. onViewCreated binds the views, hands the list to
 * ObjectVideoList and starts the request for the chosen service. Each request's listener maps that
 * service's items into ObjectVideo and passes them to successVideo, which appends them to
 * objVideoList and refreshes VideoAdapter. Only the Dailymotion branch asks for more pages as the
 * grid scrolls, through currentPage. A failure or an empty answer shows the error view only while
 * the grid is still empty on page one.
 */
package fr.valretia.android.builder4apps.fragments.social;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.social.VideoDetailActivity;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.ObjectVideo;
import fr.valretia.android.builder4apps.objects.ObjectVideoList;
import fr.valretia.android.builder4apps.objects.dailymotion.Dailymotion;
import fr.valretia.android.builder4apps.objects.dailymotion.DailymotionResult;
import fr.valretia.android.builder4apps.objects.vimeo.Vimeo;
import fr.valretia.android.builder4apps.objects.youtube.Youtube;
import fr.valretia.android.builder4apps.objects.youtube.YoutubeResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetDailymotion;
import fr.valretia.android.builder4apps.webservices.GetVimeo;
import fr.valretia.android.builder4apps.webservices.GetYoutube;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.widgets.EndlessScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The videos of a YouTube channel, a Dailymotion user (paged on scroll) or a Vimeo user.
 */
public class VideoGalleryFragment extends BaseFragment {

	/**
	 * Page size for both the YouTube playlist request (maxResults) and the Dailymotion paging
	 * (limit), and the threshold given to the scroll listener.
	 */
	private static final int ITEMS_PER_PAGE = 10;
	/**
	 * Every service's date is turned into this day/month/year form before it goes into
	 * ObjectVideo.
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy";

	/**
	 * Read from the arguments in onViewCreated, and empty when missing; only "youtube",
	 * "dailymotion" and "vimeo" start a request.
	 */
	private String social_type;
	private String social_page_id;

	/**
	 * One-based page of the next Dailymotion request; YouTube and Vimeo leave it at 1, which the
	 * error checks in VideoListener and successVideo rely on.
	 */
	private int currentPage = 1;

	/**
	 * Backs the grid: the adapter counts and reads it, and the click handler takes the item at the
	 * tapped position, so both stay in step as long as items are only appended at the end.
	 */
	private List<ObjectVideo> objVideoList;
	private VideoAdapter videoAdapter;

	private RelativeLayout layout;
	private GridView gridview;
	private ProgressBar progressbar;
	private ImageView information_img;
	private TextView information_txt;

	/**
	 * The arguments go into a Bundle so they survive the fragment being recreated by the system;
	 * onViewCreated reads them back.
	 */
	public static VideoGalleryFragment newInstance(String social_type, String social_page_id) {
		VideoGalleryFragment fe = new VideoGalleryFragment();
		Bundle args = new Bundle();
		args.putString("social_type", social_type);
		args.putString("social_page_id", social_page_id);
		fe.setArguments(args);
		return fe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_video_gallery, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Video Gallery");

		// Paramètre
		social_type = getArguments().getString("social_type", "");
		social_page_id = getArguments().getString("social_page_id", "");

		layout = (RelativeLayout) view.findViewById(R.id.layout);
		gridview = (GridView) view.findViewById(R.id.gridview);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		// Tints the spinner with the header background colour from the preferences.
		progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
		information_img = (ImageView) view.findViewById(R.id.information_img);
		information_txt = (TextView) view.findViewById(R.id.information_txt);

		// The list is the shared one of ObjectVideoList, filled page after page.
		objVideoList = new ArrayList<ObjectVideo>();
		// Handed to ObjectVideoList before anything loads; the list passed is the same object that
		// successVideo fills afterwards.
		ObjectVideoList.getInstance().setObjVideoList(objVideoList);
		videoAdapter = new VideoAdapter();
		gridview.setAdapter(videoAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
				// The position indexes objVideoList directly, which matches the grid because
				// VideoAdapter reads the same list in the same order.
				intent.putExtra("objVideo", objVideoList.get(position));
				intent.putExtra("social_type", social_type);
				intent.putExtra("social_page_id", social_page_id);
				startActivity(intent);
			}
		});

		// Any other social_type, including the empty default, starts no request, so the progress
		// bar stays shown.
		if (social_type.equals("youtube")) {
			initYoutube();
		} else if (social_type.equals("dailymotion")) {
			// onLoadMore comes once the last item of page n shows: page n + 1 is asked for.
			gridview.setOnScrollListener(new EndlessScrollListener(0, ITEMS_PER_PAGE) {
				@Override
				public void onLoadMore(int page, int totalItemsCount) {
					// currentPage is set before the call because initDailymotion builds its URL
					// from it and the failure and empty checks read it.
					currentPage = page + 1;
					initDailymotion();
				}
			});
			// The first page is requested directly; the scroll listener only triggers the later
			// ones.
			initDailymotion();
		} else if (social_type.equals("vimeo")) {
			initVimeo();
		}
	}

	// YouTube: the channel's uploads playlist ("UC..." -> "UU..."), then its videos' details

	private void initYoutube() {
		// The same key is used for both requests below.
		final String key = getString(R.string.config_map_api_key);
		// Only the first ITEMS_PER_PAGE entries of the playlist are requested, and YouTube gets no
		// scroll paging. replaceFirst changes only a leading UC, so "UCabc" becomes "UUabc" and an
		// id without that prefix goes through unchanged.
		String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=contentDetails&maxResults=" + ITEMS_PER_PAGE
				+ "&playlistId=" + social_page_id.replaceFirst("^UC", "UU") + "&key=" + key;
		Config.log("Youtube = " + url);
		new GetYoutube(getActivity(), url, new VideoListener() {
			@Override
			public void onRequestCompleted(ResponseObject response) {
				List<Youtube> items = ((YoutubeResult) response.data).getYoutubeList();
				// An empty playlist shows the error at once, since the second request would have
				// no ids to ask for.
				if (items == null || items.size() == 0) {
					errorVideo();
					return;
				}
				// Builds a comma-separated id list: ids a, b and c give "a,b,c", because the comma
				// is added only once ids is not empty.
				String ids = "";
				for (Youtube item : items) {
					ids += (ids.length() > 0 ? "," : "") + item.getContentDetails().getVideoId();
				}
				// A single second request gets title, description, date, thumbnails, view count
				// and ISO duration for all those ids.
				String url = "https://www.googleapis.com/youtube/v3/videos?part=snippet,statistics,contentDetails&id=" + ids + "&key=" + key;
				new GetYoutube(getActivity(), url, new VideoListener() {
					@Override
					public void onRequestCompleted(ResponseObject response) {
						List<ObjectVideo> videos = new ArrayList<ObjectVideo>();
						List<Youtube> items = ((YoutubeResult) response.data).getYoutubeList();
						// A null list still reaches successVideo as an empty one, which shows the
						// error while the grid is empty.
						if (items != null) {
							for (Youtube y : items) {
								videos.add(new ObjectVideo(y.getId(), y.getSnippet().getTitle(), y.getSnippet().getDescription(),
										Utils.changeDateFormatToString(y.getSnippet().getPublishedAt(), "yyyy-MM-dd'T'HH:mm:ss", DATE_FORMAT),
										y.getSnippet().getThumbnail("medium"), y.getSnippet().getThumbnail("high"),
										y.getStatistics().getViewCount(), youtubeDuration(y.getContentDetails().getDuration())));
							}
						}
						successVideo(videos);
					}
				});
			}
		});
	}

	// Dailymotion, by page of ITEMS_PER_PAGE

	private void initDailymotion() {
		// currentPage and ITEMS_PER_PAGE decide which slice of the user's videos is fetched.
		String url = "https://api.dailymotion.com/user/" + social_page_id
				+ "/videos?fields=id,title,created_time,thumbnail_360_url,thumbnail_180_url,duration,views_total,description,comments_total&sort=recent&page="
				+ currentPage + "&limit=" + ITEMS_PER_PAGE;
		Config.log("Dailymotion = " + url);
		new GetDailymotion(getActivity(), url, new VideoListener() {
			@Override
			public void onRequestCompleted(ResponseObject response) {
				List<ObjectVideo> videos = new ArrayList<ObjectVideo>();
				List<Dailymotion> items = ((DailymotionResult) response.data).getDailymotionList();
				if (items != null) {
					for (Dailymotion d : items) {
						// created_time counts seconds and Date takes milliseconds, hence the
						// factor 1000; the day/month/year string is formatted with the French
						// locale.
						videos.add(new ObjectVideo(d.getId(), d.getTitle(), d.getDescription(),
								new SimpleDateFormat(DATE_FORMAT, Locale.FRANCE).format(new Date(d.getCreated_time() * 1000)),
								d.getThumbnail_180_url(), d.getThumbnail_360_url(), d.getViews_total(), duration(d.getDuration())));
					}
				}
				successVideo(videos);
			}
		});
	}

	// Vimeo (simple API, one list)

	private void initVimeo() {
		// Fetched once with no page parameter, so currentPage stays 1.
		String url = "https://vimeo.com/api/v2/" + social_page_id + "/videos.json";
		Config.log("Vimeo = " + url);
		new GetVimeo(getActivity(), url, new VideoListener() {
			@Override
			public void onRequestCompleted(ResponseObject response) {
				List<ObjectVideo> videos = new ArrayList<ObjectVideo>();
				// Here response.data is cast straight to a list, while the other two services wrap
				// theirs in a result object.
				for (Vimeo v : (List<Vimeo>) response.data) {
					videos.add(new ObjectVideo(v.getId(), v.getTitle(), v.getDescription(),
							Utils.changeDateFormatToString(v.getUpload_date(), "yyyy-MM-dd HH:mm:ss", DATE_FORMAT),
							v.getThumbnail_medium(), v.getThumbnail_large(), v.getStats_number_of_plays(), duration(v.getDuration())));
				}
				successVideo(videos);
			}
		});
	}

	/**
	 * A failure shows the error view only while nothing is shown and this is the first page.
	 */
	private abstract class VideoListener implements RequestListener {
		/**
		 * Every request in this fragment uses this class and supplies only onRequestCompleted; a
		 * failed later Dailymotion page leaves the videos already shown in place.
		 */
		@Override
		public void onRequestFailed(ResponseObject response) {
			Config.log("Video onRequestFailed => " + response.exception.getMessage());
			if (objVideoList.size() == 0 && currentPage == 1) {
				errorVideo();
			}
		}
	}

	/**
	 * Appends rather than replaces, since Dailymotion pages arrive one after another. A non-empty
	 * batch swaps the spinner and information views for the grid; an empty batch after the first
	 * page changes nothing.
	 */
	private void successVideo(List<ObjectVideo> videos) {
		if (videos.size() > 0) {
			super.initBackground();
			objVideoList.addAll(videos);
			videoAdapter.notifyDataSetChanged();
			gridview.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			information_img.setVisibility(View.INVISIBLE);
			information_txt.setVisibility(View.INVISIBLE);
		} else if (objVideoList.size() == 0 && currentPage == 1) {
			errorVideo();
		}
	}

	/**
	 * The error view of FacebookPostFragment.
	 */
	private void errorVideo() {
		showError(gridview, progressbar, information_img, information_txt, layout);
	}

	/**
	 * Seconds as "m:ss" (or "h:mm:ss"); "" when not a number.
	 */
	static String duration(String seconds) {
		// Parses whole seconds: "125" gives 2:05, and "3725" gives 3725 / 3600 = 1, 3725 / 60 % 60
		// = 2 and 3725 % 60 = 5, so 1:02:05. A null or empty string makes parseLong throw
		// NumberFormatException, which returns "".
		try {
			long s = Long.parseLong(seconds);
			return s >= 3600 ? String.format(Locale.FRANCE, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
					: String.format(Locale.FRANCE, "%d:%02d", s / 60, s % 60);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * An ISO 8601 duration of YouTube ("PT1H2M3S") as duration(seconds).
	 */
	static String youtubeDuration(String iso) {
		// Digits build a number until a letter ends it. H, M and S add that number as hours,
		// minutes or seconds, and any other letter, such as the leading P and T, adds nothing.
		// PT1H2M3S gives 3600 + 120 + 3 = 3723 seconds, shown as 1:02:03.
		long s = 0, n = 0;
		// String.valueOf turns a null duration into "null", whose letters add nothing, so it shows
		// as 0:00.
		for (char c : String.valueOf(iso).toCharArray()) {
			if (Character.isDigit(c)) {
				n = n * 10 + (c - '0');
			} else {
				s += c == 'H' ? n * 3600 : c == 'M' ? n * 60 : c == 'S' ? n : 0;
				n = 0;
			}
		}
		return duration(String.valueOf(s));
	}

	/**
	 * Reads objVideoList live, so the notifyDataSetChanged in successVideo is enough to show
	 * appended videos.
	 */
	private class VideoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return objVideoList.size();
		}

		@Override
		public Object getItem(int position) {
			return objVideoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated only when none is handed back, and every
			// field is set again on each call so no old data stays.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_video_gallery_adapter, parent, false);
			}
			ObjectVideo video = objVideoList.get(position);
			// The default photo shows while the image loads and again if it fails.
			Ion.with((ImageView) convertView.findViewById(R.id.video_img)).placeholder(R.drawable.img_photo_defaut).error(R.drawable.img_photo_defaut).load(video.getVideo_img());
			TextView title = (TextView) convertView.findViewById(R.id.video_title);
			title.setText(video.getVideo_title());
			title.setTextColor(Utils.colorFromHexa(Preferences.getInstance(parent.getContext()).getTextcolor()));
			((TextView) convertView.findViewById(R.id.video_duration)).setText(video.getVideo_duration());
			return convertView;
		}
	}

}
