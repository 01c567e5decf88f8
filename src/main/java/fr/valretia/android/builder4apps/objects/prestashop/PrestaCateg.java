package fr.valretia.android.builder4apps.objects.prestashop;

/**
 * A category of the shop; children is the number of categories under it.
 */
public class PrestaCateg {

    private int id;
    private String name;
    private int id_parent;
    private int children;

    public int getId() { return id; }

    public String getName() { return name; }

    public int getId_parent() { return id_parent; }

    public int getChildren() { return children; }

    @Override
    public String toString() { return name; }
}
