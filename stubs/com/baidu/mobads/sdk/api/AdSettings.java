/* Stand-in for the Baidu mobile ads SDK, which no registry serves. */
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
