/*
 * Runnable that only raises the manager's refreshNeeded flag; nothing here clears it.
 */
package com.netease.nimlib.push.net.lbs;

public class LbsUpdateTask implements Runnable {
    public final LbsManager manager;

    public LbsUpdateTask(LbsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshNeeded = true;
    }
}
