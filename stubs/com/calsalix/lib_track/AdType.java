// Stand-in for com.calsalix.lib_track, a private ad-tracking module: the ad formats.
package com.calsalix.lib_track;

public enum AdType {
    SPLASH, NATIVE, INTERSTITIAL, REWARD
}
