package fr.valretia.android.builder4apps.objects.facebookpost;

// Placeholder until the Facebook issue is done.
public class FacebookPostThumbResult {
    private String source;

    public String getSource() { return source; }
}
