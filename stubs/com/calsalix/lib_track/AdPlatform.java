// Stand-in for com.calsalix.lib_track, a private ad-tracking module that can't be had: the ad
// networks an event is attributed to.
package com.calsalix.lib_track;

public enum AdPlatform {
    YLH, BQT, KUAISHOU, CSJ, SIGMOB, ADMOB, GROMORE
}
