/*
 * Stand-in for the Baidu mobile ads SDK, which no registry serves: the content-feed view, empty;
 * requestData answers loadDataError (no items) on the main looper; onDestroy drops an answer not
 * yet given.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CpuAdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CpuAdViewInternalStatusListener listener;

    public CpuAdView(Context context, String appSid, int channel, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.listener = listener;
    }

    public void requestData() {
        handler.post(() -> listener.loadDataError("no items"));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String count);

        void onContentClick();

        void onContentImpression(String count);
    }
}
