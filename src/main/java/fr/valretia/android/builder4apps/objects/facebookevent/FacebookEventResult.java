package fr.valretia.android.builder4apps.objects.facebookevent;

public class FacebookEventResult {
}
