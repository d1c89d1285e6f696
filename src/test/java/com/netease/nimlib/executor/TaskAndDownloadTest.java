/*
 * Covers four areas. First, the queueing rules of TaskExecutor. Second, the cache folder layout.
 * Third, a finished download reaching every entry filed under the same md5. Fourth, the swap of
 * the anti-spam word list. setUp keeps the Context from NimTest.init for building file paths.
 */
package com.netease.nimlib.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netease.nimlib.NimTest;
import com.netease.nimlib.antispam.ThesaurusInfo;
import com.netease.nimlib.e.c.upload.AntiSpamDownloadListener;
import com.netease.nimlib.e.c.upload.AntiSpamThesaurusManager;
import com.netease.nimlib.nativelib.cache.CacheManager;
import com.netease.nimlib.nativelib.cache.CacheType;
import com.netease.nimlib.nativelib.task.PriorityTask;
import com.netease.nimlib.net.download.DownloadEntry;
import com.netease.nimlib.net.download.DownloadNotifier;
import com.netease.nimlib.net.download.TaskListener;
import com.netease.nimlib.net.download.TaskManager;
import com.netease.nimlib.protocol.ServerClock;
import com.netease.nimlib.superteam.FileHelper;
import com.netease.nimlib.superteam.KeyEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskAndDownloadTest {
    private Context context;

    @Before
    public void setUp() {
        context = NimTest.init();
    }

    @Test
    public void tasksRunByPriorityThenInOrderAndOnlyWhileStarted() throws Exception {
        TaskExecutor executor = new TaskExecutor("test", TaskExecutor.singlePool, false);
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // Submitted before start, so it is dropped and never runs, as the final size of ran
        // confirms.
        executor.execute(() -> ran.add("dropped"));
        executor.start();
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(4);
        // Holds the worker on gate so the next four tasks queue up and are ordered before any of
        // them runs.
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        executor.submitTask(new PriorityTask(() -> { ran.add("low"); done.countDown(); }, 1));
        executor.execute(() -> { ran.add("plain"); done.countDown(); });
        executor.submitTask(new PriorityTask(() -> { ran.add("high1"); done.countDown(); }, 5));
        executor.submitTask(new PriorityTask(() -> { ran.add("high2"); done.countDown(); }, 5));
        // All four tasks wait in the queue while the gate task holds the worker.
        assertEquals(4, executor.getQueueSize());
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Priority 5 runs before priority 1, and equal priorities keep submission order. The plain
        // task runs last, after the priority-1 task, even though it was queued before it.
        assertEquals(Arrays.asList("high1", "high2", "low", "plain"), ran);
        executor.shutdown();
        // After shutdown a new task is neither queued nor run.
        executor.execute(() -> ran.add("after shutdown"));
        assertEquals(0, executor.getQueueSize());
        assertEquals(4, ran.size());
    }

    @Test
    public void cacheFoldersAreCreatedUnderTheRoot() {
        String logDir = FileHelper.getDirectory(CacheType.TYPE_LOG);
        CacheManager cache = CacheManager.getInstance();
        // Folder paths are rootPath, then the type's folder name, then a trailing slash.
        assertEquals(cache.rootPath + "/log/", logDir);
        // Asking for the log folder also leaves the temp folder and a .nomedia marker in the root.
        assertTrue(new File(cache.rootPath + "/temp/").isDirectory());
        assertTrue(new File(cache.rootPath, ".nomedia").exists());
        // With these flag combinations, a named file resolves to "", a null name to the folder,
        // and otherwise to the folder plus the name.
        assertEquals("", cache.resolveFile("a.log", CacheType.TYPE_LOG, false, true));
        assertEquals(logDir, cache.resolveFile(null, CacheType.TYPE_LOG, true, true));
        assertEquals(logDir + "a.log", cache.resolveFile("a.log", CacheType.TYPE_LOG, false, false));
    }

    /**
     * Records only progress and completion calls, in the order they arrive.
     */
    private static class Listener implements TaskListener {
        final List<String> calls = new ArrayList<>();

        public void onStart(DownloadEntry task, long totalSize) {
        }

        public void onProgress(DownloadEntry task, long downloadedBytes) {
            calls.add("progress " + task.resourceName + " " + downloadedBytes);
        }

        public void onRetry(DownloadEntry task, String reason) {
        }

        public void onComplete(DownloadEntry task) {
            calls.add("complete " + task.resourceName);
        }

        public void onCancel(DownloadEntry task) {
        }

        public void onError(DownloadEntry task, String reason) {
        }
    }

    @Test
    public void finishedDownloadsReachEveryResourceAndListener() throws Exception {
        File temp = new File(context.getFilesDir(), "download.tmp");
        // The downloaded temp file whose bytes are copied to each destination.
        Files.write(temp.toPath(), "data".getBytes());
        String a = context.getFilesDir() + "/res/a";
        String b = context.getFilesDir() + "/res/b";
        Listener listener = new Listener();
        DownloadEntry entryA = new DownloadEntry("https://files.example/x", a, listener);
        // cacheKey is the destination path, then "@url#", then the encoded URL.
        assertEquals(a + "@url#" + KeyEncoder.encode("https://files.example/x"), entryA.cacheKey);
        TaskManager manager = TaskManager.InstanceHolder.INSTANCE;
        // Both entries sit under one md5 key, so each notification reaches both.
        manager.taskMap.put("md5", Arrays.asList(entryA, new DownloadEntry("https://files.example/x", b, listener)));
        DownloadNotifier notifier = new DownloadNotifier("x", temp.getPath());
        notifier.notifyProgress("md5", 10);
        notifier.notifyProgress("md5", 20);
        // An md5 with no entries is ignored.
        notifier.notifyProgress("unknown", 30);
        notifier.notifyComplete("md5");
        // Listener calls are posted to the main looper and run only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first progress value, 10, is delivered, once per entry, followed by one
        // completion per entry.
        assertEquals(Arrays.asList("progress " + a + " 10", "progress " + b + " 10", "complete " + a, "complete " + b), listener.calls);
        assertEquals("data", new String(Files.readAllBytes(new File(a).toPath())));
        assertEquals("data", new String(Files.readAllBytes(new File(b).toPath())));
        // The temp file is removed once its bytes are at every destination.
        assertFalse(temp.exists());
        // The manager is a singleton, so its map is cleared to keep other tests unaffected.
        manager.taskMap.clear();
    }

    @Test
    public void aVerifiedWordListReplacesTheOldOneAndIsLoaded() throws Exception {
        AntiSpamThesaurusManager manager = new AntiSpamThesaurusManager();
        ThesaurusInfo old = new ThesaurusInfo();
        old.md5 = "old";
        // The local path is derived from the info's md5.
        File oldFile = new File(manager.getLocalPath(old));
        oldFile.getParentFile().mkdirs();
        Files.write(oldFile.toPath(), "stale".getBytes());
        File download = new File(oldFile.getParent(), "download");
        Files.write(download.toPath(), "spam\nscam".getBytes(StandardCharsets.UTF_8));
        ThesaurusInfo fresh = new ThesaurusInfo();
        // The fresh info carries the real digest of the downloaded words, so verification passes.
        fresh.md5 = FileHelper.getFileMd5(download.getPath());
        File freshFile = new File(manager.getLocalPath(fresh));
        assertTrue(download.renameTo(freshFile));

        new AntiSpamDownloadListener(manager, freshFile.getPath(), fresh, old).onComplete(null);
        // The swap runs on the MISC handler's looper; idling that looper finishes the work before
        // the checks.
        shadowOf(HandlerFactory.getHandler("MISC").getLooper()).idle();
        assertFalse(oldFile.exists());
        // Each line of the file becomes one word.
        assertEquals(new HashSet<>(Arrays.asList("spam", "scam")), manager.words);
        // The accepted md5 is saved in preferences under k_anti_spam_md5.
        assertEquals(fresh.md5, ServerClock.getPrefs().getString("k_anti_spam_md5", null));

        ThesaurusInfo wrong = new ThesaurusInfo();
        // An md5 that does not match the file's digest makes the listener delete the downloaded
        // file.
        wrong.md5 = "0000";
        new AntiSpamDownloadListener(manager, freshFile.getPath(), wrong, fresh).onComplete(null);
        assertFalse(freshFile.exists());
    }
}
