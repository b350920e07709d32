/*
 * Shows a progress page while a reward video ad loads, then either plays the ad or moves on to the
 * scan screen. onCreate binds the views, starts the ad load and posts a self-repeating task on the
 * main thread; each run advances the bar and reschedules itself. The bar stops at 99 until
 * rewardReady or adFailed is true, and nothing in this class sets them. At 100 the task shows the
 * loaded ad when it is ready, or opens WXScanActivity and closes this page when the ad failed.
 * Back presses are ignored until the bar passes 80.
 */
package com.valnolin.mobile.ui.wx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.utils.Config;

import app.clean.ChannelInfo;
import app.ui.boost.wx.scan.WxVideoAdHandler;
import mediation.ad.adapter.loader.RewardListener;
import mediation.ad.adapter.loader.RewardLoader;
import app.core.common.util.UmengHelper;

public class WXVideoPage extends BaseMvcActivity {

    @BindView(R.id.im_back_toolbar) public ImageView backImg;
    @BindView(R.id.tv_toolbar) public TextView tvToolBar;
    @BindView(R.id.progressbar) public ProgressBar progressBar;
    @BindView(R.id.reward_tips1) public TextView reward_tips1;
    @BindView(R.id.reward_tips2) public TextView reward_tips2;
    /**
     * Bar value from 0 to 100; only the task, running on the main thread, writes it.
     */
    public int progress = 0;
    public boolean rewardReady = false;
    public boolean adFailed = false;
    /**
     * Set once, when the bar passes 80; it shows the back icon and unlocks the back key.
     */
    public boolean backEnabled = false;
    public RewardLoader rewardLoader;
    public Handler handler = new Handler(Looper.getMainLooper());
    // Advances the progress bar, then shows the reward ad or falls back to the scan screen.
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // At 99 the bar waits for an ad outcome; while neither flag is set, the task keeps
            // polling every 100 ms without advancing.
            if (progress != 99 || rewardReady || adFailed) {
                progressBar.setProgress(++progress);
            }
            // Below 20 each tick waits 50 ms and below 60 it waits 25 ms, so each stretch takes
            // about one second (the first 50 ms plus 19 × 50 ms, then 40 × 25 ms). Past 60 a ready
            // ad speeds ticks to 10 ms; otherwise they take 100 ms, about four seconds to reach
            // 99.
            int delay;
            if (progress < 20) {
                delay = 50;
            } else if (progress < 60) {
                delay = 25;
            } else {
                if (!backEnabled && progress > 80) {
                    backImg.setVisibility(View.VISIBLE);
                    backEnabled = true;
                }
                delay = rewardReady ? 10 : 100;
            }
            if (progress < 100) {
                handler.postDelayed(progressTask, delay);
            } else {
                // Reaching 100 implies a flag was set, since the hold at 99 only lets the bar move
                // when one is; a ready ad wins if both are set.
                if (rewardReady) {
                    // The ad is shown only when the loader reports it loaded and the ad object
                    // says it is ready; the show event is logged either way.
                    if (rewardLoader.loaded) {
                        if (rewardLoader.rewardAd != null && rewardLoader.rewardAd.isReady()) {
                            rewardLoader.rewardAd.showRewardAd(rewardLoader.activity,
                                    new RewardListener(rewardLoader));
                        }
                    }
                    UmengHelper.onEvent("reward_video_show", null);
                } else if (adFailed) {
                    // Without an ad the page hands over straight to the WeChat clean scan, and
                    // finish removes this page from the back stack.
                    Intent intent = new Intent(WXVideoPage.this, WXScanActivity.class);
                    intent.putExtra("data open boost screen", Config.FUNCTION.WE_CHAT_CLEAN);
                    intent.putExtra("data_enter_outside", false);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Until the bar passes 80 the back key does nothing, which keeps the user on the page.
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page left early stops advancing, so it neither shows the ad nor opens the scan.
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_video_page);
        ButterKnife.bind(this);
        tvToolBar.setVisibility(View.GONE);
        backImg.setVisibility(View.INVISIBLE);
        ChannelInfo.isSiteChannel();
        WxVideoAdHandler rewardAdHandler = new WxVideoAdHandler(this);
        rewardLoader = new RewardLoader(this, "YOUR_REWARD_AD_UNIT_ID", rewardAdHandler);
        // If the mediation config is not loaded yet, the loader's config callback is registered
        // with the SDK instead of loading now.
        if (TTMediationAdSdk.configLoadSuccess()) {
            rewardLoader.loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(rewardLoader.configCallback);
        }
        UmengHelper.onEvent("reward_video_request", null);
        // The first tick comes after 50 ms; each later tick is scheduled by the task itself.
        handler.postDelayed(progressTask, 50);

        String tips1 = getString(R.string.reward_video_tips1);
        SpannableString spannableString1 = new SpannableString(tips1);
        ForegroundColorSpan span1 = new ForegroundColorSpan(0xfffdb200);
        // In each tip text, the two characters starting at the first match are drawn in the
        // highlight color.
        int index = tips1.indexOf("完整");
        spannableString1.setSpan(span1, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reward_tips1.setText(spannableString1);

        String tips2 = getString(R.string.reward_video_tips2);
        SpannableString spannableString2 = new SpannableString(tips2);
        ForegroundColorSpan span2 = new ForegroundColorSpan(0xfffdb200);
        int index2 = tips2.indexOf("永久");
        spannableString2.setSpan(span2, index2, index2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reward_tips2.setText(spannableString2);
    }
}
