/*
 * Property subclass in the reader package; all its behaviour comes from Property.
 */
package com.netease.nimlib.push.packet.reader;

import com.netease.nimlib.push.packet.property.Property;

public class PacketReader extends Property {
}
