package com.ym.ykq.bean;

/**
 * EventBus event: bytes per second sent and received in the last second.
 */
public class EB_TrafficSpeed {
    private long upSpeed;
    private long downSpeed;

    public EB_TrafficSpeed() {
    }

    public EB_TrafficSpeed(long upSpeed, long downSpeed) {
        this.upSpeed = upSpeed;
        this.downSpeed = downSpeed;
    }

    public long getUpSpeed() {
        return upSpeed;
    }

    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    public long getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }
}
