package com.netease.nimlib.service;

import com.netease.nimlib.observer.EventDispatcher;

/** A pending API call; finish hands its result to the observers of "Invocation". */
public class Invocation {
    public static class Result {
        public int code;
        public Object data;
        public Object extra;

        public Result(int code, Object data, Object extra) {
            this.code = code;
            this.data = data;
            this.extra = extra;
        }
    }

    /**
     * Starts with code 0 and no data. It is the same object for the whole Invocation, so fill it
     * before finish.
     */
    public final Result result = new Result(0, null, null);

    public void finish() {
        // Observers receive the Invocation itself, not only its Result.
        EventDispatcher.notifyObservers("Invocation", this);
    }
}
