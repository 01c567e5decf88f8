/*
 * Holds the init answer in private fields that have getters but no setters or constructor, so only
 * a reflective reader such as Gson can fill them, matching each key to a field name exactly as
 * written.
 */
package fr.valretia.android.builder4apps.objects.init;

import java.util.List;

/**
 * The app's init: its settings, kept in Preferences, and its tabs, kept in table menu.
 */
public class InitResult {

    private String url;
    private String key;
    private String date;
    private String logo;
    private String header_img;
    private String analytics;
    /**
     * An int, so a missing key reads 0 rather than null.
     */
    private int active;
    private String hbgcolor;
    private String bgcolor;
    private String htcolor;
    private String textcolor;
    private String cellcolor;
    private String site_id;
    private List<InitTabs> tabs;

    public String getUrl() { return url; }

    public String getKey() { return key; }

    public String getDate() { return date; }

    public String getLogo() { return logo; }

    public String getHeader_img() { return header_img; }

    public String getAnalytics() { return analytics; }

    public int getActive() { return active; }

    public String getHbgcolor() { return hbgcolor; }

    public String getBgcolor() { return bgcolor; }

    public String getHtcolor() { return htcolor; }

    public String getTextcolor() { return textcolor; }

    public String getCellcolor() { return cellcolor; }

    public String getSite_id() { return site_id; }

    public List<InitTabs> getTabs() { return tabs; }

    @Override
    public String toString() {
        // Prints only url, date and the tab count, leaving key, analytics and the colors out; a
        // null list prints tabs=0, and three tabs print tabs=3.
        return "InitResult{url=" + url + ", date=" + date + ", tabs=" + (tabs == null ? 0 : tabs.size()) + "}";
    }
}
