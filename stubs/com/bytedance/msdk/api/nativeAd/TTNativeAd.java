/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: a loaded native ad; the
 * stand-in never loads one.
 */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeAd {
    void render();

    View getExpressView();

    void destroy();
}
