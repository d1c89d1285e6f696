package com.netease.nimlib.service;

import com.netease.nimlib.observer.EventDispatcher;

public class Notifier extends EventDispatcher {
    public static final String name = "FriendServiceObserve";
}
