/*
 * An abstract alias of the protocol packet handler that adds no members.
 */
package com.netease.nimlib.biz.handler;

public abstract class AbstractPacketHandler extends com.netease.nimlib.protocol.handler.AbstractPacketHandler {
}
