package fr.valretia.android.builder4apps.objects.vimeo;

public class Vimeo {
}
