/*
 * Runs one load-then-show cycle of a native ad from the ad SDK for the view group it was given.
 * load() builds an ad slot and hands the SDK a callback; that callback keeps the first returned ad
 * with its arrival time and reports success or failure to the AdCallback. show() renders the kept
 * ad and swaps its view into the container, or defers itself through pendingShow while paused, and
 * resume() replays it. destroy() sets a flag that later loads, shows and load results all check,
 * then releases the kept ad.
 */
package mediation.ad.adapter.loader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import java.util.List;

/**
 * Loads one native ad for codeId into container, widthPx wide. load() asks the SDK; the callback
 * hears onAdLoaded or onAdLoadFail, and the owner then calls show(), which puts the ad's view into
 * the container. While paused a show waits for resume().
 */
public class NativeAdLoader {
    public Context context;
    public ViewGroup container;
    public String codeId;
    public int widthPx;
    /** Ad style type passed to the SDK (3 = native feed). */
    public int style = 3;
    public AdCallback callback;
    public TTUnifiedNativeAd unifiedNativeAd;
    /**
     * Set only by a successful load; show() needs it, and destroy() releases and clears it.
     */
    public NativeAdWrapper loadedAd;
    /**
     * Blocks a second load() until the SDK answers; both callbacks clear it first, so a failed or
     * empty result allows a retry.
     */
    public boolean loading = false;
    public boolean paused = false;
    public boolean pendingShow = false;
    public boolean destroyed = false;

    public NativeAdLoader(Context context, ViewGroup container, String codeId, int widthPx, AdCallback callback) {
        this(context, 3, container, codeId, widthPx, callback);
    }

    public NativeAdLoader(Context context, int style, ViewGroup container, String codeId, int widthPx, AdCallback callback) {
        this.context = context;
        this.style = style;
        this.container = container;
        this.codeId = codeId;
        this.widthPx = widthPx;
        this.callback = callback;
    }

    /** Starts a load unless one is running or the loader was destroyed. */
    public void load() {
        if (loading || destroyed) return;
        loading = true;
        unifiedNativeAd = new TTUnifiedNativeAd(context, codeId);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(style)
                .setImageAdSize(widthPx, 0)
                .build();
        unifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                loading = false;
                // A result that arrives after destroy() is dropped, so no callback reaches a
                // torn-down owner.
                if (destroyed) return;
                // A null or empty list is reported as a failure, not as a load.
                if (ads == null || ads.isEmpty()) {
                    if (callback != null) callback.onAdLoadFail();
                    return;
                }
                // Only the first ad of the list is kept, stamped with the time it arrived.
                loadedAd = new NativeAdWrapper(ads.get(0), System.currentTimeMillis());
                if (callback != null) callback.onAdLoaded();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                loading = false;
                app.core.common.util.AdLogger.debug("GroMore", "native load fail: " + (adError != null ? adError.message : ""));
                if (!destroyed && callback != null) callback.onAdLoadFail();
            }
        });
    }

    /** Puts the loaded ad into the container; false when there is nothing to show yet. */
    public boolean show() {
        if (destroyed || loadedAd == null || loadedAd.nativeAd == null || container == null) return false;
        // While paused the request is remembered rather than dropped; resume() calls show() again,
        // which rechecks every condition above.
        if (paused) {
            pendingShow = true;
            return false;
        }
        TTNativeAd ad = loadedAd.nativeAd;
        ad.render();
        View adView = ad.getExpressView();
        if (adView == null) {
            if (callback != null) callback.onAdShowFail();
            return false;
        }
        // The express view may still sit in a parent from an earlier show, and Android throws
        // IllegalStateException when a view that already has a parent is added.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        if (callback != null) callback.onAdShow();
        return true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        // The flag is cleared before show() runs; if show() then returns false, for example after
        // destroy(), nothing is retried.
        if (pendingShow) {
            pendingShow = false;
            show();
        }
    }

    public void destroy() {
        destroyed = true;
        if (loadedAd != null && loadedAd.nativeAd != null) {
            loadedAd.nativeAd.destroy();
        }
        loadedAd = null;
        if (container != null) {
            container.removeAllViews();
        }
    }
}
