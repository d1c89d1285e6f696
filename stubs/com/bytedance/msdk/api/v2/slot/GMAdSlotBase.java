// Stand-in for the GroMore ad SDK: the common part of an ad slot request: the options a builder
// was given, kept as named values (the stand-in fetches nothing, so most are only carried).
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

public abstract class GMAdSlotBase {
    protected final Map<String, Object> options;

    protected GMAdSlotBase(Map<String, Object> options) {
        this.options = options;
    }

    @SuppressWarnings("unchecked")
    public abstract static class SlotBuilder<B extends SlotBuilder<B>> {
        protected final Map<String, Object> options = new HashMap<>();

        protected B set(String key, Object value) {
            options.put(key, value);
            return (B) this;
        }

        public B setImageAdSize(int width, int height) { return set("imageAdSize", new int[]{width, height}); }
        public B setMuted(boolean muted) { return set("muted", muted); }
        public B setVolume(float volume) { return set("volume", volume); }
        public B setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return set("gdt", option); }
        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return set("baidu", option); }
        public B setCustomData(Map<String, String> data) { return set("customData", data); }
        public B setRewardName(String name) { return set("rewardName", name); }
        public B setRewardAmount(int amount) { return set("rewardAmount", amount); }
        public B setUserID(String userId) { return set("userId", userId); }
        public B setOrientation(int orientation) { return set("orientation", orientation); }
        public B setBidNotify(boolean notify) { return set("bidNotify", notify); }
    }
}
