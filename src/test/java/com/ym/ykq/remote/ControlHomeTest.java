/*
 * Drives MainActivity under Robolectric and checks its home fragment: the two tabs and their text
 * colors, the reward entry shown or hidden by the stored systemConfig, the appliance grid whose
 * dialog leads to SelectActivity, and the empty history page. Every test calls start() first,
 * which builds the activity, looks up the fragment tagged "home" and drains the main looper.
 * grid() then finds a page by its DeviceListFragment type, 0 for the appliance page and 1 for
 * history, and tapAppliance() clicks one of its cells. Started activities are read from
 * MainActivity's shadow and dialogs from ShadowDialog.
 */
package com.ym.ykq.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.ykq.MainActivity;
import com.ym.ykq.R;
import com.ym.ykq.activity.SelectActivity;
import com.ym.ykq.activity.VideoWithdrawActivity;
import com.ym.ykq.fragment.ControlHomeFragment;
import com.ym.ykq.fragment.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home page (ControlHomeFragment) and its DeviceListFragment pages, reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ControlHomeTest {
    /**
     * Set only by start(), so every test must call it before touching the page.
     */
    private MainActivity main;
    private ControlHomeFragment home;

    /**
     * The lookup happens before idle() because the fragment already exists after setup(); idling
     * afterwards lets the work it posted, such as filling the pages, run before any assertion.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (ControlHomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        idle();
    }

    /**
     * Runs every task due now on the paused main looper; delayed tasks stay queued until the clock
     * is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with a NullPointerException if the tab at that index has no custom view.
     */
    private TextView tabText(int i) {
        return home.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.textView);
    }

    /**
     * Each child fragment is cast to DeviceListFragment, so any other kind of child fragment
     * throws a ClassCastException; a type with no page ends in the AssertionError naming it.
     */
    private RecyclerView grid(int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (((DeviceListFragment) f).type == type) return ((DeviceListFragment) f).recyclerView;
        }
        throw new AssertionError("no page of type " + type);
    }

    private Dialog tapAppliance(int position) {
        // getChildAt counts laid-out rows, so the position must be one that is on screen, not just
        // one in the adapter.
        grid(0).getChildAt(position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void tabsShowBothPagesAndSwapStylesOnChange() {
        start();
        int primary = main.getColor(R.color.colorPrimary);
        assertEquals("全部", tabText(0).getText().toString());
        assertEquals("历史", tabText(1).getText().toString());
        // The selected tab uses colorPrimary and the other does not; selecting tab 1 must swap
        // both colors.
        assertEquals(primary, tabText(0).getCurrentTextColor());
        assertNotEquals(primary, tabText(1).getCurrentTextColor());

        home.tabLayout.getTabAt(1).select();
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(primary, tabText(1).getCurrentTextColor());
        assertNotEquals(primary, tabText(0).getCurrentTextColor());
    }

    @Test
    public void rewardEntryOpensWithdrawWhenShowSignIsZero() {
        start();
        View reward = home.getView().findViewById(R.id.img_hundredReward);
        assertEquals(View.VISIBLE, reward.getVisibility());
        reward.performClick();
        assertEquals(VideoWithdrawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardEntryHiddenWhenShowSignIsOff() {
        // Written to the "ykq" file before start() so the home page already sees showSign 1 when
        // it is built; commit() makes the write finish before the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("ykq", 0).edit().putString("systemConfig", "{\"showSign\":1}").commit();
        start();
        assertEquals(View.GONE, home.getView().findViewById(R.id.img_hundredReward).getVisibility());
    }

    @Test
    public void allPageListsAppliancesAndSureOpensSelectAfterTheVideo() {
        start();
        assertEquals(4, grid(0).getAdapter().getItemCount());
        assertEquals("电视", ((TextView) grid(0).getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        tapAppliance(1).findViewById(R.id.tv_sure).performClick();
        // peek does not consume the intent, and null here shows the start is deferred to a looper
        // task that only idle() runs.
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("电视", next.getStringExtra("typeName"));
    }

    @Test
    public void cancelClosesTheDialogAndOpensNothing() {
        start();
        Dialog dialog = tapAppliance(0);
        dialog.findViewById(R.id.tv_cancel).performClick();
        // The dismissal may be posted, so the looper is drained before checking the dialog.
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        start();
        home.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView history = grid(1);
        // With no records the page holds a single child, a plain TextView rather than an appliance
        // row.
        assertEquals(1, history.getChildCount());
        assertEquals("暂无记录", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
