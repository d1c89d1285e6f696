/*
 * Wraps the bytes in a little-endian ByteBuffer whose position moves forward with each get, so
 * fields must be read in the order they were written.
 */
package com.netease.nimlib.push.packet.marshal;

import com.netease.nimlib.log.logger.NimHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Reads what Packer writes. */
public class Unpacker {
    public final ByteBuffer buffer;

    public Unpacker(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte getByte() {
        return buffer.get();
    }

    public long getLong() {
        return buffer.getLong();
    }

    public String getString() {
        // The length comes from the varint prefix; if fewer bytes remain, get throws
        // BufferUnderflowException.
        byte[] bytes = new byte[NimHelper.readVarint(this)];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
