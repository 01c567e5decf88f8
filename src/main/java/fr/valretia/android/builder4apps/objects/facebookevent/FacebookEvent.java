package fr.valretia.android.builder4apps.objects.facebookevent;

// Placeholder until the Facebook issue is done.
public class FacebookEvent {
    private String name, description, start_time, location;
    private Venue venue;
    private Cover cover;

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getStart_time() { return start_time; }

    public String getLocation() { return location; }

    public Venue getVenue() { return venue; }

    public Cover getCover() { return cover; }
}
