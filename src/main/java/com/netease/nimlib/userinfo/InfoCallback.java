/*
 * Stores a non-empty batch of fetched user infos through UserInfoHelper, then completes the given
 * Invocation, if there is one, with code 200 and the same list as its data.
 */
package com.netease.nimlib.userinfo;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.service.Invocation;

import java.util.ArrayList;

/** Saves the fetched user infos and ends the API call, if any, with them. */
public class InfoCallback implements RequestCallback<ArrayList<FriendInfoConverter>> {
    public final Invocation invocation;

    public InfoCallback(Invocation invocation) {
        this.invocation = invocation;
    }

    @Override
    public void onResult(ArrayList<FriendInfoConverter> result) {
        // An empty list skips the save, but a waiting invocation is still finished with code 200
        // and the empty list.
        if (!result.isEmpty()) {
            UserInfoHelper.saveUserInfos(result);
        }
        if (invocation != null) {
            invocation.result.code = 200;
            invocation.result.data = result;
            invocation.finish();
        }
    }
}
