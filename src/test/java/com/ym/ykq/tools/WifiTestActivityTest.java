/*
 * Tests the Wi-Fi signal screen through one controller field: open() destroys any earlier activity
 * before it builds a new one, and the @After hook destroys the last one. The tests turn Wi-Fi on
 * from the open button, read a live RSSI of -60 on the gauge, save it as a record, stop, and check
 * that the record is still there in a newly opened activity.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ym.ykq.activity.WifiTestActivity;
import com.ym.ykq.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Turn Wi-Fi on, the live signal on the gauge, add a record that is kept, stop. */
@RunWith(RobolectricTestRunner.class)
public class WifiTestActivityTest {
    private ActivityController<WifiTestActivity> controller;

    private WifiTestActivity open() {
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(WifiTestActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // Relies on each test having called open(); otherwise the controller is null here.
        controller.pause().stop().destroy();
    }

    @Test
    public void openButtonTurnsWifiOn() {
        // Wi-Fi starts off, so the button must show its open label.
        Tools.wifi().setWifiEnabled(false);
        WifiTestActivity activity = open();
        assertEquals("打开WIFI", activity.tv_open.getText().toString());
        Tools.click(activity.tv_open);
        assertTrue(Tools.wifi().isWifiEnabled());
    }

    @Test
    public void liveSignalRecordKeptAcrossVisitsAndStop() throws Exception {
        Tools.connectWifi("127.0.0.9", -60);
        WifiTestActivity activity = open();
        Tools.click(activity.tv_open);
        Tools.waitFor(() -> activity.tv_result.getText().toString().equals("-60"));
        assertEquals("信号较好", activity.tv_speedLevel.getText().toString());
        // The marker's rotation must be 60 + 240 * 40 / 100 = 60 + 96 = 156 degrees, using integer
        // arithmetic.
        assertEquals(60 + 240 * 40 / 100, (int) activity.img_marker.getRotation());

        Tools.click(activity.tv_record);
        // The tap must save -60 to preferences through SharePreferenceUtils, and it is read back
        // as the first history entry.
        assertEquals(-60, SharePreferenceUtils.getWifiRecordHistories(activity).get(0).getValue());
        Tools.click(activity.tv_stop);
        assertEquals(View.VISIBLE, activity.tv_open.getVisibility());
        assertEquals(View.GONE, activity.ll_stop.getVisibility());

        // open() destroys this activity and builds a new one, whose record list must still hold
        // the one saved entry.
        assertEquals(1, open().recordAdapter.getItemCount());
    }
}
