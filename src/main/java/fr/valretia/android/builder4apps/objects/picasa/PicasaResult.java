package fr.valretia.android.builder4apps.objects.picasa;

import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper for a Picasa Web Albums feed (alt=json): the albums of a user or the photos of an
 * album.
 */
public class PicasaResult {

	@SerializedName("feed")
	private PicasaFeed feed;

	public PicasaFeed getFeed() {
		return feed;
	}
}
