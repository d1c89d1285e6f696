/*
 * Broadcast receiver kept in a static field. unregister removes the stored instance and then nulls
 * the field, so later calls do nothing.
 */
package com.netease.nimlib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NimReceiver extends BroadcastReceiver {
    public static NimReceiver registered;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static void unregister(Context context) {
        if (registered != null) {
            context.unregisterReceiver(registered);
            registered = null;
        }
    }
}
