/*
 * Shows a feed of content and ads inside one tab, configured by the sid and channel passed through
 * the arguments bundle. onCreate reads those values, and onCreateView inflates the layout, binds
 * its views and builds a presenter whose listener logs and reports clicks and impressions. loadAd
 * is called from onActivityCreated and from setUserVisibleHint, and it only proceeds once the
 * fragment is created, visible and past a 30-minute throttle. The ad view from the presenter is
 * added to the container, and pause, resume and destroy calls are passed on to it.
 */
package com.valnolin.mobile.ui.main.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseFragment;
import com.valnolin.mobile.xlbaidu.BaiduInfoPresenter;

import java.util.HashMap;

import app.core.common.util.AdLogger;
import app.core.common.util.UmengHelper;

public class TabBaiDuInfoFragment extends BaseFragment {
    /**
     * Becomes true in onCreate; loadAd checks it because setUserVisibleHint can be called before
     * the fragment is created.
     */
    public boolean created = false;
    /**
     * Time in milliseconds of the last content impression; 0 means none yet, so the throttle in
     * loadAd lets the first load through.
     */
    public long lastLoadTime = 0;
    public BaiduInfoPresenter presenter;
    public CpuAdView adView;

    public String sid = "f4ce1ff0";
    public int channel = BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue();

    @BindView(R.id.info_tab_container)
    public RelativeLayout mContainer;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    /**
     * Stores sid and the channel's int value in the arguments bundle so they survive re-creation;
     * onCreate reads them back.
     */
    public static TabBaiDuInfoFragment newInstance(String sid, BaiduInfoPresenter.CpuChannel channel){
        TabBaiDuInfoFragment tabInfoFragment = new TabBaiDuInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putInt("channel", channel.getValue());
        tabInfoFragment.setArguments(bundle);
        return tabInfoFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdLogger.debug("Baidu", "Tab onActivityCreated: " + sid +", "+ channel);
        loadAd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // These defaults equal the field initialisers, so a missing key leaves the value
            // unchanged.
            sid = getArguments().getString("sid", "f4ce1ff0");
            channel = getArguments().getInt("channel", BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue());
        }
        AdLogger.debug("Baidu", "Tab onCreate: " + sid +", "+ channel);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_item, container, false);
        ButterKnife.bind(this, view);
        AdLogger.debug("Baidu", "Tab onCreateView: " + sid +", "+ channel);
        // Clearing the throttle lets the newly inflated view load at once instead of waiting out
        // the old view's 30 minutes.
        lastLoadTime = 0;
        // The earlier view's ad view is released; the new presenter makes the next one.
        if (adView != null) {
            adView.onDestroy();
            adView = null;
        }

        presenter = new BaiduInfoPresenter(getContext(), sid, channel, new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void loadDataError(String message) {
                AdLogger.info("Baidu", "loadDataError: " + message);
            }

            @Override
            public void onAdClick() {
                UmengHelper.onEvent("ad_click_baidu", null);
                AdLogger.info("Baidu", "onAdClick: ");
            }

            @Override
            public void onAdImpression(String s) {
                // 这里s是展示的广告数量个数
                AdLogger.info("Baidu", "impressionAdNums =  " + s);
                UmengHelper.onEvent("ad_show_total", null);
                UmengHelper.onEvent("ad_show_baidu", null);
            }

            @Override
            public void onContentClick() {
                AdLogger.info("Baidu", "onContentClick: ");
            }

            @Override
            public void onContentImpression(String s) {
                // 这里s是展示的内容个数
                AdLogger.info("Baidu", "impressionContentNums =  " + s);
                // The throttle restarts only when content is actually shown, so after
                // loadDataError the next visibility change tries again.
                lastLoadTime = System.currentTimeMillis();
                progressBar.setVisibility(View.GONE);
                // The event name depends on whether sid equals the default value; Integer.valueOf
                // throws on a non-numeric count, and the empty catch then drops the event.
                if(sid.equals("f4ce1ff0")) {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("number", Integer.valueOf(s));
                        UmengHelper.onEvent("baidu_info_loaded_locker", map);
                    } catch(Exception ex){
                    }
                }
                else {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("number", Integer.valueOf(s));
                        UmengHelper.onEvent("baidu_info_loaded_home", map);
                    } catch(Exception ex){
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 如果广告View需要为“暂停”状态，请调用这句代码。
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 屏幕唤醒后，恢复View的背景运作
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AdLogger.debug("Baidu", "setUserVisibleHint: " + sid +", "+ channel+", "+isVisibleToUser);
        loadAd();
    }

    public final void loadAd(){
        // Tabs that are not visible to the user do not load, and neither does a fragment before
        // onCreate.
        if(!created || getUserVisibleHint()==false){
            return;
        }
        // reload at most once every 30 minutes
        if(System.currentTimeMillis() - lastLoadTime < 30 * 60 * 1000L) {
            return;
        }
        presenter.load();
        // The reference is kept so that onPause, onResume and onDestroy can pass the lifecycle on
        // to this view.
        adView = presenter.getAdView();
        if (adView != null) {
            progressBar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // A view that already has a parent cannot be added again, because addView would throw,
            // so a view the presenter reuses stays where it is.
            if (adView.getParent() == null) mContainer.addView(adView, layoutParams);
        }
    }
}
