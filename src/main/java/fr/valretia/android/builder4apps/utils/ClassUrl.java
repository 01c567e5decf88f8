/*
 * Builds backend endpoint URLs by appending a resource path to one shared base, which is a root
 * address plus an API version segment. The app-specific paths read the stored app id through
 * Config, so they need a Context.
 */
package fr.valretia.android.builder4apps.utils;

import android.content.Context;

public class ClassUrl {
    /**
     * Not final, so reassigning url or version_api at runtime changes every URL built afterwards.
     */
    public static String url = "http://backend.example/api/rest/";
    public static String version_api = "1.1/";

    // Identifiant prestashop
    public final static String PRESTA_ID_PS = "2";      // Prestashop
    public final static String PRESTA_ID_STAT = "3";    // Stat
    public final static String PRESTA_ID_WP = "1";      // Wordpress


    public static String getUrl_base(){
        // For example, the root plus "1.1/" gives ".../api/rest/1.1/", so each suffix below lands
        // after a trailing slash.
        return url + version_api;
    }

    public static String getUrl_init(Context context){
        // With app id 42 this yields ".../1.1/app/42"; if no id was ever stored, Config returns 0
        // and the URL ends in "app/0".
        return getUrl_base()+ "app/" + Config .getInstance(context).getId_app();
    }

    public static String getUrl_init_builder(Context context){
        return getUrl_base()+ "build/app/" + Config.getInstance(context).getId_app();
    }

    public static String getUrl_ws_builder(){
        return getUrl_base()+ "build";
    }

    public static String getUrl_map() {
        return getUrl_base()+ "map/";
    }

    public static String getUrl_portfolio() { return getUrl_base()+ "portfolio/"; }

    public static String getUrl_reg_push() { return getUrl_base()+ "push/registration"; }

    public static String getUrl_beacon(){
        return getUrl_base()+ "beacons";
    }

    public static String getUrlPrestashop(){
        return getUrl_base()+ "prestashop/";
    }

    public static final String PRESTA_ID_CMS = "4"; // CMS
}
