package com.ym.ykq.bean;

/**
 * One ping run: packets sent and answered, and the round-trip times in ms.
 */
public class PingResultBean {
    public String address;
    public long timestamp;
    /**
     * sendCount minus receiveCount is the number of packets that got no answer.
     */
    public int sendCount;
    public int receiveCount;
    public int maxSpeed;
    public int minSpeed;
    public int avgSpeed;
}
