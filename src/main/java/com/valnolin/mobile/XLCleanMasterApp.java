/*
 * Application class that sets up process-wide services at startup and tracks which activities are
 * visible. attachBaseContext turns off the logging flags and registers the ad context before
 * installing MultiDex. onCreate loads preferences, records first activation and install time, and
 * runs initCore when shouldStartCleanService allows it. In the main process it also registers
 * receivers, posts a delayed service start, schedules work and installs ActivityLifecycleTracker.
 * The tracker counts started activities outside an excluded set to derive isAppForeground, and
 * when a counted activity starts after that count fell to zero it may open StartPageActivity.
 */
package com.valnolin.mobile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.baidu.mobads.sdk.api.AppActivity;
import com.kwad.sdk.api.proxy.app.AdWebViewActivity;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.reyun.tracking.sdk.Tracking;
import com.valnolin.mobile.base.BaseActivity;
import com.valnolin.mobile.service.ServiceManager;
import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;
import com.valnolin.mobile.ui.external.ExternalActivity;
import com.valnolin.mobile.ui.start.StartPageActivity;
import com.valnolin.mobile.xlreceiver.MobileUserActionReceiver;
import com.zbcc.ads.AdsActivity;
import com.zbcc.ads.AdsHelperNew;
import com.zbcc.ads.AppContext;
import com.zbcc.ads.ProcessHolder;
import com.zbcc.notify.NotifyUtil;
import com.zbcc.workmanager.WorkManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.clean.ChannelInfo;
import app.core.common.junk.MemoryScanner;
import app.core.common.ui.ActivityRecorder;
import app.core.common.util.AdLogger;
import app.core.common.util.AdsInit;
import app.core.common.util.AppUtils;
import app.core.common.util.FeatureFlags;
import app.core.common.util.PrefsManager;
import app.core.common.util.PrefsStore;
import app.core.common.util.ReyunTracker;
import app.core.common.util.UmengHelper;

import org.litepal.LitePalApplication;

/**
 * Extends LitePalApplication, whose static getContext is what the lifecycle tracker uses to reach
 * system services.
 */
public class XLCleanMasterApp extends LitePalApplication {

    /**
     * Set from onCreate only while still null, so the first application object in a process keeps
     * this slot.
     */
    public static XLCleanMasterApp instance;
    /**
     * Null until onCreate assigns a fresh list, so getTopActivity may only be called after
     * onCreate.
     */
    public static List<BaseActivity> activityStack;
    /**
     * Becomes true at the end of initCore, after analytics setup and, in the main process, ad SDK
     * setup.
     */
    public static boolean isInitialized;
    public static final de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
    /**
     * Read in onActivityStarted; this class only ever writes false to it, on the first counted
     * start.
     */
    public static boolean isInBackground = false;
    /**
     * Turns true when startedCount rises above zero and false when it drops to zero or below in
     * onActivityStopped.
     */
    public static boolean isAppForeground = false;
    /**
     * Guards the one-time tracker activation in onActivityCreated.
     */
    public static boolean reyunActivated = false;
    /**
     * Receives starts and stops of every activity that is not an AdsActivity, including those
     * excluded from counting.
     */
    public static ActivityRecorder activityRecorder = new ActivityRecorder();
    /**
     * The same list object is also reachable as screenStateListeners and is modified by
     * addListener and removeListener.
     */
    public static List<CleanMasterListener> listeners = new ArrayList<>();

    public XLCleanMasterApp() {
        // home key / unlock receiver; created but not registered
        new BroadcastReceiver() {

            // Extra key under which the close-system-dialogs broadcast carries its reason.
            public String SYSTEM_DIALOG_REASON_KEY = "reason";

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    for (CleanMasterListener listener : listeners) {
                        listener.onHomePressed(reason);
                    }

                    // A missing or empty reason is logged as the literal string null, so the event
                    // always carries a home_reason value.
                    HashMap<String, Object> paramsHome = new HashMap<>();
                    if (!TextUtils.isEmpty(reason)) {
                        paramsHome.put("home_reason", reason);
                    } else {
                        paramsHome.put("home_reason", "null");
                    }
                    UmengHelper.onEvent("service_home", paramsHome);
                } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                    // Unlock only notifies listeners; no analytics event is sent for it.
                    for (CleanMasterListener listener : listeners) {
                        listener.onUserPresent();
                    }
                }
            }

        };
    }

    /**
     * Synchronized on the class, so concurrent setters cannot interleave.
     */
    public static synchronized void setInstance(XLCleanMasterApp cleanMasterApp) {
        instance = cleanMasterApp;
    }

    /**
     * Treats the last element as the top, so activities must be appended in start order; an empty
     * stack returns null.
     */
    public BaseActivity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        } else {
            return activityStack.get(activityStack.size() - 1);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both flags are forced off, and debugEnabled copies ChannelInfo.enabled after that
        // assignment, so debug mode ends up false.
        ChannelInfo.enabled = false;
        AdLogger.enabled = false;
        FeatureFlags.debugEnabled = ChannelInfo.enabled;
        // AppContext is set ahead of AdsHelperNew.init, so that call runs with this application
        // already registered as the ad context.
        AppContext.set(this);
        AdsHelperNew.init(this);
        // On builds that need it, classes outside the primary dex can load only after
        // MultiDex.install has run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences come first because the activation, install-time and consent checks below all
        // read PrefsStore.
        PrefsStore.init(this);
        if (instance == null) {
            setInstance(this);
        }
        UmengHelper.preInit(this);
        // Start events go out only from the main process; the first-activation flag is cleared
        // right away, so the new-user event fires once per install.
        if (ProcessHolder.IS_MAIN) {
            if (PrefsStore.isFirstActivate()) {
                UmengHelper.onEvent("activate_new_user", null);
                PrefsStore.setFirstActivate(false);
            }
            UmengHelper.onEvent("app_start", null);
            UmengHelper.onEvent("app_activity_start", null);
        }

        // Zero means no install time is stored, so the first onCreate stamps the current time and
        // later launches keep it.
        if (PrefsStore.getTimeInstallApp() == 0) {
            PrefsStore.setTimeInstallApp(System.currentTimeMillis());
        }

        // This relies on instance, which is set a few lines above.
        PrefsManager.getInstance().init(instance);
        // Each onCreate replaces the stack with an empty list.
        activityStack = new ArrayList<>();

        // Without consent or a saved phone-state answer, SDK setup is skipped here and
        // isInitialized stays false.
        if (shouldStartCleanService()) {
            initCore(this);
        }

        if (ProcessHolder.IS_MAIN) {
            new MobileUserActionReceiver().register(this);
            MemoryScanner.getInstance().registerReceivers();

            // send keep-alive notification
            NotifyUtil.sendKeepAliveNoti();

            // Posted on the main looper with a 2000 ms delay, so the service starts after onCreate
            // has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(XLCleanMasterApp.this, ServiceManager.class);
                    // From Android O, a service started in the background must use
                    // startForegroundService and must then call startForeground itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(XLCleanMasterApp.this, intent);
                    } else {
                        startService(intent);
                    }
                }
            }, 2000);

            WorkManagerUtil.startWorker();

            // Registered only in the main process, so foreground counting and the splash relaunch
            // happen only there.
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        }
    }

    /**
     * Consent returns true at once; otherwise a non-Zb channel below API 23 returns true, on API
     * 23 or later it returns PrefsStore.isAskPhoneState(), and a Zb channel returns false.
     * Example: a non-Zb channel on API 28 without consent returns the saved phone-state answer.
     */
    public static boolean shouldStartCleanService() {
        if (PrefsStore.isAgreePrivacy()) {
            return true;
        }
        if (!ChannelInfo.isZbChannel()) {
            boolean isNeedAsk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            return isNeedAsk ? PrefsStore.isAskPhoneState() : true;
        }

        return false;
    }

    /**
     * Analytics setup runs in every process; ad setup and the tracker run only in the main
     * process, and the tracker starts only if ReyunTracker.enabled was set beforehand.
     */
    public static void initCore(Context context) {
        UmengHelper.init(context);
        if (ProcessHolder.IS_MAIN) {
            AdsInit.init();
            AppUtils.initAdSdk(context);

            if (ReyunTracker.enabled) {
                ReyunTracker.start();
            }
        }

        // Set even in non-main processes, where only UmengHelper.init has run.
        isInitialized = true;
    }

    /**
     * A non-static inner class, so startActivity in onActivityStarted is the application's own
     * method and not the activity's.
     */
    public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Number of counted activities currently started; excluded activities never change it.
         */
        public int startedCount = 0;

        /**
         * True until the first counted start, which skips the splash check and clears this flag.
         */
        public boolean firstLaunch = true;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AdLogger.info("ActivityLifeCircle", new StringBuilder("onActivityCreated: ")
                    .append(activity.getLocalClassName())
                    .append(", ")
                    .append(activity.getTaskId())
                    .toString());
            // reyunActivated makes this block run only for the first activity created in the process.
            // Without consent it only sets ReyunTracker.enabled, so a later initCore in the main
            // process starts the tracker.
            if (reyunActivated) {
                return;
            }
            LitePalApplication.getContext();
            if (XLCleanMasterApp.shouldStartCleanService()) {
                ReyunTracker.start();
            } else {
                ReyunTracker.enabled = true;
            }
            reyunActivated = true;
            UmengHelper.onEvent("renyun_activate", null);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AdLogger.info("ActivityLifeCircle", new StringBuilder("onActivityDestroyed: ")
                    .append(activity.getLocalClassName())
                    .append(", ")
                    .append(activity.getTaskId())
                    .toString());
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            AdLogger.info("ActivityLifeCircle", new StringBuilder("onActivityStarted: ")
                    .append(activity.getLocalClassName())
                    .append(", ")
                    .append(activity.getTaskId())
                    .toString());
            // AdsActivity starts are not recorded, but they still send the analytics events below.
            if (!(activity instanceof AdsActivity)) {
                XLCleanMasterApp.activityRecorder.push(activity);
            }
            Tracking.setEvent("event_1");
            UmengHelper.onEvent("renyun_activate", null);
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", activity.getLocalClassName());
            UmengHelper.onEvent("start_activity", params);
            UmengHelper.onEvent("app_activity_start", null);
            // Excluded activities return before startedCount is touched, so they can neither
            // trigger the splash nor change the foreground state.
            if (isExcludedActivity(activity)) {
                return;
            }

            if (!firstLaunch && !isInBackground) {
                // A count of zero or below means no counted activity was visible, so this start is
                // a return to the foreground. Example: the user leaves a counted activity (count 1
                // to 0) and comes back; the count is 0 here, the splash checks run, and then the
                // count goes back to 1.
                if (startedCount <= 0) {
                    // 回到前台时，若应用进程在前台、未锁屏且屏幕亮着，就启动开屏
                    if (isCurrentAppTopActivity(LitePalApplication.getContext())
                            && !AppUtils.isKeyguardLocked() && getScreenSatus()
                            && !(activity instanceof StartPageActivity)
                            && !(activity instanceof PortraitADActivity)
                            && !(activity instanceof ADActivity)
                            && !(activity instanceof LandscapeADActivity)
                            && !(activity instanceof AdWebViewActivity)) {
                        // FLAG_ACTIVITY_NEW_TASK is required because the launch comes from the
                        // application context rather than from an activity.
                        Intent intent = new Intent(activity, StartPageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("not jump main activity", true);
                        startActivity(intent);
                        AdLogger.info("ActivityLifeCircle", "start SplahActivity");
                    }
                }
            } else {
                firstLaunch = false;
                isInBackground = false;
            }

            // If unmatched stops have pushed the count below zero, for example to -1, this start
            // only brings it back to 0 and isAppForeground stays unchanged.
            startedCount += 1;
            if (startedCount > 0) {
                isAppForeground = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AdLogger.info("ActivityLifeCircle", new StringBuilder("onActivityStopped: ")
                    .append(activity.getLocalClassName())
                    .append(activity.getTaskId())
                    .toString());
            // Stops are recorded for excluded activities as well, matching what onActivityStarted
            // records.
            if (!(activity instanceof AdsActivity)) {
                XLCleanMasterApp.activityRecorder.recordStop(activity);
            }
            if (isExcludedActivity(activity)) {
                return;
            }

            // Mirrors the increment in onActivityStarted; both sides skip the same excluded
            // activities, so the count stays balanced.
            startedCount -= 1;
            if (startedCount <= 0) {
                isAppForeground = false;
                AdLogger.info("ActivityLifeCircle", "App go to background");
            }
        }

        /**
         * AdsActivity is excluded here and is also skipped by activityRecorder, so it affects
         * neither the count nor the recorder.
         */
        public final boolean isExcludedActivity(Activity activity) {
            if (activity instanceof CleanMobileRamNotifyActivity
                    || activity instanceof ExternalActivity
                    || activity instanceof AppActivity  // 百度广告
                    || activity instanceof AdsActivity
                    ) {
                return true;
            }
            return false;
        }

        // 判断当前屏幕状态
        public boolean getScreenSatus() {
            PowerManager pm = (PowerManager) LitePalApplication.getContext().getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager is treated as the screen being off.
            return pm != null && pm.isScreenOn();
        }

        // 判断当前应用是否在前台
        public boolean isCurrentAppTopActivity(Context context) {
            boolean isForegraound = false;
            ActivityManager mActivityManager;
            mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The result can be null, which is checked below; on newer Android releases it lists
            // only the caller's own processes.
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = mActivityManager.getRunningAppProcesses();
            if (appProcessInfoList != null) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                    // Matches only a process whose name equals the package name, which is the main
                    // process, and only at IMPORTANCE_FOREGROUND.
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcess.processName.equals(packageName)) {
                        isForegraound = true;
                        break;
                    }
                }

            }
            return isForegraound;
        }
    }

    /**
     * Null is ignored, but duplicates are not, so a listener added twice is called twice.
     */
    public void addListener(CleanMasterListener screenStateListener) {
        if (screenStateListener != null) {
            listeners.add(screenStateListener);
        }
    }

    /**
     * Callbacks for home presses and unlock that the constructor's receiver invokes; nothing in
     * this class calls onScreenOff.
     */
    public interface CleanMasterListener {

        void onScreenOff();

        void onUserPresent();

        void onHomePressed(String reason);

    }

    /** The same listeners under the name some screens use. */
    public interface ScreenStateListener extends CleanMasterListener {
    }

    /**
     * Refers to the same list object, so additions through either name show up under both.
     */
    public static List<CleanMasterListener> screenStateListeners = listeners;

    /**
     * Delegates to addListener, so a null listener is still ignored.
     */
    public void addScreenStateListener(CleanMasterListener listener) {
        addListener(listener);
    }

    /**
     * Removes only the first occurrence, so a listener added twice stays registered once.
     */
    public void removeListener(CleanMasterListener listener) {
        listeners.remove(listener);
    }

}
