/*
 * Loads the photos of one album, board or account from Instagram, Facebook, Picasa or Pinterest
 * and shows them in a grid. onViewCreated reads the type and ids from the arguments, binds the
 * views in initXml and calls initListPhoto. initListPhoto picks the request by social_type and
 * hands all of them the same listener. That listener turns whichever result came back into one
 * list of ObjectPhoto, stored in photoList, and successPhoto then shows it or falls back to the
 * error view. The toolbar's home item goes through the activity's back handling.
 */
package fr.valretia.android.builder4apps.fragments.social;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.adapters.PhotoDetailAdapter;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.ObjectPhoto;
import fr.valretia.android.builder4apps.objects.facebookphoto.FacebookAlbumAndPhoto;
import fr.valretia.android.builder4apps.objects.facebookphoto.FacebookAlbumAndPhotoResult;
import fr.valretia.android.builder4apps.objects.instagram.Instagram;
import fr.valretia.android.builder4apps.objects.instagram.InstagramResult;
import fr.valretia.android.builder4apps.objects.picasa.PicasaEntry;
import fr.valretia.android.builder4apps.objects.picasa.PicasaResult;
import fr.valretia.android.builder4apps.objects.pinterest.Pinterest;
import fr.valretia.android.builder4apps.objects.pinterest.PinterestAlbumResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetFacebookAlbum;
import fr.valretia.android.builder4apps.webservices.GetInstagram;
import fr.valretia.android.builder4apps.webservices.GetPicasa;
import fr.valretia.android.builder4apps.webservices.GetPinterest;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent photos of an Instagram account ("instagram", the account in social_album_id), or the
 * photos of one album of PhotoGalleryFragment, in a grid. A tap on a photo shows it full size.
 */
public class PhotoDetailOldFragment extends BaseFragment {

    /**
     * Appended as client_id to the Instagram URL; only the "instagram" type reads it.
     */
    private static String INSTAGRAM_CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID";

	private String social_type;
	private String social_page_id;
	/**
	 * For "instagram" this is the user id; for the other types it is the album or board id.
	 */
	private String social_album_id;

	/**
	 * Stays null when social_type matches none of the four types, which also skips the log at the
	 * end of initListPhoto.
	 */
	private String url;

    /**
     * Page size sent to each service as count, limit or max-results; no further pages are
     * requested.
     */
    private int ITEMS_PER_PAGE = 50;

	private GridView gridview;

	/**
	 * Rebuilt on each completed request and read by successPhoto.
	 */
	private List<ObjectPhoto> photoList;

    private RelativeLayout layout;
	private ProgressBar progressbar;

	private ImageView information_img;
	private TextView information_txt;

	public static PhotoDetailOldFragment newInstance(String social_type, String social_page_id, String social_album_id) {
		PhotoDetailOldFragment fe = new PhotoDetailOldFragment();
        Bundle args = new Bundle();
        args.putString("social_type", social_type);
        args.putString("social_page_id", social_page_id);
        args.putString("social_album_id", social_album_id);
        fe.setArguments(args);
        return fe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Needed for onOptionsItemSelected to receive the toolbar's home item.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_social_photo_list, container, false);
	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Photo Detail");

        social_type = getArguments().getString("social_type", "");
        social_page_id = getArguments().getString("social_page_id", "");
        social_album_id = getArguments().getString("social_album_id", "");

		// initXml must come first, because the callbacks of the request started next write to
		// these views.
		initXml(view);
		initListPhoto();
    }

	// Without the drawer, the toolbar's arrow comes here: back to the albums.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Appui sur le logo de l'appli
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initXml(View view) {
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		gridview = (GridView) view.findViewById(R.id.gridview);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
		progressbar.setVisibility(View.VISIBLE);
		information_img = (ImageView) view.findViewById(R.id.information_img);
		information_txt = (TextView) view.findViewById(R.id.information_txt);
	}

	private void initListPhoto() {

		// One listener serves all four request types; the instanceof checks below pick the loop
		// that matches the class of the result.
		RequestListener listener = new RequestListener() {

			@Override
			public void onRequestCompleted(ResponseObject response) {
				Config.log("PhotoDetail onRequestCompleted");
				// A new list for each answer, so a result of an unhandled type or with null
				// contents leaves it empty and leads to the error view.
				photoList = new ArrayList<ObjectPhoto>();
				Object data = response.data;

				if (data instanceof InstagramResult && ((InstagramResult) data).getInstagramList() != null) {
					for (Instagram in : ((InstagramResult) data).getInstagramList()) {
						// Instagram items get the standard_resolution image and no title.
						photoList.add(new ObjectPhoto(in.getId(), null, null, in.getImageUrl("standard_resolution")));
					}
				}
				if (data instanceof FacebookAlbumAndPhotoResult && ((FacebookAlbumAndPhotoResult) data).getFacebookAlbumAndPhotoList() != null) {
					for (FacebookAlbumAndPhoto fp : ((FacebookAlbumAndPhotoResult) data).getFacebookAlbumAndPhotoList()) {
						// Facebook photos keep their name as title and their source as the image
						// address.
						photoList.add(new ObjectPhoto(fp.getId(), fp.getName(), null, fp.getSource()));
					}
				}
				if (data instanceof PicasaResult && ((PicasaResult) data).getFeed() != null && ((PicasaResult) data).getFeed().getEntry() != null) {
					for (PicasaEntry pe : ((PicasaResult) data).getFeed().getEntry()) {
						// Picasa entries supply the id, title and image URL directly.
						photoList.add(new ObjectPhoto(pe.getId(), pe.getTitle(), null, pe.getUrl()));
					}
				}
				if (data instanceof PinterestAlbumResult && ((PinterestAlbumResult) data).getPinterestList() != null) {
					for (Pinterest pi : ((PinterestAlbumResult) data).getPinterestList()) {
						// Pinterest pins use the note as title and the original image size.
						photoList.add(new ObjectPhoto(pi.getId(), pi.getNote(), null, pi.getImageUrl("original")));
					}
				}
				// Called for every result type, so an empty list still reaches the error branch in
				// successPhoto.
				successPhoto();
			}

			@Override
			public void onRequestFailed(ResponseObject response) {
				errorPhoto();
				// response.exception must be set on failure, because its message is read here.
				Config.log("PhotoDetail onRequestFailed => " + response.exception.getMessage());
			}
		};

		// Instagram takes social_album_id as the user id in the path; social_page_id is not used
		// here.
		if (social_type.equals("instagram")) {
			url = "https://api.instagram.com/v1/users/" + social_album_id + "/media/recent/?count=" + ITEMS_PER_PAGE + "&client_id=" + INSTAGRAM_CLIENT_ID;
			new GetInstagram(getActivity(), url, listener);
		} else if (social_type.equals("facebook-image")) {
			url = "https://graph.facebook.com/v2.0/" + social_album_id + "/photos?fields=id,name,source&limit=" + ITEMS_PER_PAGE + "&access_token=" + FacebookPostFragment.FACEBOOK_ACCES_TOKEN;
			new GetFacebookAlbum(getActivity(), url, listener);
		} else if (social_type.equals("picasa")) {
			// Picasa needs both the user (social_page_id) and the album (social_album_id) in the
			// path; alt=json asks for a JSON answer.
			url = "https://picasaweb.google.com/data/feed/api/user/" + social_page_id + "/albumid/" + social_album_id + "?kind=photo&alt=json&max-results=" + ITEMS_PER_PAGE;
			new GetPicasa(getActivity(), url, listener);
		} else if (social_type.equals("pinterest")) {
			// The Pinterest token is the package-visible one held by PhotoGalleryFragment.
			url = "https://api.pinterest.com/v1/boards/" + social_album_id + "/pins/?fields=id,note,image&limit=" + ITEMS_PER_PAGE + "&access_token=" + PhotoGalleryFragment.PINTEREST_ACCES_TOKEN;
			new GetPinterest(getActivity(), url, listener);
		}
		if (url != null) {
			// Logs the address with every occurrence of FacebookPostFragment.FACEBOOK_API_SECRET
			// replaced by ***.
			Config.log("PhotoDetail = " + url.replace(FacebookPostFragment.FACEBOOK_API_SECRET, "***"));
		}
	}

	/**
	 * Shows the photos; an empty list shows the error view.
	 */
	private void successPhoto() {
		// The size is checked before isAdded, so an empty answer goes to errorPhoto even after the
		// fragment has left its activity.
		if (photoList.size() > 0) {
			// Skips the view work once the fragment is no longer attached.
			if (isAdded()) {
				super.initBackground();
				gridview.setAdapter(new PhotoDetailAdapter(getActivity(), photoList));
				gridview.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
			}
		} else {
			Config.log("PhotoDetail photoList vide");
			errorPhoto();
		}
	}

	/**
	 * Shows the error image and text in place of the grid, as FacebookPostFragment does.
	 */
	private void errorPhoto() {
		showError(gridview, progressbar, information_img, information_txt, layout);
	}

}
