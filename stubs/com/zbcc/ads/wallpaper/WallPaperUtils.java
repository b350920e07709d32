/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: its live-
 * wallpaper keep-alive; the stand-in has no wallpaper service, so it is never alive.
 */
package com.zbcc.ads.wallpaper;

import android.app.Activity;
import android.content.Context;

public class WallPaperUtils {
    public static boolean isServiceAlive(Context context) {
        return false;
    }

    public static void gotoSetWallPaper(Activity activity) {
    }
}
