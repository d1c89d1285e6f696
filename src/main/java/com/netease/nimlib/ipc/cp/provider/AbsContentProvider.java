package com.netease.nimlib.ipc.cp.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.netease.nimlib.ipc.cp.preference.Preferences;

import java.util.List;

/**
 * Preferences shared across processes. A URI content://<package>.ipc.provider.preference/name/type/key
 * selects the store (createPreferences), the value type (string, int, long, boolean, float,
 * contains) and the key. query answers one row "value", the first selection argument being the
 * default; insert and update write each ContentValues entry; delete removes the key.
 */
public abstract class AbsContentProvider extends ContentProvider {
    public abstract Preferences createPreferences(Context context, String name);

    public static String authority(Context context) {
        return context.getPackageName() + ".ipc.provider.preference";
    }

    public static Uri uri(Context context, String name, String type, String key) {
        return new Uri.Builder().scheme("content").authority(authority(context)).appendPath(name).appendPath(type).appendPath(key).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        Preferences preferences = createPreferences(getContext(), path.get(0));
        String key = path.get(2);
        String def = selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs[0];
        Object value;
        switch (path.get(1)) {
            case "int":
                value = preferences.getInt(key, def == null ? 0 : Integer.parseInt(def));
                break;
            case "long":
                value = preferences.getLong(key, def == null ? 0 : Long.parseLong(def));
                break;
            case "boolean":
                value = preferences.getBoolean(key, Boolean.parseBoolean(def)) ? 1 : 0;
                break;
            case "float":
                value = preferences.getFloat(key, def == null ? 0 : Float.parseFloat(def));
                break;
            case "contains":
                value = preferences.contains(key) ? 1 : 0;
                break;
            default:
                value = preferences.getString(key, def);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"}, 1);
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preferences preferences = createPreferences(getContext(), uri.getPathSegments().get(0));
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Integer) {
                preferences.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                preferences.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                preferences.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                preferences.putFloat(key, (Float) value);
            } else {
                preferences.putString(key, value == null ? null : value.toString());
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return values.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        createPreferences(getContext(), path.get(0)).remove(path.get(path.size() - 1));
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
