package com.netease.nimlib.push.net.lbs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps the link server addresses; its tasks run one at a time. */
public class LbsManager {
    public static final LbsManager instance = new LbsManager();
    public LbsInfo goodLbs;
    public boolean refreshNeeded;
    /**
     * One worker thread, so tasks given to execute run in submission order, never concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
