package com.netease.nimlib.nativelib;

import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class SystemUtils {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static String newTraceId() {
        return UUID.randomUUID().toString();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSdkId() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getOsId() {
        return Build.ID;
    }
}
