/*
 * Lists the albums of a Facebook page, the albums of a Picasa user or the boards of a Pinterest
 * user in a grid, and opens the chosen one in PhotoDetailActivity. onViewCreated reads the type
 * and page id, initXml binds the views and the click handler, and initListAlbum sends one request
 * whose listener builds photoAlbumList. Two readers share that list: successAlbum hands it to the
 * adapter, and the click handler reads the album id at the tapped position. Grid positions
 * therefore match list indexes.
 */
package fr.valretia.android.builder4apps.fragments.social;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.social.PhotoDetailActivity;
import fr.valretia.android.builder4apps.adapters.PhotoGalleryAdapter;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.ObjectPhotoAlbum;
import fr.valretia.android.builder4apps.objects.facebookphoto.FacebookAlbumAndPhoto;
import fr.valretia.android.builder4apps.objects.facebookphoto.FacebookAlbumAndPhotoResult;
import fr.valretia.android.builder4apps.objects.picasa.PicasaEntry;
import fr.valretia.android.builder4apps.objects.picasa.PicasaResult;
import fr.valretia.android.builder4apps.objects.pinterest.Pinterest;
import fr.valretia.android.builder4apps.objects.pinterest.PinterestAlbumResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetFacebookAlbum;
import fr.valretia.android.builder4apps.webservices.GetPicasa;
import fr.valretia.android.builder4apps.webservices.GetPinterest;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of a Facebook page ("facebook-image"), of a Picasa user ("picasa") or the boards of a
 * Pinterest user ("pinterest"), in a grid. A tap opens the album's photos in PhotoDetailActivity.
 */
public class PhotoGalleryFragment extends BaseFragment {

    /**
     * Package-visible so PhotoDetailOldFragment can send the same token in its board requests.
     */
    static String PINTEREST_ACCES_TOKEN = "YOUR_PINTEREST_ACCESS_TOKEN";

	private String social_type;
	private String social_page_id;

	/**
	 * Stays null when social_type matches none of the three types, which skips the log at the end
	 * of initListAlbum.
	 */
	private String url;

    /**
     * Sent as limit or max-results; no further pages are requested.
     */
    private int ITEMS_PER_PAGE = 50;

	private GridView gridview;

	/**
	 * Filled by the listener and read both by successAlbum and by the tap handler.
	 */
	private List<ObjectPhotoAlbum> photoAlbumList;

    private RelativeLayout layout;
	private ProgressBar progressbar;

	private ImageView information_img;
	private TextView information_txt;

	public static PhotoGalleryFragment newInstance(String social_type, String social_page_id) {
		PhotoGalleryFragment fe = new PhotoGalleryFragment();
        Bundle args = new Bundle();
        args.putString("social_type", social_type);
        args.putString("social_page_id", social_page_id);
        fe.setArguments(args);
        return fe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_social_photo_list, container, false);
	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Photo Gallery");

        social_type = getArguments().getString("social_type", "");
        social_page_id = getArguments().getString("social_page_id", "");

		initXml(view);
		// initXml runs first, because the request's callbacks write to the views it binds.
		initListAlbum();
    }

	private void initXml(View view) {
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		gridview = (GridView) view.findViewById(R.id.gridview);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
		progressbar.setVisibility(View.VISIBLE);
		information_img = (ImageView) view.findViewById(R.id.information_img);
		information_txt = (TextView) view.findViewById(R.id.information_txt);

		// A tap opens the photo screen for the album at that position.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// No initTabs: the photos screen has no drawer, and back returns to the albums.
				Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
				// The type and page id are passed on unchanged; the photo screen needs both, since
				// Picasa uses the user and the album together.
				intent.putExtra("social_type", social_type);
				intent.putExtra("social_page_id", social_page_id);
				// The position indexes photoAlbumList because the adapter was built from that same
				// list.
				intent.putExtra("social_album_id", photoAlbumList.get(position).getPhoto_album_id());
				startActivity(intent);
			}
		});
	}

	private void initListAlbum() {

		RequestListener listener = new RequestListener() {

			@Override
			public void onRequestCompleted(ResponseObject response) {
				Config.log("PhotoGallery onRequestCompleted");
				// A new list for each answer; an unhandled result type or null contents leave it
				// empty, which ends in errorAlbum.
				photoAlbumList = new ArrayList<ObjectPhotoAlbum>();
				Object data = response.data;
				if (data instanceof FacebookAlbumAndPhotoResult && ((FacebookAlbumAndPhotoResult) data).getFacebookAlbumAndPhotoList() != null) {
					for (FacebookAlbumAndPhoto fa : ((FacebookAlbumAndPhotoResult) data).getFacebookAlbumAndPhotoList()) {
						// The cover: the album's picture edge, which answers with the image.
						photoAlbumList.add(new ObjectPhotoAlbum(fa.getId(), fa.getName(), fa.getCount(),
								"https://graph.facebook.com/v2.0/" + fa.getId() + "/picture?type=album&access_token=" + FacebookPostFragment.FACEBOOK_ACCES_TOKEN));
					}
				}
				// Picasa album entries bring their own photo count and cover URL.
				if (data instanceof PicasaResult && ((PicasaResult) data).getFeed() != null && ((PicasaResult) data).getFeed().getEntry() != null) {
					for (PicasaEntry pe : ((PicasaResult) data).getFeed().getEntry()) {
						photoAlbumList.add(new ObjectPhotoAlbum(pe.getId(), pe.getTitle(), pe.getNumphotos(), pe.getUrl()));
					}
				}
				if (data instanceof PinterestAlbumResult && ((PinterestAlbumResult) data).getPinterestList() != null) {
					for (Pinterest pi : ((PinterestAlbumResult) data).getPinterestList()) {
						// Boards use their pin count and the 60x60 image as cover.
						photoAlbumList.add(new ObjectPhotoAlbum(pi.getId(), pi.getName(), pi.getPins(), pi.getImageUrl("60x60")));
					}
				}
				// Called for every result type, so an empty list still reaches the error branch.
				successAlbum();
			}

			@Override
			public void onRequestFailed(ResponseObject response) {
				// response.exception must be set on failure, because its message is read on the
				// next line.
				errorAlbum();
				Config.log("PhotoGallery onRequestFailed => " + response.exception.getMessage());
			}
		};

		// Each type builds its URL from social_page_id; any other type sends no request, so
		// neither callback runs and the progress bar stays shown.
		if (social_type.equals("facebook-image")) {
			// Graph is asked only for id, name and count; the cover comes from a separate picture
			// address built for each album in the listener.
			url = "https://graph.facebook.com/v2.0/" + social_page_id + "/albums?fields=id,name,count&limit=" + ITEMS_PER_PAGE + "&access_token=" + FacebookPostFragment.FACEBOOK_ACCES_TOKEN;
			new GetFacebookAlbum(getActivity(), url, listener);
		} else if (social_type.equals("picasa")) {
			// kind=album lists the user's albums rather than photos.
			url = "https://picasaweb.google.com/data/feed/api/user/" + social_page_id + "?kind=album&alt=json&max-results=" + ITEMS_PER_PAGE;
			new GetPicasa(getActivity(), url, listener);
		} else if (social_type.equals("pinterest")) {
			// The counts field supplies the pin count read by getPins in the listener.
			url = "https://api.pinterest.com/v1/users/" + social_page_id + "/boards/?fields=id,name,counts,image&limit=" + ITEMS_PER_PAGE + "&access_token=" + PINTEREST_ACCES_TOKEN;
			new GetPinterest(getActivity(), url, listener);
		}
		if (url != null) {
			// Logs the address with every occurrence of the Facebook API secret replaced by ***.
			Config.log("PhotoGallery = " + url.replace(FacebookPostFragment.FACEBOOK_API_SECRET, "***"));
		}
	}

	/**
	 * Shows the albums; an empty list shows the error view.
	 */
	private void successAlbum() {
		// An empty list goes to errorAlbum whether or not the fragment is attached; only the
		// success path checks isAdded.
		if (photoAlbumList.size() > 0) {
			if (isAdded()) {
				super.initBackground();
				gridview.setAdapter(new PhotoGalleryAdapter(getActivity(), photoAlbumList));
				gridview.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
			}
		} else {
			Config.log("PhotoGallery photoAlbumList vide");
			errorAlbum();
		}
	}

	/**
	 * Shows the error image and text in place of the grid, as FacebookPostFragment does.
	 */
	private void errorAlbum() {
		showError(gridview, progressbar, information_img, information_txt, layout);
	}

}
