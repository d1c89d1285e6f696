package com.netease.nimlib.clock;

/** Per-team member-list time tags of the user preference store. */
public class ServerClock extends com.netease.nimlib.protocol.ServerClock {
    public static void setTimeTag(String tid, long timeTag) {
        putLong("k_tmember_tt_" + tid, timeTag);
    }
}
