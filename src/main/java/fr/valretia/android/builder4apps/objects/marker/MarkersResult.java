package fr.valretia.android.builder4apps.objects.marker;

public class MarkersResult {
}
