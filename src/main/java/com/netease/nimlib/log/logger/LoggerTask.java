package com.netease.nimlib.log.logger;

/** Writes out the lines a logger holds. */
public class LoggerTask implements Runnable {
    public final AbstractLogger logger;

    public LoggerTask(AbstractLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        logger.flush();
    }
}
