/*
 * Home screen fragment that shows the Wi-Fi connection state, a boost prompt, a horizontal
 * function list with pointing-hand animations, and native and interstitial ads. onCreateView binds
 * the views, adds the fragment to ListenerRegistry, starts ad loading, places the boost hand and
 * registers a receiver for signal-strength broadcasts. Events sent through the registry then
 * arrive in onResult, which updates the Wi-Fi texts and calls updateBoostState and
 * highlightFunction. Those two methods share the boost button, both hand animations and the
 * adapter's selectedPosition, and highlightFunction is often posted with a one-second delay so it
 * runs after the list has laid out. onDestroy undoes the registration, the ads, the receiver and
 * the animations.
 */
package com.valnolin.mobile.ui.main.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valnolin.mobile.R;
import com.valnolin.mobile.adapter.XLUserFunctionAdapter;
import com.valnolin.mobile.base.BaseMvcFragment;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.utils.SystemBarHelper;

import java.util.List;
import java.util.Objects;

import app.core.common.util.AppUtils;
import app.core.common.ui.home.task.InterstitialLoadTask;
import app.clean.timer.CleanJunkManager;
import mediation.ad.adapter.loader.AdCallback;
import mediation.ad.adapter.loader.InterstitialListener;
import mediation.ad.adapter.loader.InterstitialLoader;
import mediation.ad.adapter.loader.NativeAdLoader;
import app.ui.result.listener.Listener;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.BooleanEvent;
import app.wifi.scan.model.EnabledEvent;
import app.wifi.scan.model.FileEvent;
import app.wifi.scan.model.ProgressEvent;
import app.wifi.scan.model.ResetEvent;
import app.wifi.scan.model.ResultEvent;
import app.wifi.scan.model.ScanResultsEvent;
import app.wifi.scan.model.WifiInfoEvent;
import app.core.common.util.AdLogger;
import app.core.common.util.AnalyticsTracker;
import app.core.common.util.PrefsStore;
import ads.util.WifiHelper;
import app.text.format.util.StringHelper;

import org.litepal.LitePalApplication;

/**
 * 首页
 */
public class FragmentMain extends BaseMvcFragment implements XLUserFunctionAdapter.OnFunctionClickListener, Listener {

    /**
     * The native ad is drawn in this container; loadNativeAd takes its left margin twice off the
     * screen width to get the ad width.
     */
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    // 横滑显示功能列表
    @BindView(R.id.rcv_home_horizontal)
    public RecyclerView rcvHorizontal;
    // 自定义适配器
    public XLUserFunctionAdapter functionAdapter;

    // 广告加载
    public NativeAdLoader nativeAd;
    /**
     * Created at most once by loadInterstitialAd; onDestroy unregisters its configCallback and
     * destroys the TTInterstitialAd it holds.
     */
    public InterstitialLoader interstitialAd;
    /**
     * When true, the next onResume shows the interstitial if it is loaded and ready, then clears
     * the flag whether it was shown or not.
     */
    public boolean pendingInterstitial = false;

    @BindView(R.id.tips_layout)
    public RelativeLayout tips_layout;//点击 优化wifi 手指
    @BindView(R.id.fill_wifi)
    public LottieAnimationView fill_wifi;// 点击加速 xxxwifi,优化动画
    @BindView(R.id.lay_wifi_switch)
    public LinearLayout lay_wifi_switch;//无网络时显示
    /**
     * Scan icon: clicking it broadcasts a ResetEvent, and updateWifiState hides it and stops it
     * while Wi-Fi is off.
     */
    @BindView(R.id.lott_wifi_right)
    public LottieAnimationView lott_wifi_right;
    /**
     * Detection animation, played while Wi-Fi is on and cancelled by updateWifiState when Wi-Fi is
     * off.
     */
    @BindView(R.id.ll_detection_wifi)
    public LottieAnimationView ll_detection_wifi;
    @BindView(R.id.fill)
    public LottieAnimationView fill;// 点击图标 手指
    @BindView(R.id.wifi_name)
    public TextView wifiName;//显示wifi名称
    @BindView(R.id.wifi_signal_state)
    public TextView wifiSignalState;//显示 wifi 强度
    @BindView(R.id.wifi_state)
    public TextView wifiState;//wifi是否已连接
    @BindView(R.id.tips_context)
    public TextView tips_context;//优化速度 文本
    @BindView(R.id.bt_wifi_switch)
    public Button bt_wifi_switch;//无网络点击开启wifi
    @BindView(R.id.bt_boost)
    public Button bt_boost;//加速按钮

    // 管理wifi链接信息
    public WiFiManager wifiManager;
    /**
     * Registered on the host activity in onCreateView and unregistered in onDestroy, so it must
     * stay the same object between those two calls.
     */
    public WifiSignalReceiver wifiReceiver;

    @BindView(R.id.img_signal)
    public ImageView img_signal;//wifi 信号

    /**
     * Replaced each time updateBoostState finds the boost cooldown over; it repeats without end
     * until cancelled here in onDestroy.
     */
    public ScaleAnimation boostAnimation;// 优化加速动画

    /**
     * Order matters: ButterKnife.bind must run before any bound view is used, and the ad loaders
     * return early without the container or the activity. The click listener on bt_wifi_switch
     * reads wifiManager, which is assigned further down but before any click can happen.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        ButterKnife.bind(this, view);
        //注册
        ListenerRegistry registry = ListenerRegistry.getInstance();
        // The contains check keeps the fragment in the registry only once when onCreateView runs
        // again for a new view.
        if (!registry.listeners.contains(this)) {
            registry.listeners.add(this);
        }
        //加载默认广告
        loadNativeAd();
        loadInterstitialAd();
        // A Handler made with no looper argument uses the current thread's looper, so the task,
        // given this fragment, runs after onCreateView returns.
        new Handler().post(new InterstitialLoadTask(this));

        // Both hands play the same Lottie file with images from the same assets folder.
        fill.setImageAssetsFolder("fill/");
        fill.setAnimation("jz_hand.json");//点击图标 手指
        fill_wifi.setImageAssetsFolder("fill/");
        fill_wifi.setAnimation("jz_hand.json");//点击优化 xxxWiFi 手指

        // 播放两个扫描信号效果
        ll_detection_wifi.playAnimation();
        lott_wifi_right.playAnimation();

        //设置优化加速按钮位置
        tips_layout.post(() -> {
            // Posted so that it runs after layout, when getLocationOnScreen gives the real
            // on-screen positions of the button and the hand.
            Rect tipsRect = new Rect();
            int[] tipsLocation = new int[2];
            // 获取按钮在屏幕上的位置
            bt_boost.getLocationOnScreen(tipsLocation);

            tipsRect.top = tipsLocation[1];
            tipsRect.left = tipsLocation[0];

            //设置手势动画位置
            Rect fillRect = new Rect();
            int[] fillLocation = new int[2];
            // 获取手势动画在屏幕上的位置
            fill_wifi.getLocationOnScreen(fillLocation);

            fillRect.top = fillLocation[1];
            fillRect.left = fillLocation[0];
            // Left margin is the button's screen x minus the hand's screen x plus half the
            // button's layout width minus 30, and top is the button's top minus the hand's top
            // plus 30. Example: button at x=200, hand at x=50, width 400 gives 200-50+200-30=320.
            RelativeLayout.LayoutParams tipsRelative = (RelativeLayout.LayoutParams) bt_boost.getLayoutParams();
            RelativeLayout.LayoutParams fillRelative = (RelativeLayout.LayoutParams) fill_wifi.getLayoutParams();
            // 设置按钮框margin （left、top、right，bottom）
            fillRelative.setMargins(tipsRect.left - fillRect.left + (tipsRelative.width / 2) - 30, tipsRect.top - fillRect.top + 30, 0, 0);
            fill_wifi.setLayoutParams(fillRelative);
        });

        //点击事件
        tips_layout.setOnClickListener(boostClickListener);
        // 点击扫描图标
        lott_wifi_right.setOnClickListener(openWifiListener);
        // 如果无线网络没打开，则打开
        bt_wifi_switch.setOnClickListener(v -> {
            if (!wifiManager.isWifiEnabled()) {
                if (!wifiManager.isWifiEnabled()) {
                    // Wi-Fi is switched on through WifiHelper's static WifiManager, and only when
                    // that object exists; otherwise the click does nothing.
                    if (WifiHelper.wifiManager != null) {
                        WifiHelper.wifiManager.setWifiEnabled(true);
                    }
                }
            }
        });
        // 功能列表
        functionAdapter = new XLUserFunctionAdapter(Config.functions, Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL);
        rcvHorizontal.setAdapter(functionAdapter);
        // highlightFunction returns at once while the list has no children, so it is posted to run
        // after the list has laid out its items.
        rcvHorizontal.post(this::highlightFunction);

        //wifi
        wifiManager = WiFiManager.getInstance(LitePalApplication.getContext());
        // 设置界面显示状态
        updateWifiState(wifiManager.isWifiEnabled(), false);

        // A view made again replaces the receiver that the earlier view registered.
        if (wifiReceiver != null) getActivity().unregisterReceiver(wifiReceiver);
        wifiReceiver = new WifiSignalReceiver();
        // Only RSSI_CHANGED_ACTION is in the filter, so the receiver runs when signal strength
        // changes.
        IntentFilter filter = new IntentFilter();

        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        // requireNonNull throws if the fragment is no longer attached to an activity when the
        // receiver is registered.
        Objects.requireNonNull(getActivity()).registerReceiver(wifiReceiver, filter);

        // Set last, so clicks on list items are reported to onFunctionClick.
        functionAdapter.listener = this;
        return view;
    }

    // 界面关闭，终止广告播放
    @Override
    public void onDestroy() {
        // Undoes onCreateView's setup in turn: leaves the registry, destroys both ads, unregisters
        // the receiver while the activity is still there, then stops every animation that might
        // still be running.
        super.onDestroy();
        ListenerRegistry.getInstance().listeners.remove(this);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            TTMediationAdSdk.unregisterConfigCallback(interstitialAd.configCallback);
            TTInterstitialAd ttInterstitialAd = interstitialAd.interstitialAd;
            if (ttInterstitialAd != null) {
                ttInterstitialAd.destroy();
            }
        }
        if (wifiReceiver != null && getActivity() != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(wifiReceiver);
        }
        if (fill_wifi != null) {
            fill_wifi.cancelAnimation();
        }
        if (fill != null) {
            fill.cancelAnimation();
        }
        // 取消加速动画
        if (boostAnimation != null) {
            boostAnimation.cancel();
        }
        // 清除按钮的动画
        if (bt_boost != null) {
            bt_boost.clearAnimation();
        }
        if (ll_detection_wifi != null) {
            ll_detection_wifi.clearAnimation();
        }
        if (lott_wifi_right != null) {
            lott_wifi_right.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pauses the native ad and refreshes the boost prompt for the current Wi-Fi state.
        super.onPause();
        // 广告暂停
        if (nativeAd != null) nativeAd.pause();
        updateBoostState();
    }

    // 启动动画、加载加速状态
    @Override
    public void onResume() {
        super.onResume();
        CleanJunkManager cleanJunkManager = CleanJunkManager.getInstance();
        // A junk scan starts only when junk is due and the manager's last scan is not fresh.
        if (!cleanJunkManager.timeStore.shouldClean()) {
            AdLogger.debug("CleanJunk", "no junk");
        } else if (cleanJunkManager.isScanFresh()) {
            AdLogger.debug("CleanJunk", "no need scan");
        } else {
            AdLogger.debug("CleanJunk", "start scan");
            cleanJunkManager.startScan();
        }
        nativeAd.resume();
        // Loads the native ad again only when MainActivity is the default entry; see
        // loadNativeAdDelayed.
        loadNativeAdDelayed();
        // The listener is attached just before showAd so that this show's callbacks go to an
        // InterstitialListener around the loader. The flag is cleared even when the ad was not
        // ready, so a missed show is not tried again.
        if (pendingInterstitial) {
            if (interstitialAd != null && interstitialAd.loaded) {
                if (interstitialAd.interstitialAd != null && interstitialAd.interstitialAd.isReady()) {
                    interstitialAd.interstitialAd.setTTAdInterstitialListener(new InterstitialListener(interstitialAd));
                    interstitialAd.interstitialAd.showAd(interstitialAd.activity);
                }
            }
            pendingInterstitial = false;
        }
        updateBoostState();
        // Runs again a second later so the hand matches the list after any change in cooldowns
        // while the screen was away.
        new Handler().postDelayed(this::highlightFunction, 1000);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the status bar to dark mode once the view exists.
        SystemBarHelper.setStatusBarDarkMode(getActivity());
    }

    // 懒加载广告
    public void loadNativeAdDelayed() {
        // Returns without loading when the fragment is detached or the activity's isDefaultEntry
        // is false. After 500 ms, loadNativeAd makes a loader only if none exists yet, and load is
        // then called on whichever loader is held, so each resume loads the existing loader again.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null || !activity.isDefaultEntry) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNativeAd();
                if (FragmentMain.this.nativeAd != null)
                    FragmentMain.this.nativeAd.load();
            }
        }, 500);
    }

    public final void loadNativeAd() {
        // At most one loader per fragment: returns when a loader already exists, the container is
        // not bound, or there is no context.
        if (nativeAd != null || nativeAdContainer == null || getContext() == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nativeAdContainer.getLayoutParams();
        // Ad width assumes equal left and right margins: for a 1080 px wide screen and a 24 px
        // left margin the width is 1080-48=1032.
        int containerWidth = getContext().getResources().getDisplayMetrics().widthPixels - layoutParams.leftMargin * 2;
        // The ad SDK is initialised before the loader is built; this runs on every first load as
        // well as for the interstitial.
        AppUtils.initAdSdk(LitePalApplication.getContext());
        nativeAd = new NativeAdLoader(getContext(), nativeAdContainer, "YOUR_NATIVE_HOME_AD_ID", containerWidth, new AdCallback() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
                // Each impression sends three analytics events: one for this slot and two totals.
                AnalyticsTracker.onEvent("native_home_impress", null);
                AnalyticsTracker.onEvent("ad_show_total", null);
                AnalyticsTracker.onEvent("ad_show_not_baidu", null);
            }

            @Override
            public void onAdClick() {
                AnalyticsTracker.onEvent("native_home_click", null);
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it has loaded, so showing needs no separate call
                // elsewhere.
                nativeAd.show();
            }

            @Override
            public void onAdShowFail() {
            }

            @Override
            public void onRewardVerify() {
            }

            @Override
            public void onAdLoadFail() {
            }
        });
    }

    public final void loadInterstitialAd() {
        // Same one-loader rule as the native ad, but it needs the activity instead of a context.
        if (interstitialAd != null || getActivity() == null) return;
        AppUtils.initAdSdk(LitePalApplication.getContext());
        // These callbacks only send analytics on click and show; showing the ad is left to
        // onResume and pendingInterstitial.
        interstitialAd = new InterstitialLoader(getActivity(), "YOUR_INTERSTITIAL_HOME_AD_ID", new AdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClick() {
                AnalyticsTracker.onEvent("intertial_home_click", null);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
                AnalyticsTracker.onEvent("intertial_home_impress", null);
                AnalyticsTracker.onEvent("ad_show_not_baidu", null);
                AnalyticsTracker.onEvent("ad_show_total", null);
            }

            @Override
            public void onAdShowFail() {
            }

            @Override
            public void onRewardVerify() {
            }

            @Override
            public void onAdLoadFail() {
            }
        });
    }
    /// ///////////////////////////////////////WiFi/////////////////////////////////////////
    // 设置wifi 界面显示

    /**
     * 根据wifi开关状态更新界面
     */
    public final void updateWifiState(boolean enabled, boolean animate) {
        // Wi-Fi off shows the switch panel and hides the boost tips and scan icon, stopping both
        // scan animations; Wi-Fi on does the reverse and plays them. The animate flag adds a
        // one-second fade-in: onCreateView passes false and an EnabledEvent passes true.
        if (!enabled) {
            lay_wifi_switch.setVisibility(View.VISIBLE);
            if (animate)
                YoYo.with(Techniques.FadeIn)
                        .duration(1000).playOn(lay_wifi_switch);

            // 隐藏优化手势
            tips_layout.setVisibility(View.INVISIBLE);
            lott_wifi_right.setVisibility(View.INVISIBLE);
            //停止动画
            ll_detection_wifi.cancelAnimation();
            lott_wifi_right.cancelAnimation();
        } else {
            lay_wifi_switch.setVisibility(View.INVISIBLE);
            //显示 优化wifi
            tips_layout.setVisibility(View.VISIBLE);
            lott_wifi_right.setVisibility(View.VISIBLE);
            // 播放扫描动画
            lott_wifi_right.playAnimation();
            ll_detection_wifi.playAnimation();

            if (animate) {
                YoYo.with(Techniques.FadeIn)
                        .duration(1000).playOn(tips_layout);
                YoYo.with(Techniques.FadeIn)
                        .duration(1000).playOn(lott_wifi_right);
            }
        }
    }

    // 点击xxx wifi优化
    public View.OnClickListener boostClickListener = view -> {
        // The button is hidden before navigating, so the boost prompt is gone when the user comes
        // back until updateBoostState shows it again.
        bt_boost.clearAnimation();
        bt_boost.setVisibility(View.GONE);
        navigateToFunction(Config.FUNCTION.WIFI_SPEED);
    };

    // 点击扫描图标，发送重置事件
    public View.OnClickListener openWifiListener = view -> {
        // Sends a ResetEvent to every listener in the registry, this fragment included.
        ListenerRegistry.getInstance().notifyListeners(new ResetEvent());
    };

    /**
     * Moves the hand to the first function in Config.allFunctions whose cooldown has expired. If
     * that is WIFI_SPEED, the hand on the boost button plays and the list hand and selection are
     * cleared; otherwise the function id picks a list position. When no cooldown has expired, id
     * stays -1 and both hands and the selection are cleared.
     */
    public void highlightFunction() {
        if (rcvHorizontal == null || rcvHorizontal.getChildCount() <= 0) return;
        // 目标功能的id
        int id = -1;
        // 遍历所有功能
        for (int i = 0; i < Config.allFunctions.length; i++) {
            // Skips functions still in cooldown; the break below stops at the first one that is
            // not.
            if (!PrefsStore.isFunctionCooldownExpired(Config.allFunctions[i]))
                continue;
            if (Config.allFunctions[i].id == Config.FUNCTION.WIFI_SPEED.id) {
                fill_wifi.setVisibility(View.VISIBLE);
                fill_wifi.playAnimation();
                functionAdapter.selectedPosition = -1; // 设置为无效位置
                functionAdapter.notifyDataSetChanged(); // 通知适配器刷新列表
                fill.setVisibility(View.INVISIBLE);
                fill.cancelAnimation();
                id = Config.allFunctions[i].id;
            } else {
                id = Config.allFunctions[i].id;
                fill_wifi.setVisibility(View.INVISIBLE);
                fill_wifi.cancelAnimation();
            }
            break;
        }
        if (id < 0) {
            fill.cancelAnimation();
            fill.setVisibility(View.INVISIBLE);
            fill_wifi.setVisibility(View.INVISIBLE);
            fill_wifi.cancelAnimation();
            functionAdapter.selectedPosition = -1; // 设置为无效位置
            functionAdapter.notifyDataSetChanged(); // 通知适配器刷新列表
            return;
        }

        if (id == Config.FUNCTION.WIFI_SPEED.id) {
            return;
        }
        //设置位置
        fill.setVisibility(View.VISIBLE);
        int targetPosition = -1;
        // The id selects the adapter position: 16 to 0, 1 to 1, 3 to 2 and 5 to 3. For example, if
        // the first expired function has id 3, the card at position 2 is selected; any other id
        // gives -1 and hides the hand.
        switch (Config.getFunctionById(id).id) {
            case 16:
                targetPosition = 0;
                break;
            case 1:
                targetPosition = 1;
                break;
            case 3:
                targetPosition = 2;
                break;
            case 5:
                targetPosition = 3;
                break;
            default:
                // 处理无效的功能类型，设置为不显示手指
                targetPosition = -1;
                break;
        }
        functionAdapter.selectedPosition = targetPosition; // 设置选中位置
        functionAdapter.notifyDataSetChanged(); // 通知适配器刷新列表

        if (targetPosition == -1) {
            fill.cancelAnimation();
            fill.setVisibility(View.INVISIBLE);
            return;
        }

        //计算 目标位置的条目
        View childView = rcvHorizontal.getLayoutManager().findViewByPosition(targetPosition);// 使用适配器的位置
        // A card that is not laid out has no place for the hand.
        if (childView == null) {
            fill.cancelAnimation();
            fill.setVisibility(View.INVISIBLE);
            return;
        }

        // The hand's left edge is one title width to the right of where the title starts, and its
        // right edge one more width on. Example: a title at x=100 that is 80 wide gives left 180
        // and right 260, used as the hand's left and right margins.
        TextView tv_title = childView.findViewById(R.id.tv_title);

        // 计算tv_title的位置
        Rect tv_titleRect = new Rect();
        int[] tv_titleLocation = new int[2];
        tv_title.getLocationOnScreen(tv_titleLocation);

        tv_titleRect.left = tv_titleLocation[0] + tv_title.getWidth();
        tv_titleRect.top = tv_titleLocation[1];
        tv_titleRect.right = tv_titleRect.left + tv_title.getWidth();
        tv_titleRect.bottom = tv_titleRect.top + tv_title.getHeight();

        // 播放fill动画
        fill.playAnimation();
        // targetPosition is reassigned above, so the lambda captures this unchanging copy instead.
        int position = targetPosition;
        // 在下一次布局循环中更新fill的位置
        fill.post(() -> {
            RelativeLayout.LayoutParams fillRelative = (RelativeLayout.LayoutParams) fill.getLayoutParams();
            // Positions 2 and 3 set the top margin to the top of card 2's description minus the
            // top of card 0's title, plus 30, which means cards 0 and 2 must both be laid out.
            // Positions 0 and 1 use a fixed top of 100.
            if (position != 0 && position != 1) {
                // 计算第一个条目标题的位置
                TextView firstTitle = rcvHorizontal.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title);
                Rect firstTitleRect = new Rect();
                int[] firstTitleLocation = new int[2];
                firstTitle.getLocationOnScreen(firstTitleLocation);
                firstTitleRect.top = firstTitleLocation[1];

                TextView description_three = rcvHorizontal.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_description);
                Rect descriptionRectThree = new Rect();
                int[] descriptionLocationThree = new int[2];
                description_three.getLocationOnScreen(descriptionLocationThree);
                descriptionRectThree.top = descriptionLocationThree[1];
                fillRelative.setMargins(tv_titleRect.left, (descriptionRectThree.top - firstTitleRect.top) + 30, tv_titleRect.right, 0);
            } else {
                fillRelative.setMargins(tv_titleRect.left, 100, tv_titleRect.right, 0);
            }
            // 设置蒙层动画显示并显示在tv_title的位置上
            fill.setLayoutParams(fillRelative);

        });
    }

    /**
     * Called by the adapter through the listener set in onCreateView; it navigates first, then
     * logs the click for the five home functions.
     */
    @Override
    public void onFunctionClick(Config.FUNCTION func) {
        navigateToFunction(func);
        // Functions after WIFI_SPEED send no event.
        switch (func) {
            case JUNK_FILES:
                AnalyticsTracker.onEvent("click_clean_home", null);
                break;
            case CPU_COOLER:
                AnalyticsTracker.onEvent("click_cool_home", null);
                break;
            case PHONE_BOOST:
                AnalyticsTracker.onEvent("click_boost_home", null);
                break;
            case POWER_SAVING:
                AnalyticsTracker.onEvent("click_battery_home", null);
                break;
            case WIFI_SPEED:
                AnalyticsTracker.onEvent("click_wifi_home", null);
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResult(Object event) {
        // Nothing is done once the fragment is detached, since the branches below need getString
        // and the bound views.
        if (getContext() == null) return;
        if (event instanceof FileEvent) {

        } else if (event instanceof ProgressEvent) {
            if (functionAdapter != null) functionAdapter.notifyDataSetChanged();
        } else if (event instanceof ResultEvent) {
            updateBoostState();
        } else if (event instanceof BooleanEvent) {
            // flag true means connected with the network name in text, and false means Wi-Fi is on
            // but not connected; in both cases a name containing "unknown" leaves the screen as it
            // is.
            BooleanEvent booleanEvent = (BooleanEvent) event;
            String ssid = booleanEvent.text;
            if (booleanEvent.flag) {
                if (ssid.contains("unknown")) return;
                // Double quotes are removed, so a name given as "Home" in quotes is shown as Home.
                wifiName.setText(ssid.replace("\"", ""));
                wifiState.setText(getString(R.string.tv_wifi_is_connected));
                WifiInfo info = wifiManager.getConnectionInfo();
                // The signal level as a percentage of full strength.
                wifiSignalState.setText(WifiManager.calculateSignalLevel(info.getRssi(), 101) + "%");
                updateBoostState();
                new Handler().postDelayed(this::highlightFunction, 1000);
                // With 4 levels calculateSignalLevel gives 0 to 3, which setSignalIcon turns into
                // an icon; the 101-level call above gives a percentage from 0 to 100.
                int level = WifiManager.calculateSignalLevel(info.getRssi(), 4);
                setSignalIcon(level, img_signal);
            } else {
                if (ssid.contains("unknown")) return;
                wifiName.setText(getString(R.string.tv_wifi_is_open));
                wifiState.setText(getString(R.string.tv_wifi_not_connected));
                wifiSignalState.setText("0");
                //点击加速Wi-Fi
                tips_layout.setOnClickListener(boostClickListener);
            }
        } else if (event instanceof EnabledEvent) {
            // Updates the panels with a fade, then resets the signal text to 0 and sets the name
            // and connection texts for the new state.
            boolean enabled = ((EnabledEvent) event).enabled;
            updateWifiState(enabled, true);
            if (!enabled) {
                wifiSignalState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                wifiState.setText(getString(R.string.tv_wifi_not_connected));
                wifiName.setText(getString(R.string.tv_wifi_did_not_open));
                wifiSignalState.setText("0");
            } else {
                wifiSignalState.setText("0");
                wifiName.setText(getString(R.string.tv_wifi_is_open));
            }
        } else if (event instanceof ScanResultsEvent) {
            // While Wi-Fi is on and results exist: when not connected, the tip shows the number of
            // networks found and the boost button is hidden; when connected, the tip opens the
            // boost again. The boost state is refreshed in every case.
            List<ScanResult> scanResults = ((ScanResultsEvent) event).results;
            if (wifiManager.isWifiEnabled() && scanResults != null) {
                if (!wifiManager.isConnected()) {
                    //加速连接
                    tips_context.setText(StringHelper.getText("免费连接附近WiFi").append(scanResults.size()).append("个").toString());
                    bt_boost.clearAnimation();
                    bt_boost.setVisibility(View.GONE);
                } else {
                    // 点击加速Wi-Fi
                    tips_layout.setOnClickListener(boostClickListener);
                }
            }
            updateBoostState();
        }
    }

    // wifi 强度监听
    public class WifiSignalReceiver extends BroadcastReceiver {
        /**
         * Inner class, so it can set the fragment's img_signal through setSignalIcon. The icon
         * changes only when the connection has a BSSID, but a WifiInfoEvent is sent to the
         * registry on every broadcast.
         */
        public Context context;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.context = context;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getBSSID() != null) {
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
                setSignalIcon(level, img_signal);
            }

            ListenerRegistry.getInstance().notifyListeners(new WifiInfoEvent(wifiInfo));
        }
    }

    /*更新加速提示*/
    @SuppressLint("SetTextI18n")
    public final void updateBoostState() {
        // Does nothing while Wi-Fi is on but not connected. Otherwise, once the WIFI_SPEED
        // cooldown is over, the button pulses and the tip shows WiFiManager's upSpeed percentage.
        // Before that, the tip shows the stored percentage, 0 if none was saved, and the button
        // and boost hand are hidden. Any exception thrown here is ignored, leaving the screen as
        // it was.
        if (!wifiManager.isWifiEnabled() || wifiManager.isConnected()) {
            try {
                // 可再次加速时
                if (PrefsStore.isFunctionCooldownOver(Config.FUNCTION.WIFI_SPEED)) {
                    //开启动画
                    boostAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.scale);
                    boostAnimation.setRepeatCount(Animation.INFINITE);
                    bt_boost.clearAnimation();
                    bt_boost.startAnimation(boostAnimation);

                    tips_context.setText("当前WiFi可加速" + WiFiManager.getInstance(LitePalApplication.getContext()).upSpeed + "%");
                    //开启动画
                    bt_boost.clearAnimation();
                    bt_boost.startAnimation(boostAnimation);
                    bt_boost.setVisibility(View.VISIBLE);
                    // The button is visible again, so the hand is placed again a second later.
                    new Handler().postDelayed(this::highlightFunction, 1000);
                } else {
                    // 显示已为你加速
                    tips_context.setText("已为你加速" + PrefsStore.preferences.getInt("Old_Up_Speed_Number", 0) + "%");
                    bt_boost.clearAnimation();
                    bt_boost.setVisibility(View.GONE);
                    fill_wifi.cancelAnimation();
                    fill_wifi.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Levels 0 to 2 pick icons xh0 to xh2. Level 3 keeps the starting resource, xh3, so the last
     * call also sets xh3. Any other value, such as a negative level, picks xh4.
     */
    public final void setSignalIcon(int level, ImageView imageView) {
        int resId = R.mipmap.icon_wifi_xh3;
        switch (level) {
            case 0:
                resId = R.mipmap.icon_wifi_xh0;
                break;
            case 1:
                resId = R.mipmap.icon_wifi_xh1;
                break;
            case 2:
                resId = R.mipmap.icon_wifi_xh2;
                break;
            case 3:
                imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.icon_wifi_xh3));
                break;
            default:
                resId = R.mipmap.icon_wifi_xh4;
                break;
        }
        imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(resId));
    }
}
