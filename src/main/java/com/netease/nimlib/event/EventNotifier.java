package com.netease.nimlib.event;

import com.netease.nimlib.observer.EventDispatcher;

public class EventNotifier extends EventDispatcher {
    public static void notifyEvent(String name, Object data) {
        notifyObservers(name, data);
    }
}
