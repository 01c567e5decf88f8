package fr.valretia.android.builder4apps.objects.marker;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One marker of a map: a place with its title and text.
 */
public class MapMarker implements Serializable {

	@SerializedName("title")
	private String title;

	@SerializedName("description")
	private String description;

	@SerializedName("latitude")
	private double latitude;

	@SerializedName("longitude")
	private double longitude;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
