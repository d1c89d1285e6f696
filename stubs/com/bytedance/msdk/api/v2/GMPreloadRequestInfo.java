// Stand-in for the GroMore ad SDK: one preload request: a slot and the slot ids to preload.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

public class GMPreloadRequestInfo {
    public final GMAdSlotBase slot;
    public final List<String> adUnitIds;

    public GMPreloadRequestInfo(GMAdSlotBase slot, List<String> adUnitIds) {
        this.slot = slot;
        this.adUnitIds = adUnitIds;
    }
}
