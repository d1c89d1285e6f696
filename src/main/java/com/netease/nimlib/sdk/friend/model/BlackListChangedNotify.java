/*
 * A blacklist change with lists of added and removed accounts. The single-account constructor
 * wraps each account in its own list and turns null into an empty list, so neither list is null on
 * that path.
 */
package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

public class BlackListChangedNotify {
    public final List<String> addedAccounts;
    public final List<String> removedAccounts;

    public BlackListChangedNotify(List<String> added, List<String> removed) {
        addedAccounts = added;
        removedAccounts = removed;
    }

    public BlackListChangedNotify(String added, String removed) {
        this(one(added), one(removed));
    }

    private static List<String> one(String account) {
        List<String> list = new ArrayList<>(1);
        if (account != null) {
            list.add(account);
        }
        return list;
    }
}
