/*
 * Adds a wall-clock start time and the active network type to the FileHelper utilities.
 */
package com.netease.nimlib.superteam;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.nimlib.NimCore;

public class SuperTeamHelper extends FileHelper {
    public static long getStartTime() {
        return System.currentTimeMillis();
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 without one. */
    public static int getNetworkType() {
        Context context = NimCore.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // -1 results when there is no context, no connectivity service or no active network.
        return info == null ? -1 : info.getType();
    }
}
