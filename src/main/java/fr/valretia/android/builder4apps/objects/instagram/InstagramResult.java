package fr.valretia.android.builder4apps.objects.instagram;

public class InstagramResult {
}
