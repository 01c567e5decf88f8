package fr.valretia.android.builder4apps.objects.prestashop;

/**
 * A product of the shop, as the prestashop webservices return it. favoris is not sent by the
 * server: the screens set it from the table product_favoris.
 */
public class PrestaProduct {

    private int id;
    private int id_category_default;
    private String name;
    private String image;
    private String reference;
    private String price;
    private String description;
    private boolean favoris;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getId_category_default() { return id_category_default; }

    public void setId_category_default(int id_category_default) { this.id_category_default = id_category_default; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getImageUrl() { return image; }

    public void setImageUrl(String image) { this.image = image; }

    public String getReference() { return reference; }

    public void setReference(String reference) { this.reference = reference; }

    public String getPrice() { return price; }

    public String getDescription() { return description; }

    public boolean getFavoris() { return favoris; }

    public void setFavoris(boolean favoris) { this.favoris = favoris; }
}
