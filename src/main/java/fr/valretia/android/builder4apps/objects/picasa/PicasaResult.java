package fr.valretia.android.builder4apps.objects.picasa;

public class PicasaResult {
}
