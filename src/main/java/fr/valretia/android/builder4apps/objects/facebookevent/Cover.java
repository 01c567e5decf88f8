package fr.valretia.android.builder4apps.objects.facebookevent;

// Placeholder until the Facebook issue is done.
public class Cover {
    private String source;

    public String getSource() { return source; }
}
