/*
 * Four constants, OPEN, WEP, WPA, WPA2, whose ordinal() follows that order.
 */
package com.valnolin.mobile.bean;

/**
 * 定义wifi加密类型
 *
 */
public enum SecurityModeEnum {
    OPEN,
    WEP,
    WPA,
    WPA2;

    private SecurityModeEnum() {
    }
}
