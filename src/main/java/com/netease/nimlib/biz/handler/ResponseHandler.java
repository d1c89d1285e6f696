/*
 * Extends the protocol packet handler directly and adds nothing.
 */
package com.netease.nimlib.biz.handler;

import com.netease.nimlib.protocol.handler.AbstractPacketHandler;

public abstract class ResponseHandler extends AbstractPacketHandler {
}
