/*
 * Builds paths in the app's private files directory, e.g. "log" becomes <filesDir>/log, and reads
 * the current account from NimCore.
 */
package com.netease.nimlib.push;

import com.netease.nimlib.NimCore;

public class DeviceIdStore {
    public static String getFilePath(String name) {
        return NimCore.getContext().getFilesDir() + "/" + name;
    }

    public static String getCurrentAccount() {
        return NimCore.getAccount();
    }
}
