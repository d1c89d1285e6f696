package com.ym.ykq.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.concurrent.Callable;

/** Shared test helpers: wait for work from other threads, set the Wi-Fi shadow. */
final class Tools {
    private Tools() {
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it), at most 20 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // One deadline for the whole wait, 20 s from now.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idle first so results posted by other threads run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // Fails only once the deadline has passed with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Real sleep gives background threads time to finish their work.
            Thread.sleep(20);
        }
    }

    /**
     * A tap as a user makes it: the main looper runs before and after, so ButterKnife's debounce
     * (a static flag re-armed by a posted runnable) is re-armed between taps.
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Connects the Wi-Fi shadow with this address (loopback only in tests) and RSSI. */
    static void connectWifi(String address, int rssi) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        // A literal address is parsed without a name lookup.
        shadow.setInetAddress(InetAddress.getByName(address));
        shadow.setRssi(rssi);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    static String text(View root, int id) {
        // The id must name a TextView in root; otherwise this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
