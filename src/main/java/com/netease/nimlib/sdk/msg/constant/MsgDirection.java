/*
 * Whether a message was sent (Out) or received (In).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirection { Out, In }
