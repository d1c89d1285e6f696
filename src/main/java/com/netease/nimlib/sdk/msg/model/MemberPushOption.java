/*
 * Forced push settings: the switch, the push content and the target accounts.
 */
package com.netease.nimlib.sdk.msg.model;

import java.util.List;

public class MemberPushOption {
    public boolean forcePush;
    public String forcePushContent;
    public List<String> forcePushList;
}
