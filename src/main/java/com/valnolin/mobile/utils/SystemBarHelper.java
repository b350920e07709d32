package com.valnolin.mobile.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status-bar helpers for screens that draw under a transparent status bar.
 */
public class SystemBarHelper {

    /** Dark status-bar icons, for screens with a light background (API 23+). */
    public static void setStatusBarDarkMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
