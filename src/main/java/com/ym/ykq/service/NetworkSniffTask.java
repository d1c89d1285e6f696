package com.ym.ykq.service;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ym.ykq.bean.ConnectDeviceBean;
import com.ym.ykq.interceptors.WifiConnectDeviceListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * LAN scan: reports this device ("本机") first, then probes every other host of the Wi-Fi /24
 * subnet (InetAddress.isReachable, THREADS at a time, TIMEOUT_MS each) and reports each host that
 * answers. Callbacks come from worker threads and stop once the activity is finishing. Without a
 * Wi-Fi address only this device is reported, then error().
 */
public class NetworkSniffTask {
    private static final int TIMEOUT_MS = 1000;
    /**
     * 253 probes at 32 at a time is about 8 waves, so an unanswered subnet takes roughly 8 s.
     */
    private static final int THREADS = 32;
    private final Activity activity;
    private final WifiConnectDeviceListener listener;

    public NetworkSniffTask(Activity activity, WifiConnectDeviceListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }).start();
    }

    private void scan() {
        // The application context keeps the WifiManager from holding the activity.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // 0 stands for no Wi-Fi address.
        int ip = info == null ? 0 : info.getIpAddress();
        // getIpAddress holds the first octet in the lowest byte: 0x1701A8C0 gives prefix
        // "192.168.1." and host 23.
        String prefix = (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + ".";
        // Left empty when there is no address, so the self entry carries no IP.
        String selfIp = ip == 0 ? "" : prefix + (ip >> 24 & 0xFF);
        ConnectDeviceBean self = device("本机", selfIp, info == null ? "" : info.getMacAddress());
        self.setName(Build.MODEL);
        report(self);
        if (ip == 0) {
            listener.error();
            return;
        }
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        // Hosts 1..254 only; in a /24, 0 and 255 are the network and broadcast addresses.
        for (int host = 1; host < 255; host++) {
            final String address = prefix + host;
            // This device was already reported above.
            if (address.equals(selfIp)) continue;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reports come from pool threads, possibly several at once, so the
                        // listener must cope with calls off the main thread.
                        if (InetAddress.getByName(address).isReachable(TIMEOUT_MS))
                            report(device("未知设备", address, arpMac(address)));
                    } catch (IOException ignored) {
                    }
                }
            });
        }
        // shutdown() doesn't wait: queued probes still run, scan() returns at once and no call
        // marks the end.
        pool.shutdown();
    }

    /** Hands a device on unless the screen is being closed (its views are unbound then). */
    private void report(ConnectDeviceBean bean) {
        // Checked at report time; probes already queued keep running after the activity finishes
        // but report nothing.
        if (!activity.isFinishing()) listener.getDevice(bean);
    }

    private static ConnectDeviceBean device(String deviceName, String ip, String mac) {
        ConnectDeviceBean bean = new ConnectDeviceBean();
        bean.setDeviceName(deviceName);
        bean.setIp(ip);
        bean.setMac(mac);
        return bean;
    }

    /** The host's MAC from the kernel's ARP table, or "" where it can't be read. */
    private static String arpMac(String ip) {
        // /proc/net/arp columns are IP, HW type, flags, HW address; its header line starts with
        // "IP" and never matches an address.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                // Short lines are skipped; index 3 is the MAC column.
                if (parts.length > 3 && parts[0].equals(ip)) return parts[3];
            }
        } catch (IOException ignored) {
        }
        return "";
    }
}
