/*
 * Singleton BaseNet for Api with the same base URL as Net. api() is shorthand for get().getApi(),
 * and no OkHttp settings are added beyond the parent's.
 */
package com.ym.ykq.net;

import com.ym.ykq.net.utils.BaseNet;

import okhttp3.OkHttpClient;

/**
 * The constructor is private, so INSTANCE is the only instance; it is created when the class
 * loads.
 */
public class LoginNet extends BaseNet<Api> {
    private static LoginNet INSTANCE = new LoginNet();

    private LoginNet() {

    }

    public static LoginNet get() {
        return INSTANCE;
    }

    public static Api api() {
        return get().getApi();
    }

    @Override
    public String getDefaultBaseUrl() {
        return "https://203.0.113.2:3001/api/sign_util/";
    }

    @Override
    public void addHttpConfig(OkHttpClient.Builder builder) {
        super.addHttpConfig(builder);

    }

}
