// Stand-in for the GroMore ad SDK: a feed (native) slot request; the ad count says how many ads
// a load hands back.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotNative extends GMAdSlotBase {
    GMAdSlotNative(Map<String, Object> options) {
        super(options);
    }

    public int getAdCount() {
        Object count = options.get("adCount");
        return count == null ? 1 : (Integer) count;
    }

    public static class Builder extends SlotBuilder<Builder> {
        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions admob) { return set("admob", admob); }
        public Builder setAdStyleType(int type) { return set("adStyleType", type); }
        public Builder setAdCount(int count) { return set("adCount", count); }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(options);
        }
    }
}
