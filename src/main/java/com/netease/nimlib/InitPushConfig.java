/*
 * Copies two flags from SdkOptions into a small object that turns into JSON. fromOptions returns
 * null for null options instead of a config with defaults. toJson writes each flag under its field
 * name, e.g. {"enableLoseConnection":true,"reportErrors":false}.
 */
package com.netease.nimlib;

import com.netease.nimlib.sdk.SdkOptions;

import org.json.JSONException;
import org.json.JSONObject;

/** The push-related options handed to the push process. */
public class InitPushConfig {
    public boolean enableLoseConnection;
    public boolean reportErrors;

    public static InitPushConfig fromOptions(SdkOptions options) {
        if (options == null) {
            return null;
        }
        InitPushConfig config = new InitPushConfig();
        config.enableLoseConnection = options.enableLoseConnection;
        config.reportErrors = options.reportErrors;
        return config;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("enableLoseConnection", enableLoseConnection).put("reportErrors", reportErrors);
    }
}
