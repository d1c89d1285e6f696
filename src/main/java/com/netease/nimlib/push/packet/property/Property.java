/*
 * Values go in as text through put and its typed wrappers, and come out through readString,
 * readInt or readLong; the get methods forward to these. marshal writes entries in ascending tag
 * order, and unmarshal adds what it reads to the current map. Positional access through keyAt and
 * valueAt follows the same ascending order.
 */
package com.netease.nimlib.push.packet.property;

import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.push.packet.marshal.Packer;
import com.netease.nimlib.push.packet.marshal.Unpacker;

import java.util.Map;
import java.util.TreeMap;

/**
 * A packet body: values by numeric tag, kept as text and ordered by tag. On the wire it is a
 * varint count, then per entry a varint tag and a string.
 */
public class Property implements Marshallable {
    public final TreeMap<Integer, String> values = new TreeMap<>();

    public String readString(int tag) {
        return values.get(tag);
    }

    /**
     * An absent tag reads as 0; text that is not a whole number throws NumberFormatException.
     */
    public int readInt(int tag) {
        String value = values.get(tag);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public long readLong(int tag) {
        String value = values.get(tag);
        return value == null ? 0 : Long.parseLong(value);
    }

    public String getString(int tag) {
        return readString(tag);
    }

    public int getInteger(int tag) {
        return readInt(tag);
    }

    public long getLong(int tag) {
        return readLong(tag);
    }

    public boolean has(int tag) {
        return values.containsKey(tag);
    }

    /**
     * A null value is stored as null, so has(tag) is true for it; marshal later writes it as an
     * empty string.
     */
    public void put(int tag, Object value) {
        values.put(tag, value == null ? null : String.valueOf(value));
    }

    public void putInt(int tag, int value) {
        put(tag, value);
    }

    public void putLong(int tag, long value) {
        put(tag, value);
    }

    public int size() {
        return values.size();
    }

    /**
     * Positions count in ascending tag order: after put(7, ..), put(1, ..) and put(3, ..),
     * keyAt(0) is 1 and keyAt(2) is 7. An index past the end throws.
     */
    public int keyAt(int index) {
        return (Integer) values.keySet().toArray()[index];
    }

    public String valueAt(int index) {
        return values.get(keyAt(index));
    }

    /**
     * Entries are added to what is already held; a tag read twice keeps the later string.
     */
    public void unmarshal(Unpacker unpacker) {
        int count = NimHelper.readVarint(unpacker);
        for (int i = 0; i < count; i++) {
            int tag = NimHelper.readVarint(unpacker);
            values.put(tag, unpacker.getString());
        }
    }

    @Override
    public void marshal(Packer packer) {
        packer.putVarInt(values.size());
        for (Map.Entry<Integer, String> entry : values.entrySet()) {
            packer.putVarInt(entry.getKey());
            packer.putString(entry.getValue());
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
