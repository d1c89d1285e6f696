/*
 * Takes the group list from DataUtils and overwrites row values by position: group 0 holds device
 * values, 1 network, 2 memory, 3 battery and 4 storage. fill and set only change the beans; show
 * then rebuilds the whole view tree from them. After the first render, a TrafficSampler rewrites
 * the two speed rows on each sample and renders again, and onDestroy stops it. The values passed
 * to each fill must follow the row order that DataUtils sets up.
 */
package com.ym.ykq.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.BatteryInfo;
import com.ym.ykq.bean.EB_TrafficSpeed;
import com.ym.ykq.bean.PhoneAttributeBean;
import com.ym.ykq.bean.PhoneAttributeColumnBean;
import com.ym.ykq.interceptors.TrafficSpeedListener;
import com.ym.ykq.utils.DataUtils;
import com.ym.ykq.utils.StringUtils;
import com.ym.ykq.utils.TrafficSampler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Phone details: the groups of DataUtils.initPhoneDetailsData filled with this device's values;
 * the battery group comes from the BatteryInfo passed in, the speeds are sampled once a second.
 */
public class PhoneDetailsActivity extends BaseActivity {
    /**
     * Groups in DataUtils order; fill and set address them by group index and row index.
     */
    public ArrayList<PhoneAttributeBean> beans = new ArrayList<>();
    public LinearLayout ll_content;
    /**
     * Created at the end of initViews and stopped in onDestroy.
     */
    private TrafficSampler speedSampler;

    public static void launcher(Context context, BatteryInfo batteryInfo) {
        context.startActivity(new Intent(context, PhoneDetailsActivity.class).putExtra("battery", batteryInfo));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_details;
    }

    @Override
    public void initViews() {
        setTitle("手机信息");
        ll_content = findViewById(R.id.ll_content);
        DataUtils.initPhoneDetailsData(beans);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Minutes since boot, counting deep sleep; for example 125 minutes is shown as "2小时5分钟".
        long up = SystemClock.elapsedRealtime() / 60000;
        // Row order: resolution, manufacturer, model, version, primary ABI ("" when the list is
        // empty), uptime, build display id.
        fill(0, dm.widthPixels + "x" + dm.heightPixels, Build.MANUFACTURER, Build.MODEL, "Android " + Build.VERSION.RELEASE,
                Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "", up / 60 + "小时" + up % 60 + "分钟", Build.DISPLAY);

        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The speed rows start at "0B/s" until the first sample overwrites rows 1 and 2 of this
        // group.
        fill(1, info != null && info.isConnected() ? info.getTypeName() : "无网络", "0B/s", "0B/s", localIp());

        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mem);
        // Used percentage by integer division, e.g. total 8000 and available 2000 give
        // 6000*100/8000 = 75%; a zero total yields 0 instead of dividing.
        fill(2, (mem.totalMem == 0 ? 0 : (mem.totalMem - mem.availMem) * 100 / mem.totalMem) + "%",
                StringUtils.getFormatSize(mem.totalMem), StringUtils.getFormatSize(swapTotal()), StringUtils.getFormatSize(mem.availMem));

        BatteryInfo battery = (BatteryInfo) getIntent().getSerializableExtra("battery");
        // Without the extra, group 3 keeps whatever values DataUtils gave it.
        if (battery != null) {
            // Level 45 with scale 100 gives 45%, and a scale of 0 or below shows the raw level;
            // temperature is in tenths of a degree (312 gives 31.2℃) and voltage in millivolts
            // (4200 gives 4.2V).
            fill(3, (battery.scale > 0 ? battery.level * 100 / battery.scale : battery.level) + "%", battery.temperature / 10f + "℃",
                    health(battery.health), battery.voltage / 1000f + "V", status(battery.status));
        }

        // Data partition: free bytes include blocks reserved from apps, available bytes do not,
        // and used is total minus free.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        fill(4, StringUtils.getFormatSize(stat.getFreeBytes()), StringUtils.getFormatSize(stat.getTotalBytes()),
                StringUtils.getFormatSize(stat.getTotalBytes() - stat.getFreeBytes()), StringUtils.getFormatSize(stat.getAvailableBytes()));
        // First render, before any speed sample exists.
        show();
        speedSampler = new TrafficSampler(new TrafficSpeedListener() {
            @Override
            public void getSpeed(EB_TrafficSpeed speed) {
                set(1, 1, StringUtils.getFormatSize(speed.getUpSpeed()) + "/s");
                set(1, 2, StringUtils.getFormatSize(speed.getDownSpeed()) + "/s");
                // Each sample inflates every group and row again, not only the two speed rows.
                show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-second sampling started in initViews.
        speedSampler.stop();
    }

    /**
     * Writes values into rows 0..n-1 of one group; rows past n keep their values, and more values
     * than rows throws IndexOutOfBoundsException.
     */
    private void fill(int group, String... values) {
        for (int i = 0; i < values.length; i++) set(group, i, values[i]);
    }

    /**
     * Mutates the bean only; nothing is redrawn until show runs.
     */
    private void set(int group, int row, String value) {
        beans.get(group).getColumnBeans().get(row).setValue(value);
    }

    /**
     * Clears the container and rebuilds it: inflate without attaching so each view gets its
     * parent's layout params, then addView it explicitly.
     */
    private void show() {
        ll_content.removeAllViews();
        for (PhoneAttributeBean bean : beans) {
            ViewGroup group = (ViewGroup) getLayoutInflater().inflate(R.layout.item_phone_details_group, ll_content, false);
            ((ImageView) group.findViewById(R.id.img_icon)).setImageResource(bean.getIcon());
            ((TextView) group.findViewById(R.id.tv_name)).setText(bean.getName());
            for (PhoneAttributeColumnBean column : bean.getColumnBeans()) {
                View row = getLayoutInflater().inflate(R.layout.item_phone_details_column, group, false);
                ((TextView) row.findViewById(R.id.tv_name)).setText(column.getName());
                ((TextView) row.findViewById(R.id.tv_value)).setText(column.getValue());
                group.addView(row);
            }
            ll_content.addView(group);
        }
    }

    /**
     * Health codes outside the five listed, including unknown, map to "未知".
     */
    private static String health(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD: return "良好";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "过热";
            case BatteryManager.BATTERY_HEALTH_DEAD: return "损坏";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "电压过高";
            case BatteryManager.BATTERY_HEALTH_COLD: return "过冷";
            default: return "未知";
        }
    }

    /**
     * Status codes outside the four listed, including unknown, map to "未知".
     */
    private static String status(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return "充电中";
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return "放电中";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "未充电";
            case BatteryManager.BATTERY_STATUS_FULL: return "已充满";
            default: return "未知";
        }
    }

    /** First IPv4 address of an interface that is up and not loopback, or "". */
    private static String localIp() {
        try {
            // Interfaces are checked in enumeration order and the first IPv4 address wins; IPv6
            // addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses()))
                    if (address instanceof Inet4Address) return address.getHostAddress();
            }
        } catch (IOException ignored) {
        }
        // Reached when no address matches or enumeration throws (SocketException is an
        // IOException).
        return "";
    }

    /** Swap ("linked" RAM extension) size from /proc/meminfo, 0 when absent. */
    private static long swapTotal() {
        // Reads /proc/meminfo line by line until the SwapTotal entry.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            // A line such as "SwapTotal:  2097148 kB" keeps only its digits, 2097148, and times
            // 1024 converts kB to bytes.
            while ((line = reader.readLine()) != null)
                if (line.startsWith("SwapTotal:")) return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
        } catch (IOException | NumberFormatException ignored) {
        }
        // Also returned on a read or parse failure.
        return 0;
    }
}
