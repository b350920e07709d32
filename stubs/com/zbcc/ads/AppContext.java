/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: keeps the
 * application context and works out whether this is the main process.
 */
package com.zbcc.ads;

import android.content.Context;

public class AppContext {
    public static Context context;

    public static void set(Context context) {
        AppContext.context = context;
        ProcessHolder.IS_MAIN = ProcessHolder.isMainProcess(context);
    }
}
