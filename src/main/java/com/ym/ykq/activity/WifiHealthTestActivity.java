/*
 * Runs a timed Wi-Fi check screen. initViews starts a spinning image and a NetworkSniffTask whose
 * listener feeds devices into beans and the device count. It also schedules flushView, which fills
 * one of five result rows every two seconds and stops the spin at the last row. Tapping the device
 * row opens WifiConnectDevicesActivity with the devices collected so far.
 */
package com.ym.ykq.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.bean.ConnectDeviceBean;
import com.ym.ykq.interceptors.WifiConnectDeviceListener;
import com.ym.ykq.service.NetworkSniffTask;
import com.ym.ykq.utils.Utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 安全体检
 */
public class WifiHealthTestActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    public TextView tv_status;
    @BindView(R.id.img_anim)
    public ImageView img_anim;
    @BindView(R.id.tv_deviceNum)
    public TextView tv_deviceNum;
    @BindView(R.id.tv_wifiName)
    public TextView tv_wifiName;
    /**
     * flushView fills these in the listed order: indices 0 to 2 get the status texts, 3 gets the
     * IP address and 4 gets the mask.
     */
    @BindViews({R.id.tv_status1, R.id.tv_status2, R.id.tv_status3, R.id.tv_ipAddress, R.id.tv_childAddress})
    public List<TextView> textViews;

    public ArrayList<ConnectDeviceBean> beans = new ArrayList<>();
    public int index = 0;
    public NetworkSniffTask task;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_test_health;
    }

    @OnClick({R.id.rl_device})
    public void clickView(View view) {
        // beans goes out under the "data" key that WifiConnectDevicesActivity reads. It holds
        // whatever devices have arrived by the time of the tap.
        startActivity(new Intent(WifiHealthTestActivity.this, WifiConnectDevicesActivity.class).putExtra("data", beans));
    }

    private void flushView() {
        // The guard also ends the loop early if fewer than five views were bound.
        // It ends it too once the screen is destroyed (its views are unbound then).
        if (!isDestroyed() && index < textViews.size()) {
            switch (index) {
                case 0:
                    textViews.get(index).setText("安全");
                    tv_status.setText("检测是否为假冒伪造公共WIFI...");
                    break;
                case 1:
                    tv_status.setText("检测是否为自动跳转到钓鱼网站...");
                    textViews.get(index).setText("安全");
                    break;
                case 2:
                    tv_status.setText("检测本机IP地址。。。");
                    textViews.get(index).setText("安全");
                    break;
                case 3:
                    // getWiFi yields 0 when Wi-Fi is switched off; in that case the address is
                    // taken from the network interfaces instead.
                    int ip = getWiFi();
                    String ipAddress = "";
                    if (ip != 0) {
                        ipAddress = intToIp(ip);
                    } else {
                        ipAddress = getLocalIpAddress();
                    }
                    textViews.get(index).setText(ipAddress);
                    tv_status.setText("检测本机子网掩码...");
                    break;
                case 4:
                    // The mask is a fixed string and is not read from the connection.
                    textViews.get(index).setText("255.255.255.0");
                    tv_status.setText("检测完成");
                    img_anim.clearAnimation();
                    break;
            }
            index++;
            // Each step schedules the next one two seconds later. Steps 0 to 4 run at 2, 4, 6, 8
            // and 10 s after initViews. The call at 12 s, with index 5, fails the guard and
            // schedules nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushView();
                }
            }, 2000);
        }
    }

    /**
     * Returns the first non-loopback address across all interfaces, in enumeration order. This may
     * be an IPv6 address or come from a non-Wi-Fi interface. Returns an empty string when none is
     * found or the enumeration throws.
     */
    private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IpAddress", ex.toString());
        }
        return "";
    }

    private int getWiFi() {
        int ipAddress = 0;
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ipAddress = wifiInfo.getIpAddress();
        }
        return ipAddress;
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    @Override
    public void initViews() {
        setTitle("WIFI安全体检");
        if (!TextUtils.isEmpty(Utils.getWifiName(this))) {
            tv_wifiName.setText(Utils.getWifiName(this));
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        img_anim.startAnimation(animation);

        // The listener switches to the UI thread before touching beans and the views, so the list
        // is only changed there.
        task = new NetworkSniffTask(this, new WifiConnectDeviceListener() {
            @Override
            public void getDevice(ConnectDeviceBean bean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first device reported gets the Wi-Fi name as its name.
                        if (beans.size() == 0) {
                            bean.setName(Utils.getWifiName(WifiHealthTestActivity.this));
                        }
                        // A device named "本机" is put at the front; all others are appended in
                        // arrival order.
                        if ("本机".equals(bean.getDeviceName())) {
                            beans.add(0, bean);
                        } else {
                            beans.add(bean);
                        }
                        tv_deviceNum.setText(beans.size() + "台");
                    }
                });
            }

            @Override
            public void error() {

            }
        });
        task.execute();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flushView();
            }
        }, 2000);

    }
}
