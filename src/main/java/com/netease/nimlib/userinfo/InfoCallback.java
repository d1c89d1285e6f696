package com.netease.nimlib.userinfo;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.service.Invocation;

import java.util.ArrayList;

/** Ends an API call with the fetched user infos. */
public class InfoCallback implements RequestCallback<ArrayList<FriendInfoConverter>> {
    public final Invocation invocation;

    public InfoCallback(Invocation invocation) {
        this.invocation = invocation;
    }

    @Override
    public void onResult(ArrayList<FriendInfoConverter> result) {
        if (invocation != null) {
            invocation.result.code = 200;
            invocation.result.data = result;
            invocation.finish();
        }
    }
}
