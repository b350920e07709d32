/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: its ad
 * activity (empty).
 */
package com.zbcc.ads;

import android.app.Activity;

public class AdsActivity extends Activity {
}
