/*
 * Holds a Gson-parsed answer: the "data" array becomes siteList and "success" becomes success.
 */
package fr.valretia.android.builder4apps.builder.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteResult {

    // VARIABLES

    @SerializedName("data")
    private List<Site> siteList;
    /**
     * A boxed Boolean, so a reply without "success" leaves it null rather than false. Callers that
     * unbox it need a null check.
     */
    @SerializedName("success")
    private Boolean success;

    // CONSTRUCTORS

    public SiteResult() {

    }

    public SiteResult(List<Site> siteList, Boolean success) {
        this.siteList = siteList;
        this.success = success;
    }

    // METHODS

    // -----
    // GETEURS
    // -----

    public List<Site> getSiteList() {
        return siteList;
    }

    // -----
    // SETEURS
    // -----

    public void setSiteList(List<Site> siteList) {
        this.siteList = siteList;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
