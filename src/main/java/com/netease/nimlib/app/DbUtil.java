/*
 * Adds nothing, so DbUtil.escape is SqlEscaper's quote doubling.
 */
package com.netease.nimlib.app;

public class DbUtil extends SqlEscaper {
}
