/*
 * Singleton BaseNet for Api whose base URL matches LoginNet's. api() wraps get().getApi(), and
 * addHttpConfig adds nothing beyond the parent's.
 */
package com.ym.ykq.net;

import com.ym.ykq.net.utils.BaseNet;

import okhttp3.OkHttpClient;

public class Net extends BaseNet<Api> {
    private static Net INSTANCE = new Net();

    private Net() {

    }

    public static Net get() {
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
