package fr.valretia.android.builder4apps.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    /**
     * The tab types of the init, under the names the backend gives in tab_type.
     */
    public enum Type {
        news, cms, prestashop, map, portfolio, share, contact, social_facebook, social_twitter,
        social_instagram, social_picasa, social_pinterest, social_youtube, social_dailymotion,
        social_vimeo, scratch
    }

    /**
     * The tab type that opens no screen of its own and takes no highlight in the menu.
     */
    public static final String type_contact = Type.contact.name();

    /**
     * "#RRGGBB" or "#AARRGGBB", the leading "#" may be left out; anything else gives black.
     */
    public static int colorFromHexa(String hexa) {
        if (hexa == null || hexa.trim().length() == 0) {
            return Color.BLACK;
        }
        hexa = hexa.trim();
        try {
            return Color.parseColor(hexa.startsWith("#") ? hexa : "#" + hexa);
        } catch (IllegalArgumentException e) {
            Config.log("colorFromHexa invalid color = " + hexa);
            return Color.BLACK;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The folder where the init's header images and tab icons are saved, the one MenuAdapter
     * reads the icons from.
     */
    public static File getFilesDir(Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/Files/");
    }

    /**
     * The bitmap saved under that name, or null when there is none.
     */
    public static Bitmap getBitmap(Context context, String name) {
        File file = new File(getFilesDir(context), name);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
    }

    /**
     * What follows the last occurrence of the separator: the file name of "http://a/b/c.png"
     * after "/" is "c.png". Without the separator the whole text is returned.
     */
    public static String getStringAfterChar(String text, String separator) {
        if (text == null) {
            return "";
        }
        return text.substring(text.lastIndexOf(separator) + separator.length());
    }

    /**
     * Sends the screen to Google Analytics under the app's tracking id; without one nothing is
     * sent.
     */
    public static void trackerGoogleAnalytics(Context context, String screenName) {
        String analytics = Preferences.getInstance(context).getAnalytics();
        if (analytics.length() == 0) {
            return;
        }
        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(analytics);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * The date rewritten from one SimpleDateFormat pattern to another; a date that does not
     * match the first pattern is returned as it is.
     */
    public static String changeDateFormatToString(String date, String from, String to) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(to, Locale.FRANCE).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
