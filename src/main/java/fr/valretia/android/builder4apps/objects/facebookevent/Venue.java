package fr.valretia.android.builder4apps.objects.facebookevent;

import com.google.gson.annotations.SerializedName;

/**
 * The address of an event's place. Any part may be missing (null); the coordinates are then 0.
 */
public class Venue {

	@SerializedName("street")
	private String street;

	@SerializedName("zip")
	private String zip;

	@SerializedName("city")
	private String city;

	@SerializedName("country")
	private String country;

	@SerializedName("latitude")
	private double latitude;

	@SerializedName("longitude")
	private double longitude;

	public String getStreet() {
		return street;
	}

	public String getZip() {
		return zip;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
