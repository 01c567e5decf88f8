package fr.valretia.android.builder4apps.objects.prestashop;

import java.util.List;

// Placeholder until the shop issue is done.
public class GetProductCategResult {
    private boolean success;
    private List<Object> categories;

    public boolean getSuccess() { return success; }

    public List<Object> getPrestaCategs() { return categories; }
}
