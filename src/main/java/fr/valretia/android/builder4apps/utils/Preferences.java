/*
 * Stores per-app display and service settings as separate keys in the default SharedPreferences,
 * the same file Config uses. A lazily created singleton holds the SharedPreferences. Getters
 * return "", false or 0 when a key is absent. Setters write with apply(), so later getters see the
 * value at once while the disk write happens in the background.
 */
package fr.valretia.android.builder4apps.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressWarnings({"ObjectEquality", "SharedPreferencesOpenedAndClosed", "SharedPreferencesWithoutApply", "unused"})
public class Preferences {

    // Keys share one preferences file with Config's keys, so a new key must not reuse any of those
    // names.
    public final static String key_pref_builder = "pref_builder";
    public final static String key_pref_url = "pref_url";
    public final static String key_pref_key = "pref_key";
    public final static String key_pref_date = "pref_date";
    public final static String key_pref_logo = "pref_logo";
    public final static String key_pref_analytics = "pref_analytics";
    public final static String key_pref_active = "pref_active";
    public final static String key_pref_hbgcolor = "pref_hbgcolor";
    public final static String key_pref_bgcolor = "pref_bgcolor";
    public final static String key_pref_htcolor = "pref_htcolor";
    public final static String key_pref_textcolor = "pref_textcolor";
    public final static String key_pref_cellcolor = "pref_cellcolor";
    public final static String key_pref_site_id = "pref_site_id";
    public final static String key_pref_presta_url = "pref_presta_url";
    // Recherche
    public final static String key_pref_presta_search = "pref_presta_search";

    // Created once per process; a Context passed to a later getInstance only replaces mContext and
    // does not rebind mPreferences.
    private static Preferences preferences;
    private static Context mContext;

    private final SharedPreferences mPreferences;

    private Preferences() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    // The first call must pass a usable Context, because the constructor reads mContext to open
    // the preferences.
    public static Preferences getInstance(Context context) {
        mContext = context;
        if (preferences == null) {
            preferences = new Preferences();
        }
        return preferences;
    }

    // Removes every key in the default preferences, including Config's app id, colors and sender
    // id, and Config will not reseed them before the next process start because its singleton
    // already exists.
    public void clear() {
        mPreferences.edit().clear().apply();
    }

    // synchronized locks this singleton, which serializes these accessors with each other but not
    // with Config, which locks a different object on the same file.
    public synchronized boolean getBuilder() {
        boolean retour = false;
        // An absent key gives false; a key that holds a non-boolean value makes getBoolean throw
        // ClassCastException.
        if (mPreferences.contains(key_pref_builder)) {
            retour = mPreferences.getBoolean(key_pref_builder, false);
        }
        return retour;
    }

    public synchronized void setBuilder(boolean pref_builder) {
        mPreferences.edit().putBoolean(key_pref_builder, pref_builder).apply();
    }

    // Returns "" both when the key is absent and when an empty string was stored, so callers
    // cannot tell those cases apart.
    public synchronized String getUrl() {
        String retour = "";
        if (mPreferences.contains(key_pref_url)) {
            retour = mPreferences.getString(key_pref_url, "");
        }
        return retour;
    }

    public synchronized void setUrl(String pref_url) {
        // Passing null to putString removes the key, after which getUrl returns "".
        mPreferences.edit().putString(key_pref_url, pref_url).apply();
    }

    public synchronized String getKey() {
        String retour = "";
        if (mPreferences.contains(key_pref_key)) {
            retour = mPreferences.getString(key_pref_key, "");
        }
        return retour;
    }

    public synchronized void setKey(String pref_key) {
        mPreferences.edit().putString(key_pref_key, pref_key).apply();
    }

    // The date is kept as an opaque string, with no parsing or format check on either side.
    public synchronized String getDate() {
        String retour = "";
        if (mPreferences.contains(key_pref_date)) {
            retour = mPreferences.getString(key_pref_date, "");
        }
        return retour;
    }

    public synchronized void setDate(String pref_date) {
        mPreferences.edit().putString(key_pref_date, pref_date).apply();
    }

    public synchronized String getLogo() {
        String retour = "";
        if (mPreferences.contains(key_pref_logo)) {
            retour = mPreferences.getString(key_pref_logo, "");
        }
        return retour;
    }

    public synchronized void setLogo(String pref_logo) {
        mPreferences.edit().putString(key_pref_logo, pref_logo).apply();
    }

    public synchronized String getAnalytics() {
        String retour = "";
        if (mPreferences.contains(key_pref_analytics)) {
            retour = mPreferences.getString(key_pref_analytics, "");
        }
        return retour;
    }

    public synchronized void setAnalytics(String pref_analytics) {
        mPreferences.edit().putString(key_pref_analytics, pref_analytics).apply();
    }

    // Returns 0 both when the key is absent and when 0 was stored; a value stored under this key
    // as another type makes getInt throw.
    public synchronized int getActive() {
        int retour = 0;
        if (mPreferences.contains(key_pref_active)) {
            retour = mPreferences.getInt(key_pref_active, 0);
        }
        return retour;
    }

    // apply() updates the in-memory values immediately, so a following getActive sees the new
    // number before the write reaches disk.
    public synchronized void setActive(int pref_active) {
        mPreferences.edit().putInt(key_pref_active, pref_active).apply();
    }

    public synchronized String getHbgcolor() {
        String retour = "";
        if (mPreferences.contains(key_pref_hbgcolor)) {
            retour = mPreferences.getString(key_pref_hbgcolor, "");
        }
        return retour;
    }

    public synchronized void setHbgcolor(String pref_hbgcolor) {
        mPreferences.edit().putString(key_pref_hbgcolor, pref_hbgcolor).apply();
    }

    public synchronized String getBgcolor() {
        String retour = "";
        if (mPreferences.contains(key_pref_bgcolor)) {
            retour = mPreferences.getString(key_pref_bgcolor, "");
        }
        return retour;
    }

    public synchronized void setBgcolor(String pref_bgcolor) {
        mPreferences.edit().putString(key_pref_bgcolor, pref_bgcolor).apply();
    }

    public synchronized String getHtcolor() {
        String retour = "";
        if (mPreferences.contains(key_pref_htcolor)) {
            retour = mPreferences.getString(key_pref_htcolor, "");
        }
        return retour;
    }

    public synchronized void setHtcolor(String pref_htcolor) {
        mPreferences.edit().putString(key_pref_htcolor, pref_htcolor).apply();
    }

    public synchronized String getTextcolor() {
        String retour = "";
        if (mPreferences.contains(key_pref_textcolor)) {
            retour = mPreferences.getString(key_pref_textcolor, "");
        }
        return retour;
    }

    public synchronized void setTextcolor(String pref_textcolor) {
        mPreferences.edit().putString(key_pref_textcolor, pref_textcolor).apply();
    }

    public synchronized String getCellcolor() {
        String retour = "";
        if (mPreferences.contains(key_pref_cellcolor)) {
            retour = mPreferences.getString(key_pref_cellcolor, "");
        }
        return retour;
    }

    public synchronized void setCellcolor(String pref_cellcolor) {
        mPreferences.edit().putString(key_pref_cellcolor, pref_cellcolor).apply();
    }

    public synchronized String getSiteId() {
        String retour = "";
        if (mPreferences.contains(key_pref_site_id)) {
            retour = mPreferences.getString(key_pref_site_id, "");
        }
        return retour;
    }

    public synchronized void setSiteId(String pref_site_id) {
        mPreferences.edit().putString(key_pref_site_id, pref_site_id).apply();
    }

    // Returns "" when no shop URL has been saved, so callers building requests from it get an
    // empty base.
    public synchronized String getPrestashopUrl() {
        String retour = "";
        if (mPreferences.contains(key_pref_presta_url)) {
            retour = mPreferences.getString(key_pref_presta_url, "");
        }
        return retour;
    }

    // Stored under key_pref_presta_url, not under a key named for the parameter.
    public synchronized void setPrestashopUrl(String url) {
        mPreferences.edit().putString(key_pref_presta_url, url).apply();
    }
}
