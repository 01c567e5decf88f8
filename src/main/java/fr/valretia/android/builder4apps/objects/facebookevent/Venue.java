package fr.valretia.android.builder4apps.objects.facebookevent;

// Placeholder until the Facebook issue is done.
public class Venue {
    private String street, zip, city, country;
    private double latitude, longitude;

    public String getStreet() { return street; }

    public String getZip() { return zip; }

    public String getCity() { return city; }

    public String getCountry() { return country; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
