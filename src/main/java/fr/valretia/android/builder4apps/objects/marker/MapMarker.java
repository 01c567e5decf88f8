package fr.valretia.android.builder4apps.objects.marker;

import java.io.Serializable;

/**
 * One marker of a map: a place with its title and text.
 */
public class MapMarker implements Serializable {

	private String title;
	private String description;
	private double latitude;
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
