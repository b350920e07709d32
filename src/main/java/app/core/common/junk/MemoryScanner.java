package app.core.common.junk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.AppActivity;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;
import com.valnolin.mobile.ui.external.ExternalActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.xlreceiver.AppPackageRecerver;
import com.valnolin.mobile.xlreceiver.MobileBatteryStatusReceiver;

import java.util.HashMap;

import app.clean.ChannelInfo;
import ads.model.AdStats;
import app.core.common.util.AdLogger;
import app.core.common.util.AppUtils;
import app.core.common.util.PrefsStore;
import app.core.common.util.UmengHelper;
import app.core.common.util.PrefsWriter;

import org.litepal.LitePalApplication;

public class MemoryScanner implements ScreenMonitor.ScreenCallback, XLCleanMasterApp.CleanMasterListener {
    public MobileBatteryStatusReceiver batteryReceiver;
    public AdStats adStats;
    public AppPackageRecerver packageReceiver;
    public int pendingCount;
    public static MemoryScanner instance;

    public MemoryScanner(Context appContext) {
        this.adStats = new AdStats();
        // These AdStats fields are millisecond intervals read by shouldShowPopup. For example,
        // 120000 ms is 2 minutes from install to the first popup, and 1260000 ms is 21 minutes.
        this.adStats.closeTime = 120000;
        this.adStats.clickTime = 0;
        this.adStats.lastShowTime = 1260000;
        this.adStats.requestTime = 1200000;
        this.adStats.firstShowTime = 300000;
        this.adStats.clickCount = 100;
        this.adStats.showCount = 600000;
        // The delay is restored from preferences, so it survives a process restart.
        this.delayCleanRamTime = PrefsStore.preferences.getLong("delay_clean_ram_time", 0L);
    }

    public static MemoryScanner getInstance() {
        // The first call creates the shared instance with the LitePal application context.
        if (instance == null) {
            instance = new MemoryScanner(LitePalApplication.getContext());
        }
        return instance;
    }

    public boolean monitorStarted = false;

    @Override
    public void onScreenOff() {
        // The check runs 500 ms later on the main looper and uses the shared instance.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getInstance().shouldShowPopup(true, false)) {
                    getInstance().showCleanPopup();
                }
            }
        }, 500L);
    }

    public long delayCleanRamTime = 0L;

    /**
     * Passing true records now as the delay start. Passing false clears it both in memory and in
     * preferences.
     */
    public void saveDelayTime(boolean isDelay) {
        if (isDelay) {
            this.delayCleanRamTime = System.currentTimeMillis();
            PrefsWriter.putLong(PrefsStore.preferences, "delay_clean_ram_time", delayCleanRamTime);
        } else {
            this.delayCleanRamTime = 0L;
            PrefsWriter.putLong(PrefsStore.preferences, "delay_clean_ram_time", 0L);
        }
    }

    /**
     * Records a successful RAM clean now; shouldShowPopup waits lastShowTime from this time.
     */
    public void setCleanRamSuccess(boolean success) {
        PrefsStore.setCleanRamSuccess(success);
        PrefsWriter.putLong(PrefsStore.preferences, "clean_ram_time", System.currentTimeMillis());
    }

    public void saveCleanTime(boolean success) {
        setCleanRamSuccess(success);
    }

    public void showCleanPopup() {
        long currentTime = System.currentTimeMillis();
        // A nonzero delay suppresses the popup for 120000 ms (2 minutes) after
        // saveDelayTime(true). Once that window has passed, the next show clears the delay.
        if ((this.delayCleanRamTime != 0L) && (currentTime - this.delayCleanRamTime < 120000L)) {
            AdLogger.debug("CleanJunk", "延迟了弹出时间，不弹出");
            return;
        }
        saveDelayTime(false);
        // The stored show time starts the retry timers in shouldShowPopup. All four flags are
        // cleared so that a new popup begins again at "not yet shown".
        PrefsStore.preferences.edit().putLong("show_clean_ram_time", currentTime).apply();
        PrefsStore.setShowCleanRamSuccess(false);
        PrefsStore.setClickCleanRamSuccess(false);
        PrefsStore.setCloseCleanRamSuccess(false);
        PrefsStore.setCleanRamSuccess(false);
        CleanMobileRamNotifyActivity.launch(1);
        HashMap<String, Object> param = new HashMap();
        param.put("notify_type_new", "1");
        UmengHelper.onEvent("show_clean_ram", param);
    }

    public void registerReceivers() {
        ScreenMonitor.getInstance().addCallback(this);
        XLCleanMasterApp.instance.addListener(this);
        // These null checks keep repeated calls from registering each receiver twice.
        if (batteryReceiver == null) {
            MobileBatteryStatusReceiver receiver = new MobileBatteryStatusReceiver();
            this.batteryReceiver = receiver;
            Context context = LitePalApplication.getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            filter.addAction("android.intent.action.BATTERY_LOW");
            filter.addAction("android.intent.action.BATTERY_CHANGED");
            context.registerReceiver(receiver, filter);
        }
        if (packageReceiver == null) {
            AppPackageRecerver receiver = new AppPackageRecerver();
            this.packageReceiver = receiver;
            Context context = LitePalApplication.getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Package broadcasts carry a package: URI, so the filter must declare this scheme or
            // it will not match them.
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
        UmengHelper.onEvent("cleanram_init", null);
    }

    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onScreenMonitorTimer(boolean isScreenOn) {
        // The monitor-start event is reported only once per instance.
        if (!this.monitorStarted) {
            UmengHelper.onEvent("service_start_monitor", null);
            monitorStarted = true;
        }
    }

    @Override
    public void onScreenStatusChanged(boolean isScreenOn) {
        if (!ChannelInfo.isZbChannel()) {
            // The locker is launched only when the screen turns on, and never for the Zb channel.
            if (isScreenOn) {
                ExternalActivity.launchLockerActivity();
                UmengHelper.onEvent("show_info_locker", null);
            }
        }
    }


    // Decides whether the low-memory popup is due, based on the stored show/click/close/clean timestamps.
    public boolean shouldShowPopup(boolean force, boolean checked) {
        if (ChannelInfo.isZbChannel()) {
            return false;
        }
        if (!force) {
            return false;
        }
        // The checks below run only when the keyguard is not locked and checked is false.
        // Otherwise the method falls through and returns false.
        if ((!AppUtils.isKeyguardLocked()) && (!checked)) {
            Activity topActivity = XLCleanMasterApp.activityRecorder.getTop();
            if ((topActivity != null) && (((topActivity instanceof ExternalActivity)) || ((topActivity instanceof AppActivity)))) {
                return false;
            }
            long time = System.currentTimeMillis();
            long use = PrefsStore.getLastUsedTime(Config.FUNCTION.PHONE_BOOST);
            // If phone boost was used within lastShowTime (21 minutes), the popup is skipped. The
            // same gap applies again after a successful clean.
            if (time - use < this.adStats.lastShowTime) {
                return false;
            }
            long showCleanRamTime = PrefsStore.getShowCleanRamTime();
            // A show time of zero means the popup has never been shown. In that case it first
            // appears closeTime (2 minutes) after install.
            if (showCleanRamTime == 0L) {
                long installtime = PrefsStore.getTimeInstallApp();
                if (time - installtime >= this.adStats.closeTime) {
                    AdLogger.debug("CleanJunk", "首次弹内存不足弹框");
                    return true;
                }
            } else {
                boolean isShowSucess = PrefsStore.isShowCleanRamSuccess();
                if (!isShowSucess) {
                    long showTime = PrefsStore.getShowCleanRamTime();
                    // clickTime is 0, so a failed show is retried at the very next check.
                    if (time - showTime >= this.adStats.clickTime) {
                        AdLogger.debug("CleanJunk", "展示失败，再次尝试：");
                        UmengHelper.onEvent("show_clean_ram_failed", null);
                        return true;
                    }
                } else {
                    boolean isClickSucess = PrefsStore.isClickCleanRamSuccess();
                    if (!isClickSucess) {
                        boolean isCloseSuccess = PrefsStore.isCloseCleanRamSuccess();
                        // After a close, and after a show with neither click nor close, the popup
                        // waits firstShowTime (300000 ms, 5 minutes).
                        if (isCloseSuccess) {
                            long closeTime = PrefsStore.preferences.getLong("close_clean_ram_time", 0L);
                            if (time - closeTime >= this.adStats.firstShowTime) {
                                AdLogger.debug("CleanJunk", "点击关闭后再次弹出");
                                return true;
                            }
                        } else {
                            long shotTime = PrefsStore.getShowCleanRamTime();
                            if (time - shotTime >= this.adStats.firstShowTime) {
                                AdLogger.debug("CleanJunk", "没有点击弹框且没有关闭，再次尝试");
                                return true;
                            }
                        }
                    } else {
                        boolean isSucess = PrefsStore.isCleanRamSuccess();
                        if (!isSucess) {
                            long clickTime = PrefsStore.preferences.getLong("click_clean_ram_time", 0L);
                            // If the user clicked but did not clean, the popup returns after
                            // requestTime (1200000 ms, 20 minutes).
                            if (time - clickTime >= this.adStats.requestTime) {
                                AdLogger.debug("CleanJunk", "没有清理内存，再次尝试");
                                return true;
                            }
                        } else {
                            long sucessTime = time - PrefsStore.preferences.getLong("clean_ram_time", 0L);
                            if (sucessTime >= this.adStats.lastShowTime) {
                                AdLogger.debug("CleanJunk", "清理了内存，一段时间后再次弹出");
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onHomePressed(String reason) {
        if (getInstance().shouldShowPopup(true, false)) {
            this.getInstance().showCleanPopup();
        }
        HashMap<String, Object> param = new HashMap();
        // A null or empty reason is reported as the string "null".
        if (!TextUtils.isEmpty(reason)) {
            param.put("home_reason", reason);
        } else {
            param.put("home_reason", "null");
        }
        UmengHelper.onEvent("service_home", param);
    }


    @Override
    public void onUserPresent() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getInstance().shouldShowPopup(true, false)) {
                    getInstance().showCleanPopup();
                }
            }
        }, 500L);
    }
}
