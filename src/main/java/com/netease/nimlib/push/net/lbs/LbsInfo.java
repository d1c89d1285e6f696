package com.netease.nimlib.push.net.lbs;

/** A link server address. */
public class LbsInfo {
    public String address;

    @Override
    public String toString() {
        // address is "host:port"; connect splits it at the last colon.
        return "LbsInfo{" + address + "}";
    }
}
