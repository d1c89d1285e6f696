/*
 * Same static observer bus under the notification package; it adds no members.
 */
package com.netease.nimlib.notification;

public class EventDispatcher extends com.netease.nimlib.observer.EventDispatcher {
}
