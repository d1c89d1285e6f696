package com.netease.nimlib.biz.state;

import android.content.Context;
import android.net.ConnectivityManager;

import com.netease.nimlib.NimCore;

public class ConnectivityState {
    public static final ConnectivityState instance = new ConnectivityState();

    /** True on a metered network, where thumbnails are not fetched ahead. */
    public boolean isLimited() {
        ConnectivityManager cm = (ConnectivityManager) NimCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs NimCore's context. With no connectivity service, the network counts as not
        // limited.
        return cm != null && cm.isActiveNetworkMetered();
    }
}
