package fr.valretia.android.builder4apps.objects.facebookevent;

import com.google.gson.annotations.SerializedName;

/**
 * One event of a page, as the Graph API gives it.
 */
public class FacebookEvent {

	@SerializedName("name")
	private String name;

	@SerializedName("description")
	private String description;

	/**
	 * Like "2014-10-12T20:00:00+0200".
	 */
	@SerializedName("start_time")
	private String start_time;

	/**
	 * The name of the place.
	 */
	@SerializedName("location")
	private String location;

	/**
	 * The address of the place, null when the event has none.
	 */
	@SerializedName("venue")
	private Venue venue;

	@SerializedName("cover")
	private Cover cover;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getLocation() {
		return location;
	}

	public Venue getVenue() {
		return venue;
	}

	public Cover getCover() {
		return cover;
	}
}
