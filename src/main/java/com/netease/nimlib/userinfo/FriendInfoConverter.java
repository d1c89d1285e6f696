/*
 * Reads a user profile from a packet Property by fixed tags into public fields, which
 * CommonHelper.getUserInfo also fills from the uinfo table.
 */
package com.netease.nimlib.userinfo;

import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.push.packet.property.Property;

/** One user's profile as stored in uinfo; tags as in the user-info packet. */
public class FriendInfoConverter {
    public String account, name, icon, sign, email, birth, mobile, ex;
    public Integer gender;
    public long updatetime;

    public static FriendInfoConverter convert(PacketReader reader) {
        // Delegates because PacketReader is passed as a Property.
        return fromProperty(reader);
    }

    public static FriendInfoConverter fromProperty(Property p) {
        FriendInfoConverter u = new FriendInfoConverter();
        u.account = p.readString(1);
        u.name = p.readString(3);
        u.icon = p.readString(4);
        u.sign = p.readString(5);
        // Gender stays null when tag 6 is absent, which keeps "no gender" apart from 0; the other
        // tags are read without a presence check.
        u.gender = p.has(6) ? p.readInt(6) : null;
        u.email = p.readString(7);
        u.birth = p.readString(8);
        u.mobile = p.readString(9);
        u.ex = p.readString(10);
        u.updatetime = p.readLong(13);
        return u;
    }
}
