/* Stand-in for the Reyun tracking SDK, which no registry serves: it sends nothing. */
package com.reyun.tracking.sdk;

import android.content.Context;

public class Tracking {
    public static void setDebugMode(boolean debug) {
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channel) {
    }

    public static void setEvent(String eventName) {
    }
}
