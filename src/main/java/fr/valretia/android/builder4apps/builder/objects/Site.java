/*
 * Gson-mapped record of one site from the builder backend: id, name, logo URL (JSON key "logo")
 * and an order value. Being Serializable, it can be put in an Intent or Bundle.
 */
package fr.valretia.android.builder4apps.builder.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the customer's apps, as the builder backend lists them in "data".
 */
public class Site implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String urlLogo;
    @SerializedName("order")
    private int order;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getUrlLogo() { return urlLogo; }

    public void setUrlLogo(String urlLogo) { this.urlLogo = urlLogo; }

    public int getOrder() { return order; }

    public void setOrder(int order) { this.order = order; }
}
