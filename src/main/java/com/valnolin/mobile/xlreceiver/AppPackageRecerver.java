/*
 * Reacts to package broadcasts: when any other app is removed, it opens the RAM-cleaning notice
 * screen with type 2 and reports a "show_clean_ram" event. Nothing happens when an app is added,
 * when the removed package is this app, or when ChannelInfo.isZbChannel() returns true.
 */
package com.valnolin.mobile.xlreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;

import java.util.HashMap;

import app.clean.ChannelInfo;
import app.core.common.util.UmengHelper;

import org.litepal.LitePalApplication;

public class AppPackageRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            // For a "package:" URI the scheme-specific part is the bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            // The removal of this app itself triggers nothing
            if (packageName.equals(LitePalApplication.getContext().getPackageName())) {
                return;
            }
            if (ChannelInfo.isZbChannel()) {
                return;
            }
            // Type 2 is the same value sent as "notify_type_new" in the event below.
            CleanMobileRamNotifyActivity.launch(2);
            HashMap<String, Object> map = new HashMap<>();
            map.put("notify_type_new", "2");
            UmengHelper.onEvent("show_clean_ram",map);

        }
    }

}
