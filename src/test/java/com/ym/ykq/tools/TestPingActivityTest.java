package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ym.ykq.R;
import com.ym.ykq.activity.PingHistoryActivity;
import com.ym.ykq.activity.TestPingActivity;
import com.ym.ykq.bean.PingResultBean;
import com.ym.ykq.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Ping the loopback address, stop and save the run, open the history; the error paths. */
@RunWith(RobolectricTestRunner.class)
public class TestPingActivityTest {
    private ActivityController<TestPingActivity> controller;
    private TestPingActivity activity;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(TestPingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Sets the address and clicks the start button; with a test running the same button stops it.
     */
    private void start(String address) {
        activity.et_address.setText(address);
        Tools.click(activity.tv_open);
    }

    @Test
    public void pingShowsCountsThenStopSavesTheRunAndHistoryListsIt() throws Exception {
        start("127.0.0.1");
        Tools.waitFor(() -> activity.ll_edit.getVisibility() == View.GONE);
        // First round: 4 sent, 4 answered, so 0% loss.
        assertEquals("4", activity.tv_sendCount.getText().toString());
        assertEquals("4", activity.tv_receiveCount.getText().toString());
        assertEquals("0%", activity.tv_percent.getText().toString());
        assertEquals("127.0.0.1", activity.tv_address.getText().toString());
        assertEquals("停止", activity.tv_open.getText().toString());

        // img_right1 stops the run and saves it; exactly one record must be stored, with equal
        // sent and received counts.
        Tools.click(activity.findViewById(R.id.img_right1));
        assertEquals(View.VISIBLE, activity.ll_edit.getVisibility());
        ArrayList<PingResultBean> saved = SharePreferenceUtils.getPingRecordHistories(activity);
        assertEquals(1, saved.size());
        assertEquals("127.0.0.1", saved.get(0).address);
        assertEquals(saved.get(0).sendCount, saved.get(0).receiveCount);

        // img_right2 opens the history, built from the intent it records.
        Tools.click(activity.findViewById(R.id.img_right2));
        PingHistoryActivity history = Robolectric.buildActivity(PingHistoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = history.recyclerView;
        // A measure and layout by hand give the RecyclerView its rows, so getChildAt can reach the
        // first one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("127.0.0.1", Tools.text(list.getChildAt(0), R.id.tv_address));
    }

    @Test
    public void resultArrivingAfterStopLeavesTheScreenStopped() throws Exception {
        start("127.0.0.1");
        Tools.waitFor(() -> activity.ll_edit.getVisibility() == View.GONE);
        // Advancing one second starts the next round; the click that follows stops it before its
        // answer is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.tv_open.performClick(); // before the next round's answer is run

        // The sleep lets the worker finish and post its answer, and idle() runs it; the screen
        // must stay stopped with the start label.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.ll_edit.getVisibility());
        assertEquals("Ping测试", activity.tv_open.getText().toString());
    }

    @Test
    public void restartWithinASecondRunsOneLoopAndLeavingEndsIt() throws Exception {
        start("127.0.0.1");
        Tools.waitFor(() -> activity.ll_edit.getVisibility() == View.GONE);
        // Stopped and restarted within the second, so the round the first run queued and the new
        // run must not both go on.
        Tools.click(activity.tv_open); // stopped while the next round waits its second
        start("127.0.0.1");
        Tools.waitFor(() -> activity.ll_edit.getVisibility() == View.GONE);
        assertEquals("4", activity.tv_sendCount.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one more second the count reaches 8; still 8 after a further wait shows only one
        // loop is counting.
        Tools.waitFor(() -> activity.tv_sendCount.getText().toString().equals("8"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8", activity.tv_sendCount.getText().toString());

        // The round due a second later must not touch the destroyed activity; the test fails if it
        // throws.
        controller.pause().stop().destroy(); // the next round is due: it must not run on the unbound screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void emptyOrUnansweredAddressGivesAToast() throws Exception {
        start("");
        // An empty address is refused at once, before any ping starts.
        assertEquals("请输入测试Ping地址", ShadowToast.getTextOfLatestToast());
        start("[::1");
        // The toast for an unanswered address comes asynchronously, hence the wait, and the screen
        // stays stopped.
        Tools.waitFor(() -> "抱歉，输入的地址未响应！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.ll_edit.getVisibility());
    }
}
