/* Stand-in for the MPAndroidChart library (the names utils/ChartHelper uses); not the real library. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {
    /** dp to px with the system display density. */
    public static float convertDpToPixel(float dp) {
        // Uses the system density with no Utils.init call, unlike MPAndroidChart, which returns dp
        // unchanged until init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
