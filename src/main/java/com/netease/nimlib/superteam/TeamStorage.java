/*
 * Static SQL access to the team and tuser tables of the shared NimDatabase. Teams are upserted
 * from TeamInfo and read back by column name. Members are upserted and read back through
 * MEMBER_COLUMNS, whose order fixes the indexes in readMembers. Single and batch member lookups
 * both hand their cursor to readMembers, which fills a list supplied by the caller and closes the
 * cursor.
 */
package com.netease.nimlib.superteam;

import android.database.Cursor;

import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.team.TeamInfo;
import com.netease.nimlib.team.TeamMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Teams and team members in the team and tuser tables. */
public class TeamStorage {
    /**
     * readMembers reads tid, account, bits and mute at indexes 0 to 3, so this order must stay in
     * step with it.
     */
    private static final String MEMBER_COLUMNS = "tid,account,bits,mute";

    public static NimDatabase getDatabase() {
        return NimDatabase.get();
    }

    public static long queryTeamBits(String tid) {
        return getDatabase().queryLong("SELECT bits FROM team where id=?", tid);
    }

    public static void saveTeams(List<TeamInfo> teams) {
        for (TeamInfo t : teams) {
            // extra is written to the timetag column and read back from it in teamFromCursor.
            // There is one statement per team, and a team that clashes on a unique key replaces
            // the stored row.
            getDatabase().execSQL("INSERT OR REPLACE INTO team (id,name,creator,level,valid_flag,introduce,announcement,timetag,join_mode,member_flag,bits,icon,be_invite_mode,invite_mode,update_tinfo_mode,update_custom_mode,all_mute) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    t.id, t.name, t.owner, t.level, t.validFlag, t.intro, t.announcement, t.extra, t.joinMode, t.memberFlag, t.bits, t.icon,
                    t.beInviteMode, t.inviteMode, t.updateInfoMode, t.updateCustomMode, t.allMute);
        }
    }

    public static TeamInfo queryTeam(String tid) {
        // SELECT * works here because teamFromCursor looks columns up by name, not by position.
        try (Cursor c = getDatabase().query("SELECT * FROM team where id=?", tid)) {
            return c.moveToFirst() ? teamFromCursor(c) : null;
        }
    }

    public static TeamInfo teamFromCursor(Cursor c) {
        TeamInfo t = new TeamInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a column.
        t.id = c.getString(c.getColumnIndexOrThrow("id"));
        t.name = c.getString(c.getColumnIndexOrThrow("name"));
        t.owner = c.getString(c.getColumnIndexOrThrow("creator"));
        t.level = c.getInt(c.getColumnIndexOrThrow("level"));
        t.validFlag = c.getInt(c.getColumnIndexOrThrow("valid_flag"));
        t.intro = c.getString(c.getColumnIndexOrThrow("introduce"));
        t.announcement = c.getString(c.getColumnIndexOrThrow("announcement"));
        t.extra = c.getLong(c.getColumnIndexOrThrow("timetag"));
        t.joinMode = c.getString(c.getColumnIndexOrThrow("join_mode"));
        t.memberFlag = c.getInt(c.getColumnIndexOrThrow("member_flag"));
        t.bits = c.getLong(c.getColumnIndexOrThrow("bits"));
        t.icon = c.getString(c.getColumnIndexOrThrow("icon"));
        t.beInviteMode = c.getInt(c.getColumnIndexOrThrow("be_invite_mode"));
        t.inviteMode = c.getInt(c.getColumnIndexOrThrow("invite_mode"));
        t.updateInfoMode = c.getInt(c.getColumnIndexOrThrow("update_tinfo_mode"));
        t.updateCustomMode = c.getInt(c.getColumnIndexOrThrow("update_custom_mode"));
        t.allMute = c.getInt(c.getColumnIndexOrThrow("all_mute"));
        return t;
    }

    public static void saveMembers(List<TeamMember> members) {
        for (TeamMember m : members) {
            // valid is always written as 1, so saving a member again marks its row valid.
            getDatabase().execSQL("INSERT OR REPLACE INTO tuser (tid,account,bits,mute,valid) values (?,?,?,?,1)", m.tid, m.account, m.bits, m.mute);
        }
    }

    public static void deleteMember(String tid, String account) {
        // Removes the row outright instead of clearing its valid column.
        getDatabase().execSQL("DELETE FROM tuser where tid=? and account=?", tid, account);
    }

    public static TeamMember queryMember(String tid, String account) {
        List<TeamMember> out = new ArrayList<>(1);
        // At most one row is expected; readMembers closes the cursor.
        readMembers(getDatabase().query("SELECT " + MEMBER_COLUMNS + " FROM tuser where tid=? and account=?", tid, account), out);
        return out.isEmpty() ? null : out.get(0);
    }

    /** Adds to out the stored rows of the given (tid, account) keys. */
    public static void queryMembers(List<TeamMember> keys, List out) {
        // Matches each (tid, account) pair with SQLite row values. Example: two keys give (VALUES
        // (?,?),(?,?)) with args tid0, account0, tid1, account1. With no keys the VALUES list is
        // empty, so callers pass at least one key.
        StringBuilder sql = new StringBuilder("SELECT " + MEMBER_COLUMNS + " FROM tuser where (tid,account) in (VALUES ");
        String[] args = new String[keys.size() * 2];
        for (int i = 0; i < keys.size(); i++) {
            sql.append(i == 0 ? "(?,?)" : ",(?,?)");
            args[2 * i] = keys.get(i).tid;
            args[2 * i + 1] = keys.get(i).account;
        }
        readMembers(getDatabase().query(sql.append(")").toString(), args), out);
    }

    /**
     * Takes ownership of the cursor and closes it in finally, even if a read throws. out is filled
     * in row order and is not cleared first.
     */
    private static void readMembers(Cursor c, List out) {
        try {
            while (c.moveToNext()) {
                TeamMember m = new TeamMember();
                m.tid = c.getString(0);
                m.account = c.getString(1);
                m.bits = c.getLong(2);
                m.mute = c.getInt(3);
                out.add(m);
            }
        } finally {
            c.close();
        }
    }

    public static Object optValue(JSONObject json, String key) {
        // JSONObject.opt returns null for an absent key rather than throwing.
        return json.opt(key);
    }
}
