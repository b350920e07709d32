package com.valnolin.mobile.xlbaidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;

/**
 * One Baidu content channel: builds the channel's CpuAdView once and asks it for data on each load.
 */
public class BaiduInfoPresenter {

    /** Baidu content channels with their channel ids. */
    public enum CpuChannel {
        CHANNEL_RECOMMEND(1022),
        CHANNEL_ENTERTAINMENT(1001),
        CHANNEL_VIDEO(1057),
        CHANNEL_HOTNEWS(1081),
        CHANNEL_HEALTH(1043),
        CHANNEL_SOLDIER(1068),
        CHANNEL_BABY(1042),
        CHANNEL_LIFE(1035),
        CHANNEL_GAME(1040),
        CHANNEL_CAR(1007),
        CHANNEL_FINANCE(1006),
        CHANNEL_SCIENCE(1013),
        CHANNEL_HOTSPOT(1021),
        CHANNEL_SPORT(1002),
        CHANNEL_JOKE(1025);

        public final int value;

        CpuChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public Context context;
    public String sid;
    public int channel;
    public CpuAdView.CpuAdViewInternalStatusListener listener;
    public CpuAdView adView;

    public BaiduInfoPresenter(Context context, String sid, int channel, CpuAdView.CpuAdViewInternalStatusListener listener) {
        this.context = context;
        this.sid = sid;
        this.channel = channel;
        this.listener = listener;
    }

    /** Creates the channel view on the first call, then requests its data. */
    public void load() {
        if (adView == null) {
            CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder().build();
            adView = new CpuAdView(context, sid, channel, param, listener);
        }
        adView.requestData();
    }

    public CpuAdView getAdView() {
        return adView;
    }
}
