/*
 * Clicks each tab in turn and prints the tab's label and the texts showing under fl_main. After
 * each click it runs 20 rounds of 100 ms main-looper time plus a 20 ms real sleep, so answers from
 * the server can arrive. The server is stopped in finally, even when a step throws.
 */
package com.ym.ykq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ykq.net.utils.BaseNet;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the backend replacement on
 * loopback, lets Robolectric build MyApplication and the launcher MainActivity from the manifest,
 * and prints what each of the three pages shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(0, 10);
        // Set before MainActivity is built, so that the app's network code reads this server's
        // URL.
        System.setProperty(BaseNet.SERVER_PROPERTY, server.url());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            int[] tabs = {R.id.tab_home, R.id.tab_funs, R.id.tab_mine};
            for (int tab : tabs) {
                activity.findViewById(tab).performClick();
                for (int i = 0; i < 20; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                System.out.println("== " + ((TextView) activity.findViewById(tab)).getText() + " ==");
                StringBuilder out = new StringBuilder();
                collect(activity.findViewById(R.id.fl_main), out);
                System.out.println(out.toString().trim());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and appends each non-empty TextView text followed by " | ". A
     * view that is not shown is skipped together with its whole subtree.
     */
    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
