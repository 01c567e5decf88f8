package fr.valretia.android.builder4apps.objects.pinterest;

public class PinterestAlbumResult {
}
