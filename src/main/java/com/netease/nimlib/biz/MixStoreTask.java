/*
 * A Runnable that MixStoreManager.addTask queues on its single worker thread.
 */
package com.netease.nimlib.biz;

public class MixStoreTask implements Runnable {
    @Override
    public void run() {
    }
}
