/*
 * Tests the profile page, opened the way a user would: main activity, mine tab, then the header
 * row. setUp waits for user info first, so the page is built with the server's data. The tap
 * helper resets clickTime and idles the looper before each click, so back-to-back taps in one test
 * are both handled.
 */
package com.ym.ykq.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ym.ykq.MainActivity;
import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.activity.AboutUsActivity;
import com.ym.ykq.activity.SettingActivity;
import com.ym.ykq.activity.WebViewActivity;
import com.ym.ykq.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile page (SettingActivity), opened from the mine page's header. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AccountTestBase {
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        startServer(10);
        MainActivity main = mainOnMinePage();
        // Without the user info, the page would not show the server's user id that
        // showsGuestNameAndServerId expects.
        waitFor(() -> MyApplication.getUserInfo() != null);
        main.findViewById(R.id.rl_user).performClick();
        setting = launched(main, SettingActivity.class).get();
    }

    private void tap(int id) {
        setting.clickTime = 0;
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(id).performClick();
    }

    @Test
    public void showsGuestNameAndServerId() {
        assertEquals("个人主页", setting.tv_title.getText().toString());
        // Here the shared title bar is visible, unlike on the reward-video screen, which hides it.
        assertEquals(View.VISIBLE, ((View) setting.tv_title.getParent()).getVisibility());
        assertEquals("游客", setting.tv_nickName.getText().toString());
        assertEquals(SharePreferenceUtils.getUserId(setting), setting.tv_id.getText().toString());
    }

    @Test
    public void pushSwitchIsSaved() {
        // Push starts on.
        assertTrue(setting.img_switch.isSelected());
        tap(R.id.rl_switch);
        assertFalse(setting.img_switch.isSelected());
        assertFalse(SharePreferenceUtils.getPushStatus(setting));
    }

    @Test
    public void contactNumberIsCopied() {
        // The number copied is the contact_number string resource, and a toast confirms the copy.
        tap(R.id.tv_contact);
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(setting.getString(R.string.contact_number), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将QQ群号复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAndAboutRowsOpenTheirPages() {
        tap(R.id.rl_secret);
        WebViewActivity web = launched(setting, WebViewActivity.class).get();
        assertEquals("隐私政策", web.tv_title.getText().toString());
        assertEquals("file:///android_asset/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
        // The web page started by the first tap has already been taken by launched, so the next
        // started activity is AboutUsActivity.
        tap(R.id.rl_aboutUs);
        launched(setting, AboutUsActivity.class);
    }
}
