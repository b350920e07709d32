/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: starts an
 * activity from anywhere (callers set FLAG_ACTIVITY_NEW_TASK).
 */
package com.zbcc.ads.intent;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {
    public static void hookJumpActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
