/*
 * Subclass of PushHelper that adds nothing; getDeviceId is reachable through it.
 */
package com.netease.nimlib.push;

public class PushClient extends PushHelper {
}
