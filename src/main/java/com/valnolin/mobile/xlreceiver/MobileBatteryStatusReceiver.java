/*
 * Watches battery and charger broadcasts. On each battery change it copies the extras into
 * batteryInfo and works out the charge percent. When not charging, it may open the notice screen
 * with type 3 at exactly 20% or 10%. Charger connect and disconnect set the "power connected"
 * preference, and a connect also opens the locker screen.
 */
package com.valnolin.mobile.xlreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valnolin.mobile.bean.MobileBatteryInfo;
import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;
import com.valnolin.mobile.ui.external.ExternalActivity;

import java.util.HashMap;

import app.clean.ChannelInfo;
import app.core.common.junk.MemoryScanner;
import app.core.common.util.PrefsStore;
import app.core.common.util.UmengHelper;
import app.core.common.util.PrefsWriter;

public class MobileBatteryStatusReceiver extends BroadcastReceiver {
    /**
     * The same object is overwritten in place on each battery broadcast, so it holds only the
     * latest reading.
     */
    public MobileBatteryInfo batteryInfo = new MobileBatteryInfo();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            batteryInfo.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryInfo.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryInfo.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            batteryInfo.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            batteryInfo.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            batteryInfo.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // Integer math truncates. For example, level 45 with scale 100 gives 45, and level 9
            // with scale 50 gives 18.
            int current = batteryInfo.level * 100 / batteryInfo.scale;

            if(!PrefsStore.isPowerConnected()){
                MemoryScanner controller = MemoryScanner.getInstance();
                boolean showNotify = false;
                // Low battery reminder only at 20% or 10%, and at most once per configured interval
                if (!ChannelInfo.isZbChannel() && !PrefsStore.isPowerConnected()
                        && System.currentTimeMillis()
                        - PrefsStore.preferences.getLong("battery_notify_lower_time", 0L)
                        >= controller.adStats.showCount && (current == 20 || current == 10)) {
                    // The test is equality, so a drop from 21% straight to 19% shows nothing.
                    // pendingCount records which level fired: 1 for 20%, 2 for 10%.
                    if (current == 20) {
                        controller.pendingCount = 1;
                    } else if (current == 10) {
                        controller.pendingCount = 2;
                    }
                    showNotify = true;
                }
                if (showNotify) {
                    CleanMobileRamNotifyActivity.launch(3);
                    // Saving the time here blocks the repeated broadcasts that come while the
                    // charge stays at 20%. Only the first one passes until the interval from
                    // adStats.showCount has elapsed.
                    PrefsStore.preferences.edit()
                            .putLong("battery_notify_lower_time", System.currentTimeMillis()).apply();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("notify_type_new", "3");
                    UmengHelper.onEvent("show_clean_ram", map);
                }
            }

        }else if(action.equals(Intent.ACTION_POWER_CONNECTED)) {
             // This is the flag that the check above reads through PrefsStore.isPowerConnected()
             // on later battery broadcasts.
             PrefsStore.preferences.edit().putBoolean("power connected",true).apply();

            ExternalActivity.launchLockerActivity();
            UmengHelper.onEvent("power_charged",null);

        }else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
             // Clears the same key written on connect, this time through PrefsWriter.
             PrefsWriter.putBoolean(PrefsStore.preferences, "power connected",false);

        }
    }
}
