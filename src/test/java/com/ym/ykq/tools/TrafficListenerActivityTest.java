/*
 * Drives the traffic monitor with Robolectric's TrafficStats shadow: the byte totals are set, and
 * then the main looper is run one second at a time. Each second's difference in the totals must
 * show as upload and download text, and as one point on the chart's first (up) and second (down)
 * data sets.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ym.ykq.activity.TrafficListenerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

/** Traffic monitor: the TrafficStats deltas of each second as text and as the up and down lines of the chart. */
@RunWith(RobolectricTestRunner.class)
public class TrafficListenerActivityTest {

    /**
     * Sets the cumulative totals, then runs one second of posted main-looper work so that work
     * scheduled for that second sees them.
     */
    private static void second(int tx, int rx) {
        ShadowTrafficStats.setTotalTxBytes(tx);
        ShadowTrafficStats.setTotalRxBytes(rx);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void speedsShowAsTextAndStayOnTheirLines() {
        // Set before setup, so the first second's deltas are 1512 - 1000 = 512 up and 3072 down.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(5000);
        TrafficListenerActivity activity = Robolectric.buildActivity(TrafficListenerActivity.class).setup().get();
        second(1512, 5000 + 3072);
        // The second second adds 2048 up and 1048576 down, shown as 2048/1024 = 2KB/s and
        // 1048576/1024/1024 = 1MB/s.
        second(1512 + 2048, 5000 + 3072 + 1048576);
        assertEquals("2KB/s", activity.tv_upSpeed.getText().toString());
        assertEquals("1MB/s", activity.tv_downSpeed.getText().toString());

        LineData data = activity.lineChart.getData();
        LineDataSet up = (LineDataSet) data.getDataSetByIndex(0), down = (LineDataSet) data.getDataSetByIndex(1);
        assertEquals("流量", up.label);
        assertEquals(2048f, up.entries.get(1).y, 0f);
        assertEquals(1048576f, down.entries.get(1).y, 0f);
        assertEquals(512f, up.entries.get(0).y, 0f);
    }
}
