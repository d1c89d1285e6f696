/*
 * Another name for the observer bus; it inherits EventDispatcher's static methods and adds
 * nothing.
 */
package com.netease.nimlib.observer;

public class ObserverNotifier extends EventDispatcher {
}
