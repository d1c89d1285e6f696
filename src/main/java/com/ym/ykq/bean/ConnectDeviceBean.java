/*
 * Holds one device found on the local network and is read by WifiConnectDeviceAdapter. Every field
 * starts null until its setter runs, and being Serializable lets it travel in an Intent or a
 * Bundle.
 */
package com.ym.ykq.bean;

import java.io.Serializable;

/**
 * A device found on the local network; deviceName is "本机" for this phone.
 */
public class ConnectDeviceBean implements Serializable {
    /**
     * name is the name given to the device, and the adapter's row hides it when it is empty.
     */
    private String name;
    private String deviceName;
    private String ip;
    private String mac;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
