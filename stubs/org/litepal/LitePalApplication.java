/*
 * Stand-in for LitePal's LitePalApplication (LitePal is not served by the registries): an
 * Application that keeps itself as the context getContext() gives out.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
