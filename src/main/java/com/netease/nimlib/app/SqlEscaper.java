package com.netease.nimlib.app;

/** Quotes doubled for an SQL string literal; null stays null. */
public class SqlEscaper {
    public static String escape(String value) {
        // Example: it's becomes it''s. The quotes around the literal are not added.
        return value == null ? null : value.replace("'", "''");
    }
}
