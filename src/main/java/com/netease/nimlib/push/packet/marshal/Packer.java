/*
 * Appends fields to an in-memory byte stream in call order. Varints come from
 * NimHelper.encodeVarint, and fixed-size numbers come from putNumber; toByteArray returns
 * everything written so far.
 */
package com.netease.nimlib.push.packet.marshal;

import com.netease.nimlib.log.logger.NimHelper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Little-endian binary writer; strings and byte arrays carry a varint length. */
public class Packer {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void putVarInt(int value) {
        out.writeBytes(NimHelper.encodeVarint(value));
    }

    public void putByte(byte value) {
        out.write(value);
    }

    public void putShort(short value) {
        putNumber(value, 2);
    }

    public void putInt(int value) {
        putNumber(value, 4);
    }

    public void putLong(long value) {
        putNumber(value, 8);
    }

    /**
     * Writes the lowest byte first: putShort((short) 0x0102) writes 02 then 01, and putInt(1)
     * writes 01 00 00 00. ByteArrayOutputStream.write keeps only the low 8 bits of each shifted
     * value.
     */
    private void putNumber(long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >> (8 * i)));
        }
    }

    public void putBytes(byte[] value) {
        putVarInt(value.length);
        out.writeBytes(value);
    }

    /**
     * A null string is written exactly like an empty one, so the reader cannot tell the two apart.
     */
    public void putString(String value) {
        putBytes(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
