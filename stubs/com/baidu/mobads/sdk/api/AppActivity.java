/*
 * Stand-in for the Baidu mobile ads SDK, which no registry serves: the SDK's ad landing activity
 * (empty).
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class AppActivity extends Activity {
}
