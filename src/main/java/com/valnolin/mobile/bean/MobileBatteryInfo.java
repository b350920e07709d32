package com.valnolin.mobile.bean;

/**
 * The latest battery reading taken from an ACTION_BATTERY_CHANGED intent.
 */
public class MobileBatteryInfo {
    public int level;
    public int scale;
    public int temperature;
    public int voltage;
    public int status;
    public String technology;
}
