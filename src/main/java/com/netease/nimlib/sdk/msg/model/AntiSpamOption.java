/*
 * Anti-spam switch with custom content and a config id.
 */
package com.netease.nimlib.sdk.msg.model;

public class AntiSpamOption {
    public boolean enable;
    public String content;
    public String configId;
}
