/*
 * Collects header and body bytes, both empty by default; build returns them header first, the
 * order in which Frame's constructor reads them.
 */
package com.netease.nimlib.push.packet.pack;

public class FrameBuilder {
    public byte[] header = new byte[0];
    public byte[] body = new byte[0];

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[][] build() {
        return new byte[][]{header, body};
    }
}
