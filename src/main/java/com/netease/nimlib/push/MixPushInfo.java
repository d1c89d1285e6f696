/*
 * Mutable holder of push link info, push type, push flag and a token.
 */
package com.netease.nimlib.push;

public class MixPushInfo {
    public Object linkInfo;
    public int pushType;
    public int pushFlag;
    public String token;
}
