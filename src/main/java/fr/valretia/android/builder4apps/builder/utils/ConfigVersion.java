/*
 * Holds global debug flags read across the app; initIon turns on Ion request logging at INFO level
 * only when DEBUG is true.
 */
package fr.valretia.android.builder4apps.builder.utils;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.ion.Ion;

public class ConfigVersion {
    public static String Mode="DEBUG";
    public static  Boolean DEBUG=true;



    public static void initIon(Context ctx){
        if(DEBUG){ Log.w("OCTOPUS","initIon"); Ion.getDefault(ctx).configure().setLogging("OCTOPUS_WS", Log.INFO);}
    }
}
