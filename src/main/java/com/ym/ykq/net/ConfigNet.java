/*
 * Eagerly created singleton BaseNet for Api that returns the platform base URL. api() is shorthand
 * for get().getApi(), and addHttpConfig only defers to the parent.
 */
package com.ym.ykq.net;

import com.ym.ykq.net.utils.BaseNet;

import okhttp3.OkHttpClient;

public class ConfigNet extends BaseNet<Api> {
    private static ConfigNet INSTANCE = new ConfigNet();

    private ConfigNet() {

    }

    public static ConfigNet get() {
        return INSTANCE;
    }

    public static Api api() {
        return get().getApi();
    }

    @Override
    public String getDefaultBaseUrl() {
        return "https://203.0.113.1:8090/api/platform/";
    }

    @Override
    public void addHttpConfig(OkHttpClient.Builder builder) {
        super.addHttpConfig(builder);

    }

}
