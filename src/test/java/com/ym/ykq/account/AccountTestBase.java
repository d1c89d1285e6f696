package com.ym.ykq.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ym.ykq.MainActivity;
import com.ym.ykq.MyApplication;
import com.ym.ykq.R;
import com.ym.ykq.net.utils.BaseNet;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement for a test and points the app's base URLs at it. */
public abstract class AccountTestBase {
    protected BackendServer server;
    private String oldServer;

    protected void startServer(int dailyAds) throws Exception {
        server = new BackendServer(0, dailyAds);
        // The previous value is kept so stopServer can restore it; null means it was unset.
        oldServer = System.setProperty(BaseNet.SERVER_PROPERTY, server.url());
        // Static app state would otherwise carry one test's user and ads into the next.
        MyApplication.setUserInfo(null);
        MyApplication.innerADMap = null;
        // ButterKnife's click debouncer re-enables itself through the main looper; a test that ended
        // without running it leaves every bound click off, so switch it back on.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Runs queued main-looper work even when no server was started.
        shadowOf(Looper.getMainLooper()).idle();
        if (server == null) return;
        server.stop();
        settle(); // answers still on their way land in this test, not the next one
        // A null old value is cleared rather than set, since System.setProperty rejects null.
        if (oldServer == null) System.clearProperty(BaseNet.SERVER_PROPERTY);
        else System.setProperty(BaseNet.SERVER_PROPERTY, oldServer);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds: 50 s of looper time, and about 10 s of real time from the 20 ms
        // sleeps.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more so the failure message appears when the loop ran out.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets answers that are not awaited arrive (about half a second). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static MainActivity mainOnMinePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        return main;
    }

    /** The screen the activity started last, launched as the app would with its intent. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> ActivityController<A> launched(Activity from, Class<A> type) {
        // Robolectric removes the intent it returns, so each call sees the next started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // Built from the real intent so the screen gets the extras the app passed.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
