package fr.valretia.android.builder4apps.objects.pinterest;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One board (id, name, counts, image "60x60") or one pin (id, note, image "original"). Images are
 * keyed by size, each with its url.
 */
public class Pinterest {

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("note")
	private String note;

	@SerializedName("counts")
	private Map<String, String> counts;

	@SerializedName("image")
	private Map<String, Map<String, String>> image;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getPins() {
		return counts != null ? counts.get("pins") : null;
	}

	public String getImageUrl(String size) {
		return image != null && image.get(size) != null ? image.get(size).get("url") : null;
	}
}
