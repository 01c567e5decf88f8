package fr.valretia.android.builder4apps.objects.picasa;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * An entry's media$group: its images under media$content, each with its url.
 */
public class PicasaMediaGroup {

	@SerializedName("media$content")
	private List<Map<String, String>> content;

	public String getUrl() {
		return content != null && content.size() > 0 ? content.get(0).get("url") : null;
	}
}
