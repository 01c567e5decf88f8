/*
 * Keeps app-level settings (app id, two default colors and a push sender id) in the default
 * SharedPreferences, seeding them from string resources when the singleton is first created, and
 * gates debug logging on a boolean resource. getInstance must run with a Context before any
 * getter. Each call also refreshes DEBUG and the stored Context.
 */
package fr.valretia.android.builder4apps.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import fr.valretia.android.builder4apps.R;

@SuppressWarnings({"ObjectEquality", "SharedPreferencesOpenedAndClosed", "SharedPreferencesWithoutApply", "unused"})
public class Config {
    // Set on every getInstance call, so log() stays silent until getInstance has run at least
    // once.
    public static boolean DEBUG;

    public static void log(String message) {
        if (DEBUG) {
            Log.i("DEBUG", message);
        }
    }


    public final static String key_pref_id_app = "pref_id_app";
    public final static String key_pref_hbgcolor_default = "pref_hbgcolor_default ";
    public final static String key_pref_htcolor_default = "pref_htcolor_default ";
    public final static String key_pref_sender_id = "pref_sender_id ";

    private static Config config;
    private static Context mContext;

    private final SharedPreferences mConfig;

    // Binds to the preferences of the Context stored by the first getInstance call; contexts
    // passed later do not rebind it.
    private Config() {
        mConfig = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public static Config getInstance(Context context) {
        mContext = context;
        DEBUG = mContext.getResources().getBoolean(R.bool.config_bool_debug);
        // config is null at each process start, so every launch rewrites the stored colors, and
        // the id and sender id when their resources are non-empty, with the resource values;
        // setter changes last only until then.
        if (config == null) {
            config = new Config();
            if (mContext.getResources().getString(R.string.config_id_app).length() > 0) {
                // The nested getInstance returns the config just assigned, so it does not recurse
                // again; an id resource that is not a plain integer makes parseInt throw
                // NumberFormatException out of getInstance.
                getInstance(context).setId_app(Integer.parseInt(mContext.getResources().getString(R.string.config_id_app)));
            }
            getInstance(context).setHbgcolor_default(mContext.getResources().getString(R.string.config_hbgcolor_default));
            getInstance(context).setHtcolor_default(mContext.getResources().getString(R.string.config_htcolor_default));
            if (mContext.getResources().getString(R.string.config_push_sender_id).length() > 0) {
                getInstance(context).setSender_id(mContext.getResources().getString(R.string.config_push_sender_id));
            }
        }
        return config;
    }

    // Wipes the whole default preferences file, which Preferences also writes to, so its keys are
    // lost as well.
    public void clear() {
        mConfig.edit().clear().apply();
    }

    // Returns 0 both when the key is absent and when 0 was stored.
    public synchronized int getId_app() {
        int retour = 0;
        if (mConfig.contains(key_pref_id_app)) {
            retour = mConfig.getInt(key_pref_id_app, 0);
        }
        return retour;
    }

    public synchronized void setId_app(int pref_id_app) {
        mConfig.edit().putInt(key_pref_id_app, pref_id_app).apply();
    }

    public synchronized String getHbgcolor_default() {
        String retour = "";
        if (mConfig.contains(key_pref_hbgcolor_default)) {
            retour = mConfig.getString(key_pref_hbgcolor_default, "");
        }
        return retour;
    }

    public synchronized void setHbgcolor_default(String pref_hbgcolor_default) {
        mConfig.edit().putString(key_pref_hbgcolor_default, pref_hbgcolor_default).apply();
    }

    public synchronized String getHtcolor_default() {
        String retour = "";
        if (mConfig.contains(key_pref_htcolor_default)) {
            retour = mConfig.getString(key_pref_htcolor_default, "");
        }
        return retour;
    }

    public synchronized void setHtcolor_default(String pref_htcolor_default) {
        mConfig.edit().putString(key_pref_htcolor_default, pref_htcolor_default).apply();
    }

    public synchronized String getSender_id() {
        String retour = "";
        if (mConfig.contains(key_pref_sender_id)) {
            retour = mConfig.getString(key_pref_sender_id, "");
        }
        return retour;
    }

    public synchronized void setSender_id(String pref_sender_id) {
        mConfig.edit().putString(key_pref_sender_id, pref_sender_id).apply();
    }
}
