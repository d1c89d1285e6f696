/*
 * Opens the tools tab of MainActivity and checks both FunsFragment grids: every tile fits inside
 * its grid, and each position starts the expected screen, with the int extra "type" where the
 * speed test takes one. check() first compares the adapter count with the expected list, then for
 * each position builds that tile's view, clicks it and takes the started intent off MainActivity's
 * shadow, so each position is matched with its own intent.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.ym.ykq.MainActivity;
import com.ym.ykq.R;
import com.ym.ykq.activity.PhoneDetailsActivity;
import com.ym.ykq.activity.QueryPhoneActivity;
import com.ym.ykq.activity.TestAppSpeedActivity;
import com.ym.ykq.activity.TestNoiceActivity;
import com.ym.ykq.activity.TestPingActivity;
import com.ym.ykq.activity.TrafficListenerActivity;
import com.ym.ykq.activity.WifiConnectDeviceTestActivity;
import com.ym.ykq.activity.WifiHealthTestActivity;
import com.ym.ykq.activity.WifiRepairActivity;
import com.ym.ykq.activity.WifiTestActivity;
import com.ym.ykq.fragment.FunsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tools page: every position of both grids opens its tool. */
@RunWith(RobolectricTestRunner.class)
public class FunsFragmentTest {
    private MainActivity main;
    private FunsFragment funs;

    @Before
    public void openToolsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment tagged "funs" is looked up only after this click, which is what adds it.
        main.findViewById(R.id.tab_funs).performClick();
        funs = (FunsFragment) main.getSupportFragmentManager().findFragmentByTag("funs");
    }

    /** Taps each position and checks the screen started, and the speed-test type where one is given. */
    private void check(GridView grid, Class<?>[] screens, int[] types) {
        // Equal counts make an extra or missing tile fail before any click.
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The view is freshly built from the adapter and both position and id are i, as a real
            // click would pass.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("position " + i, screens[i].getName(), intent.getComponent().getClassName());
            // A 0 in types skips the check, so it cannot tell a screen given type 0 from one with
            // no "type" extra, since getIntExtra defaults to 0.
            if (types[i] != 0) assertEquals(types[i], intent.getIntExtra("type", 0));
        }
    }

    @Test
    @Config(qualifiers = "h900dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured for real: a long label wraps
    public void everyTileShowsWholeInItsGrid() {
        shadowOf(Looper.getMainLooper()).idle();
        for (GridView grid : new GridView[]{funs.gv_funs, funs.gv_funs2}) {
            // Every adapter item must be a laid-out child; a tile cut off by the grid would show
            // as a missing child or a bottom past the grid height.
            assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++)
                assertTrue("tile " + i, grid.getChildAt(i).getBottom() <= grid.getHeight());
        }
    }

    @Test
    public void firstGridOpensSixTools() {
        check(funs.gv_funs, new Class<?>[]{WifiTestActivity.class, WifiConnectDeviceTestActivity.class, WifiRepairActivity.class,
                TestNoiceActivity.class, QueryPhoneActivity.class, TestAppSpeedActivity.class}, new int[]{0, 0, 0, 0, 0, 5});
    }

    @Test
    public void secondGridOpensEightToolsAfterTheFirstSix() {
        check(funs.gv_funs2, new Class<?>[]{TestAppSpeedActivity.class, TestAppSpeedActivity.class, TestAppSpeedActivity.class,
                TestAppSpeedActivity.class, TestPingActivity.class, WifiHealthTestActivity.class, PhoneDetailsActivity.class,
                TrafficListenerActivity.class}, new int[]{6, 7, 8, 9, 0, 0, 0, 0});
        // Position 6 opens PhoneDetailsActivity; the click passes a null view, so the listener
        // must not need it, and the intent must carry the "battery" extra.
        funs.gv_funs2.performItemClick(null, 6, 6);
        assertNotNull(shadowOf(main).getNextStartedActivity().getSerializableExtra("battery"));
    }
}
