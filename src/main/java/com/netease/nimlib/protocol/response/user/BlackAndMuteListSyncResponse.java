/*
 * Response carrying a list of relation Properties and the time tag of this sync.
 */
package com.netease.nimlib.protocol.response.user;

import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.push.packet.property.Property;

import java.util.List;

public class BlackAndMuteListSyncResponse extends BaseResponse {
    public List<Property> relations;
    public long timeTag;
}
