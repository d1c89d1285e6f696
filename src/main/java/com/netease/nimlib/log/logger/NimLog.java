package com.netease.nimlib.log.logger;

public class NimLog {
    public static class NimHelper extends com.netease.nimlib.log.logger.NimHelper {
    }
}
