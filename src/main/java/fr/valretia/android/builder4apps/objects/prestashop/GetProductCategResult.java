package fr.valretia.android.builder4apps.objects.prestashop;

import java.util.List;

/**
 * The answer of prestashop/categories: the categories under the one asked for.
 */
public class GetProductCategResult {

    private boolean success;
    private List<PrestaCateg> categories;

    public boolean getSuccess() { return success; }

    public List<PrestaCateg> getPrestaCategs() { return categories; }
}
