/*
 * Types that write themselves into a Packer byte stream.
 */
package com.netease.nimlib.push.packet.property;

import com.netease.nimlib.push.packet.marshal.Packer;

public interface Marshallable {
    void marshal(Packer packer);
}
