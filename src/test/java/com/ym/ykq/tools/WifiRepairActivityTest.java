/*
 * Sets a connected Wi-Fi network named HomeWifi and an RSSI of -67 in the shadows, then steps the
 * repair activity's main looper by 2.5 s at a time. In each of two rounds, the three rows must
 * stop loading one per step. A fourth step must show the results and the restart button, and
 * tapping restart must hide the button and start the rows loading again.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.ym.ykq.activity.WifiRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The three diagnosis rows complete one per 2.5 s; restart runs them again. */
@RunWith(RobolectricTestRunner.class)
public class WifiRepairActivityTest {

    @Test
    public void rowsCompleteInTurnAndRestartRerunsThem() throws Exception {
        // The network's extra info carries the name that row 0 must show.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(wifi).setExtraInfo("HomeWifi");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Tools.connectWifi("127.0.0.9", -67);
        WifiRepairActivity activity = Robolectric.buildActivity(WifiRepairActivity.class).setup().get();
        for (int round = 0; round < 2; round++) {
            assertEquals(View.GONE, activity.tv_restart.getVisibility());
            for (int i = 0; i < 3; i++) {
                assertTrue(activity.beans.get(i).isLoading());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
                assertTrue(!activity.beans.get(i).isLoading());
            }
            // One more 2.5 s step is needed after the third row finishes before the values and the
            // restart button appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertEquals("HomeWifi", activity.beans.get(0).getValue());
            assertEquals("-67dbm", activity.beans.get(1).getValue());
            // Row 2 is only checked as a two-digit value from 20 to 39 ms, such as 27ms.
            assertTrue(activity.beans.get(2).getValue().matches("[23]\\dms"));
            assertEquals(View.VISIBLE, activity.tv_restart.getVisibility());
            // Tools.click idles the looper around the tap, so the next round begins with the
            // button hidden and row 0 loading.
            Tools.click(activity.tv_restart);
        }
    }
}
