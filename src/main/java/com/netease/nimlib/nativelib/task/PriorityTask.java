package com.netease.nimlib.nativelib.task;

import java.util.concurrent.atomic.AtomicInteger;

/** A runnable with a priority; seqId numbers tasks in creation order to keep equal priorities FIFO. */
public class PriorityTask implements Runnable {
    private static final AtomicInteger sequence = new AtomicInteger();
    public final Runnable runnable;
    public final int priority;
    public final int seqId = sequence.getAndIncrement();

    public PriorityTask(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
