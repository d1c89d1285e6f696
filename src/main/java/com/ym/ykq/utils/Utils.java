/*
 * Static helpers shared across the app: press-scale feedback for views, subnet masks read by
 * running ifconfig and parsing its text, Wi-Fi name and on/off state, pinyin conversion, empty
 * checks, ad tracking and preloading for the mediation SDK, and setting a ringtone through
 * MediaStore. Nothing is instantiated and no mutable state is shared. The only fields are the two
 * constants that getEth0Mask and getWlan0Mask use. Both of those methods rely on getLineMask to
 * pick the mask out of a single output line.
 */
package com.ym.ykq.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.calsalix.lib_track.AdPlatform;
import com.calsalix.lib_track.AdType;
import com.calsalix.lib_track.TrackManager;
import com.ym.ykq.MyApplication;
import com.ym.ykq.adUtils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Utils {

    /**
     * Run by getEth0Mask and getWlan0Mask, whose standard output is then read line by line.
     */
    private static final String command = "ifconfig";//linux系统下的网络端口信息
    /**
     * Returned by the mask readers when no mask line is parsed or the command cannot be run. Each
     * reader also resets to it when it sees its interface header.
     */
    private static final String defaultIP = "0.0.0.0";//本机默认的IP地址

    //给控件添加按压缩放效果
    public static void addClickScale(View view){
        // setOnTouchListener replaces any touch listener already on the view. Returning false
        // leaves the event unconsumed, so the view's own click handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Other actions, such as ACTION_MOVE, leave the current scale unchanged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("addClickScale_ACTION_DOWN");
                        // Shrinks to 90% on press; release or cancel restores full size.
                        view.setScaleX(0.9f);
                        view.setScaleY(0.9f);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        System.out.println("addClickScale_ACTION_UP");
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        break;
                }
                return false;
            }
        });
    }


    //返回eth0端口的子网掩码
    public static String getEth0Mask() {
        // Scans the output from top to bottom and keeps the mask of the last matching line read
        // before the loop stops. An eth0 header resets the value to defaultIP, so the result is
        // defaultIP if no mask line follows that header.
        String ipAddress = defaultIP;
        try {
            // Passing an array runs the program directly, with no shell. An IOException here or
            // while reading goes to the catch, and the current value is returned.
            Process process = Runtime.getRuntime().exec(new String[]{command});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null){
                // Headers are matched by the name padded with spaces to a fixed width, so only
                // output in that column layout is recognized.
                if (line.startsWith("eth0      ")){
                    ipAddress = defaultIP;
                }
                // getLineMask returns "" for any line that is not an inet addr line ending in a
                // Mask field, so every other line leaves ipAddress unchanged.
                if (!getLineMask(line).equals("")){
                    ipAddress = getLineMask(line);
                }
                // Stopping at the loopback header keeps its mask out of the result, as long as lo
                // is listed after eth0.
                if (line.startsWith("lo        ")){
                    break;
                }
            }
            // line is null here only when the output ended before any lo header was reached.
            if (line == null){
                Log.d("lanky", "test: line is null");
            }
            reader.close();
            process.destroy();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    /**
     * Starts from the SSID in the current connection info. It replaces that with the SSID of the
     * saved configuration whose networkId equals the connected one, and keeps the connection-info
     * SSID when nothing matches. A null context returns null.
     */
    public static String getHuaweiWifiName(Context context) {
        if (context == null) return null;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        String ssidTemp = info.getSSID();
        int networkId = info.getNetworkId();
        List<WifiConfiguration> configuredNetworks = wm.getConfiguredNetworks();
        // null while Wi-Fi is off or the permission is missing
        if (configuredNetworks == null) return ssidTemp;
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            if (wifiConfiguration.networkId == networkId) {
                ssidTemp = wifiConfiguration.SSID;
                break;
            }
        }
        return ssidTemp;
    }



    private static String getLineMask(String line){
        String ipAddress = "";
        String pattern = "inet addr:(\\d{1,3}\\.){3}\\d{1,3}( ){2}(Bcast:(\\d{1,3}\\.){3}\\d{1,3}( ){2}){0,1}Mask:(\\d{1,3}\\.){3}\\d{1,3}";
        if (line.trim().matches(pattern)){
            //该行包含ip地址，现在把它解析出来
            for (String str : line.trim().split("( ){2}")){
                if (str.length() == 0){
                    continue;
                }
                // Splitting on ':' separates label from value. The inet addr and Bcast values are
                // only logged; only the Mask value becomes the result.
                String[] strings = str.split(":");
                if (strings[0].startsWith("inet addr")){
                    Log.d("mask", "----ipAddr: " + strings[1]);
                }else if (strings[0].startsWith("Bcast")){
                    Log.d("mask", "----Bcast: " + strings[1]);
                }else if (strings[0].startsWith("Mask")){
                    Log.d("mask", "----mask: " + strings[1]);
                    ipAddress = strings[1];
                }
            }
        }
        return ipAddress;
    }


    //获取字符串拼音
    public static String getPingYin(String src) {
        // Characters in the range U+4E00 to U+9FA5 become pinyin: lowercase, without tone marks
        // and with ü written as v. Every other character is copied unchanged, so "中a1" becomes
        // "zhonga1". src must not be null, and leading and trailing whitespace is dropped.
        char[] t1 = src.trim().toCharArray();
        String[] t2;
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);
        String t4 = "";
        try {
            for (char value : t1) {
                if (Character
                        .toString(value)
                        .matches("[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(value, t3);
                    // Only the first reading is used, so a character with several readings always
                    // takes the first one pinyin4j lists.
                    t4 += t2[0];
                } else {
                    t4 +=  Character.toString(value);
                }
            }
            return t4;
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        return t4;
    }

    /**
     * 获取WIFI名称
     *
     * @param context 上下文
     * @return wifi名称
     */
    public static String getWifiName(Context context) {
        // Uses one source per device. If RomUtils.isHuaweiRom() is true, it uses the
        // configured-network lookup; above API level O, the active network's extra info;
        // otherwise, WifiInfo's SSID. A source that yields null or empty falls through to the
        // literal "unknown ssid", so the result is never null or empty.
        String ssid = null;
        if (RomUtils.isHuaweiRom()){
            ssid = getHuaweiWifiName(context);
            if (!TextUtils.isEmpty(ssid)){
                return ssid;
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
            // The active network can be of any type, so this extra info is not limited to Wi-Fi.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && !TextUtils
                    .isEmpty(activeNetworkInfo.getExtraInfo())) {
                return activeNetworkInfo.getExtraInfo();
            }
        } else {
            //获得当前连接的WIFI
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);//获取wifi管理器
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();//获取wifi连接信息
            System.out.println("连接wifi");
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
                return wifiInfo.getSSID();
            }
        }

        return "unknown ssid";
    }
    //获取wlan0端口（WIFI）的子网掩码
    public static String getWlan0Mask() {
        // Same scan as getEth0Mask. The reset happens at the wlan0 header and the loop stops at
        // the p2p0 header, so the result is the last mask parsed before p2p0, or defaultIP.
        String ipAddress = defaultIP;
        try {
            Process process = Runtime.getRuntime().exec(new String[]{command});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null){
                if (line.startsWith("wlan0     ")){
                    ipAddress = defaultIP;
                }
                if (!getLineMask(line).equals("")){
                    ipAddress = getLineMask(line);
                }
                if (line.startsWith("p2p0      ")){
                    break;
                }
            }
            if (line == null){
                Log.d("lanky", "test: line is null");
            }
            reader.close();
            process.destroy();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }


    /**
     * Reports whether Wi-Fi is switched on, not whether it is connected.
     */
    public static boolean getWlanStatus(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);//获取wifi管理器
        return wifiManager.isWifiEnabled();
    }


    /**
     * Both overloads treat null the same as size or length zero.
     */
    public static boolean isEmptyArray(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }


    /**
     * @param showType 0 展示 1点击
     * */
    public static void postAd(View view, GMAdEcpmInfo gmAdEcpmInfo, int showType, int adTyep) {
        // Maps the mediation eCPM info to a TrackManager platform and ad type. It then reports a
        // show with the price when showType is 0, or a click when showType is 1; any other
        // showType reports nothing. Null info reports nothing at all.
        if (gmAdEcpmInfo == null) return;
        String adNetworkPlatformName = gmAdEcpmInfo.getAdNetworkPlatformName();//	String	广告网络平台名称
        int adNetworkPlatformId = gmAdEcpmInfo.getAdNetworkPlatformId();//	int	广告网络平台id
        String adNetworkRitId = gmAdEcpmInfo.getAdNetworkRitId();//	String	平台广告位id
        String preEcpm = gmAdEcpmInfo.getPreEcpm();//	String	价格

        AdPlatform platform;
        // The first rule that matches wins. Each rule checks a numeric code string or a short
        // name, and two of them also check the numeric platform id. A name that matches no rule is
        // reported as GROMORE.
        if ("1435".equals(adNetworkPlatformName)|| "gdt".equals(adNetworkPlatformName)){
            platform = AdPlatform.YLH;
        }else if ("744".equals(adNetworkPlatformName)|| "baidu".equals(adNetworkPlatformName) || adNetworkPlatformId == 6){
            platform = AdPlatform.BQT;
        }else if ("870".equals(adNetworkPlatformName) || "ks".equals(adNetworkPlatformName) || adNetworkPlatformId == 7){
            platform = AdPlatform.KUAISHOU;
        }else if ("pangle".equals(adNetworkPlatformName)){
            platform = AdPlatform.CSJ;
        }else if ("sigmob".equals(adNetworkPlatformName)){
            platform = AdPlatform.SIGMOB;
        }else if ("admob".equals(adNetworkPlatformName)){
            platform = AdPlatform.ADMOB;
        }else {
            platform = AdPlatform.GROMORE;
        }
        double money;
        // An empty or null price becomes 0.0. Otherwise the price is parsed, so "12.5" becomes
        // 12.5 and is sent below as the string "12.5". A non-numeric string makes parseDouble
        // throw NumberFormatException.
        if (TextUtils.isEmpty(preEcpm)){
            money = 0.00;
        }else {
            money = Double.parseDouble(preEcpm);
        }
        System.out.println("上报+++++++++adId = " + adNetworkRitId);
        System.out.println("上报+++++++++money = " + money);
        // adTyep 0, 1, 3 and 4 map to splash, native, reward and interstitial. Any other value,
        // such as 2, keeps the SPLASH default.
        AdType postType = AdType.SPLASH;
        switch (adTyep){
            case 0:
                postType = AdType.SPLASH;
                break;
            case 1:
                postType = AdType.NATIVE;
                break;
            case 4:
                postType = AdType.INTERSTITIAL;
                break;
            case 3:
                postType = AdType.REWARD;
                break;
        }
        switch (showType){
            case 0:
                System.out.println("上报=====adId：" + adNetworkRitId);
                System.out.println("上报=====adId：" + adNetworkRitId);
                System.out.println("上报=====platform：" + platform);
                System.out.println("上报=====postType：" + postType);
                System.out.println("上报=====money：" + money);
                TrackManager.getInstance().showAd(view, adNetworkRitId, platform, postType,money + "");
                break;
            case 1:
                TrackManager.getInstance().clickAd(adNetworkRitId,platform,postType);
                break;
        }
    }

    /**
     * Builds preload requests for several ad slots, one slot id each, and hands those chosen by
     * type to GMMediationAdSdk.preload. Type 0 sends splash, reward video, interstitial
     * full-screen and native; 1 sends splash, 2 interstitial, 3 reward and 4 native. Any other
     * type sends an empty list. Every slot is built whatever the type, and activity supplies the
     * screen size.
     */
    public static void preLoadAd(Activity activity,int type) {
        //开屏广告preload
        GMAdSlotSplash gmSlotSplash = new GMAdSlotSplash.Builder()
                //设置开屏图片广告位的大小
                .setImageAdSize((int) UIUtils.getScreenWidth(activity),
                        (int) UIUtils.getScreenHeight(activity))
                .setSplashPreLoad(true)//开启开屏预加载模式
                .setMuted(false)//不静音
                .setVolume(1.0f)//设置音量大小（0-1）
                .setTimeOut(3000)// 超时时间，单位ms
                .setSplashButtonType(1)//跳过按钮的样式
                .setDownloadType(1)
                .setSplashShakeButton(true)//支持开屏广告摇一摇
                .build();
        ArrayList<String> ids = new ArrayList();
        ids.add("102343201");//开屏广告ID
        GMPreloadRequestInfo preloadRequestInfo = new GMPreloadRequestInfo(gmSlotSplash, ids);
        // 各广告平台的自定义数据
        HashMap cusData = new HashMap();//可选
        cusData.put("pangle", "pangle media_extra");
        cusData.put("gdt", "gdt custom data");
        cusData.put("ks", "ks custom data");
        cusData.put("sigmob", "sigmob custom data");
        cusData.put("mintegral", "mintegral custom data");
        cusData.put("baidu", "baidu custom data");
        cusData.put("gromoreExtra", "gromore serverside verify extra data");
        //激励视频广告preload
        GMAdSlotRewardVideo gmSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//静音
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//gdt渲染信息配置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//baidu渲染信息配置
                .setCustomData(cusData)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  // 奖励的数量
                .setUserID(TextUtils.isEmpty(MyApplication.getCurrentUserId()) ? "user456" : MyApplication.getCurrentUserId()) // 用户id
                .setUseSurfaceView(false) // 不使用SurfaceView播放视频广告
                .setOrientation(1)
                .setBidNotify(true)
                .build();
        ArrayList<String> ids1 = new ArrayList<>();
        ids1.add("102342289");//激励视频广告ID
        GMPreloadRequestInfo preloadRequestInfo1 = new GMPreloadRequestInfo(gmSlotRewardVideo, ids1);
        HashMap<String, String> customData3 = new HashMap<>();
        customData3.put("gdt", "gdt custom data");
        //全屏视频广告，构建后未加入预加载列表
        GMAdSlotFullVideo gmSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//gdt渲染信息配置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//baidu渲染信息配置
                .setOrientation(1)
                .setUserID(TextUtils.isEmpty(MyApplication.getCurrentUserId()) ? "user456" :MyApplication.getCurrentUserId()) // 用户id
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  // 奖励的数量
                .setCustomData(customData3)
                .setBidNotify(true)
                .build();
        ArrayList<String> ids2 = new ArrayList<>();
        ids2.add("945493676");//全屏视频广告ID
        new GMPreloadRequestInfo(gmSlotFullVideo, ids2);

        //插全屏广告preload
        GMAdSlotInterstitialFull gmSlotFullScreenVideo = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//baidu渲染信息配置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//gdt渲染信息配置
                .setImageAdSize(600, 600)//根据广告平台选择的尺寸，传入同比例的尺寸
                .setVolume(0.5f)
                .setUserID(!TextUtils.isEmpty(MyApplication.getCurrentUserId()) ? MyApplication.getCurrentUserId() : "user456")
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  // 奖励的数量
                .setOrientation(2)
                .setBidNotify(true)
                .build();
        ArrayList<String> ids3 = new ArrayList();
        ids3.add("102342392");//插全屏广告ID
        GMPreloadRequestInfo preloadRequestInfo3 = new GMPreloadRequestInfo(gmSlotFullScreenVideo, ids3);

        // Width is the screen width in dp, and height is 340 dp converted to pixels through
        // dip2px, anchored to the top-right. These params go only to the native slot's logo
        // option.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) UIUtils.getScreenWidthDp(MyApplication.getmInstance()),
                UIUtils.dip2px(activity,340), Gravity.RIGHT | Gravity.TOP);
        // 信息流模板广告
        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//baidu渲染信息配置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams).build())//gdt渲染信息配置
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())//admob渲染信息配置
                .setAdStyleType(1)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(MyApplication.getmInstance()),340) // 期望模板广告view的size,单位dp
                .setAdCount(3) // 请求3条广告
                .setBidNotify(true)
                .build();
        ArrayList<String> ids4 = new ArrayList<>();
        ids4.add("102343112");//信息流广告ID
        GMPreloadRequestInfo preloadRequestInfo4 = new GMPreloadRequestInfo(gmAdSlotNative, ids4);

        List<GMPreloadRequestInfo> requestInfoList = new ArrayList<>();
        switch (type){
            case 0:
                requestInfoList.add(preloadRequestInfo);
                requestInfoList.add(preloadRequestInfo1);
                requestInfoList.add(preloadRequestInfo3);
                requestInfoList.add(preloadRequestInfo4);
                break;
            case 1:
                requestInfoList.add(preloadRequestInfo);
                break;
            case 2:
                requestInfoList.add(preloadRequestInfo3);
                break;
            case 3:
                requestInfoList.add(preloadRequestInfo1);
                break;
            case 4:
                requestInfoList.add(preloadRequestInfo4);
                break;
            default:
                break;

        }
        // The list may be empty, but it is passed unchanged along with the two trailing int
        // arguments.
        GMMediationAdSdk.preload(activity, requestInfoList, 2, 2);
    }


    /**
     * Registers ringPath in MediaStore and makes it the default phone ringtone. An existing row
     * with that path gets only IS_RINGTONE set to true, and its id is appended to the content URI.
     * Otherwise a new row with all four flags true is inserted, and the URI returned by insert is
     * used.
     */
    public static void setRing(Context context, int type, String ringPath, String ringTitle){
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);

        File ringFile = new File(ringPath);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, ringTitle);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
        // 从媒体库中查询对应的音频文件
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{ringPath}, null);
        Uri newUri;
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String _id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // 更新媒体库中已有的记录
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{ringPath});
            // 获取铃声地址
            newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
        } else {
            newUri = context.getContentResolver().insert(uri, values);

        }
        cursor.close();
        // Only TYPE_RINGTONE is set here. Writing this system setting needs the permission to
        // modify system settings.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
        ToastUtil.showToast(context, "设置铃声成功！");
    }

    /**
     * Asks WifiManager to switch Wi-Fi on or off. The boolean that setWifiEnabled returns is not
     * checked.
     */
    public static void setWlanStatus(Context context,boolean status){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);//获取wifi管理器
        wifiManager.setWifiEnabled(status);
    }


}
