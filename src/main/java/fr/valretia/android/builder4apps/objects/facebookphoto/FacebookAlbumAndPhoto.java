package fr.valretia.android.builder4apps.objects.facebookphoto;

import com.google.gson.annotations.SerializedName;

/**
 * One album (id, name, count) or one photo (id, name, source) of the Graph API.
 */
public class FacebookAlbumAndPhoto {

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("count")
	private String count;

	@SerializedName("source")
	private String source;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCount() {
		return count;
	}

	public String getSource() {
		return source;
	}
}
