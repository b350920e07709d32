/*
 * Stand-in for the Kuaishou ads SDK, which no registry serves: its ad web page activity (empty).
 */
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class AdWebViewActivity extends Activity {
}
