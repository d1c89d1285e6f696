/*
 * escapeSql forwards to escape, so "it's" becomes "it''s" and null stays null.
 */
package com.netease.nimlib.app;

public class SqlHelper extends SqlEscaper {
    public static String escapeSql(String value) {
        return escape(value);
    }
}
