package fr.valretia.android.builder4apps.objects.cms;

public class CmsResult {
}
