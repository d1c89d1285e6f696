/*
 * Checks that the tab bar switches between fragments added under the tags "home", "funs" and
 * "mine". A clicked tab's fragment becomes visible and the previous one is hidden. Fragments are
 * found again by the same tag later, so they are kept rather than replaced.
 */
package com.ym.ykq;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ym.ykq.fragment.ControlHomeFragment;
import com.ym.ykq.fragment.FunsFragment;
import com.ym.ykq.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns null while no fragment has been added under that tag.
     */
    private static Fragment page(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void launchShowsHomeAndTabsSwitchPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(activity, "home") instanceof ControlHomeFragment);
        assertTrue(page(activity, "home").isVisible());

        activity.findViewById(R.id.tab_funs).performClick();
        assertTrue(page(activity, "funs") instanceof FunsFragment);
        assertTrue(page(activity, "funs").isVisible());
        assertTrue(page(activity, "home").isHidden());

        activity.findViewById(R.id.tab_mine).performClick();
        assertTrue(page(activity, "mine") instanceof MineFragment);
        assertTrue(page(activity, "mine").isVisible());
        assertTrue(activity.findViewById(R.id.tab_mine).isSelected());

        // Going back to home finds the same tagged fragment visible again and hides the mine page.
        activity.findViewById(R.id.tab_home).performClick();
        assertTrue(page(activity, "home").isVisible());
        assertTrue(page(activity, "mine").isHidden());
    }
}
