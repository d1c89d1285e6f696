/*
 * Holds the login status and the current SDK type in static fields, starting as UNLOGIN and IM.
 * setCurrentSdk replaces the type; no method here changes the status.
 */
package com.netease.nimlib;

import com.netease.nimlib.sdk.LoginStatus;
import com.netease.nimlib.sdk.SdkType;

public class NimSdkState {
    public static SdkType sdkType = SdkType.IM;
    public static boolean serviceBound;
    public static LoginStatus loginStatus = LoginStatus.UNLOGIN;

    public static LoginStatus getLoginStatus() {
        return loginStatus;
    }

    public static void setCurrentSdk(SdkType type) {
        sdkType = type;
    }
}
