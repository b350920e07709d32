/*
 * Stand-in for the Tencent ads SDK (GDT), which no registry serves: one of its ad activities
 * (empty).
 */
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
