/*
 * Models one video object as Gson reads it: each field is filled from the JSON key named in its
 * SerializedName annotation. Instances come either from Gson, through the empty constructor, or
 * from the nine-argument constructor. created_time is a long and stays 0 when the key is absent.
 * duration, views_total and comments_total are Strings, so Gson stores a JSON number in them as
 * its text, and callers must parse that text before doing arithmetic.
 */
package fr.valretia.android.builder4apps.objects.dailymotion;

import com.google.gson.annotations.SerializedName;

public class Dailymotion {
	
	@SerializedName("id")
	private String id;
	
	@SerializedName("title")
	private String title;
	
	@SerializedName("created_time")
	private long created_time;
	
	/**
	 * The two thumbnail fields keep the 360 and 180 variants apart, so callers choose a size by
	 * choosing the getter.
	 */
	@SerializedName("thumbnail_360_url")
	private String thumbnail_360_url;

	@SerializedName("thumbnail_180_url")
	private String thumbnail_180_url;
	
	@SerializedName("duration")
	private String duration;
	
	@SerializedName("views_total")
	private String views_total;
	
	@SerializedName("description")
	private String description;
	
	@SerializedName("comments_total")
	private String comments_total;

	public Dailymotion() {
	}

	/**
	 * Apart from created_time every parameter is a String, in the order id, title, time, 360 url,
	 * 180 url, duration, views, description, comments; a swap of two Strings compiles and fills
	 * the wrong field.
	 */
	public Dailymotion(String id, String title, long created_time,
			String thumbnail_360_url, String thumbnail_180_url, String duration, String views_total, String description, String comments_total) {
		// Calls only Object's constructor, so it has no effect on the fields.
		super();
		this.id = id;
		this.title = title;
		this.created_time = created_time;
		this.thumbnail_360_url = thumbnail_360_url;
		this.thumbnail_180_url = thumbnail_180_url;
		this.duration = duration;
		this.views_total = views_total;
		this.description = description;
		this.comments_total = comments_total;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getCreated_time() {
		return created_time;
	}

	public void setCreated_time(long created_time) {
		this.created_time = created_time;
	}

	public String getThumbnail_360_url() {
		return thumbnail_360_url;
	}

	public void setThumbnail_360_url(String thumbnail_360_url) {
		this.thumbnail_360_url = thumbnail_360_url;
	}

	public String getThumbnail_180_url() {
		return thumbnail_180_url;
	}

	public void setThumbnail_180_url(String thumbnail_180_url) {
		this.thumbnail_180_url = thumbnail_180_url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getViews_total() {
		return views_total;
	}

	public void setViews_total(String views_total) {
		this.views_total = views_total;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComments_total() {
		return comments_total;
	}

	public void setComments_total(String comments_total) {
		this.comments_total = comments_total;
	}

}
