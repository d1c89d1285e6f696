package com.netease.nimlib.app;

import android.database.Cursor;
import android.net.Uri;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.cp.provider.AbsContentProvider;

/** Reads the user preferences through the preference provider, so any process sees one store. */
public class AppPrefs {
    public static String getString(String key, String defaultValue) {
        // Needs NimCore.init first, because the context comes from there.
        Uri uri = AbsContentProvider.uri(NimCore.getContext(), "UserPreferences", "string", key);
        try (Cursor c = NimCore.getContext().getContentResolver().query(uri, null, null, new String[]{defaultValue}, null)) {
            // A null cursor or no row gives defaultValue. The cursor is closed by
            // try-with-resources.
            return c != null && c.moveToFirst() ? c.getString(0) : defaultValue;
        }
    }
}
