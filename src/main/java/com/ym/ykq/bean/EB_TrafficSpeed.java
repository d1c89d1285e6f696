package com.ym.ykq.bean;

/**
 * Bytes sent and received in the last second.
 */
public class EB_TrafficSpeed {
    /**
     * Both values are bytes, not bits; 1048576 down means 1 MiB per second.
     */
    private long upSpeed;
    private long downSpeed;

    public EB_TrafficSpeed(long upSpeed, long downSpeed) {
        this.upSpeed = upSpeed;
        this.downSpeed = downSpeed;
    }

    public long getUpSpeed() {
        return upSpeed;
    }

    public long getDownSpeed() {
        return downSpeed;
    }
}
