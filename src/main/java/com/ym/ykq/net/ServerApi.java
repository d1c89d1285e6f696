/*
 * Each public method builds a Retrofit call on one of the Net, LoginNet or ConfigNet clients and
 * passes it to enqueue, which turns the reply into one listener callback. enqueue reads the body
 * once as text and parses it twice: with JsonParser into the Response envelope for the status, and
 * with org.json for the raw data node. A bean class, where one is given, decides whether data
 * becomes an object or is handed on as is. A null listener makes the call fire-and-forget.
 */
package com.ym.ykq.net;

import com.ym.ykq.bean.SeeVideoResult;
import com.ym.ykq.bean.UserInfo;
import com.ym.ykq.net.interceptors.OnResponseListener;
import com.ym.ykq.utils.JsonParser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The app's server calls. Each answer is the envelope {code,msg,data}; code 0 gives onSuccess with
 * data (a JSONArray for lists, a bean where one is named), anything else onError. Callbacks arrive
 * on the main thread.
 */
public class ServerApi {
    /**
     * Media type of every request body made by body().
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Sends the text as {"content": content}.
     */
    public static void commitSuggestion(String content, OnResponseListener listener) {
        enqueue(Net.api().commitSuggestion(body("content", content)), null, listener);
    }

    public static void getSignList(OnResponseListener listener) {
        enqueue(Net.api().getSignList(), null, listener);
    }

    public static void getMoneyRecord(OnResponseListener listener) {
        enqueue(Net.api().getMoneyRecord(), null, listener);
    }

    public static void getVideoBulletScreens(OnResponseListener listener) {
        enqueue(Net.api().getBulletScreens(), null, listener);
    }

    /**
     * Unlike the other calls this one goes through the LoginNet client and names the user as a
     * parameter.
     */
    public static void getUserInfo(String userId, OnResponseListener listener) {
        enqueue(LoginNet.api().getUserInfo(userId), UserInfo.class, listener);
    }

    public static void seeAdPost(OnResponseListener listener) {
        enqueue(Net.api().seeAdReport(), SeeVideoResult.class, listener);
    }

    /** Reports an ad shown (3 = reward, 4 = interstitial); the answer is not used. */
    public static void postAdToServer(int adType) {
        // With a null listener enqueue drops both the reply and any failure.
        enqueue(ConfigNet.api().postAdToServer(body("adType", adType)), null, null);
    }

    /**
     * A one-key JSON object serialized by Gson, e.g. body("adType", 3) gives {"adType":3}.
     */
    private static RequestBody body(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return RequestBody.create(JSON, JsonParser.toJson(map));
    }

    /**
     * bean selects the conversion of data; a null bean hands data on untouched.
     */
    private static void enqueue(Call<ResponseBody> call, Class<?> bean, OnResponseListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Without a listener the reply is left unread.
                if (listener == null) return;
                String url = call.request().url().toString();
                // Failures at the HTTP level report the status code as text, e.g. "500", with the
                // status message.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onError(String.valueOf(response.code()), response.message(), url);
                    return;
                }
                Object data;
                Response<?> envelope;
                try {
                    // An OkHttp body can be read only once, so the text is kept for both parses
                    // below.
                    String text = response.body().string();
                    envelope = JsonParser.fromJson(text, Response.class);
                    // A text that is not a JSON object makes JSONObject throw, reported below as
                    // code -1; opt gives null when data is absent and JSONObject.NULL when it is
                    // JSON null.
                    data = new JSONObject(text).opt("data");
                } catch (Exception e) {
                    listener.onError("-1", e.toString(), url);
                    return;
                }
                if (!envelope.isSuccess()) {
                    listener.onError(String.valueOf(envelope.getErrorCode()), envelope.getErrorMsg(), url);
                } else if (bean != null) {
                    // Only a JSON object is converted; an array, a primitive or a missing data
                    // node gives onSuccess(null).
                    listener.onSuccess(data instanceof JSONObject ? JsonParser.fromJson(data.toString(), bean) : null);
                } else {
                    // Lists arrive as JSONArray and objects as JSONObject; JSON null and a missing
                    // node both become Java null.
                    listener.onSuccess(data == JSONObject.NULL ? null : data);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures report code -1; a null message arrives as the text "null".
                if (listener != null) listener.onError("-1", String.valueOf(t.getMessage()), call.request().url().toString());
            }
        });
    }
}
