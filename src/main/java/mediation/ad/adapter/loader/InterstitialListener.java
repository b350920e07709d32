/*
 * Relays interstitial display events from the mediation SDK to the AdCallback held by an
 * InterstitialLoader, logging each one under the GroMore tag. Each handler reads loader.callback
 * at the moment the event fires, so replacing the loader's callback later redirects any events
 * that come after.
 */
package mediation.ad.adapter.loader;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;

public class InterstitialListener implements TTInterstitialAdListener {
    public final InterstitialLoader loader;

    public InterstitialListener(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInterstitialShow() {
        app.core.common.util.AdLogger.debug("GroMore", "onInterstitialShow");
        // A null callback is allowed, and the event is then only logged.
        if (loader.callback != null) loader.callback.onAdShow();
    }

    @Override
    public void onInterstitialShowFail(AdError adError) {
        app.core.common.util.AdLogger.debug("GroMore", "onInterstitialShowFail");
        if (loader.callback != null) loader.callback.onAdShowFail();
    }

    @Override
    public void onInterstitialAdClick() {
        app.core.common.util.AdLogger.debug("GroMore", "onInterstitialAdClick");
        if (loader.callback != null) loader.callback.onAdClick();
    }

    @Override
    public void onInterstitialClosed() {
        app.core.common.util.AdLogger.debug("GroMore", "onInterstitialClosed");
        if (loader.callback != null) loader.callback.onAdClose();
    }

    /**
     * Opened and left-application events are neither logged nor forwarded.
     */
    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

}
