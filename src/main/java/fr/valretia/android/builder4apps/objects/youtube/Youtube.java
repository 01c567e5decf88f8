/*
 * Gson fills one item with the nested snippet, statistics and contentDetails objects, each left
 * null when the answer omits that part, so callers check each one before reading through it.
 */
package fr.valretia.android.builder4apps.objects.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A playlist item (contentDetails.videoId) or a video (snippet, statistics, contentDetails.duration).
 */
public class Youtube {

	@SerializedName("id")
	private String id;

	@SerializedName("snippet")
	private Snippet snippet;

	@SerializedName("statistics")
	private Statistics statistics;

	@SerializedName("contentDetails")
	private ContentDetails contentDetails;

	public String getId() {
		return id;
	}

	public Snippet getSnippet() {
		return snippet;
	}

	public Statistics getStatistics() {
		return statistics;
	}

	public ContentDetails getContentDetails() {
		return contentDetails;
	}

	public static class Snippet {
		@SerializedName("title")
		private String title;
		@SerializedName("description")
		private String description;
		@SerializedName("publishedAt")
		private String publishedAt;
		/**
		 * By size name ("default", "medium", "high"...), each with its "url".
		 */
		@SerializedName("thumbnails")
		private Map<String, Map<String, String>> thumbnails;

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public String getPublishedAt() {
			return publishedAt;
		}

		/**
		 * Two lookups, first the size name and then its "url"; an absent map or an unknown size
		 * gives null instead of throwing, so getThumbnail("high") returns null when only "default"
		 * is present.
		 */
		public String getThumbnail(String size) {
			return thumbnails != null && thumbnails.get(size) != null ? thumbnails.get(size).get("url") : null;
		}
	}

	public static class Statistics {
		@SerializedName("viewCount")
		private String viewCount;

		/**
		 * Kept as text, so a caller parses it, for example with Long.parseLong, before doing
		 * arithmetic.
		 */
		public String getViewCount() {
			return viewCount;
		}
	}

	public static class ContentDetails {
		@SerializedName("videoId")
		private String videoId;
		/**
		 * ISO 8601, e.g. "PT4M13S".
		 */
		@SerializedName("duration")
		private String duration;

		public String getVideoId() {
			return videoId;
		}

		/**
		 * Returned raw: "PT4M13S" is 4 minutes 13 seconds, 253 s in all, and turning it into
		 * seconds is left to the caller.
		 */
		public String getDuration() {
			return duration;
		}
	}

}
