package com.netease.nimlib.protocol.highavailable;

import com.netease.nimlib.net.nos.upload.NosCallback;

public class HighAvailableListener {
    public final Object tag;
    public final NosCallback<Object> callback;

    public HighAvailableListener(Object tag, NosCallback<Object> callback) {
        this.tag = tag;
        this.callback = callback;
    }
}
