/*
 * Shows a network check screen with a Lottie animation, the connected Wi-Fi SSID and six spinning
 * RotateLoading views, then stops those views one at a time on RxJava timers before opening
 * MobileSurveySuccessActivty and finishing. onCreate binds the views through ButterKnife, copies
 * them into the loadings array and calls startLoadingSequence. startLoadingSequence reschedules
 * itself, using currentLoadingIndex as the shared counter. The array must be built after binding,
 * since it copies whatever the fields hold at that moment. onDestroy cancels the animation,
 * unbinds the views and disposes the pending timer, and creation and back presses each post an
 * event to ListenerRegistry listeners.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.widgetview.RotateLoading;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.BehaviorSubject;

import app.core.common.util.AppUtils;
import app.base.common.util.ActivityRecorder;
import com.app.common.ads.FunctionFlow;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.ErrorEvent;
import app.wifi.scan.model.DisconnectEvent;
import com.trello.rxlifecycle2.RxLifecycle;

import org.litepal.LitePalApplication;

public class MobileNetworkCheckActivity extends BaseMvcActivity {
    public Unbinder unbinder;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.wifi_state)
    public TextView wifi_state;
    @BindView(R.id.tpis_open_wifi)
    public TextView tpis_open_wifi;
    @BindView(R.id.wljc)
    public LottieAnimationView wljc;
    @BindView(R.id.loading1)
    public RotateLoading loading1;
    @BindView(R.id.loading2)
    public RotateLoading loading2;
    @BindView(R.id.loading3)
    public RotateLoading loading3;
    @BindView(R.id.loading4)
    public RotateLoading loading4;
    @BindView(R.id.loading5)
    public RotateLoading loading5;
    @BindView(R.id.loading6)
    public RotateLoading loading6;
    /**
     * Holds the six loading views in the order they are stopped; each slot is indexed by
     * currentLoadingIndex.
     */
    public RotateLoading[] loadings;
    /**
     * Only the most recently scheduled timer, because each step overwrites it; onDestroy disposes
     * it so no step fires after teardown.
     */
    public Disposable disposable;
    /**
     * Index of the next view to stop. It runs from 0 to 6, and 6, one past the last slot, means
     * the result screen should open.
     */
    public int currentLoadingIndex = 0;

    /**
     * Launches the screen with a plain Intent from the given context and passes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MobileNetworkCheckActivity.class);
        context.startActivity(starter);
    }

    @SuppressLint("CheckResult")
    public final void startLoadingSequence() {
        // 首次等待较久，全部结束后稍候再跳转结果页
        long delay = (currentLoadingIndex == 0 ? 2000 : (currentLoadingIndex > (loadings.length - 1) ? 900 : 500));
        // With the delays chosen above, index 0 waits 2000 ms, indices 1 to 5 wait 500 ms each and
        // index 6 waits 900 ms. The last view therefore stops at 4500 ms and the result screen
        // opens at 5400 ms. The value is emitted on the io scheduler, and the delay and the view
        // work happen after observeOn, on the main thread.
        disposable = Single.create(emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(BehaviorSubject.create()))
                .subscribe(integer -> {
                    if (loadings == null) return;
                    // Once the index passes the last slot, all six views have stopped, so this
                    // step navigates and finishes instead of scheduling another one.
                    if (currentLoadingIndex > (loadings.length - 1)) {
                        MobileSurveySuccessActivty.start(this);
                        finish();
                    } else {
                        // Stops the current view, advances the index and only then schedules the
                        // next step, so the views stop strictly in array order.
                        if (loadings[currentLoadingIndex] != null)
                            loadings[currentLoadingIndex].stop();
                        currentLoadingIndex++;
                        startLoadingSequence(); // 递归调度下一个加载项
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Super runs first, so the activity is already finishing when listeners receive the
        // ErrorEvent.
        super.onBackPressed();
        ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networkcheck_survey);
        unbinder = ButterKnife.bind(this);

        int adWidth = ActivityRecorder.getAdViewWidth(40.0F, 2, getResources().getDisplayMetrics().widthPixels);
        FunctionFlow functionFlow = FunctionFlow.getInstance();
        AppUtils.initAdSdk(LitePalApplication.getContext());
        functionFlow.loadNative(this, "YOUR_NETWORK_CHECK_AD_ID", adWidth);
        // Built after ButterKnife.bind so it holds the bound views rather than nulls.
        loadings = new RotateLoading[]{loading1, loading2, loading3, loading4, loading5, loading6};
        wljc.setImageAssetsFolder("aqjc/images/");
        wljc.setAnimation("aqjc/aqjc.json");
        imBack.setVisibility(View.VISIBLE);
        tv_toolbar.setText(getString(R.string.net_safety_inspections));
        wljc.playAnimation();

        WifiInfo wifiInfo = WiFiManager.getInstance(LitePalApplication.getContext()).getWifiInfo();
        // Shows the SSID only when WiFiManager returns info and reports a connection. Otherwise
        // the SSID view is hidden and tpis_open_wifi keeps its layout text.
        if (wifiInfo != null && WiFiManager.getInstance(LitePalApplication.getContext()).isConnected()) {
            // Strips any double quotes, so "Home" is shown as Home.
            wifi_state.setText(wifiInfo.getSSID().replace("\"", ""));
            tpis_open_wifi.setText("已连接");
        } else wifi_state.setVisibility(View.GONE);
        // All six views spin from the start, and startLoadingSequence stops them one by one.
        loading1.start();
        loading2.start();
        loading3.start();
        loading4.start();
        loading5.start();
        loading6.start();
        // 依次停止各加载动画，全部完成后跳转结果页
        startLoadingSequence();

        // Listeners receive a DisconnectEvent on every creation, after the first timer has been
        // scheduled.
        ListenerRegistry.getInstance().notifyListeners(new DisconnectEvent());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Before the unbind, which clears the field.
        if (wljc != null) wljc.cancelAnimation();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Disposing the timer keeps a pending step from opening the result screen after the
        // activity is destroyed.
        if (disposable != null) disposable.dispose();
    }
}
