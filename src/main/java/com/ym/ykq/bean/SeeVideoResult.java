package com.ym.ykq.bean;

/**
 * The reward the server gives for a watched video.
 */
public class SeeVideoResult {
    /**
     * An amount as a double, kept as received.
     */
    private double money;

    public double getMoney() {
        return money;
    }
}
