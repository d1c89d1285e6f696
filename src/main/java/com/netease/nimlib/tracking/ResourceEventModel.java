/*
 * Start time, network type, account and type of one resource event, written to JSON under short
 * keys.
 */
package com.netease.nimlib.tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceEventModel {
    public long startTime;
    public int networkType;
    public String account;
    public String type;

    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so a null account or type is left out
        // of the JSON.
        return new JSONObject().put("start_time", startTime).put("net_type", networkType).put("accid", account).put("type", type);
    }
}
