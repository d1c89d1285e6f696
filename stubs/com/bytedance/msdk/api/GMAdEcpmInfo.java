// Stand-in for the GroMore ad SDK: the price and source of a shown ad. The stand-in serves every
// ad itself, so the platform is "gromore" and the price 0.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String ritId;

    public GMAdEcpmInfo(String ritId) {
        this.ritId = ritId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkPlatformName() {
        return "gromore";
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }
}
