/*
 * Listener type built from a tag and an upload callback; it declares no other members.
 */
package com.netease.nimlib.protocol.highavailable;

import com.netease.nimlib.net.nos.upload.NosCallback;

public class HighAvailableListener {
    public HighAvailableListener(Object tag, NosCallback<Object> callback) {
    }
}
