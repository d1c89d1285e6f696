package com.netease.nimlib.service;

import com.netease.nimlib.observer.EventDispatcher;

/** Posts friend events to the observers of "FriendServiceObserve/observe<event class>". */
public class Notifier extends EventDispatcher {
    public static final String name = "FriendServiceObserve";

    public static void post(Object event) {
        // For example, a FriendChangedEvent goes to
        // "FriendServiceObserve/observeFriendChangedEvent". An anonymous class has an empty simple
        // name.
        notifyObservers(name + "/observe" + event.getClass().getSimpleName(), event);
    }
}
