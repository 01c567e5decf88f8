package fr.valretia.android.builder4apps.objects.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One media: its id and its images keyed by resolution ("thumbnail", "standard_resolution"...),
 * each with its url.
 */
public class Instagram {

	@SerializedName("id")
	private String id;

	@SerializedName("images")
	private Map<String, Map<String, String>> images;

	public String getId() {
		return id;
	}

	public String getImageUrl(String resolution) {
		return images != null && images.get(resolution) != null ? images.get(resolution).get("url") : null;
	}
}
