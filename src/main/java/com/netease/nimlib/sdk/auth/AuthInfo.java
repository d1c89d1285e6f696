/*
 * Account and token; isValid needs both to be non-null and non-empty.
 */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

public class AuthInfo {
    public String account;
    public String token;

    public boolean isValid() {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }
}
