package fr.valretia.android.builder4apps.objects.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One answer of the YouTube Data API v3 (playlistItems or videos): its items, null when the answer
 * is an error.
 */
public class YoutubeResult {

	@SerializedName("items")
	private List<Youtube> youtubeList;

	public List<Youtube> getYoutubeList() {
		return youtubeList;
	}

}
