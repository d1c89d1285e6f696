/*
 * Static helpers for the app's screens. They cover MediaStore queries that list local videos and
 * JPEG or PNG images, and builders that fill lists with fixed items for devices, app speed tests
 * and phone detail sections. They also keep a shared ad flag map on MyApplication and do decimal
 * arithmetic. The arithmetic methods convert each double through Double.toString into BigDecimal,
 * compute there, and convert the result back with doubleValue, which can round it to the nearest
 * double.
 */
package com.ym.ykq.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.bean.DeviceInfo;
import com.ym.ykq.bean.MediaDetailsInfo;
import com.ym.ykq.bean.PhoneAttributeBean;
import com.ym.ykq.bean.PhoneAttributeColumnBean;
import com.ym.ykq.bean.TestAppBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DataUtils {

    public static String dataUrl = "http://data-store.example/items.txt";

    /**
     * Returns null when the context is null or the query gives no cursor; otherwise it returns a
     * list, which is empty when no videos exist. Each item takes its name from TITLE and its file
     * path from DATA.
     */
    public static ArrayList<MediaDetailsInfo> getLocalVideo(Context mContext) {
        ArrayList<MediaDetailsInfo> mList = null;
        if (mContext == null) {
            return null;
        }

        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);

        if (cursor == null) {
            return null;
        }

        mList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
            // column.
            String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            String realVideoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            MediaDetailsInfo mediaInfo = new MediaDetailsInfo();
            mediaInfo.setName(videoName);
            mediaInfo.setImgUrl(realVideoPath);
            mList.add(mediaInfo);
        }
        cursor.close();
        // The cursor is closed before the list is returned.
        return mList;

    }

    /**
     * Never returns null: a null cursor yields an empty list. The context must be non-null. Only
     * JPEG and PNG rows match, and the newest modification comes first.
     */
    public static ArrayList<MediaDetailsInfo> getAllPhotoInfo(Context mContext) {

        ArrayList<MediaDetailsInfo> mList = new ArrayList<>();

        Cursor cursor;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME};

        ContentResolver mContentResolver = mContext.getContentResolver();
        cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //读照片
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Integer division gives whole kilobytes, e.g. 2,500,000 bytes becomes 2441.
                int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024;
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                MediaDetailsInfo mediaInfo = new MediaDetailsInfo();
                mediaInfo.setImgUrl(path);
                // Photo items get media type 1; getLocalVideo does not set a type.
                mediaInfo.setMediaType(1);
                mediaInfo.setName(displayName);
                mList.add(mediaInfo);
            }
            cursor.close();
        }

        return mList;
    }

    /**
     * Builds 80 sample items, two per index with types 类型1 and 类型2, all sharing one video URL.
     */
    public static ArrayList<MediaDetailsInfo> getData() {
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // nextInt(10000) gives 0..9999, % 9001 folds 9001..9999 down to 0..998, and + 1000
            // gives 1000..10000. Example: 9500 becomes 499, then 1499.
            list.add(new MediaDetailsInfo("http://media.example/source/sample-video.mp4", "测试" + i, "类型1", new Random().nextInt(10000) % 9001 + 1000));
            list.add(new MediaDetailsInfo("http://media.example/source/sample-video.mp4", "测试" + i, "类型2", new Random().nextInt(10000) % 9001 + 1000));
        }
        return list;
    }


    /**
     * Returns false in every case.
     */
    public static boolean isVip(){

        return false;
    }

    /**
     * Lists four devices in a fixed order, each a label with its drawable.
     */
    public static ArrayList<DeviceInfo> getAllDeviceInfo() {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo("空调", R.drawable.ic_air_conditional));
        list.add(new DeviceInfo("电视", R.drawable.ic_television));
        list.add(new DeviceInfo("机顶盒", R.drawable.ic_top_box));
        list.add(new DeviceInfo("投影仪", R.drawable.ic_projector));
        return list;
    }


    /**
     * Appends to the caller's list without clearing it, so repeated calls add duplicates. Types 5
     * to 9 each add one group of apps; any other type leaves the list unchanged.
     */
    public static void initTestAppSpeedData(int testType, ArrayList<TestAppBean> mList) {
        switch (testType) {
            case 5:
                mList.add(new TestAppBean(R.drawable.ic_test_speed_shopping_1, "拼多多"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_shopping_2, "淘宝"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_shopping_3, "京东"));
                break;
            case 6:
                mList.add(new TestAppBean(R.drawable.ic_test_speed_video_1, "爱奇艺"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_video_2, "腾讯视频"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_video_3, "优酷视频"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_video_4, "哔哩哔哩"));
                break;
            case 7:
                mList.add(new TestAppBean(R.drawable.ic_test_speed_game_1, "地铁跑酷"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_game_2, "王者荣耀"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_game_3, "和平精英"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_game_4, "梦幻西游"));
                break;
            case 8:
                mList.add(new TestAppBean(R.drawable.ic_test_speed_living_1, "抖音"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_living_2, "快手"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_living_3, "小红书"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_living_4, "微视"));
                break;
            case 9:
                mList.add(new TestAppBean(R.drawable.ic_test_speed_news_1, "UC浏览器"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_news_2, "知乎"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_news_3, "网易新闻"));
                mList.add(new TestAppBean(R.drawable.ic_test_speed_news_4, "今日头条"));
                break;
        }
    }

    /**
     * The list must be empty on entry. Five sections are appended, then columns are attached by
     * index 0 to 4, which would otherwise land on earlier items.
     */
    public static void initPhoneDetailsData(ArrayList<PhoneAttributeBean> mList) {
        mList.add(new PhoneAttributeBean("基本信息", R.drawable.ic_phone_details_base_icon));
        mList.add(new PhoneAttributeBean("网络信息", R.drawable.ic_phone_details_network_icon));
        mList.add(new PhoneAttributeBean("运行内存信息", R.drawable.ic_phone_details_runtime_memory_icon));
        mList.add(new PhoneAttributeBean("电池信息", R.drawable.ic_phone_details_power_icon));
        mList.add(new PhoneAttributeBean("存储信息", R.drawable.ic_phone_details_disk_memory_icon));

        ArrayList<PhoneAttributeColumnBean> columnBeans0 = new ArrayList<>();
        columnBeans0.add(new PhoneAttributeColumnBean("屏幕分辨率"));
        columnBeans0.add(new PhoneAttributeColumnBean("设备厂商"));
        columnBeans0.add(new PhoneAttributeColumnBean("设备型号"));
        columnBeans0.add(new PhoneAttributeColumnBean("系统版本"));
        columnBeans0.add(new PhoneAttributeColumnBean("处理器架构"));
        columnBeans0.add(new PhoneAttributeColumnBean("设备开机"));
        columnBeans0.add(new PhoneAttributeColumnBean("ROM版本"));
        // Basic info gets seven columns; the later sections get four, four, five and four.
        mList.get(0).setColumnBeans(columnBeans0);

        ArrayList<PhoneAttributeColumnBean> columnBeans1 = new ArrayList<>();
        columnBeans1.add(new PhoneAttributeColumnBean("网络类型"));
        columnBeans1.add(new PhoneAttributeColumnBean("上传速度"));
        columnBeans1.add(new PhoneAttributeColumnBean("下载速度"));
        columnBeans1.add(new PhoneAttributeColumnBean("内网地址"));
        mList.get(1).setColumnBeans(columnBeans1);

        ArrayList<PhoneAttributeColumnBean> columnBeans2 = new ArrayList<>();
        columnBeans2.add(new PhoneAttributeColumnBean("内存使用率"));
        columnBeans2.add(new PhoneAttributeColumnBean("内存容量"));
        columnBeans2.add(new PhoneAttributeColumnBean("联动内存"));
        columnBeans2.add(new PhoneAttributeColumnBean("内存空间"));
        mList.get(2).setColumnBeans(columnBeans2);


        ArrayList<PhoneAttributeColumnBean> columnBeans3 = new ArrayList<>();
        columnBeans3.add(new PhoneAttributeColumnBean("剩余电量"));
        columnBeans3.add(new PhoneAttributeColumnBean("电池温度"));
        columnBeans3.add(new PhoneAttributeColumnBean("电池健康"));
        columnBeans3.add(new PhoneAttributeColumnBean("电池电压"));
        columnBeans3.add(new PhoneAttributeColumnBean("电池状态"));
        mList.get(3).setColumnBeans(columnBeans3);


        ArrayList<PhoneAttributeColumnBean> columnBeans4 = new ArrayList<>();
        columnBeans4.add(new PhoneAttributeColumnBean("剩余使用空间"));
        columnBeans4.add(new PhoneAttributeColumnBean("存储总容量"));
        columnBeans4.add(new PhoneAttributeColumnBean("已使用容量"));
        columnBeans4.add(new PhoneAttributeColumnBean("可使用容量 "));
        mList.get(4).setColumnBeans(columnBeans4);

    }


    /**
     * Does nothing when the map is null or lacks the id.
     */
    public static void deleteInnerKey(String adId) {
        if (MyApplication.innerADMap != null && MyApplication.innerADMap.containsKey(adId)) {
            MyApplication.innerADMap.remove(adId);
        }
    }


    /**
     * Creates the shared map on first use. A repeated id overwrites its previous flag, and a null
     * flag is stored as is.
     */
    public static void flushInnerMap(String adId, Boolean flag) {
        if (MyApplication.innerADMap == null) {
            MyApplication.innerADMap = new HashMap<>();
        }
        MyApplication.innerADMap.put(adId, flag);
    }


    // 默认除法运算精度
    private static final int DEF_DIV_SCALE = 2;

    // 提供精确的加法运算。
     /* @param v1被加数 @param v2加数 @return 两个参数的和 */

    public static double add(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so add(0.1, 0.2) gives 0.3
        // rather than 0.30000000000000004. NaN or infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

     /* 提供精确的减法运算。 @param v1被减数 @param v2减数 @return 两个参数的差 */

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: sub(1.0, 0.9) gives 0.1, where plain double subtraction gives
        // 0.09999999999999998.
        return b1.subtract(b2).doubleValue();
    }


    /*提供精确的乘法运算。 @param v1被乘数 @param v2乘数 @return 两个参数的积 */

    public static Double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }


    /**
     * Rounds half up to DEF_DIV_SCALE places, e.g. div(10, 3) gives 3.33 and div(2, 3) gives 0.67.
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }


     /* 提供（相对）精确的除法运算，当发生除不尽的情况时， 由scale参数指 定精度，以后的数字四舍五入。 @param v1被除数 @param v2除数
     * @param scale表示表示需要精确到小数点以后几位。 @return 两个参数的商 */

    public static double div(double v1, double v2, int scale) {
        // A scale of zero is allowed; only a negative scale throws.
        if (scale < 0) {
            throw new IllegalArgumentException("参数[scale]必须是正整数或者零");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException. HALF_UP rounds 1
        // divided by 8 at scale 2 from 0.125 to 0.13.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
