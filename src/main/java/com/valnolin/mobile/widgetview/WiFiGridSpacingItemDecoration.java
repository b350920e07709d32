package com.valnolin.mobile.widgetview;

import android.content.Context;

/**
 * The Wi-Fi list's spacing: the same even grid spacing, in dp.
 */
public class WiFiGridSpacingItemDecoration extends GridSpacingItemDecoration {

    public WiFiGridSpacingItemDecoration(Context context, int spanCount, int spacing) {
        super(context, spanCount, spacing);
    }
}
