/*
 * Shows a second tool set of eight entries in the shared cell layout by passing its own label and
 * icon arrays to Functions1Adapter, which does all the counting and binding.
 */
package com.ym.ykq.adapter;

import android.app.Activity;

import com.ym.ykq.R;

/**
 * The tools page's second grid: eight tools, positions 0-7 (FunsFragment cases 6-13).
 */
public class Functions2Adapter extends Functions1Adapter {

    public Functions2Adapter(Activity activity) {
        // The two arrays pair up by index: the first label takes the first icon, the second takes
        // the second, and so on.
        super(activity, new String[]{"视频测速", "游戏测速", "直播测速", "资讯测速", "Ping测试", "WIFI安全体检", "手机信息", "流量监控"},
                new int[]{R.drawable.ic_test_speed_video_1, R.drawable.ic_test_speed_game_1, R.drawable.ic_test_speed_living_2,
                        R.drawable.ic_test_speed_news_1, R.drawable.ic_wifi_repair_3, R.drawable.ic_wifi_health_test,
                        R.drawable.ic_phone_details_power_icon, R.drawable.ic_phone_details_disk_memory_icon});
    }
}
