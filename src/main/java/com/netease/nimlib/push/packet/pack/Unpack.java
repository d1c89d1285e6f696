package com.netease.nimlib.push.packet.pack;

/** An incoming packet body. */
public class Unpack {
}
