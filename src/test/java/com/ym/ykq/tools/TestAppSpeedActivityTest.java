/*
 * Starts TestAppSpeedActivity through its static launcher from a bare Activity, rebuilds it from
 * the recorded intent, and checks that type 7 gives its title and four apps and that a tap writes
 * a speed. The speed is accepted anywhere from 20 to 49 ms.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.ym.ykq.R;
import com.ym.ykq.activity.TestAppSpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The speed test of one app type, opened by its launcher; a tap shows the speed. */
@RunWith(RobolectricTestRunner.class)
public class TestAppSpeedActivityTest {

    @Test
    public void typeGivesTitleAndAppsAndATapShowsSpeed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestAppSpeedActivity.launcher(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TestAppSpeedActivity activity = Robolectric.buildActivity(TestAppSpeedActivity.class, intent).setup().get();
        assertEquals("游戏测速", activity.tv_title.getText().toString());
        GridView grid = activity.gridView;
        assertEquals(4, grid.getAdapter().getCount());

        // The click passes a null view; the view checked next is freshly built for position 1, so
        // the speed must be kept in the adapter's data and not only in the clicked view.
        grid.performItemClick(null, 1, 1);
        String speed = Tools.text(grid.getAdapter().getView(1, null, grid), R.id.tv_speed);
        // The pattern accepts two digits starting 2, 3 or 4, so 20 to 49 followed by "ms".
        assertTrue(speed, speed.matches("(2\\d|3\\d|4\\d)ms"));
    }
}
