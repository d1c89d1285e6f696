/*
 * Reads the current display metrics: width and height in pixels as floats, width in dp, and dp
 * converted to rounded pixels.
 */
package com.ym.ykq.adUtils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad slots, in pixels or dp.
 */
public class UIUtils {

    public static float getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example 1080 px at density 2.75 gives about 392.7 dp.
        return dm.widthPixels / dm.density;
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5, stored as 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
