package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu mobile ads SDK, which no registry serves. */
public class AdSettings {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
