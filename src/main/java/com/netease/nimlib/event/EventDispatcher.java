package com.netease.nimlib.event;

public class EventDispatcher extends com.netease.nimlib.observer.EventDispatcher {
}
