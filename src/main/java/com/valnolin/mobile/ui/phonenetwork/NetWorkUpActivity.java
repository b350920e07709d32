package com.valnolin.mobile.ui.phonenetwork;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.bean.TaskInfo;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.widgetview.NetWorkUpView;

import java.util.ArrayList;
import java.util.List;

import app.core.common.task.TaskLoader;
import app.ui.ads.boost.result.NetUpAdHandler;
import app.ui.ads.boost.result.TaskListHandler;
import mediation.ad.adapter.loader.RewardListener;
import mediation.ad.adapter.loader.RewardLoader;

/**
 * Wi-Fi speed-up: the running apps are loaded (TaskListHandler) while NetWorkUpView plays; then a
 * video ad is asked for, and when it closes or there is none (NetUpAdHandler) the result screen of
 * boostScreen opens.
 */
public class NetWorkUpActivity extends BaseMvcActivity {
    @BindView(R.id.wifiSpeedUpView)
    public NetWorkUpView wifiSpeedUpView;

    public Unbinder unbinder;
    /** True while the video ad is on screen. */
    public boolean adShowing;
    /** True while the app list is loading. */
    public boolean loading;
    public List<TaskInfo> taskList = new ArrayList<>();
    public Config.FUNCTION boostScreen;
    public RewardLoader videoAd;

    public static void start(Context context, Config.FUNCTION function, boolean enterOutside, boolean autoEnter) {
        Intent intent = new Intent(context, NetWorkUpActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", enterOutside);
        intent.putExtra("auto_enter", autoEnter);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_up);
        unbinder = ButterKnife.bind(this);
        boostScreen = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        if (boostScreen == null) {
            boostScreen = Config.FUNCTION.WIFI_SPEED;
        }
        findViewById(R.id.im_back_toolbar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(getString(boostScreen.title));

        loading = true;
        new TaskLoader(new TaskListHandler(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        wifiSpeedUpView.tasks = taskList;
        wifiSpeedUpView.start(WiFiManager.getInstance(this).upSpeed, this::loadVideoAd);
    }

    /** After the animation: ask for the video ad; NetUpAdHandler moves on to the result. */
    public void loadVideoAd() {
        videoAd = new RewardLoader(this, "YOUR_REWARD_AD_UNIT_ID", new NetUpAdHandler(this));
        if (TTMediationAdSdk.configLoadSuccess()) {
            videoAd.loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(videoAd.configCallback);
        }
    }

    /** Shows the loaded video ad; its close (or a failed show) opens the result screen. */
    public void showVideoAd() {
        if (videoAd != null && videoAd.rewardAd != null && !isFinishing()) {
            videoAd.rewardAd.showRewardAd(this, new RewardListener(videoAd));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiSpeedUpView != null) {
            wifiSpeedUpView.stop();
        }
        if (videoAd != null) {
            TTMediationAdSdk.unregisterConfigCallback(videoAd.configCallback);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
