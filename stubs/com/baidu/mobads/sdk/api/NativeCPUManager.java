/*
 * Stand-in for the Baidu mobile ads SDK, which no registry serves: content-feed loader; every page
 * load answers onAdError (no items) on the main looper.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeCPUManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(int page, int channel, boolean refresh) {
        handler.post(() -> listener.onAdError("no items", -1));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> items);

        void onAdError(String message, int code);
    }
}
