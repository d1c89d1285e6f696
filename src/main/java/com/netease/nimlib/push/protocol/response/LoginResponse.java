/*
 * Login reply data: the connection, push info, pending sessions and link addresses by tag.
 * getAddress returns null when no address map is set or the tag is absent.
 */
package com.netease.nimlib.push.protocol.response;

import com.netease.nimlib.biz.SessionItem;
import com.netease.nimlib.biz.model.BaseRequest;
import com.netease.nimlib.push.MixPushInfo;
import com.netease.nimlib.push.net.NetConnection;

import java.util.ArrayList;
import java.util.Map;

public class LoginResponse extends BaseRequest {
    public static class ConnectInfo {
        public Map<Integer, String> addresses;

        public String getAddress(int tag) {
            return addresses == null ? null : addresses.get(tag);
        }
    }

    public NetConnection connectionRef;
    public MixPushInfo pushInfo;
    public Object loginTag;
    public ArrayList<SessionItem> pendingSessions;
    public ConnectInfo connectInfo;
}
