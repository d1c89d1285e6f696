/*
 * Process-wide SDK state is held in static fields and read through plain getters. init fills the
 * context, app key, login data and options. Before init runs these are null, except options, which
 * starts as a fresh SdkOptions, and appConfig, which is created with the class. isReady needs both
 * a context and an account, so an init without login info leaves it false.
 */
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.SdkOptions;
import com.netease.nimlib.sdk.auth.AuthInfo;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide SDK state: context, current account, options and login data.
 */
public class NimCore {
    public static class AppConfig {
        /**
         * A HashSet, so a repeated key is stored once.
         */
        public final Set<String> loginKeys = new HashSet<>();
        public final AtomicBoolean lbsChanged = new AtomicBoolean();
        public String packageName;
        public String appName;
    }

    public static Context context;
    public static String account;
    public static String appKey;
    public static LoginInfo loginInfo;
    public static AuthInfo authInfo;
    public static SdkOptions options = new SdkOptions();
    public static final AppConfig appConfig = new AppConfig();
    public static boolean disableJobCore;
    public static boolean syncing;

    /** Sets up the SDK for a context, an app key and an optional login. */
    public static void init(Context ctx, String key, LoginInfo info, SdkOptions opts) {
        // The application context is stored, so this static field does not hold on to the activity
        // or service passed in.
        context = ctx.getApplicationContext();
        appKey = key;
        loginInfo = info;
        account = info == null ? null : info.account;
        // A null opts falls back to fresh defaults rather than leaving options null.
        options = opts == null ? new SdkOptions() : opts;
        appConfig.packageName = ctx.getPackageName();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static String getUserId() {
        return account;
    }

    public static SdkOptions getOptions() {
        return options;
    }

    public static SdkOptions getSdkOptions() {
        return options;
    }

    public static boolean isReady() {
        return context != null && account != null;
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static void setAuthInfo(AuthInfo info) {
        authInfo = info;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Joins the parts with '#', e.g. code 1, appKey "k" and account "a" give "1#k#a"; a null part
     * appears as "null".
     */
    public static String buildLoginKey(int code, String appKey, String account) {
        return code + "#" + appKey + "#" + account;
    }

    public static boolean shouldSkipJobCore() {
        return false;
    }

    public static boolean isJobCoreUnsupported() {
        // True only below API 21, the Lollipop level.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static void initLoginState() {
        // Resetting the login state here only clears the syncing flag.
        syncing = false;
    }

    public static void setSyncing(boolean value) {
        syncing = value;
    }
}
