/*
 * Process-wide holder: onCreate stores the application instance so that static getters can supply
 * a Context, the current UserInfo sits in a static field set by callers, and the user id is read
 * from preferences.
 */
package com.ym.ykq;

import android.app.Application;
import android.content.Context;

import com.ym.ykq.bean.UserInfo;
import com.ym.ykq.utils.SharePreferenceUtils;

import java.util.Map;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getCurrentUserId must not be called before that point.
     */
    private static MyApplication mInstance;
    private static UserInfo userInfo;
    /**
     * Activities (by local class name) that have shown their entry interstitial; made on first use.
     */
    public static Map<String, Boolean> innerADMap;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static Context getmInstance() {
        return mInstance;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static String getCurrentUserId() {
        return SharePreferenceUtils.getUserId(mInstance);
    }
}
