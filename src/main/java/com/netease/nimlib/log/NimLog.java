package com.netease.nimlib.log;

import com.netease.nimlib.log.logger.NimHelper;

/** Fixed-tag shortcuts to NimHelper's logger. */
public class NimLog {
    public static void info(String msg) {
        NimHelper.logInfo("core", msg);
    }

    public static void debug(String msg) {
        NimHelper.logDebug("core", msg);
    }

    public static void log(String msg) {
        NimHelper.logInfo("db", msg);
    }

    public static void logDebug(String msg) {
        NimHelper.logDebug("sync", msg);
    }

    public static void logInfo(String msg) {
        NimHelper.logInfo("push", msg);
    }

    public static void logTrace(String msg) {
        NimHelper.logInfo("trace", msg);
    }

    public static void logFormat(String format, Object... args) {
        NimHelper.logInfo("db", String.format(format, args));
    }

    public static void logMessage(String msg) {
        NimHelper.logInfo("msg", msg);
    }

    public static void logMessageFormat(String format, Object... args) {
        logMessage(String.format(format, args));
    }

    public static void logNos(String msg) {
        NimHelper.logInfo("NOS", msg);
    }

    public static void logSessionAck(String msg) {
        NimHelper.logInfo("SessionAck", msg);
    }

    public static void packet(byte serviceId, byte commandId, String msg) {
        NimHelper.logInfo("packet", "SID " + serviceId + ", CID " + commandId + ": " + msg);
    }
}
