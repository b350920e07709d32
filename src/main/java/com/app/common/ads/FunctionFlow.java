package com.app.common.ads;

import android.app.Activity;

import mediation.ad.adapter.loader.NativeAdLoader;

/**
 * Preloads one native ad while a function is still working, so it is ready for the result
 * screen. A new preload replaces the previous one.
 */
public class FunctionFlow {
    public static FunctionFlow instance;
    public NativeAdLoader preloaded;

    public static FunctionFlow getInstance() {
        if (instance == null) {
            instance = new FunctionFlow();
        }
        return instance;
    }

    public void loadNative(Activity activity, String codeId, int widthPx) {
        if (preloaded != null) {
            preloaded.destroy();
        }
        preloaded = new NativeAdLoader(activity.getApplicationContext(), null, codeId, widthPx, null);
        preloaded.load();
    }
}
