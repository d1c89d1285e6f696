/*
 * Response carrying a config Property and the time tag of the sync.
 */
package com.netease.nimlib.protocol.response.setting;

import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.push.packet.property.Property;

public class DonopConfigSyncResponse extends BaseResponse {
    public Property config;
    public long timeTag;
}
