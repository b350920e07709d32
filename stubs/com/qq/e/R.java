package com.qq.e;

/**
 * Stand-in for the Tencent ads SDK (GDT), which no registry serves: its resource class. As for any library merged into the app, its ids are the app's ids of
 * the same names.
 */
public final class R {
    public static final class string {
        public static final int app_name = com.valnolin.mobile.R.string.app_name;
    }
}
