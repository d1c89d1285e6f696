// Stand-in for the GroMore ad SDK: one preload request (a slot and the slot ids to preload); the
// stand-in preloads nothing, so neither is kept.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

public class GMPreloadRequestInfo {

    public GMPreloadRequestInfo(GMAdSlotBase slot, List<String> adUnitIds) {
    }
}
