/*
 * Prepares each Robolectric test. init resets the SDK for account "me" with new options, then
 * clears the static logger and the push outbox. capture installs a logger that keeps every written
 * line in memory. drain waits until a logger's executor has worked through what was queued before
 * it. events subscribes a list to a named EventDispatcher event. Capture.text relies on drain so
 * that lines logged just before it are included.
 */
package com.netease.nimlib;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.log.logger.AbstractLogger;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.observer.EventDispatcher;
import com.netease.nimlib.push.PushCore;
import com.netease.nimlib.sdk.SdkOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: a fresh SDK for account "me", a logger that keeps its lines, event capture. */
public class NimTest {
    public static Context init() {
        Context context = RuntimeEnvironment.getApplication();
        LoginInfo info = new LoginInfo();
        info.account = "me";
        info.token = "token";
        // A new SdkOptions is passed on each call, and tests change flags on the options they get
        // back.
        NimCore.init(context, "key", info, new SdkOptions());
        // Clearing the static logger and tag means lines are not routed to a logger installed by
        // an earlier test.
        NimHelper.logger = null;
        NimHelper.logTag = null;
        PushCore.instance.outbox.clear();
        return context;
    }

    public static class Capture extends AbstractLogger {
        /**
         * Synchronized because the logger's executor thread adds lines while the test thread reads
         * them.
         */
        public final List<String> lines = Collections.synchronizedList(new ArrayList<>());

        /**
         * startWriter and flush do nothing, so written text goes only to the list.
         */
        public void startWriter(boolean clear) {
        }

        public void write(String text) {
            lines.add(text);
        }

        public void flush() {
        }

        /** Everything logged so far, once the log thread has caught up. */
        public String text() throws InterruptedException {
            drain(this);
            return String.join("", lines);
        }
    }

    public static Capture capture() {
        Capture capture = new Capture();
        // Log.VERBOSE lets every level through to the list.
        NimHelper.initLogger(capture, null, NimCore.getContext().getFilesDir().getPath(), "test.log", Log.VERBOSE, 0, 0, false, null);
        return capture;
    }

    public static void drain(AbstractLogger logger) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The countdown is queued behind earlier log tasks. The wait gives up after 5 s without
        // failing, so a stuck executor shows up later as missing text.
        logger.executor.execute(latch::countDown);
        latch.await(5, TimeUnit.SECONDS);
    }

    public static List<Object> events(String name) {
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        // Events may be added from other threads, which is why the list is synchronized.
        EventDispatcher.observe(name, events::add, true);
        return events;
    }
}
