/*
 * Shows a full-screen splash ad at launch and then hands off to MainActivity. onCreate registers
 * with the app-wide listener list and runs checkPrivacyThenLoad, which either shows the privacy
 * dialog or runs Launcher at once; Launcher starts the permission chain, and startSplashRequest is
 * the static entry into loadSplashAd. After that the ad SDK drives the page through the load
 * callback and the TTSplashAdListener methods. Most exits go through goToMainActivity, which the
 * mainOpened flag limits to one run, while home and recent-apps presses use openMainActivity. The
 * flags paused, stopped, adClicked and isBaiduAd are shared between lifecycle and ad callbacks to
 * decide when to leave.
 */
package com.valnolin.mobile.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.dialog.DialogAskPermission;
import com.valnolin.mobile.ui.main.MainActivity;
import com.zbcc.ads.intent.ActivityUtils;

import java.util.concurrent.Callable;

import app.clean.ChannelInfo;
import app.power.startup.PhoneStatePermissionTask;
import ads.util.AskPermissionBinder;
import ads.util.PermissionCallableBinder;
import app.core.common.util.AdLogger;
import app.core.common.util.PrefsStore;
import app.core.common.util.UmengHelper;

import org.litepal.LitePalApplication;

/**
 * 起始页
 */
public class StartPageActivity extends BaseMvcActivity implements TTSplashAdListener, XLCleanMasterApp.CleanMasterListener {

    /**
     * Set in onStop, so the next onResume leaves for the main page instead of staying on the
     * splash.
     */
    public boolean stopped;

    // 开屏广告 ID
    public String adCodeId = null;

    @BindView(R.id.splash_ad_container)
    public FrameLayout container;

    /**
     * Current ad: loadSplashAd destroys the old one before replacing it, and onDestroy destroys it
     * again.
     */
    public TTSplashAd splashAd;

    /**
     * True when the loaded ad reports platform id 6. Together with paused and adClicked it moves
     * the exit from onAdDismiss to onResume.
     */
    public boolean isBaiduAd = false;

    public boolean adClicked = false;

    public boolean paused = false;

    /**
     * Guards goToMainActivity so it runs only once, even when dismiss, skip, load failure and
     * resume all reach it.
     */
    public boolean mainOpened = false;

    public boolean adShown = false;

    /**
     * Set once a load has been requested. onDestroy then uses it to clear the first-splash
     * preference.
     */
    public boolean adRequested = false;

    /**
     * Start of the permission chain: storage, then phone state, location and AppConfig, each step
     * reaching the activity through outer.
     */
    public static class Launcher implements Callable {
        public final StartPageActivity outer;

        public Launcher(StartPageActivity outer) {
            this.outer = outer;
        }

        @Override
        public Object call() throws Exception {
            // The return value is not used. The chain goes on inside PhoneStatePermissionTask,
            // which holds this Launcher to reach outer.
            outer.runWithStoragePermission(new PhoneStatePermissionTask(this));
            return null;
        }
    }

    public static void startSplashRequest(StartPageActivity activity) {
        activity.loadSplashAd();
    }

    public final void checkPrivacyThenLoad() throws Exception {
        final Callable task = new Launcher(this);
        // Leaves this launcher as the only queued action, so calling again does not queue the
        // chain twice.
        pendingActions.clear();
        pendingActions.add(task);
        // Only a privacy channel whose stored agree_privacy is still false sees the dialog, which
        // gets the launcher through PermissionCallableBinder. Every other case runs the chain at
        // once. For example, a non-privacy channel skips the preference entirely.
        if (ChannelInfo.isPrivacyChannel()) {
            boolean agreed = PrefsStore.preferences.getBoolean("agree_privacy", false);
            if (!agreed) {
                PermissionCallableBinder callback = new PermissionCallableBinder(this, task);
                AskPermissionBinder host = new AskPermissionBinder(this);
                DialogAskPermission dialog = new DialogAskPermission();
                dialog.callback = callback;
                dialog.action = "agree_privacy";
                dialog.host = host;
                dialog.show(getSupportFragmentManager(), DialogAskPermission.class.getName());
            } else {
                task.call();
            }
        } else {
            task.call();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        XLCleanMasterApp.instance.addListener(this);
        // log for UMeng
        UmengHelper.onEvent("splash_create", null);

        // Any exception from the privacy check or from starting the chain closes the splash
        // without opening the main page.
        try {
            checkPrivacyThenLoad();
        } catch(Exception e) {
            finish();
        }
    }

    /**
     * Used for home and recent-apps presses. Unlike goToMainActivity it ignores mainOpened and
     * "not jump main activity". It always launches MainActivity from the application context and
     * marks it with enter_after_home.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent i = getIntent();
        if (i != null) {
            // A function id of 0 means none, so the id is forwarded only when it is non-zero.
            int functionID = i.getIntExtra("data open function", 0);
            if (functionID != 0) {
                intent.putExtra("data open function", functionID);
            }
            intent.putExtra("data_enter_outside", i.getBooleanExtra("data_enter_outside", false));
        }
        intent.putExtra("enter_after_home", true);
        ActivityUtils.hookJumpActivity(LitePalApplication.getContext(), intent);
        finish();
    }

    /**
     * 加载开屏广告
     */
    public final void loadSplashAd() {
        PangleNetworkRequestInfo config;
        // The very first request uses separate unit and slot ids. The flag is cleared by a first
        // show, a load failure or timeout, or onDestroy after a request, so later launches take
        // the else branch.
        if (PrefsStore.isSplashAdFirst()) {
            adCodeId = ChannelInfo.isSiteChannel() ? "SPLASH_AD_UNIT_ID_FIRST" : "SPLASH_AD_UNIT_ID_FIRST";
            config = new PangleNetworkRequestInfo("PANGLE_APP_ID", (ChannelInfo.isSiteChannel() ? "PANGLE_SPLASH_SLOT_ID_FIRST" : "PANGLE_SPLASH_SLOT_ID_FIRST"));
        } else {
            adCodeId = ChannelInfo.isSiteChannel() ? "SPLASH_AD_UNIT_ID" : "SPLASH_AD_UNIT_ID";
            config = new PangleNetworkRequestInfo("PANGLE_APP_ID", (ChannelInfo.isSiteChannel() ? "PANGLE_SPLASH_SLOT_ID" : "PANGLE_SPLASH_SLOT_ID"));
        }

        //创建开屏广告实例
        // A reload after a failed show releases the ad it replaces.
        if (splashAd != null) splashAd.destroy();
        // This activity receives the show, click, dismiss, skip and show-fail callbacks.
        splashAd = new TTSplashAd(this, adCodeId);
        splashAd.setTTAdSplashListener(this);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();

        //加载广告
        splashAd.loadAd(adSlot, config, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                if (splashAd != null) {
                    //在获取到广告后展示
                    splashAd.showAd(container);
                    // Checked after showing. onAdDismiss, onResume and onAdShow read it to treat
                    // platform id 6 separately.
                    isBaiduAd = (splashAd.getAdNetworkPlatformId() == 6);
                    AdLogger.debug("GroMore", "adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + splashAd.getAdNetworkRitId() + "   preEcpm: " + splashAd.getPreEcpm());
                    if (splashAd != null) {
                        AdLogger.debug("GroMore", "ad load infos: " + splashAd.getAdLoadInfoList());
                    }
                }
                // log for UMeng
                if (PrefsStore.isSplashAdFirst()) {
                    UmengHelper.onEvent("splash_loaded_first_time", null);
                }
                AdLogger.debug("GroMore", "load splash ad success ");
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                AdLogger.error("GroMore", "load splash ad error : " + adError.code + ", " + adError.message);
                if (splashAd != null) {
                    AdLogger.debug("GroMore", "ad load infos: " + splashAd.getAdLoadInfoList());
                }
                // A failed load leaves straight for the main page. The first-time flag is cleared
                // afterwards, so the next launch requests the regular ids.
                goToMainActivity();
                // log for UMeng
                if (PrefsStore.isSplashAdFirst()) {
                    UmengHelper.onEvent("splash_failed_first_time", null);
                    PrefsStore.setSplashAdFirst(false);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (splashAd != null) {
                    AdLogger.debug("GroMore", "ad load infos: " + splashAd.getAdLoadInfoList());
                }
                goToMainActivity();
                // log for UMeng
                if (PrefsStore.isSplashAdFirst()) {
                    UmengHelper.onEvent("splash_failed_first_time", null);
                    PrefsStore.setSplashAdFirst(false);
                }
            }
        }, 10000);

        // Marked only after loadAd has been called. The 10000 passed above is the load timeout
        // given to the SDK, after which onAdLoadTimeout runs.
        adRequested = true;
        // log for UMeng
        if (PrefsStore.isSplashAdFirst()) {
            UmengHelper.onEvent("request_splash_first_time", null);
        }
    }

    /**
     * 跳转到主页面
     */
    public final void goToMainActivity() {
        if (mainOpened) {
            return;
        }
        Intent intent = new Intent(StartPageActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent i = getIntent();
        boolean notMainActivity = false;
        if (i != null) {
            int functionID = i.getIntExtra("data open function", 0);
            if (functionID != 0) {
                intent.putExtra("data open function", functionID);
            }
            // When "not jump main activity" is set, the splash only finishes and MainActivity is
            // not started, but mainOpened is still set.
            notMainActivity = i.getBooleanExtra("not jump main activity", false);
            intent.putExtra("data_enter_outside", i.getBooleanExtra("data_enter_outside", false));
        }
        if (!notMainActivity) {
            startActivity(intent);
        }
        mainOpened = true;
        // Empties the ad container before finishing.
        container.removeAllViews();
        finish();
    }

    @Override
    public void onAdClicked() {
        adClicked = true;
        AdLogger.debug("GroMore", "onAdClicked");
        if (PrefsStore.isSplashAdFirst()) {
            UmengHelper.onEvent("splash_ad_first_click", null);
        } else {
            UmengHelper.onEvent("splash_ad_click", null);
        }
    }

    @Override
    public void onAdDismiss() {
        AdLogger.debug("GroMore", "onAdDismiss");
        // Example: platform id 6, ad clicked, activity paused. Dismiss is ignored here and
        // onResume does the exit when the user returns. In every other combination, dismiss leaves
        // now.
        if (!(isBaiduAd && (paused && adClicked))) {
            goToMainActivity();
        }
    }

    @Override
    public void onAdShow() {
        AdLogger.debug("GroMore", "onAdShow");
        adShown = true;
        // log for UMeng
        if (PrefsStore.isSplashAdFirst()) {
            UmengHelper.onEvent("splash_show_first_time", null);
            UmengHelper.onEvent("splash_ad_first_impress", null);
            // A first show uses up the first-time flag, so later launches request the regular ids.
            PrefsStore.setSplashAdFirst(false);
        } else {
            UmengHelper.onEvent("splash_ad_impress", null);
        }
        UmengHelper.onEvent("ad_show_total", null);
        if (!isBaiduAd) UmengHelper.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdShowFail(AdError adError) {
        AdLogger.debug("GroMore", "onAdShowFail");
        // loadSplashAd destroys and replaces splashAd, so each failed show starts a fresh request
        // with a new ad instance.
        loadSplashAd();//显示失败,尝试再次请求广告
    }

    @Override
    public void onAdSkip() {
        AdLogger.debug("GroMore", "onAdSkip");
        goToMainActivity();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽back键
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(splashAd != null){
            splashAd.destroy();
        }
        // If a request was made but no show, failure or timeout cleared the flag, closing the page
        // still ends the first-time phase.
        if (adRequested && PrefsStore.isSplashAdFirst()) {
            PrefsStore.setSplashAdFirst(false);
        }
        XLCleanMasterApp.listeners.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        // Returning after onStop goes straight to the main page. mainOpened keeps the second check
        // below from starting it twice.
        if (stopped) {
            goToMainActivity();
        }
        if (isBaiduAd && (paused && adClicked)) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onHomePressed(String reason) {
        // Only the homekey and recentapps reasons leave the splash. Any other reason is only
        // logged.
        if (TextUtils.equals(reason, "homekey")) {
            openMainActivity();
            UmengHelper.onEvent("splash_home", null);
            AdLogger.info("GroMore", "Splash home key");
        } else if (TextUtils.equals(reason, "recentapps")) {
            openMainActivity();
            UmengHelper.onEvent("splash_recent", null);
            AdLogger.info("GroMore", "Splash home key long");
        }
        AdLogger.info("GroMore", "Splash ACTION_CLOSE_SYSTEM_DIALOGS intent: " + reason);
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }
}
