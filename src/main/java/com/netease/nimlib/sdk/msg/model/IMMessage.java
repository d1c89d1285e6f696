/*
 * Public message type that adds nothing to Message.
 */
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage extends Message {
}
