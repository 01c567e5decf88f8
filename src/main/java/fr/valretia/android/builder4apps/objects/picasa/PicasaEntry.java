package fr.valretia.android.builder4apps.objects.picasa;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One album or photo of a feed. The feed wraps each text in an object whose "$t" key holds it.
 */
public class PicasaEntry {

	@SerializedName("gphoto$id")
	private Map<String, String> id;

	@SerializedName("title")
	private Map<String, String> title;

	@SerializedName("gphoto$numphotos")
	private Map<String, String> numphotos;

	@SerializedName("media$group")
	private PicasaMediaGroup media;

	public String getId() {
		return id != null ? id.get("$t") : null;
	}

	public String getTitle() {
		return title != null ? title.get("$t") : null;
	}

	public String getNumphotos() {
		return numphotos != null ? numphotos.get("$t") : null;
	}

	public String getUrl() {
		return media != null ? media.getUrl() : null;
	}
}
