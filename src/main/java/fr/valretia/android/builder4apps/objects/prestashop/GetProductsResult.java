/*
 * Carries either call's answer: a missing success key reads as false, and a missing products list
 * as null.
 */
package fr.valretia.android.builder4apps.objects.prestashop;

import java.util.List;

/**
 * The answer of prestashop/products and prestashop/products/{id}.
 */
public class GetProductsResult {

    private boolean success;
    private List<PrestaProduct> products;

    public boolean getSuccess() { return success; }

    public List<PrestaProduct> getProducts() { return products; }
}
