/*
 * Team model filled either from a packet Property, where each field has a fixed tag, or from a
 * team-table row through TeamStorage. validFlag and memberFlag start at 1 and keep that value
 * unless the packet carries tag 8 or 13; the other fields are read without a presence check. extra
 * holds tag 12 and is stored in the timetag column.
 */
package com.netease.nimlib.team;

import com.netease.nimlib.push.packet.marshal.PacketReader;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.superteam.TeamStorage;

/** A team as stored in the team table; the tag numbers are those of the team packet. */
public class TeamInfo implements Team {
    public String id, name, icon, announcement, joinMode, intro, owner;
    public long extra, bits;
    public int level, beInviteMode, inviteMode, updateInfoMode, updateCustomMode, allMute;
    public int validFlag = 1, memberFlag = 1;

    public void setLevel(int value) {
        level = value;
    }

    public void setBeInviteMode(int value) {
        beInviteMode = value;
    }

    public void setInviteMode(int value) {
        inviteMode = value;
    }

    public void setUpdateInfoMode(int value) {
        updateInfoMode = value;
    }

    public void setUpdateCustomMode(int value) {
        updateCustomMode = value;
    }

    public void setAllMute(int value) {
        allMute = value;
    }

    public static void setBits(TeamInfo info, long bits) {
        info.bits = bits;
        // Updates both the object and the row with the same id; when no such row exists, only the
        // object changes.
        TeamStorage.getDatabase().execSQL("UPDATE team set bits=? where id=?", bits, info.id);
    }

    public static TeamInfo fromPacket(PacketReader reader) {
        // Delegates because PacketReader is passed as a Property.
        return fromProperty(reader);
    }

    public static TeamInfo fromProperty(Property p) {
        TeamInfo t = new TeamInfo();
        t.id = p.readString(1);
        t.owner = p.readString(3);
        t.extra = p.readLong(12);
        t.name = p.readString(14);
        t.icon = p.readString(15);
        t.level = p.readInt(16);
        t.announcement = p.readString(18);
        t.joinMode = p.readString(19);
        t.intro = p.readString(20);
        t.beInviteMode = p.readInt(21);
        t.inviteMode = p.readInt(22);
        t.updateInfoMode = p.readInt(23);
        t.updateCustomMode = p.readInt(24);
        t.allMute = p.readInt(101);
        // Checked with has, so a packet without tag 8 keeps the default of 1.
        if (p.has(8)) {
            t.validFlag = p.readInt(8);
        }
        if (p.has(13)) {
            t.memberFlag = p.readInt(13);
        }
        return t;
    }
}
