/*
 * Forwards a named event and its data to EventDispatcher observers.
 */
package com.netease.nimlib.service;

import com.netease.nimlib.observer.EventDispatcher;

public class ObserverDispatcher extends EventDispatcher {
    public static void dispatch(String name, Object data) {
        notifyObservers(name, data);
    }
}
