/*
 * Tests the LAN scan and health-check activities with a Wi-Fi shadow whose address is on loopback,
 * so the probed 127.0.0.x hosts answer locally. The scan's results arrive from other threads, so
 * each test first waits through Tools.waitFor for the beans list and then checks the list, the
 * count text and the adapter. The health-check rows are advanced in two-second steps of looper
 * time, and the last test destroys the activity partway through.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ym.ykq.R;
import com.ym.ykq.activity.WifiConnectDeviceTestActivity;
import com.ym.ykq.activity.WifiConnectDevicesActivity;
import com.ym.ykq.activity.WifiHealthTestActivity;
import com.ym.ykq.bean.ConnectDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/** The LAN scan over the Wi-Fi subnet (loopback 127.0.0.x here), the device list and the health check. */
@RunWith(RobolectricTestRunner.class)
public class WifiLanActivitiesTest {

    /**
     * connectWifi is not called, so the shadow has no address, and the list must hold exactly one
     * entry for this device.
     */
    @Test
    public void withoutWifiAddressOnlyThisDeviceIsListed() throws Exception {
        WifiConnectDeviceTestActivity activity = Robolectric.buildActivity(WifiConnectDeviceTestActivity.class).setup().get();
        Tools.waitFor(() -> activity.beans.size() == 1);
        assertEquals("本机", activity.beans.get(0).getDeviceName());
        assertEquals("1台", activity.tv_deviceNum.getText().toString());
    }

    @Test
    public void scanListsEveryHostThatAnswersWithThisDeviceFirst() throws Exception {
        // This address puts the scanned subnet on loopback, and the device's own address must come
        // first in the list.
        Tools.connectWifi("127.0.0.9", -50);
        WifiConnectDeviceTestActivity activity = Robolectric.buildActivity(WifiConnectDeviceTestActivity.class).setup().get();
        // loopback hosts answer; on a busy machine some may answer after the probe's timeout
        Tools.waitFor(() -> activity.beans.stream().anyMatch(bean -> "127.0.0.1".equals(bean.getIp())));
        assertEquals("本机", activity.beans.get(0).getDeviceName());
        assertEquals("127.0.0.9", activity.beans.get(0).getIp());
        // The count text and the adapter are compared with the list's size, not with a fixed
        // number, because late answers make the size vary.
        assertEquals(activity.beans.size() + "台", activity.tv_deviceNum.getText().toString());
        assertEquals(activity.beans.size(), activity.adapter.getItemCount());
    }

    @Test
    public void healthCheckFillsRowsInOrderAndHandsTheDevicesOn() throws Exception {
        Tools.connectWifi("127.0.0.9", -50);
        WifiHealthTestActivity activity = Robolectric.buildActivity(WifiHealthTestActivity.class).setup().get();
        // Waits for the scan to find more than this device before checking any row.
        Tools.waitFor(() -> activity.beans.size() > 1);
        // The five rows' expected text, in order; the last two are the address given to
        // connectWifi and a /24 mask.
        String[] rows = {"安全", "安全", "安全", "127.0.0.9", "255.255.255.0"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("", activity.textViews.get(i).getText().toString());
            // Each row must be empty before and filled after two more seconds, so the rows fill
            // one every two seconds, in order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(rows[i], activity.textViews.get(i).getText().toString());
        }
        assertEquals("检测完成", activity.tv_status.getText().toString());

        // Tapping the device row must start the device-list activity with the found beans under
        // the extra "data"; that intent is then used to build the new activity.
        Tools.click(activity.findViewById(R.id.rl_device));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WifiConnectDevicesActivity devices = Robolectric.buildActivity(WifiConnectDevicesActivity.class, intent).setup().get();
        ArrayList<ConnectDeviceBean> found = (ArrayList<ConnectDeviceBean>) intent.getSerializableExtra("data");
        assertEquals("本机", found.get(0).getDeviceName());
        assertEquals("设备连接数量" + found.size() + "台", devices.tv_deviceNum.getText().toString());
        assertEquals(found.size(), devices.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheHealthCheckEarlyStopsItsRows() throws Exception {
        ActivityController<WifiHealthTestActivity> controller = Robolectric.buildActivity(WifiHealthTestActivity.class).setup();
        Tools.waitFor(() -> controller.get().beans.size() == 1);
        // Lets the first row fill, then destroys the activity while the later rows are still
        // pending on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop().destroy();
        // the pending rows would write to the unbound (null) views
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Reaching this line means the 12 s of pending work ran without throwing, and the null
        // field shows that the views were unbound.
        assertNull(controller.get().textViews);
    }
}
