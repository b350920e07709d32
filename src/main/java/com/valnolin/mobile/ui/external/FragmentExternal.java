/*
 * A lock-screen style charging page that shows a clock and date, the battery state, a native ad
 * and a junk-clean widget. onCreate reads the page type and checks the storage permissions.
 * onCreateView then binds the views, registers the battery receiver, starts a one-second clock
 * loop, builds the ad loader and loads the three Lottie scenes. Each battery broadcast picks which
 * scene plays and which step icons and labels are highlighted. onStart, onResume and onPause drive
 * the ad loader, and onResume also sets the widget's scan state; onDestroy releases everything
 * that onCreateView set up.
 */
package com.valnolin.mobile.ui.external;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.base.BaseMvcFragment;
import com.valnolin.mobile.widgetview.CleanJunkWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.base.common.util.ActivityRecorder;
import com.nlf.calendar.Lunar;
import com.trello.rxlifecycle2.RxLifecycle;
import io.reactivex.subjects.BehaviorSubject;
import mediation.ad.adapter.loader.NativeAdLoader;
import app.clean.timer.CleanJunkManager;
import app.junk.ad.stop.ExternalFragmentAdListener;
import app.core.common.util.AdLogger;
import app.clean.ChannelInfo;
import mediation.ad.adapter.loader.AdCallback;

/**
 *  手机充电界面
 */
public class FragmentExternal extends BaseMvcFragment {
    // 传入的页面标识
    public int type;
    @BindView(R.id.cleanjunk_widget)
    public CleanJunkWidget cleanJunkWidget;

    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.native_ad_container)
    public RelativeLayout native_ad_container;
    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;
    public NativeAdLoader nativeAdLoader;
    // 场景动画
    @BindView(R.id.imag_charging)
    public ImageView imag_charging;
    @BindView(R.id.imag_continuous)
    public ImageView imag_continuous;
    @BindView(R.id.imag_trickle)
    public ImageView imag_trickle;
    // 充电进度
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.progress_layout)
    public LinearLayout progressLayout;

    @BindView(R.id.lottie_charging)
    public LottieAnimationView lottieCharging;
    @BindView(R.id.lottie_continuous)
    public LottieAnimationView lottieContinuous;
    @BindView(R.id.lottie_trickle)
    public LottieAnimationView lottieTrickle;

    @BindView(R.id.tv_charging)
    public TextView tvCharging;
    @BindView(R.id.tv_continuous)
    public TextView tvContinuous;
    @BindView(R.id.tv_trickle)
    public TextView tvTrickle;
    @BindView(R.id.tv_round1)
    public TextView tvRound1;
    @BindView(R.id.tv_round2)
    public TextView tvRound2;

    public boolean sceneShown = false;
    /**
     * Cleared in onStart right after the ad loader is asked to load.
     */
    public boolean adPending = false;
    /**
     * Writes the time and date into tvTime and tvWeek, each skipped when its view is not bound;
     * the clock loop in onCreateView calls this once a second.
     */
    @SuppressLint("SetTextI18n")
    public final void updateClock() {
        long curTime = System.currentTimeMillis();
        Date curDate = new Date(curTime);// 获取当前时间

        if (tvTime != null) {
            String format = "";
            try {
                // Formats the time as 24-hour "HH:mm" in the device's default time zone, so 21:05
                // shows as "21:05"; if formatting throws, the label is set to an empty string.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

                formatter.setTimeZone(TimeZone.getDefault());
                format = formatter.format(curDate);
            } catch (Exception ignored) {
            }
            tvTime.setText(format);
        }

        if (tvWeek != null) {
            // Builds the month and day, the weekday in Chinese, and then the lunar month and day
            // after "农历".
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
            Calendar cal = Calendar.getInstance();
            Lunar lunar = Lunar.fromDate(cal.getTime());
            String format = formatter.format(new Date());
            format += " ";
            // Maps the Calendar weekday constant to its Chinese name, for example Calendar.MONDAY
            // becomes "星期一"; a value outside the seven cases adds no weekday text.
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    format += "星期日";
                    break;
                case Calendar.MONDAY:
                    format += "星期一";
                    break;
                case Calendar.TUESDAY:
                    format += "星期二";
                    break;
                case Calendar.WEDNESDAY:
                    format += "星期三";
                    break;
                case Calendar.THURSDAY:
                    format += "星期四";
                    break;
                case Calendar.FRIDAY:
                    format += "星期五";
                    break;
                case Calendar.SATURDAY:
                    format += "星期六";
                    break;
            }
            // Adds the lunar month and day that Lunar.fromDate computed from the same moment.
            format += " 农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
            tvWeek.setText(format);
        }
    }
    /**
     * 电池状态监听
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter also delivers the battery-okay and battery-low actions, but only
            // ACTION_BATTERY_CHANGED carries the extras read below, so the others return here.
            if (!action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                return;
            }

            // Missing extras fall back to level 0 and scale 100, which gives 0%.
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Integer division truncates: with level 179 and scale 200, 17900 / 200 gives 89.
            int curPercent = (level * 100) / scale;
            int status = intent.getIntExtra("status", 0);

            // tvStatus is null once the views are unbound, and in that case nothing is updated.
            if (tvStatus == null) return;

            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    progressLayout.setVisibility(View.VISIBLE);

                    // At exactly 100% the text changes, but the scene below is still chosen by
                    // percent, which lands in the last branch.
                    if (curPercent == 100) {
                        tvStatus.setText("充电完成");
                    } else {
                        tvStatus.setText("充电中....电量" + curPercent + "%");
                    }

                    // 显示充电中场景
                    stopAnimations();
                    // All three scenes are hidden first so that only the one chosen below is
                    // visible.
                    lottieCharging.setVisibility(View.INVISIBLE);
                    lottieContinuous.setVisibility(View.INVISIBLE);
                    lottieTrickle.setVisibility(View.INVISIBLE);

                    // Below 70% only the first step is highlighted. From 70 to 89% the first two
                    // steps and the first round label are highlighted. At 90% and above every step
                    // and both round labels are. For example, 89% plays lottieContinuous.
                    if (curPercent < 70) {
                        lottieCharging.setVisibility(View.VISIBLE);
                        lottieCharging.playAnimation();

                        ActivityRecorder.setImageResource(R.mipmap.icon_kscd_w, imag_charging);
                        ActivityRecorder.setImageResource(R.mipmap.icon_lxcd_g, imag_continuous);
                        ActivityRecorder.setImageResource(R.mipmap.icon_jlby_g, imag_trickle);
                        ActivityRecorder.setTextColor(R.color.white, tvCharging);
                        ActivityRecorder.setTextColor(R.color.text_ffdddddd, tvContinuous);
                        ActivityRecorder.setTextColor(R.color.text_ffdddddd, tvTrickle);
                        ActivityRecorder.setTextColor(R.color.text_ffdddddd, tvRound1);
                        ActivityRecorder.setTextColor(R.color.text_ffdddddd, tvRound2);
                    } else if (curPercent < 90) {
                        lottieContinuous.setVisibility(View.VISIBLE);
                        lottieContinuous.playAnimation();
                        ActivityRecorder.setImageResource(R.mipmap.icon_kscd_w, imag_charging);
                        ActivityRecorder.setImageResource(R.mipmap.icon_lxcd_w, imag_continuous);
                        ActivityRecorder.setImageResource(R.mipmap.icon_jlby_g, imag_trickle);
                        ActivityRecorder.setTextColor(R.color.white, tvCharging);
                        ActivityRecorder.setTextColor(R.color.white, tvContinuous);
                        ActivityRecorder.setTextColor(R.color.text_ffdddddd, tvTrickle);
                        ActivityRecorder.setTextColor(R.color.white, tvRound1);
                        ActivityRecorder.setTextColor(R.color.text_ffdddddd, tvRound2);
                    } else {
                        lottieTrickle.setVisibility(View.VISIBLE);
                        lottieTrickle.playAnimation();
                        ActivityRecorder.setImageResource(R.mipmap.icon_kscd_w, imag_charging);
                        ActivityRecorder.setImageResource(R.mipmap.icon_lxcd_w, imag_continuous);
                        ActivityRecorder.setImageResource(R.mipmap.icon_jlby_w, imag_trickle);
                        ActivityRecorder.setTextColor(R.color.white, tvCharging);
                        ActivityRecorder.setTextColor(R.color.white, tvContinuous);
                        ActivityRecorder.setTextColor(R.color.white, tvTrickle);
                        ActivityRecorder.setTextColor(R.color.white, tvRound1);
                        ActivityRecorder.setTextColor(R.color.white, tvRound2);
                    }
                    break;
                // When the battery is not charging, the current percent is shown, the progress row
                // is hidden and any scene animation stops.
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    tvStatus.setText("当前电量" +curPercent + "%" );
                    progressLayout.setVisibility(View.GONE);
                    stopAnimations();
                    break;
                // A full battery hides the progress row and shows the completion text; status
                // values not listed here leave the page unchanged.
                case BatteryManager.BATTERY_STATUS_FULL:
                    progressLayout.setVisibility(View.GONE);
                    tvStatus.setText("充电完成");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // Arguments were just null-checked, so the page type is read with a default of 1.
            type = Objects.requireNonNull(getArguments()).getInt("type", 1) ;
        }
        // Runtime permissions only exist from Android M upward; on older versions storagePermitted
        // keeps its initial true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Missing either the read or the write storage permission turns the clean widget off
            // for this fragment's lifetime.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                storagePermitted = false;
            }
        }
    }
    public Unbinder unbinder;
    public Disposable clockDisposable;
    /**
     * Set in onCreate; read in onCreateView to show or hide the clean widget and in onResume to
     * decide whether to update its scan state.
     */
    public boolean storagePermitted = true;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sincelock_fragment, container, false);
        // Views are bound before the receiver and clock start, because both write to these fields.
        unbinder = ButterKnife.bind(this, view);
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state to the receiver straight away. The registration is undone in onDestroy.
        Objects.requireNonNull(getActivity()).registerReceiver(batteryReceiver, batteryFilter);

        // Fills the clock at once, so the first delayed tick is not waited for.
        updateClock();
        // 延时后在主线程刷新时间
        // Repeats every second: the delay, then the refresh on the main thread. The result is kept
        // so onDestroy can dispose it.
        clockDisposable = Single.create(emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(BehaviorSubject.create()))
                .subscribe(integer -> updateClock());
        // The loader is built only once per fragment instance, and only when the ad container is
        // bound and a context is available.
        if (nativeAdLoader == null && native_ad_container != null && getContext() != null) {
            String adId ;
            // Type 1 uses the first ad slot; any other value, including 0 when no arguments were
            // passed, uses the other slot.
            if (type == 1){
                ChannelInfo.isSiteChannel();
                adId = "NATIVE_AD_SLOT_ID_TYPE_1";
            }else {
                ChannelInfo.isSiteChannel();
                adId = "NATIVE_AD_SLOT_ID_TYPE_OTHER";
            }
            // The ad view width is derived from the screen width in pixels, and that width is
            // passed to the loader together with the container.
            int adviewWidth = ActivityRecorder.getAdViewWidth(20, 2, getContext().getResources().getDisplayMetrics().widthPixels);
            nativeAdLoader = new NativeAdLoader(getContext(), 3, native_ad_container, adId, adviewWidth, new ExternalFragmentAdListener(this));
        }
        
        // Each scene loads its own JSON from the sincelock assets, and all three share one image
        // folder.
        lottieCharging.setImageAssetsFolder("sincelock/images");
        lottieContinuous.setImageAssetsFolder("sincelock/images");
        lottieTrickle.setImageAssetsFolder("sincelock/images");
        lottieCharging.setAnimation("sincelock/kscd.json");
        lottieContinuous.setAnimation("sincelock/lxcd.json");
        lottieTrickle.setAnimation("sincelock/jlby.json");

        // The clean widget is shown only when both storage permissions were granted in onCreate.
        if (storagePermitted){
            cleanJunkWidget.setVisibility(View.VISIBLE);
        }else {
            cleanJunkWidget.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the clean widget from the app-wide event bus.
        XLCleanMasterApp.eventBus.unregister(cleanJunkWidget);
        // Unbinding clears the bound view fields; unbinder is then set to null so a second pass
        // does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (clockDisposable != null) {
            // Stops the one-second clock loop started in onCreateView.
            clockDisposable.dispose();
        }
        // Runs after unbind, which is why stopAnimations null-checks each view.
        stopAnimations();

        // Matches the registerReceiver call in onCreateView; getActivity must still be non-null
        // here.
        Objects.requireNonNull(getActivity()).unregisterReceiver(batteryReceiver);
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAdLoader != null) {
            // The ad loader is paused here and resumed in onResume, each only when it was created.
            nativeAdLoader.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With storage permitted, the widget gets one of three states. If no clean is due, it is
        // NO_JUNK. If a fresh scan already exists, it is SCAN_FINISHED. Otherwise a scan is
        // started and the state is SCANNING. refreshState follows each of these.
        if (storagePermitted){
            if (!CleanJunkManager.getInstance().timeStore.shouldClean()) {
                AdLogger.debug("CleanJunk", "no junk");
                cleanJunkWidget.scanState = CleanJunkWidget.ScanState.NO_JUNK;
                cleanJunkWidget.refreshState();
            } else if (CleanJunkManager.getInstance().isScanFresh()) {
                AdLogger.debug("CleanJunk", "no need scan");
                cleanJunkWidget.scanState = CleanJunkWidget.ScanState.SCAN_FINISHED;
                cleanJunkWidget.refreshState();
            } else {
                AdLogger.debug("CleanJunk", "start scan");
                CleanJunkManager.getInstance().startScan();
                cleanJunkWidget.scanState = CleanJunkWidget.ScanState.SCANNING;
                cleanJunkWidget.refreshState();
            }
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (nativeAdLoader != null) {
            // onStart runs after onCreateView, so a loader built there is loaded on the first
            // start and again on each later start.
            nativeAdLoader.load();
            adPending = false;
        }
    }
    /**
     * Cancels all three scene animations, skipping any view that is null.
     */
    public final void stopAnimations() {
        if (lottieCharging != null) {
            lottieCharging.cancelAnimation();
        }

        if (lottieContinuous != null) {
            lottieContinuous.cancelAnimation();
        }

        if (lottieTrickle != null) {
            lottieTrickle.cancelAnimation();
        }
    }
}
