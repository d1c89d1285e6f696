package com.netease.nimlib.database;

import com.netease.nimlib.friend.FriendInfo;

import java.util.List;

public class NimContext {
    public static void saveFriends(List<FriendInfo> friends) {
        NimDatabase d = NimDatabase.get();
        for (FriendInfo f : friends) {
            d.execSQL("INSERT OR REPLACE INTO friend (account,type,status,flag,name,createtime,ext,birthday,updatetime,remark) values (?,?,?,?,?,?,?,?,?,?)",
                    f.account, f.type, f.status, f.flag, f.name, f.createTime, f.extension, f.birthday, f.updateTime, f.remark);
        }
    }

    public static NimDatabase getDatabaseHelper() {
        return NimDatabase.get();
    }
}
