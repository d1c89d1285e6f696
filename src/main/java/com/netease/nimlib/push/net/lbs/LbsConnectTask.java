/*
 * Runs on the LbsManager's single thread and records the given address as the manager's working
 * one.
 */
package com.netease.nimlib.push.net.lbs;

/** Marks an address as one that worked. */
public class LbsConnectTask implements Runnable {
    public final LbsManager manager;
    public final LbsInfo info;

    public LbsConnectTask(LbsManager manager, LbsInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        manager.goodLbs = info;
    }
}
