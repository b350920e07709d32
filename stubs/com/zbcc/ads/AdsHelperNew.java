/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: its ads
 * helper; the stand-in starts nothing.
 */
package com.zbcc.ads;

import android.content.Context;

public class AdsHelperNew {
    public static void init(Context context) {
    }
}
