/*
 * Starts the Reyun tracking SDK with the current channel and with debug mode following
 * ChannelInfo.enabled, then sends a one-time first-activation event to Umeng.
 */
package app.core.common.util;

import android.content.SharedPreferences;

import com.reyun.tracking.sdk.Tracking;
import com.valnolin.mobile.XLCleanMasterApp;

import app.clean.ChannelInfo;

public class ReyunTracker {
    public static boolean enabled;

    public static void start() {

        //打开debug模式
        if(ChannelInfo.enabled){
            Tracking.setDebugMode(true);
        }else{
            Tracking.setDebugMode(false);
        }
        //初始化
        Tracking.initWithKeyAndChannelId(XLCleanMasterApp.instance, "YOUR_REYUN_APPKEY", ChannelInfo.getChannel());
        SharedPreferences pref = PrefsStore.preferences;
        // A missing flag reads as true, and it is written false right after the event, so later
        // calls skip it.
        boolean isFirstActivate = pref.getBoolean("reyun_first_activate", true);
        if (isFirstActivate) {
            UmengHelper.onEvent("renyun_first_activate", null);
            PrefsWriter.setBoolean(pref, "reyun_first_activate", false);
        }
    }
}
