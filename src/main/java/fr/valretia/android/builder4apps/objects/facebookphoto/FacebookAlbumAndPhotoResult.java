package fr.valretia.android.builder4apps.objects.facebookphoto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "data" list of the Graph API: the albums of a page or the photos of an
 * album. An error answer has no "data", so the list stays null.
 */
public class FacebookAlbumAndPhotoResult {

	@SerializedName("data")
	private List<FacebookAlbumAndPhoto> facebookAlbumAndPhotoList;

	public List<FacebookAlbumAndPhoto> getFacebookAlbumAndPhotoList() {
		return facebookAlbumAndPhotoList;
	}
}
