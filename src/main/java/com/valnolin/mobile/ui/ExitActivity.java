package com.valnolin.mobile.ui;

import android.app.Activity;

import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.base.BaseActivity;

import java.util.ArrayList;

/**
 * Leaves the app: finishes every open screen of the activity stack and the caller.
 */
public class ExitActivity {

    public static void exit(Activity caller) {
        if (XLCleanMasterApp.activityStack != null) {
            for (BaseActivity activity : new ArrayList<>(XLCleanMasterApp.activityStack)) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        if (caller != null) {
            caller.finish();
        }
    }
}
