/*
 * Parses text into a JSONObject, throwing JSONException when it is not one.
 */
package com.netease.nimlib.superteam;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static JSONObject toJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }
}
