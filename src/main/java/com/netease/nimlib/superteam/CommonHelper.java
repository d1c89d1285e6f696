/*
 * Static access to the user-info and friend-relation tables of the shared NimDatabase, plus a
 * library event report that only logs. User infos are read into FriendInfoConverter, and relations
 * are read and upserted as FriendRelation. Each lookup or write issues one statement per account.
 */
package com.netease.nimlib.superteam;

import android.database.Cursor;

import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.log.logger.NimHelper;
import com.netease.nimlib.report.model.LibraryEventType;
import com.netease.nimlib.userinfo.FriendInfoConverter;
import com.netease.nimlib.userinfo.FriendRelation;

import java.util.List;

/** User infos and relations, and library event reports. */
public class CommonHelper {
    public static NimDatabase getDatabase() {
        return NimDatabase.get();
    }

    public static FriendInfoConverter getUserInfo(String account) {
        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor c = getDatabase().query("SELECT account,name,icon,sign,gender,email,birth,mobile,ex,updatetime FROM uinfo where account=?", account)) {
            if (!c.moveToFirst()) {
                return null;
            }
            FriendInfoConverter u = new FriendInfoConverter();
            u.account = c.getString(0);
            u.name = c.getString(1);
            u.icon = c.getString(2);
            u.sign = c.getString(3);
            // A NULL gender column reads as null, not 0, in line with FriendInfoConverter, which
            // leaves gender null when the packet has no gender tag.
            u.gender = c.isNull(4) ? null : c.getInt(4);
            u.email = c.getString(5);
            u.birth = c.getString(6);
            u.mobile = c.getString(7);
            u.ex = c.getString(8);
            u.updatetime = c.getLong(9);
            return u;
        }
    }

    public static FriendRelation getFriendRelation(String account) {
        try (Cursor c = getDatabase().query("SELECT account,mute,black,createtime,updatetime FROM user_tag where account=?", account)) {
            // Gives null when the account has no user_tag row.
            return c.moveToFirst() ? new FriendRelation(c.getString(0), c.getInt(1), c.getInt(2), c.getLong(3), c.getLong(4)) : null;
        }
    }

    public static void saveFriendRelations(List<FriendRelation> relations) {
        for (FriendRelation r : relations) {
            // INSERT OR REPLACE, so a relation that clashes on a unique key replaces the stored
            // row; an empty list writes nothing.
            getDatabase().execSQL("INSERT OR REPLACE INTO user_tag (account,mute,black,createtime,updatetime) values (?,?,?,?,?)",
                    r.account, r.mute, r.black, r.createTime, r.updateTime);
        }
    }

    public static void reportLibraryEvent(String lib, LibraryEventType type, String error, String description) {
        // Only writes an error log line; nothing is stored or sent from here.
        NimHelper.logError("LibraryEvent", type + " " + lib + ": " + description + ", error=" + error);
    }
}
