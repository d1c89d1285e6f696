/*
 * Retrofit interface for the server endpoints. Every method returns an unexecuted
 * Call<ResponseBody>, so the caller chooses sync or async execution and parses the raw body
 * itself. No path starts with a slash, so each one is appended after the base URL's path supplied
 * by ConfigNet, LoginNet or Net. Most arguments are prebuilt okhttp RequestBody objects, while
 * @Query values go into the URL even on POST calls such as firstPay.
 */
package com.ym.ykq.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * login and loginByWx post to the same wx/login path, so they behave the same.
     */
    @POST("wx/login")
    Call<ResponseBody> login(@Body RequestBody body);

    @POST("qq/login")
    Call<ResponseBody> loginByQQ(@Body RequestBody body);

    @POST("wx/login")
    Call<ResponseBody> loginByWx(@Body RequestBody body);

    @POST("system/basicinfo")
    Call<ResponseBody> getBasicInfo(@Header("applicationId") String applicationId);

    @POST("user/upload")
    Call<ResponseBody> uploadFile(@Body RequestBody body);

    @POST("user/getOperationList")
    Call<ResponseBody> getOperationList(@Body RequestBody body);

    @POST("user/addOperation")
    Call<ResponseBody> addOperation(@Body RequestBody body);

    // 播放页
    @POST("play/getHomeResources")
    Call<ResponseBody> getHomeResourceList();

    @POST("play/getHomeResourcesDetail")
    Call<ResponseBody> getHomeResourceDetailsList(@Body RequestBody body);

    @POST("play/getResources")
    Call<ResponseBody> getCategoryResourceDetailsList(@Body RequestBody body);

    @POST("play/getMusic")
    Call<ResponseBody> getMusic(@Body RequestBody body);

    /**
     * This uses the same play/getResources path as getCategoryResourceDetailsList, so the two
     * differ only in the body the caller builds.
     */
    @POST("play/getResources")
    Call<ResponseBody> getResourceByCategoryId(@Body RequestBody body);

    @POST("play/searchResources")
    Call<ResponseBody> searchResources(@Body RequestBody body);

    // 联系我们和建议
    @POST("play/uploadAdvice")
    Call<ResponseBody> commitSuggestion(@Body RequestBody body);

    // 上传资源
    @POST("user/getUploadResources")
    Call<ResponseBody> getUploadResources(@Body RequestBody body);

    /**
     * A POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("user/enterHome")
    Call<ResponseBody> enterHome();

    // 获取气泡奖励
    @POST("user/bubbleReward")
    Call<ResponseBody> getBubbleReward(@Body RequestBody body);
    /**
     * getSignBulletScreens below calls this same GET path.
     */
    @GET("user/getBulletScreens")
    Call<ResponseBody> getBulletScreens();

    // 获取幸运奖励
    @GET("user/getRotaryReward")
    Call<ResponseBody> getLuckyReward();

    //看广告奖励看点
    @GET("user/seeAdReport")
    Call<ResponseBody> seeAdReport();

    //获取资料信息
    @GET("user/getInfo")
    Call<ResponseBody> getUserInfo(@Query("userId") String userId);

    //点击签到
    @GET("user/clickSignIn")
    Call<ResponseBody> clickSignIn(@Query("signInType") String signInType);
    //获取签到气泡
    @GET("user/getBulletScreens")
    Call<ResponseBody> getSignBulletScreens();
    // 首次付费
    @POST("pay/firstPay")
    Call<ResponseBody> firstPay(@Query("money") int money);
    // 获取会员信息
    @POST("member/getMemberDetail")
    Call<ResponseBody> getMemberDetail();

    /**
     * The purchase details go in the body, and the response body is returned for the caller to
     * parse.
     */
    @POST("member/buy")
    Call<ResponseBody> memberBuy(@Body RequestBody body);

    // 获取签到列表
    @GET("user/getSignList")
    Call<ResponseBody> getSignList();

    // 获取系统开关
    @GET("system/getSwitch")
    Call<ResponseBody> getSystemSwitch(@Query("type") int type);

    // 今日金币奖励领取
    @GET("user/receiveTodayGoldReward")
    Call<ResponseBody> getTodayGoldReward();

    // 赚钱获取记录
    @GET("user/getMakeMoneyRecord")
    Call<ResponseBody> getMoneyRecord();

    //广告日志统计
    @POST("adStatistic/initAdinfo")
    Call<ResponseBody> postAdToServer(@Body RequestBody body);

}
