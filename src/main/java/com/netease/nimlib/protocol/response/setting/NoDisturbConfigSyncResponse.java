/*
 * Response carrying a NoDisturbConfig and time tag; ServerClock.saveNoDisturbConfig can store that
 * config as JSON.
 */
package com.netease.nimlib.protocol.response.setting;

import com.netease.nimlib.protocol.NoDisturbConfig;
import com.netease.nimlib.protocol.response.BaseResponse;

public class NoDisturbConfigSyncResponse extends BaseResponse {
    public long timeTag;
    public NoDisturbConfig config;
}
