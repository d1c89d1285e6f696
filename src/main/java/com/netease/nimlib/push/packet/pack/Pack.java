package com.netease.nimlib.push.packet.pack;

/** An outgoing packet body. */
public class Pack {
}
