/*
 * Tests the reward-video screen against the backend replacement. Each test starts the server with
 * its own daily video allowance, then calls open, which starts the screen from the home page.
 * account() reads the server-side record for this device's user. shows counts ad events tracked
 * since open. The waits compare the screen with that server record, because rewards and balance
 * arrive asynchronously.
 */
package com.ym.ykq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calsalix.lib_track.AdType;
import com.calsalix.lib_track.TrackManager;
import com.ym.ykq.MainActivity;
import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.activity.VideoWithdrawActivity;
import com.ym.ykq.activity.WithdrawRuleActivity;
import com.ym.ykq.utils.SharePreferenceUtils;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** The reward-video screen (VideoWithdrawActivity), opened from the home page's reward entry. */
@RunWith(RobolectricTestRunner.class)
public class VideoWithdrawActivityTest extends AccountTestBase {
    private VideoWithdrawActivity screen;
    /**
     * Size of TrackManager's event list when open was called; shows skips everything before it.
     */
    private int events;

    private BackendServer.Account account() {
        return server.account(SharePreferenceUtils.getUserId(RuntimeEnvironment.getApplication()));
    }

    /** Opens the screen from the home page; it starts a rewarded video by itself. */
    private void open() {
        events = TrackManager.getInstance().getEvents().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_hundredReward).performClick();
        screen = launched(main, VideoWithdrawActivity.class).get();
    }

    /**
     * Counts shown (not clicked) ads of the given type since open. A null adId matches any ad id.
     */
    private long shows(AdType type, String adId) {
        return TrackManager.getInstance().getEvents().stream().skip(events)
                .filter(e -> !e.click && e.type == type && (adId == null || adId.equals(e.adId))).count();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogContent)).getText().toString();
    }

    private static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private void waitForMoneyShown() throws InterruptedException {
        // Formats the server balance with two decimals, so 5.0 becomes "5.00", and waits until the
        // screen shows that text.
        waitFor(() -> screen.tv_money.getText().toString().equals(String.format("%1$01.2f", account().currentMoney)));
    }

    @Test
    public void openingPlaysAVideoAndShowsTheServersRewardBalanceDaysRecordsAndTicker() throws Exception {
        startServer(10);
        // A different user's ad report is made first, so the server holds activity from more than
        // one user.
        new URL(server.url() + "/api/sign_util/user/seeAdReport?userId=other").openStream().close();
        open();
        // The shared title bar is hidden because the screen draws its own header.
        assertEquals(View.GONE, ((View) screen.tv_title.getParent()).getVisibility()); // its own header only
        waitFor(() -> account().rewards.size() == 1 && ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().startsWith("恭喜获得5.0元"));
        waitForMoneyShown();
        assertEquals("5.00", screen.tv_money.getText().toString());
        // 100 − 5.0 = 95.0 left until withdrawal is possible; 100 is the threshold named in the
        // withdraw dialog.
        assertEquals("仅差95.0元即可提现", screen.tv_subMoney.getText().toString());
        // 500 matches the 5.00 balance counted in hundredths.
        assertEquals(500, screen.progressBar.getProgress());
        // 10 daily videos minus the 1 already watched leaves 9.
        assertEquals("9", screen.tv_seeSubTime.getText().toString());
        waitFor(() -> screen.gv_records.getAdapter().getCount() == 1 && screen.tv_subDay.getText().toString().equals("6天后现金失效"));
        assertEquals(View.GONE, screen.tv_noRecordTip.getVisibility());
        assertEquals(1, screen.viewFlipper.getChildCount());
        assertEquals(1, shows(AdType.REWARD, "102342289"));
        waitFor(() -> shows(AdType.INTERSTITIAL, "YOUR_AD_SLOT_ID") == 1);
        // The server must have counted one ad show under each of keys 3 and 4.
        waitFor(() -> account().adShows.getOrDefault(3, 0) == 1 && account().adShows.getOrDefault(4, 0) == 1);
    }

    @Test
    public void watchButtonAndRewardDialogPlayMoreVideos() throws Exception {
        startServer(10);
        open();
        waitFor(() -> account().rewards.size() == 1 && ShadowDialog.getLatestDialog() != null);
        // Agreeing in the reward dialog plays the second video.
        dialogButton(R.id.tv_agree);
        waitFor(() -> account().rewards.size() == 2);
        screen.findViewById(R.id.rl_submit).performClick();
        waitFor(() -> account().rewards.size() == 3 && dialogText().startsWith("恭喜获得4.51元"));
        waitForMoneyShown();
        // 5.00 from the first video plus 4.51 from the third gives 9.51, so the second video paid
        // 14.26 − 9.51 = 4.75.
        assertEquals("14.26", screen.tv_money.getText().toString());
        // 10 − 3 videos watched leaves 7.
        assertEquals("7", screen.tv_seeSubTime.getText().toString());
    }

    @Test
    public void withdrawDialogOffersAnotherVideo() throws Exception {
        startServer(10);
        open();
        waitFor(() -> account().rewards.size() == 1);
        screen.findViewById(R.id.rl_withdraw).performClick();
        // A balance below 100 shows the threshold dialog instead of withdrawing, and agreeing in
        // it plays another video.
        assertTrue(dialogText().startsWith("余额满100元即可提现"));
        dialogButton(R.id.tv_agree);
        waitFor(() -> account().rewards.size() == 2);
    }

    @Test
    public void ruleOpensAndBackAsksBeforeLeaving() throws Exception {
        startServer(10);
        open();
        screen.findViewById(R.id.img_rule).performClick();
        WithdrawRuleActivity rule = launched(screen, WithdrawRuleActivity.class).get();
        assertEquals(rule.getString(R.string.withdraw_rule), rule.tv_content.getText().toString());
        screen.onBackPressed();
        assertTrue(dialogText().endsWith("确定要离开吗？"));
        // In the leave dialog, the disagree button is the one that closes the screen.
        dialogButton(R.id.tv_disagree);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noVideosLeftTodayIsRefused() throws Exception {
        startServer(0);
        open();
        // Waiting for the user id and the first interstitial, then settling, makes sure the
        // server's zero allowance has reached the screen before the tap.
        waitFor(() -> MyApplication.getUserInfo().getUuid() != null && shows(AdType.INTERSTITIAL, null) == 1);
        settle();
        screen.findViewById(R.id.rl_submit).performClick();
        assertEquals("今天的奖励次数已用完，请明天再来哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(account().rewards.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverErrorGivesNoReward() throws Exception {
        startServer(10);
        open();
        waitFor(() -> account().rewards.size() == 1 && ShadowDialog.getLatestDialog() != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        waitForMoneyShown();
        // With the server stopped, the tap still plays a video (the second REWARD show), but no
        // new dialog appears and the balance stays 5.00.
        server.stop();
        screen.findViewById(R.id.rl_submit).performClick();
        waitFor(() -> shows(AdType.REWARD, null) == 2);
        settle();
        assertSame(reward, ShadowDialog.getLatestDialog());
        assertEquals("5.00", screen.tv_money.getText().toString());
    }

    @Test
    public void opensBeforeUserInfoAndHidesTheHintAtAFullBalance() throws Exception {
        startServer(10);
        // Set on the server before the screen opens, so the first balance the screen shows is
        // already 120.
        account().currentMoney = 120;
        open();
        waitFor(() -> screen.tv_money.getText().toString().startsWith("120."));
        // At 120, which is at or above the 100 threshold, the amount-still-needed line is hidden.
        assertEquals(View.GONE, screen.tv_subMoney.getVisibility());
    }
}
