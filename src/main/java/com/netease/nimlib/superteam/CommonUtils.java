/*
 * Static utilities: log-only reports of file errors and request traces, JSON parsing, a path
 * builder under the app's files folder, and a lookup of stored user-info update times.
 */
package com.netease.nimlib.superteam;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.tracker.event.FileOperation;
import com.netease.nimlib.tracker.event.HttpMethod;
import com.netease.nimlib.util.storage.StorageType;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    public static void reportFileError(FileOperation operation, String path, String message) {
        NimHelper.logError("FileOperation", operation + " " + path + ": " + message);
    }

    /** Where a file of this storage type is kept: files/nim/<type>/<name>. */
    public static String getFilePath(String name, StorageType type) {
        // NimCore must already hold a context. The type's constant name is lower-cased, so a
        // constant named X and the name a.jpg give <files>/nim/x/a.jpg.
        return NimCore.getContext().getFilesDir() + "/nim/" + type.name().toLowerCase() + "/" + name;
    }

    public static JSONObject parseJson(String json) throws JSONException {
        // Throws JSONException on text that is not a JSON object, where MessageStatistics.fromJson
        // falls back to an empty object instead.
        return new JSONObject(json);
    }

    /** The stored user-info update time of each account that has a row. */
    public static Map<String, Long> queryUpdateTimes(Set<String> accounts) {
        // Runs one query per account; accounts with no uinfo row are left out of the map, and an
        // empty set gives an empty map.
        Map<String, Long> times = new HashMap<>();
        for (String account : accounts) {
            try (Cursor c = NimDatabase.get().query("SELECT updatetime FROM uinfo where account=?", account)) {
                if (c.moveToFirst()) {
                    times.put(account, c.getLong(0));
                }
            }
        }
        return times;
    }

    public static void startTrace(String traceId) {
        NimHelper.logDebug("trace", "start " + traceId);
    }

    public static void traceSuccess(String traceId) {
        NimHelper.logDebug("trace", "success " + traceId);
    }

    public static void traceFailure(String traceId, HttpMethod method, String url, int code, String headers, Object body, String description) {
        // Failures go to the error log, while start and success go to the debug log.
        NimHelper.logError("trace", "failure " + traceId + " " + method + " " + url + " code=" + code + " headers=" + headers + " " + description);
    }
}
