// Stand-in for the GroMore ad SDK: a slot request for a InterstitialFull ad.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotInterstitialFull extends GMAdSlotBase {
    GMAdSlotInterstitialFull(Map<String, Object> options) {
        super(options);
    }

    public static class Builder extends SlotBuilder<Builder> {
        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(options);
        }
    }
}
