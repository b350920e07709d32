/*
 * Passes system dialog closes, unlocks and a custom action from ExternalActivity on to every
 * listener in XLCleanMasterApp.listeners, then reports an event for each. register() must be
 * called to receive anything, since it sets up the receiver at runtime with all three actions in
 * one filter.
 */
package com.valnolin.mobile.xlreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.external.ExternalActivity;

import java.util.HashMap;

import app.core.common.util.UmengHelper;

public class MobileUserActionReceiver extends BroadcastReceiver {
    /**
     * This is the extra key read from ACTION_CLOSE_SYSTEM_DIALOGS broadcasts.
     */
    public String reasonKey = "reason";

    public final void register(Context ctx) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ExternalActivity.userPresentAction);

        ctx.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
            String reason = intent.getStringExtra(reasonKey);
            // Every listener gets the raw reason, which can be null.
            for (XLCleanMasterApp.CleanMasterListener listener : XLCleanMasterApp.listeners) {
                listener.onHomePressed(reason);
            }
            HashMap<String,Object> map = new HashMap<>();
            // A missing or empty reason is stored as the text "null", so the event always carries
            // "home_reason".
            if (!TextUtils.isEmpty(reason)) {
                map.put("home_reason", reason);
            }else {
                map.put("home_reason", "null");
            }
            UmengHelper.onEvent("service_home",map);
        }else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            for (XLCleanMasterApp.CleanMasterListener listener : XLCleanMasterApp.listeners) {
                listener.onUserPresent();
            }
            UmengHelper.onEvent("user_present_action",null);
        }else if(action.equals(ExternalActivity.userPresentAction)){
            // This custom action maps to onScreenOff, not onUserPresent.
            for (XLCleanMasterApp.CleanMasterListener listener : XLCleanMasterApp.listeners) {
                listener.onScreenOff();
            }
            UmengHelper.onEvent("info_lock_user_present_action",null);
        }
    }
}
