package app.ui.feature.notify;

import android.view.View;

import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;

import java.util.HashMap;
import java.util.Random;

import app.core.common.util.AnalyticsTracker;
import app.core.common.util.PrefsStore;
import app.core.common.junk.MemoryScanner;
import app.core.common.util.PrefsWriter;

public class CloseClickListener implements View.OnClickListener {
    public final CleanMobileRamNotifyActivity activity;

    public CloseClickListener(CleanMobileRamNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean needClose = new Random().nextInt(100) < MemoryScanner.getInstance().adStats.clickCount;
        if (needClose) {
            //关闭的时候记录下
            if (activity.notifyType == 1 && !PrefsStore.isCloseCleanRamSuccess()) {
                PrefsStore.setCloseCleanRamSuccess(true);
                PrefsWriter.save(PrefsStore.preferences, "close_clean_ram_time", System.currentTimeMillis());
            }
            HashMap<String, Object> value = new HashMap<>();
            value.put("notify_type_new", PrefsWriter.prefixed("").append(activity.notifyType).toString());
            AnalyticsTracker.onEvent("close_outer_notify", value);
            activity.finish();
        } else {
            activity.strategy.getClickListener().onClick(v);
            HashMap<String, Object> value = new HashMap<>();
            value.put("notify_type_new", PrefsWriter.prefixed("").append(activity.notifyType).toString());
            AnalyticsTracker.onEvent("close_click_outer_notify", value);
        }
    }
}
