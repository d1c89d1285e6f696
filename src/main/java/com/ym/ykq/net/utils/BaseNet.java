package com.ym.ykq.net.utils;

import android.os.Handler;
import android.os.Looper;

import com.ym.ykq.MyApplication;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.URI;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * A Retrofit client for the API interface T. The system property "ykq.server" (e.g.
 * http://127.0.0.1:18090) points every base URL at that server, keeping the default URL's path;
 * without it getDefaultBaseUrl() is used. Callbacks run on the main thread; requests carry the
 * user id (header userId).
 */
public abstract class BaseNet<T> {
    public static final String SERVER_PROPERTY = "ykq.server";
    /**
     * Made when the class loads; every client's callbacks are posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private T api;
    private String apiBaseUrl;

    public abstract String getDefaultBaseUrl();

    public void addHttpConfig(OkHttpClient.Builder builder) {
        builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS);
        // The calls without a user parameter name the user in a header.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The id is read for each request, so a changed user applies at once; header()
                // replaces any userId already set.
                return chain.proceed(chain.request().newBuilder().header("userId", MyApplication.getCurrentUserId()).build());
            }
        });
    }

    public String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return getDefaultBaseUrl();
        return server.replaceAll("/+$", "") + URI.create(getDefaultBaseUrl()).getPath();
    }

    @SuppressWarnings("unchecked")
    public synchronized T getApi() {
        String baseUrl = getBaseUrl();
        // Rebuilt when the resolved URL changes, so setting the property at run time takes effect
        // on the next getApi(); synchronized so two threads don't build two clients.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            addHttpConfig(builder);
            // T is read from the subclass's declared superclass, so a subclass must extend
            // BaseNet<SomeApi> directly with a concrete type or this cast fails.
            Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            api = new Retrofit.Builder().baseUrl(baseUrl).client(builder.build())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            MAIN.post(command);
                        }
                    }).build().create(type);
            apiBaseUrl = baseUrl;
        }
        return api;
    }
}
