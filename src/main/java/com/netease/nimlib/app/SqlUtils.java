/*
 * An empty subclass that offers SqlEscaper.escape under the SqlUtils name.
 */
package com.netease.nimlib.app;

public class SqlUtils extends SqlEscaper {
}
