/*
 * Clears the manager's working address, then runs the next task directly on the same thread, so
 * that task already sees goodLbs as null.
 */
package com.netease.nimlib.push.net.lbs;

import com.netease.nimlib.push.LbsRegUpdateTask;

public class LbsRefreshTask implements Runnable {
    public final LbsManager manager;
    public final LbsRegUpdateTask next;

    public LbsRefreshTask(LbsManager manager, LbsRegUpdateTask next) {
        this.manager = manager;
        this.next = next;
    }

    @Override
    public void run() {
        manager.goodLbs = null;
        next.run();
    }
}
