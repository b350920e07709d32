package com.qq.e.ads;

import android.app.Activity;

/** Stand-in for the Tencent ads SDK (GDT), which no registry serves: one of its ad activities (empty). */
public class ADActivity extends Activity {
}
