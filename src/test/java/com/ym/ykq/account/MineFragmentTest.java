/*
 * Tests the mine page against the backend replacement. setUp starts it with 10 daily ads, which
 * the user-info test reads back. Tests reach the page through mainOnMinePage or by clicking the
 * mine tab. They check the user info loaded from the server, the feed ad, the push switch shared
 * with SettingActivity, and the rows that open other screens.
 */
package com.ym.ykq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.calsalix.lib_track.AdType;
import com.calsalix.lib_track.TrackManager;
import com.ym.ykq.MainActivity;
import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.activity.AboutUsActivity;
import com.ym.ykq.activity.SettingActivity;
import com.ym.ykq.activity.SuggestionActivity;
import com.ym.ykq.activity.WebViewActivity;
import com.ym.ykq.fragment.MineFragment;
import com.ym.ykq.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mine page (MineFragment), reached from MainActivity's mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AccountTestBase {

    @Before
    public void setUp() throws Exception {
        startServer(10);
    }

    private static MineFragment mine(MainActivity main) {
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
    }

    @Test
    public void userInfoIsLoadedFromTheServer() throws Exception {
        MainActivity main = mainOnMinePage();
        // User info arrives asynchronously; waitFor keeps running the main looper until it is set.
        waitFor(() -> MyApplication.getUserInfo() != null);
        assertEquals(SharePreferenceUtils.getUserId(main), MyApplication.getUserInfo().getUuid());
        // 10 matches the dailyAds value passed to startServer in setUp.
        assertEquals(10, MyApplication.getUserInfo().getTodayCorrectAdCount());
    }

    @Test
    public void feedAdShowsInItsFrameAndGoesWithThePage() throws Exception {
        // TrackManager's event list is not cleared between tests, so only events after this count
        // are checked.
        int before = TrackManager.getInstance().getEvents().size();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_mine).performClick();
        FrameLayout frame = mine(controller.get()).getView().findViewById(R.id.frameLayout);
        waitFor(() -> frame.getChildCount() == 1);
        assertTrue(TrackManager.getInstance().getEvents().subList(before, TrackManager.getInstance().getEvents().size())
                .stream().anyMatch(e -> e.type == AdType.NATIVE && !e.click));
        // Destroying the activity takes the ad view out of its frame.
        controller.pause().stop().destroy();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void pushSwitchIsSavedAndFollowsTheProfilePage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        // Selected means push is on, which is the state before any switch.
        assertTrue(main.findViewById(R.id.img_switch).isSelected());
        main.findViewById(R.id.rl_switch).performClick();
        assertFalse(main.findViewById(R.id.img_switch).isSelected());
        assertFalse(SharePreferenceUtils.getPushStatus(main));
        // switched in 个人主页, then back on this page, or back on this tab
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rl_switch).performClick();
        // Pausing and resuming makes the page show the switch state saved by SettingActivity.
        controller.pause().resume();
        assertTrue(main.findViewById(R.id.img_switch).isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rl_switch).performClick();
        // Leaving the tab and coming back also refreshes the switch from the saved state.
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_mine).performClick();
        assertFalse(main.findViewById(R.id.img_switch).isSelected());
    }

    @Test
    public void agreementRowShowsTheShippedAgreement() throws Exception {
        MainActivity main = mainOnMinePage();
        main.findViewById(R.id.rl_userService).performClick();
        WebViewActivity web = launched(main, WebViewActivity.class).get();
        assertEquals("用户协议", web.tv_title.getText().toString());
        assertEquals("file:///android_asset/agreement.html", shadowOf(web.webView).getLastLoadedUrl());
        // open throws if the asset is missing, so this checks the loaded file exists.
        web.getAssets().open("agreement.html").close();
    }

    @Test
    public void rowsOpenAboutFeedbackAndProfile() {
        MainActivity main = mainOnMinePage();
        int[] rows = {R.id.rl_aboutUs, R.id.rl_suggestion, R.id.rl_user};
        Class<?>[] screens = {AboutUsActivity.class, SuggestionActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each tap starts with clickTime reset and the looper idled, so the three taps in a
            // row are all accepted.
            mine(main).clickTime = 0;
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(rows[i]).performClick();
            launched(main, screens[i].asSubclass(android.app.Activity.class));
        }
    }
}
