// Stand-in for the GroMore ad SDK: a rewarded video slot request.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotRewardVideo extends GMAdSlotBase {
    GMAdSlotRewardVideo(Map<String, Object> options) {
        super(options);
    }

    public static class Builder extends SlotBuilder<Builder> {
        public Builder setUseSurfaceView(boolean use) { return set("useSurfaceView", use); }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(options);
        }
    }
}
