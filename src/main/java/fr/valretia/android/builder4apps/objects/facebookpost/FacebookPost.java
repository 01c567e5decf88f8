package fr.valretia.android.builder4apps.objects.facebookpost;

public class FacebookPost {
}
