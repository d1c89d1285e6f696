package com.netease.nimlib.push.packet.pack;

import com.netease.nimlib.push.packet.marshal.Packer;

/** An outgoing packet body, written with the Packer codec. */
public class Pack extends Packer {
}
