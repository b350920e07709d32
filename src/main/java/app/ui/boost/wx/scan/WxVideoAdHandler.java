/*
 * Reacts to reward-video events on the video page. Load results set the page's rewardReady or
 * adFailed flags. A verified reward stores the wechat_unlocked preference and notifies registered
 * listeners with a ProgressEvent. A show failure or a close leaves the page, possibly for the scan
 * screen, and every callback records an analytics event.
 */
package app.ui.boost.wx.scan;

import android.content.Intent;

import com.valnolin.mobile.ui.wx.WXScanActivity;
import com.valnolin.mobile.ui.wx.WXVideoPage;
import com.valnolin.mobile.utils.Config;

import mediation.ad.adapter.loader.AdCallback;
import app.core.common.junk.MemoryScanner;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.ProgressEvent;
import app.core.common.util.PrefsStore;
import app.core.common.util.UmengHelper;

/**
 * Handles ad lifecycle callbacks for the reward-video on the WXVideoPage.
 */
public class WxVideoAdHandler implements AdCallback {

    public final WXVideoPage page;

    public WxVideoAdHandler(WXVideoPage page) {
        this.page = page;
    }

    @Override
    public void onAdLoaded() {
        page.rewardReady = true;
        UmengHelper.onEvent("reward_video_loaded", null);
    }

    @Override
    public void onAdLoadFail() {
        page.adFailed = true;
        UmengHelper.onEvent("reward_video_error", null);
    }

    @Override
    public void onRewardVerify() {
        // The unlock is stored before listeners are notified, so a listener that reads this
        // preference sees the new value.
        PrefsStore.preferences.edit().putBoolean("wechat_unlocked", true).apply();
        ListenerRegistry.getInstance().notifyListeners(new ProgressEvent());
        UmengHelper.onEvent("reward_video_reward", null);
    }

    @Override
    public void onAdShowFail() {
        // A failed show still opens the scan screen for WE_CHAT_CLEAN, with the outside-entry
        // extra set to false, without any reward being granted.
        Intent intent = new Intent(page, WXScanActivity.class);
        intent.putExtra("data open boost screen", Config.FUNCTION.WE_CHAT_CLEAN);
        intent.putExtra("data_enter_outside", false);
        page.startActivity(intent);
        page.finish();
        UmengHelper.onEvent("reward_video_play_failed", null);
    }

    @Override
    public void onAdShow() {
        UmengHelper.onEvent("reward_video_start", null);
        UmengHelper.onEvent("ad_show_total", null);
        UmengHelper.onEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdClick() {
        MemoryScanner.getInstance().saveCleanTime(true);
        UmengHelper.onEvent("reward_video_click", null);
    }

    @Override
    public void onAdClose() {
        // After a close the scan screen opens only when unlocked; either way the page finishes.
        if (PrefsStore.isWechatUnlocked()) {
            WXScanActivity.start(page, Config.FUNCTION.WE_CHAT_CLEAN, false);
        }
        page.finish();
        UmengHelper.onEvent("reward_video_close", null);
    }
}
