/*
 * Walks from MainActivity through SelectActivity to the TV remote and checks that opening a remote
 * stores a history entry, which the home page's history tab and BlankActivity both list. Launch
 * calls only record an intent on the caller's shadow, so each test takes that intent and builds
 * the next activity from it by hand. Because the records live in shared preferences, the order
 * matters: an entry must be stored before a list reads it.
 */
package com.ym.ykq.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.ykq.MainActivity;
import com.ym.ykq.R;
import com.ym.ykq.activity.BlankActivity;
import com.ym.ykq.activity.SelectActivity;
import com.ym.ykq.activity.TelevisionActivity;
import com.ym.ykq.fragment.ControlHomeFragment;
import com.ym.ykq.fragment.DeviceListFragment;
import com.ym.ykq.bean.DeviceInfo;
import com.ym.ykq.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SelectActivity and BlankActivity, opened by their launch calls: the remote and its history. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Test
    public void openRemoteRecordsHistoryShownOnTheHomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recorded intent carries whatever launch() put in, so the SelectActivity built from
        // it gets "电视" the same way the real app would.
        SelectActivity.launch(main, "电视");
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // tv_open both starts the remote and writes the record, so the remote intent and the
        // stored history are checked after one click.
        select.findViewById(R.id.tv_open).performClick();
        Intent remote = shadowOf(select).getNextStartedActivity();
        assertEquals(TelevisionActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("电视遥控器", remote.getStringExtra("title"));
        // The new entry is read at index 0 with the television icon, so the record keeps the icon
        // resource, not only the name.
        assertEquals(R.drawable.ic_television, SharePreferenceUtils.getHistories(main).get(0).getIcon());

        // Back on the home page, which was built before the record: the history page lists it.
        ControlHomeFragment home = (ControlHomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        home.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = null;
        // The loop keeps the last page of type 1; if none is found history stays null and the next
        // assertion throws a NullPointerException.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (((DeviceListFragment) f).type == 1) history = ((DeviceListFragment) f).recyclerView;
        }
        assertEquals(1, history.getChildCount());
        assertEquals("电视", ((TextView) history.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void blankActivityListsTheHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stored before BlankActivity is built so its list already holds the entry when created.
        SharePreferenceUtils.addHistory(main, new DeviceInfo("空调", R.drawable.ic_air_conditional));
        BlankActivity.launch(main);
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Draining the looper lets the RecyclerView lay out its rows, so getChildCount counts
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the list is the activity's first and only fragment.
        DeviceListFragment list = (DeviceListFragment) blank.getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, list.recyclerView.getChildCount());
        assertEquals("空调", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
