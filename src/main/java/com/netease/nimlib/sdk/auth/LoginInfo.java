/*
 * Login parameters. toJson writes all six fields under their own names, and org.json drops a key
 * whose value is null, so a null loginExt or appKey is left out.
 */
package com.netease.nimlib.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo {
    public String account;
    public String token;
    public int authType;
    public String loginExt;
    public String appKey;
    public int customClientType;

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("account", account).put("token", token).put("authType", authType)
                .put("loginExt", loginExt).put("appKey", appKey).put("customClientType", customClientType);
    }
}
