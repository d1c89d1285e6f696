/*
 * Both getters return the same NimDatabase.get(), and saveRelations forwards to
 * CommonHelper.saveFriendRelations, so it upserts into user_tag.
 */
package com.netease.nimlib.superteam;

import com.netease.nimlib.database.NimDatabase;
import com.netease.nimlib.userinfo.FriendRelation;

import java.util.List;

public class DatabaseHelper {
    public static NimDatabase getUserDatabase() {
        return NimDatabase.get();
    }

    public static NimDatabase getUserInfoDatabase() {
        return NimDatabase.get();
    }

    public static void saveRelations(List<FriendRelation> relations) {
        CommonHelper.saveFriendRelations(relations);
    }
}
