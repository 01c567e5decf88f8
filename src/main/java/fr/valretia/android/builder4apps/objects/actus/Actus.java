package fr.valretia.android.builder4apps.objects.actus;

public class Actus {
}
