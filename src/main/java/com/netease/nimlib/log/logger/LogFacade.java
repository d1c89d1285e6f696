package com.netease.nimlib.log.logger;

public class LogFacade {
    public static class NimHelper extends com.netease.nimlib.log.logger.NimHelper {
    }
}
