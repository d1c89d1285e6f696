/*
 * Carries the team invitors as a single string map property.
 */
package com.netease.nimlib.biz.response.team;

import com.netease.nimlib.biz.response.BaseRequest;
import com.netease.nimlib.push.packet.property.StringMapProperty;

public class TeamInvitorSyncResponse extends BaseRequest {
    public StringMapProperty invitors;
}
