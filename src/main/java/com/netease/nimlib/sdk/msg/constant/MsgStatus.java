/*
 * Send state of a message: sending, success or fail.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatus { sending, success, fail }
