package fr.valretia.android.builder4apps.objects.facebookpost;

import com.google.gson.annotations.SerializedName;

/**
 * One post of a page, as the Graph API gives it (only the fields the adapter shows).
 */
public class FacebookPost {

	@SerializedName("from")
	private From from;

	@SerializedName("message")
	private String message;

	/**
	 * The small picture of the post. A photo post also has its object_id, whose larger picture
	 * comes from GetFacebookPostThumb.
	 */
	@SerializedName("picture")
	private String picture;

	@SerializedName("link")
	private String link;

	/**
	 * "status", "photo", "link", "video"...
	 */
	@SerializedName("type")
	private String type;

	@SerializedName("object_id")
	private String object_id;

	/**
	 * Like "2014-09-30T18:00:00+0000".
	 */
	@SerializedName("created_time")
	private String created_time;

	public From getFrom() {
		return from;
	}

	public String getMessage() {
		return message;
	}

	public String getPicture() {
		return picture;
	}

	public String getLink() {
		return link;
	}

	public String getType() {
		return type;
	}

	public String getObject_id() {
		return object_id;
	}

	public String getCreated_time() {
		return created_time;
	}

	/**
	 * The author of the post.
	 */
	public static class From {

		@SerializedName("name")
		private String name;

		public String getName() {
			return name;
		}
	}
}
