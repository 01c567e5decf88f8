/*
 * Gson fills each field from the key named in its annotation; a key the answer lacks leaves that
 * field null, and the getters return values unchanged.
 */
package fr.valretia.android.builder4apps.objects.vimeo;

import com.google.gson.annotations.SerializedName;

/**
 * One video of Vimeo's simple API (v2) list; numbers are kept as text.
 */
public class Vimeo {

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	@SerializedName("upload_date")
	private String upload_date;

	@SerializedName("thumbnail_medium")
	private String thumbnail_medium;

	@SerializedName("thumbnail_large")
	private String thumbnail_large;

	@SerializedName("stats_number_of_plays")
	private String stats_number_of_plays;

	/**
	 * In seconds.
	 */
	@SerializedName("duration")
	private String duration;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Utils.changeDateFormatToString can rewrite this with "yyyy-MM-dd HH:mm:ss" as its from
	 * pattern; text that does not match comes back unchanged.
	 */
	public String getUpload_date() {
		return upload_date;
	}

	public String getThumbnail_medium() {
		return thumbnail_medium;
	}

	public String getThumbnail_large() {
		return thumbnail_large;
	}

	public String getStats_number_of_plays() {
		return stats_number_of_plays;
	}

	/**
	 * Parse before showing it: "253" is 4 min 13 s, and Integer.parseInt throws on null or
	 * non-digit text.
	 */
	public String getDuration() {
		return duration;
	}

}
