// Stand-in for the GroMore ad SDK: a slot request for a FullVideo ad.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotFullVideo extends GMAdSlotBase {
    GMAdSlotFullVideo(Map<String, Object> options) {
        super(options);
    }

    public static class Builder extends SlotBuilder<Builder> {
        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo(options);
        }
    }
}
