// Stand-in for the GroMore ad SDK: native rendering options for one mediated network.
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
}
