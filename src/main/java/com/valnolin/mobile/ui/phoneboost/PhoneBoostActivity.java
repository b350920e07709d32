/*
 * Runs a scan-then-boost screen for one of three functions, chosen by the enum ordinal of the
 * launch extra. onCreate reads the extras, starts loading an interstitial, plays a Lottie scan
 * animation and starts an Rx tick counter, while a TaskLoader on the thread pool fills taskList.
 * Tapping boost needs at least one checked task; startBoost then runs AppKillTask, plays a
 * completion animation in the matching overlay view and loads a native ad. The overlay's listener
 * calls closeAfterAd, which shows the interstitial or else opens the result screen and finishes.
 * onDestroy releases the ad loader, the screen-state registration and the counter subscription.
 */
package com.valnolin.mobile.ui.phoneboost;

import io.reactivex.Single;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.adapter.AppListSelectAdapter;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.bean.TaskInfo;
import com.valnolin.mobile.ui.listAppSelect.ListAppSelectActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.widgetview.MobileCpuScanView;
import com.valnolin.mobile.widgetview.MobilePowerScanView;
import com.valnolin.mobile.widgetview.MobileRocketScanView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import com.ads.core.sdk.report.stats.AdSdkHooks;
import com.app.common.ads.AppConfig;
import com.app.common.ads.FunctionFlow;
import app.core.common.util.UmengHelper;
import app.main.feature.ui.boost.AbTestSettings;
import app.main.feature.ui.boost.AppKillCountRunnable;
import app.main.feature.ui.boost.AnalyticsTracker;
import app.main.feature.ui.boost.BoostTaskCallback;
import com.app.common.event.BoostExitEvent;
import app.wifi.scan.model.ConnectEvent;
import app.wifi.scan.model.DisconnectEvent;
import app.ui.result.listener.AdListener;
import app.ui.result.listener.ListenerRegistry;
import com.app.common.scan.CpuScanListener;
import com.app.common.scan.PowerScanListener;
import com.app.common.scan.RocketScanListener;
import com.app.common.task.AppKillTask;
import app.core.common.task.TaskLoader;

/**
 * Receives screen and home-key callbacks from the application once onCreate registers it;
 * onDestroy removes the registration.
 */
public class PhoneBoostActivity extends BaseMvcActivity implements XLCleanMasterApp.ScreenStateListener {
    @BindView(R.id.icon_anmation_end)
    public ImageView icon_anmation_end;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.id_menu_toolbar)
    public ImageView imMenuToolbar;
    @BindView(R.id.ll_anmation_scan)
    public LottieAnimationView ll_anmation_scan;
    @BindView(R.id.rcv_app)
    public RecyclerView rcvAppRunning;
    @BindView(R.id.tv_boost)
    public Button tvBoost;
    @BindView(R.id.tv_content_header)
    public TextView tvContentHeader;
    @BindView(R.id.tv_num_appskill)
    public TextView tvNumberAppKill;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.tvType)
    public TextView tvType;

    @BindView(R.id.cpuScanView)
    public MobileCpuScanView mCpuScanView;
    @BindView(R.id.powerScanView)
    public MobilePowerScanView mPowerScanView;
    @BindView(R.id.rocketScanView)
    public MobileRocketScanView mRocketScanView;

    /**
     * Read only by onHomePressed, which leaves the screen on home or recents only when this is
     * true.
     */
    public boolean isScanDone = false;
    public boolean isBoosting = false;

    public AppListSelectAdapter appAdapter;
    /**
     * The adapter is given this same list instance, and click and startBoost both read it to find
     * checked tasks.
     */
    public List<TaskInfo> taskList = new ArrayList<>();
    public Config.FUNCTION function;
    /**
     * Battery counter value, raised by 0.1 on each 300 ms tick of the battery branch.
     */
    public double progress = 0.0;
    /**
     * Tick counter for the CPU and memory branches, raised once per startCountdown tick.
     */
    public int killedCount = 0;
    public AppConfig adLoader;
    public boolean fromOutside;
    public boolean adShowing;

    /**
     * The extra keys here must match the ones onCreate reads; the function is passed as a
     * Serializable extra.
     */
    public static void start(Context context, Config.FUNCTION function, boolean fromOutside) {
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", fromOutside);
        context.startActivity(intent);
    }

    /**
     * Holds only the most recent counter subscription, which onDestroy disposes.
     */
    public io.reactivex.disposables.Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        ButterKnife.bind(this);
        // Null when the extra is missing; the toolbar title then stays unchanged and the switch
        // below falls to -1.
        function = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        fromOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        if (fromOutside) {
            HashMap<String, Object> map = new HashMap<>();
            if (function != null) {
                map.put("notify_type", String.valueOf(function.id));
            }
            UmengHelper.onEvent("boost_enter_outside", map);
        }
        // The hook runs before the interstitial loader is built, and loading starts now so the ad
        // may be ready by the time closeAfterAd calls show.
        AdSdkHooks.beforeInterstitialAd();
        adLoader = new AppConfig(this, "YOUR_INTERSTITIAL_AD_ID", new AbTestSettings(this));
        adLoader.load();
        // A screen entered from outside hides the back arrow, and onBackPressed also ignores back
        // presses in that case.
        if (fromOutside) {
            imBack.setVisibility(View.GONE);
        } else {
            imBack.setVisibility(View.VISIBLE);
        }
        if (function != null) {
            tvToolbar.setText(getString(function.title));
        }
        // Branches on the enum's declared position, so reordering Config.FUNCTION constants
        // changes which branch runs. Any other ordinal, or no function, starts no scan animation
        // and no counter.
        switch (function == null ? -1 : function.ordinal()) {
            case 3:
                tvContentHeader.setText(R.string.secretly_consuming_battery);
                tvSelectAll.setText(R.string.battery_draining_app);
                tvBoost.setText(R.string.extend_battery_life);
                tvType.setText("h");
                // Gives a value in [0.5, 1.5), handed on with the formatter to AnalyticsTracker on
                // each tick.
                double rate = new Random().nextDouble() + 0.5;
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                // At most one fraction digit, rounded away from zero, so 1.23 formats as "1.3".
                nf.setRoundingMode(RoundingMode.UP);
                tvSelectAll.setText(R.string.battery_draining_app);
                tvBoost.setText(R.string.extend_battery_life);
                ll_anmation_scan.setImageAssetsFolder("battery_scan/images");
                ll_anmation_scan.setAnimation("battery_scan/battery_scan.json");
                ll_anmation_scan.addAnimatorListener(animationListener);
                ll_anmation_scan.playAnimation();
                // Ticks every 300 ms on the main thread until disposed
                disposable = Single.create(emitter -> {
                    // Emits one value; the delay and repeat below resubscribe after each emission,
                    // which makes the endless tick.
                    emitter.onSuccess(0);
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .delay(300L, TimeUnit.MILLISECONDS).repeat()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(com.trello.rxlifecycle2.RxLifecycle.bind(io.reactivex.subjects.BehaviorSubject.create()))
                        .subscribe(integer -> {
                            // Runs on the main thread after observeOn; the null check skips
                            // posting once the bound view is gone.
                            progress += 0.1;
                            if (null != tvNumberAppKill) {
                                tvNumberAppKill.post(new AnalyticsTracker(PhoneBoostActivity.this, rate, nf));
                            }
                        });
                break;
            case 1:
                tvContentHeader.setText(R.string.further_optimize_cpu);
                tvSelectAll.setText(R.string.cpu_heating_app);
                tvBoost.setText(R.string.cool_down);
                tvType.setText("℃");
                // Gives 5 to 9; with 7, startCountdown ticks every 3000 / 7 = 428 ms.
                int numCpu = new Random().nextInt(5) + 5;
                tvSelectAll.setText(R.string.cpu_heating_app);
                tvBoost.setText(R.string.cool_down);
                ll_anmation_scan.setImageAssetsFolder("temp_scan/images");
                ll_anmation_scan.setAnimation("temp_scan/temp_scan.json");
                ll_anmation_scan.addAnimatorListener(animationListener);
                ll_anmation_scan.playAnimation();
                startCountdown(numCpu);
                break;
            case 2:
                tvContentHeader.setText(R.string.memory_kill_found);
                tvSelectAll.setText(R.string.running_app);
                tvBoost.setText(R.string.boost);
                tvType.setText("%");
                // Gives 55 to 64; with 60, startCountdown ticks every 50 ms.
                int percent = new Random().nextInt(10) + 55;
                ll_anmation_scan.setImageAssetsFolder("speed_scan/images");
                ll_anmation_scan.setAnimation("speed_scan/speed_scan.json");
                ll_anmation_scan.addAnimatorListener(animationListener);
                ll_anmation_scan.playAnimation();
                startCountdown(percent);
                break;
        }
        appAdapter = new AppListSelectAdapter(this, AppListSelectAdapter.TYPE_SELECT.CHECK_BOX, taskList);
        rcvAppRunning.setAdapter(appAdapter);
        // Stays true until the scan has loaded, and again from startBoost to closeAfterAd. Meanwhile
        // back presses are ignored and the toolbar menu does nothing.
        isBoosting = true;
        // The thread-pool executor lets this loader run alongside AppKillTask and other AsyncTasks
        // instead of waiting in the default serial queue.
        new TaskLoader(new BoostTaskCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Pairs with the ConnectEvent that onBackPressed sends when the user leaves.
        ListenerRegistry.getInstance().notifyListeners(new DisconnectEvent());
        XLCleanMasterApp.instance.addScreenStateListener(this);
    }

    /**
     * totalTime must be positive; zero makes the division throw ArithmeticException. The division
     * truncates, so 9 gives 333 ms per tick. The new subscription replaces whatever disposable
     * held before.
     */
    @SuppressLint("CheckResult")
    public final void startCountdown(int totalTime) {
        // Spreads the counter ticks over three seconds
        long divideTime = 3000L / totalTime;
        disposable = Single.create(emitter -> {
            emitter.onSuccess(0);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(divideTime, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle2.RxLifecycle.bind(io.reactivex.subjects.BehaviorSubject.create()))
                .subscribe(integer -> {
                    killedCount++;
                    if (null != tvNumberAppKill) {
                        // Posting keeps the text update in the view's message queue; the runnable
                        // is given totalTime alongside the activity.
                        tvNumberAppKill.post(new AppKillCountRunnable(PhoneBoostActivity.this, totalTime));
                    }
                });
    }

    /**
     * Shared by all three scan animations; on end it swaps the Lottie view for a static icon that
     * matches the function.
     */
    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            icon_anmation_end.setVisibility(View.VISIBLE);
            ll_anmation_scan.cancelAnimation();
            ll_anmation_scan.setVisibility(View.INVISIBLE);
            // The listener is only attached inside switch cases reached with a non-null function,
            // so function is non-null here.
            switch (function.ordinal()) {
                case 3:
                    icon_anmation_end.setImageDrawable(getResources().getDrawable(R.mipmap.batt_end));
                    break;
                case 1:
                    icon_anmation_end.setImageDrawable(getResources().getDrawable(R.mipmap.temp_end));
                    break;
                case 2:
                    icon_anmation_end.setImageDrawable(getResources().getDrawable(R.mipmap.speed_end));
                    break;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * One handler for the toolbar menu and the boost button, dispatched on the view id.
     */
    @OnClick({R.id.id_menu_toolbar, R.id.tv_boost})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_menu_toolbar:
                // The menu is inert while isBoosting is true; its only action opens the
                // ignore-list screen.
                if (!isBoosting) {
                    PopupMenu popupMenu = new PopupMenu(this, imMenuToolbar);
                    popupMenu.getMenuInflater().inflate(R.menu.phone_boost_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(item -> {
                        ListAppSelectActivity.start(PhoneBoostActivity.this,
                                ListAppSelectActivity.TYPE_SCREEN.IGNORE);
                        return true;
                    });
                    popupMenu.show();
                }
                break;
            case R.id.tv_boost:
                // Stops at the first checked task; an empty list or one with nothing checked shows
                // the toast and starts no boost.
                boolean isSelectApp = false;
                for (TaskInfo taskObject : taskList) {
                    if (taskObject.isChceked()) {
                        isSelectApp = true;
                        break;
                    }
                }
                if (!isSelectApp) {
                    Toast.makeText(this, getString(R.string.empty_item_select), Toast.LENGTH_LONG).show();
                } else {
                    if (function == Config.FUNCTION.POWER_SAVING) {
                        startBoost();
                    } else {
                        startBoost();
                    }
                    // Outside entries log a click event with the same notify_type the entry event
                    // used in onCreate.
                    if (fromOutside) {
                        HashMap<String, Object> map = new HashMap<>();
                        if (function != null) {
                            map.put("notify_type", String.valueOf(function.id));
                        }
                        UmengHelper.onEvent("boost_click_outside", map);
                    }
                }
                break;
        }
    }

    /**
     * Sets isBoosting again so back and the menu stay blocked until closeAfterAd clears it.
     */
    public final void startBoost() {
        isBoosting = true;
        // Gets the full list, checked and unchecked, and runs on the thread pool while the
        // animation plays.
        new AppKillTask(PhoneBoostActivity.this, taskList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        switch (function == null ? -1 : function.ordinal()) {
            case 2: {
                YoYo.with(Techniques.FadeIn).duration(1000L).playOn(mRocketScanView);
                // Passed to the overlay's animator listener as the completion callback that leads
                // to closeAfterAd.
                AdListener onDone = () -> closeAfterAd();
                mRocketScanView.setVisibility(View.VISIBLE);
                mRocketScanView.llAnimationDone.setVisibility(View.VISIBLE);
                mRocketScanView.llAnimationDone.playAnimation();
                // The listener is added after playAnimation, on the same main-thread pass, before
                // any end event can be delivered.
                mRocketScanView.llAnimationDone.addAnimatorListener(new RocketScanListener(mRocketScanView, onDone));
                break;
            }
            case 1: {
                YoYo.with(Techniques.FadeIn).duration(1000L).playOn(mCpuScanView);
                AdListener onDone = () -> closeAfterAd();
                mCpuScanView.setVisibility(View.VISIBLE);
                mCpuScanView.llAnimationScan.setVisibility(View.INVISIBLE);
                mCpuScanView.tvContent.setVisibility(View.INVISIBLE);
                mCpuScanView.llAnimationDone.playAnimation();
                mCpuScanView.llAnimationDone.addAnimatorListener(new CpuScanListener(mCpuScanView, onDone));
                break;
            }
            case 3: {
                YoYo.with(Techniques.FadeIn).duration(1000L).playOn(mPowerScanView);
                // Collects only the checked tasks from taskList.
                List<TaskInfo> list = new ArrayList<>();
                for (TaskInfo task : taskList) {
                    if (task.isChceked()) {
                        list.add(task);
                    }
                }
                AdListener onDone = () -> closeAfterAd();
                mPowerScanView.setVisibility(View.VISIBLE);
                mPowerScanView.ll_anmation_deal.setVisibility(View.VISIBLE);
                mPowerScanView.ll_anmation_deal.playAnimation();
                mPowerScanView.ll_anmation_deal.addAnimatorListener(new PowerScanListener(mPowerScanView, onDone));
                break;
            }
        }
        // Screen width minus a 40 px margin on each side
        int adWidth = getResources().getDisplayMetrics().widthPixels - (int) (40.0F * 2);
        FunctionFlow functionFlow = FunctionFlow.getInstance();
        AdSdkHooks.beforeNativeAd();
        // The beforeNativeAd hook runs just before the load, as beforeInterstitialAd does for the
        // interstitial.
        functionFlow.loadNative(this, "YOUR_NATIVE_AD_ID", adWidth);
    }

    /**
     * Clears isBoosting first so back and the menu work again. When show returns true the activity
     * stays open and neither the result screen nor finish is reached here; only when no ad is
     * shown does it open the result screen and finish.
     */
    public final void closeAfterAd() {
        isBoosting = false;
        boolean showAd = false;
        if (adLoader != null) {
            showAd = adLoader.show();
        }
        if (!showAd) {
            openResultScreen(function);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a scan or boost and always for outside entries. Otherwise both
        // events go out before the default back handling closes the screen.
        if (!isBoosting && !fromOutside) {
            ListenerRegistry.getInstance().notifyListeners(new ConnectEvent());
            ListenerRegistry.getInstance().notifyListeners(new BoostExitEvent());
            super.onBackPressed();
        }
    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void onHomePressed(String reason) {
        // Home and recents take the same path, back to the main screen with an analytics event;
        // any other reason is ignored.
        if (isScanDone) {
            if (TextUtils.equals(reason, "homekey")) {
                returnToMain(function);
                finish();
                UmengHelper.onEvent("result_video_from_home", null);
            } else if (TextUtils.equals(reason, "recentapps")) {
                returnToMain(function);
                finish();
                UmengHelper.onEvent("result_video_from_home", null);
            }
        }
    }

    @Override
    public void onScreenOff() {

    }

    /**
     * super runs first, then the ad loader is destroyed and the other resources released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
        // Removes from the static listener collection, the one onCreate added to through the
        // application instance.
        XLCleanMasterApp.screenStateListeners.remove(this);
        if (disposable != null) {
            // Disposing stops the repeating ticks, so no more runnables are posted after the
            // screen is gone.
            disposable.dispose();
        }
    }
}
