/*
 * Builder-side helpers. isOnline and colorFromHexa forward to the app's Utils, and two converters
 * move between dp and pixels using the screen's display metrics.
 */
package fr.valretia.android.builder4apps.builder.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The builder's helpers; network and colours are those of the app's Utils.
 */
public class Utils {

    public static boolean isOnline(Context context) {
        return fr.valretia.android.builder4apps.utils.Utils.isOnline(context);
    }

    public static int colorFromHexa(String hexa) {
        return fr.valretia.android.builder4apps.utils.Utils.colorFromHexa(hexa);
    }

    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, densityDpi 320 gives a factor of 2, so 100 px becomes 50 dp.
        return px / (metrics.densityDpi / 160f);
    }
}
