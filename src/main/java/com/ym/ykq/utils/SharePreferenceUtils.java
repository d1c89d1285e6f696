/*
 * Every accessor opens the same private preferences file. Each history list is read whole, changed
 * in memory and written back whole as Gson JSON, so a save is a read-modify-write with no cap on
 * length. Missing or unparsable entries fall back to an empty list, a default config object or a
 * newly made user id.
 */
package com.ym.ykq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.ym.ykq.bean.DeviceInfo;
import com.ym.ykq.bean.MyAppServerConfigInfo;
import com.ym.ykq.bean.PingResultBean;
import com.ym.ykq.bean.WifiTestRecordBean;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The app's stored settings and histories; lists are kept as JSON.
 */
public class SharePreferenceUtils {
    /**
     * The single preferences file behind every key used here.
     */
    private static final String NAME = "ykq";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The TypeToken keeps the element type that a plain Class would lose; a missing key gives a
     * null string, hence null from JsonParser and an empty list.
     */
    private static <T> ArrayList<T> getList(Context context, String key, TypeToken<ArrayList<T>> type) {
        ArrayList<T> list = JsonParser.fromJson(sp(context).getString(key, null), type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static void putList(Context context, String key, ArrayList<?> list) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp(context).edit().putString(key, JsonParser.toJson(list)).apply();
    }

    /** The stored switches, or the defaults when the server has sent none. */
    public static MyAppServerConfigInfo getSystemConfigInfo(Context context) {
        MyAppServerConfigInfo info = JsonParser.fromJson(sp(context).getString("systemConfig", null), MyAppServerConfigInfo.class);
        return info == null ? new MyAppServerConfigInfo() : info;
    }

    public static boolean getPushStatus(Context context) {
        // Push is on until the user turns it off.
        return sp(context).getBoolean("push", true);
    }

    public static void savePushStatus(Context context, boolean push) {
        sp(context).edit().putBoolean("push", push).apply();
    }

    public static ArrayList<PingResultBean> getPingRecordHistories(Context context) {
        return getList(context, "pingRecords", new TypeToken<ArrayList<PingResultBean>>() {
        });
    }

    /**
     * New results go to the end, so the list is in save order.
     */
    public static void savePingRecordHistory(Context context, PingResultBean result) {
        ArrayList<PingResultBean> list = getPingRecordHistories(context);
        list.add(result);
        putList(context, "pingRecords", list);
    }

    public static ArrayList<WifiTestRecordBean> getWifiRecordHistories(Context context) {
        return getList(context, "wifiRecords", new TypeToken<ArrayList<WifiTestRecordBean>>() {
        });
    }

    public static void saveWifiRecordHistory(Context context, WifiTestRecordBean record) {
        ArrayList<WifiTestRecordBean> list = getWifiRecordHistories(context);
        list.add(record);
        putList(context, "wifiRecords", list);
    }

    public static ArrayList<DeviceInfo> getHistories(Context context) {
        return getList(context, "histories", new TypeToken<ArrayList<DeviceInfo>>() {
        });
    }

    /** Adds an appliance to the history; one already there moves to the end. */
    public static void addHistory(Context context, DeviceInfo info) {
        ArrayList<DeviceInfo> list = getHistories(context);
        // Walking backwards lets remove(i) run without skipping the next entry; e.g. [A, B, C]
        // plus a new B gives [A, C, B].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getTypeName().equals(info.getTypeName())) list.remove(i);
        }
        list.add(info);
        putList(context, "histories", list);
    }

    /** This install's user id, made on first use. */
    public static String getUserId(Context context) {
        String id = sp(context).getString("userId", null);
        if (id == null) {
            // A random UUID without hyphens, 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // Stored at once so every later call returns the same id.
            saveUserId(context, id);
        }
        return id;
    }

    public static void saveUserId(Context context, String userId) {
        sp(context).edit().putString("userId", userId).apply();
    }
}
