// Stand-in for the GroMore ad SDK: rendering options for one mediated network (logo position).
package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {
    public final FrameLayout.LayoutParams nativeAdLogoParams;

    GMAdSlotGDTOption(FrameLayout.LayoutParams params) {
        nativeAdLogoParams = params;
    }

    public static class Builder {
        private FrameLayout.LayoutParams params;

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            this.params = params;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption(params);
        }
    }
}
