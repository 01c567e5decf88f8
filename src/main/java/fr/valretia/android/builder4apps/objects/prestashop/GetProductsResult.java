package fr.valretia.android.builder4apps.objects.prestashop;

import java.util.List;

// Placeholder until the shop issue is done.
public class GetProductsResult {
    private boolean success;
    private List<PrestaProduct> products;

    public boolean getSuccess() { return success; }

    public List<PrestaProduct> getProducts() { return products; }
}
