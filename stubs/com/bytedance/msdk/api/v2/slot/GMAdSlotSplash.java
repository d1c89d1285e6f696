// Stand-in for the GroMore ad SDK: a splash slot request.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/**
 * Splash setters only store their values by name in the option map that build hands on.
 */
public class GMAdSlotSplash extends GMAdSlotBase {
    GMAdSlotSplash(Map<String, Object> options) {
        super(options);
    }

    public static class Builder extends SlotBuilder<Builder> {
        public Builder setSplashPreLoad(boolean preLoad) { return set("splashPreLoad", preLoad); }
        public Builder setTimeOut(int millis) { return set("timeOut", millis); }
        public Builder setSplashButtonType(int type) { return set("splashButtonType", type); }
        public Builder setDownloadType(int type) { return set("downloadType", type); }
        public Builder setSplashShakeButton(boolean shake) { return set("splashShakeButton", shake); }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(options);
        }
    }
}
