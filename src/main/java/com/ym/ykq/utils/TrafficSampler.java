package com.ym.ykq.utils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.ym.ykq.bean.EB_TrafficSpeed;
import com.ym.ykq.interceptors.TrafficSpeedListener;

/**
 * Reads TrafficStats once a second from when it is made, on the main thread, and hands each
 * second's bytes sent and received to the listener; stop() ends it.
 */
public class TrafficSampler implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TrafficSpeedListener listener;
    private long lastTx = -1, lastRx = -1;

    public TrafficSampler(TrafficSpeedListener listener) {
        this.listener = listener;
        // The first run only records a baseline; the first figures come one second later.
        handler.post(this);
    }

    @Override
    public void run() {
        long tx = TrafficStats.getTotalTxBytes(), rx = TrafficStats.getTotalRxBytes();
        // TrafficStats returns -1 where counts are unsupported; such seconds and the one after are
        // skipped.
        if (lastTx >= 0 && lastRx >= 0 && tx >= 0 && rx >= 0)
            listener.getSpeed(new EB_TrafficSpeed(tx - lastTx, rx - lastRx));
        lastTx = tx;
        lastRx = rx;
        // Reschedules itself every second until stop() removes the pending run; until then the
        // listener is kept.
        handler.postDelayed(this, 1000);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }
}
