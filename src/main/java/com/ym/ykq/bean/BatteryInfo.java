package com.ym.ykq.bean;

import java.io.Serializable;

/**
 * Battery state from the last ACTION_BATTERY_CHANGED; temperature in tenths of a degree, voltage in mV.
 */
public class BatteryInfo implements Serializable {
    /**
     * The charge percent is level * 100 / scale; for example, 45 of 100 is 45%.
     */
    public int level;
    public int scale;
    public int temperature;
    public int voltage;
    public int health;
    public int status;
    public int plugged;
    public String technology;
}
