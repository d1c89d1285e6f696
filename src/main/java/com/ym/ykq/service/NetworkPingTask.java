package com.ym.ykq.service;

import android.app.Activity;

import com.ym.ykq.bean.PingResultBean;
import com.ym.ykq.interceptors.PingListener;

import java.io.IOException;
import java.net.InetAddress;

/**
 * One ping round: sends COUNT echo requests (InetAddress.isReachable) to the address off the main
 * thread, then reports the counts and min/max/avg ms on the main thread, or error() when nothing
 * answered or the address is unknown. Nothing is reported once the activity is finishing.
 */
public class NetworkPingTask {
    /**
     * Worst case a round takes COUNT × TIMEOUT_MS = 4 s, plus the name lookup.
     */
    private static final int COUNT = 4;
    private static final int TIMEOUT_MS = 1000;
    private final Activity activity;
    private final PingListener listener;

    public NetworkPingTask(Activity activity, PingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute(final String address) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Trimmed so surrounding spaces in typed input don't fail the lookup.
                final PingResultBean bean = ping(address.trim());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) return;
                        // Zero replies give error(); this covers an unknown host too, since the
                        // lookup throws before any request.
                        if (bean.receiveCount == 0) listener.error();
                        else listener.getResult(bean);
                    }
                });
            }
        }).start();
    }

    private static PingResultBean ping(String address) {
        PingResultBean bean = new PingResultBean();
        bean.address = address;
        bean.timestamp = System.currentTimeMillis();
        long sum = 0;
        try {
            InetAddress host = InetAddress.getByName(address);
            // The resolved IP replaces the typed name; if the lookup fails the typed text stays.
            bean.address = host.getHostAddress();
            for (int i = 0; i < COUNT; i++) {
                // Counted before the probe, so unanswered requests still count as sent.
                bean.sendCount++;
                long start = System.nanoTime();
                if (!host.isReachable(TIMEOUT_MS)) continue;
                // Elapsed time truncated to whole ms: 1.9 ms counts as 1.
                int ms = (int) ((System.nanoTime() - start) / 1000000);
                // The first reply sets min outright, so it doesn't stay at the bean's starting
                // value.
                bean.minSpeed = bean.receiveCount == 0 ? ms : Math.min(bean.minSpeed, ms);
                bean.maxSpeed = Math.max(bean.maxSpeed, ms);
                bean.receiveCount++;
                sum += ms;
            }
        } catch (IOException ignored) {
        }
        // Integer average over replies only: 10, 11 and 13 ms give 34 / 3 = 11.
        if (bean.receiveCount > 0) bean.avgSpeed = (int) (sum / bean.receiveCount);
        return bean;
    }
}
