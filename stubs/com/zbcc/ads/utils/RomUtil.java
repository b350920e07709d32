/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: describes the
 * phone's ROM from the Build fields.
 */
package com.zbcc.ads.utils;

import android.os.Build;

public class RomUtil {
    public static String getRomInfo() {
        return Build.MANUFACTURER + " " + Build.BRAND + " " + Build.DISPLAY;
    }
}
