package com.ym.ykq.utils;

import android.os.Build;

public class RomUtils {

    /**
     * True on Huawei and Honor devices, by manufacturer or brand.
     */
    public static boolean isHuaweiRom() {
        // Both fields are joined so a match in either counts, compared in lower case.
        String s = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        return s.contains("huawei") || s.contains("honor");
    }
}
