package fr.valretia.android.builder4apps.objects.youtube;

public class YoutubeResult {
}
