/*
 * Carries the synced teams as properties, together with a time tag.
 */
package com.netease.nimlib.biz.response.team;

import com.netease.nimlib.biz.response.BaseRequest;
import com.netease.nimlib.push.packet.property.Property;

import java.util.List;

public class TeamInfoSyncResponse extends BaseRequest {
    public List<Property> teams;
    public long timeTag;
}
