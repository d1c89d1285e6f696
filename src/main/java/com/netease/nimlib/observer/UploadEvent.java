package com.netease.nimlib.observer;

/** An upload's state change, sent to the upload's observers. */
public class UploadEvent {
    public static class Task {
        public int errorCode;
    }

    public final Task task = new Task();

    public void dispatch() {
        // Observers receive the UploadEvent itself, not the nested Task.
        EventDispatcher.notifyObservers("NosServiceObserve/observeNosTransfer", this);
    }
}
