package fr.valretia.android.builder4apps.objects.facebookphoto;

public class FacebookAlbumAndPhotoResult {
}
