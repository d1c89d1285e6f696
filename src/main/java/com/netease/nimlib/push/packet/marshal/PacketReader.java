package com.netease.nimlib.push.packet.marshal;

import com.netease.nimlib.push.packet.property.Property;

/** Property read both ways: by tag (readX, getXByTag) and, for getString, by position. */
public class PacketReader extends Property {
    public int count() {
        return size();
    }

    /** The value at position index, as TeamDbHelper walks keyAt(i) with it. */
    @Override
    public String getString(int index) {
        return valueAt(index);
    }

    public int getIntByTag(int tag) {
        return readInt(tag);
    }

    public long getLongByTag(int tag) {
        return readLong(tag);
    }
}
