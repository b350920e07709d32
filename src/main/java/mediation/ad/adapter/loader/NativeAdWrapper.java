/*
 * Holds a native ad together with the loadTime value recorded for it.
 */
package mediation.ad.adapter.loader;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;

public class NativeAdWrapper {
    public TTNativeAd nativeAd;
    public long loadTime;

    public NativeAdWrapper(TTNativeAd nativeAd, long loadTime) {
        this.nativeAd = nativeAd;
        this.loadTime = loadTime;
    }
}
