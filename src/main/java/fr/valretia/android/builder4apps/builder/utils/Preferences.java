/*
 * Wraps the app's default SharedPreferences in a lazily created single instance with typed getters
 * and setters for credentials, the token, the auto-login flag and several prestation and position
 * values. Each getter returns a fixed fallback when its key was never written: an empty string for
 * text, false for the flag and -1 for integers. Each setter writes through apply(), so later
 * getters see the value at once while the disk write happens in the background.
 */
package fr.valretia.android.builder4apps.builder.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    public static final String key_prefs_email = "email";
    public static final String key_prefs_pass = "pass";
    public static final String key_prefs_autologin = "autologin";
    public static final String key_prefs_token = "token";
    public static final String key_prefs_prestation = "prestation";
    public static final String key_prefs_id_prestation = "id_prestation";
    public static final String key_prefs_id_site_pos = "id_site_pos";
    public static final String key_prefs_url_prestation = "url_prestation";
    public static final String key_prefs_pos = "pos";


    /**
     * Backing store for every accessor; it is the default preferences file of the context passed
     * to the first getInstance call.
     */
    private final SharedPreferences mPreferences;


    /**
     * Overwritten with the latest context on each getInstance call, even after the instance
     * exists.
     */
    private static Context mContext;
    private static Preferences preferences;

    private Preferences(Context ctx) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Creates the instance on the first call only; later calls keep the preferences bound at
     * creation, whatever context they pass.
     */
    public static Preferences getInstance(Context context) {
        mContext = context;

        if (preferences == null) {
            preferences = new Preferences(context);
        }
        return preferences;
    }



    /**
     * Removes every key, so all getters fall back to their defaults afterwards.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
    public synchronized String getUrlPrestation(){
        // An unset key and a key stored as an empty string both come back as an empty string, so
        // callers can't tell the two apart.
        return mPreferences.contains(key_prefs_url_prestation) ? mPreferences.getString(key_prefs_url_prestation, "") : "";

    }
    public synchronized void setUrlPrestation(String urlPrestation){
        mPreferences.edit().putString(key_prefs_url_prestation, urlPrestation).apply();
    }
    public synchronized String getToken(){
        return mPreferences.contains(key_prefs_token) ? mPreferences.getString(key_prefs_token, "") : "";

    }
    public synchronized void setToken(String token){
        mPreferences.edit().putString(key_prefs_token, token).apply();
    }
    public synchronized String getEmail(){
        return mPreferences.contains(key_prefs_email) ? mPreferences.getString(key_prefs_email, "") : "";

    }
    public synchronized void setEmail(String email){
        mPreferences.edit().putString(key_prefs_email, email).apply();
    }
    public synchronized String getPass(){
        return mPreferences.contains(key_prefs_pass) ? mPreferences.getString(key_prefs_pass, "") : "";

    }
    public synchronized void setPass(String pass){
        mPreferences.edit().putString(key_prefs_pass, pass).apply();
    }


    public synchronized Boolean getAutoLogin(){
        return mPreferences.contains(key_prefs_autologin) ? mPreferences.getBoolean(key_prefs_autologin, false) : false;

    }
    public synchronized void setAutoLogin(Boolean autologin){
        mPreferences.edit().putBoolean(key_prefs_autologin, autologin).apply();
    }



    /**
     * A missing key yields -1, so an unset value can't be told from a stored -1; getPos and
     * getIdSitePos behave the same way.
     */
    public synchronized int getIdPrestation(){
        return mPreferences.contains(key_prefs_id_prestation) ? mPreferences.getInt(key_prefs_id_prestation, -1) : -1;

    }
    public synchronized void setIdPrestation(int idPrestation){
        mPreferences.edit().putInt(key_prefs_id_prestation, idPrestation).apply();
    }
    public synchronized int getPos(){
        return mPreferences.contains(key_prefs_pos) ? mPreferences.getInt(key_prefs_pos, -1) : -1;

    }
    public synchronized void setPos(int pos){
        mPreferences.edit().putInt(key_prefs_pos, pos).apply();
    }
    public synchronized int getIdSitePos(){
        return mPreferences.contains(key_prefs_id_site_pos) ? mPreferences.getInt(key_prefs_id_site_pos, -1) : -1;

    }
    public synchronized void setIdSitePos(int id_site_pos){
        mPreferences.edit().putInt(key_prefs_id_site_pos, id_site_pos).apply();
    }
}
