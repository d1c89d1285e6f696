package com.ym.ykq.bean;

/**
 * Server switches (system/getSwitch). 0 for showSign shows the reward entry; 1 in innerAd / videoAd lets those ads show.
 */
public class MyAppServerConfigInfo {
    private int value;
    private int showSign;
    /**
     * Both start at 1, so ads are allowed unless a value other than 1 replaces them.
     */
    private int innerAd = 1;
    private int videoAd = 1;

    public int getValue() {
        return value;
    }

    public int getShowSign() {
        return showSign;
    }

    public boolean canShowInnerAD() {
        return innerAd == 1;
    }

    public boolean canShowVideoAD() {
        return videoAd == 1;
    }
}
