package fr.valretia.android.builder4apps.objects.prestashop;

// Placeholder until the shop issue is done.
public class PrestaProduct {
    private int id;
    private String name;
    private String image;
    private boolean favoris;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getImageUrl() { return image; }

    public boolean getFavoris() { return favoris; }

    public void setFavoris(boolean favoris) { this.favoris = favoris; }
}
