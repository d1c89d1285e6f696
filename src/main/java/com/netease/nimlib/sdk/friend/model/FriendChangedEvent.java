/*
 * A friend change with updated friends and affected accounts. The single-account constructor wraps
 * the account in an immutable one-element list, which holds null if null is passed.
 */
package com.netease.nimlib.sdk.friend.model;

import com.netease.nimlib.friend.FriendInfo;

import java.util.Collections;
import java.util.List;

public class FriendChangedEvent {
    public final List<FriendInfo> addedOrUpdated;
    public final List<String> accounts;

    public FriendChangedEvent(List<FriendInfo> changed, List<String> accounts) {
        this.addedOrUpdated = changed;
        this.accounts = accounts;
    }

    public FriendChangedEvent(List<FriendInfo> changed, String deletedAccount) {
        this(changed, Collections.singletonList(deletedAccount));
    }
}
