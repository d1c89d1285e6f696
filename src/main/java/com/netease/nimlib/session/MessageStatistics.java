/*
 * Wraps message statistics parsed from JSON text; any input whose parsing throws yields an empty
 * object instead of an exception.
 */
package com.netease.nimlib.session;

import org.json.JSONObject;

public class MessageStatistics {
    public JSONObject values;

    public static MessageStatistics fromJson(String json) {
        MessageStatistics statistics = new MessageStatistics();
        try {
            statistics.values = new JSONObject(json);
        } catch (Exception e) {
            statistics.values = new JSONObject();
        }
        return statistics;
    }

    @Override
    public String toString() {
        // Gives "null" when values was never set, for example on an instance built with new
        // instead of fromJson.
        return String.valueOf(values);
    }
}
