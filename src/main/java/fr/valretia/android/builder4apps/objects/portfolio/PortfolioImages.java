package fr.valretia.android.builder4apps.objects.portfolio;

public class PortfolioImages {
}
