package com.zbcc.ads;

import android.app.Activity;

/** Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: its ad activity (empty). */
public class AdsActivity extends Activity {
}
