/*
 * A Request carrying a team id, otherwise using Request's defaults.
 */
package com.netease.nimlib.biz.request.team;

import com.netease.nimlib.biz.request.Request;

public class TeamInvitorSyncRequest extends Request {
    public String tid;
}
