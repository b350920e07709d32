/*
 * Shows a tabbed feed: a pager of channel pages, with one child fragment per channel and a tab
 * strip built from the same pager. The int passed to newInstance travels through the arguments
 * bundle to onCreate. onCreateView then uses it to decide whether the slide-unlock text shows and
 * which source id every page receives. Three lifecycle points call initData, and the viewCreated
 * and dataLoaded flags together with the visibility hint let only the first call that finds a view
 * and a visible fragment build the pages.
 */
package com.valnolin.mobile.ui.main.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valnolin.mobile.R;
import com.valnolin.mobile.adapter.CustomFragmentPagerAdapter;
import com.valnolin.mobile.base.BaseMvcFragment;
import com.valnolin.mobile.widgetview.CustomViewPager;
import com.valnolin.mobile.xlbaidu.BaiduInfoPresenter;

import java.util.ArrayList;

import app.core.common.util.AdLogger;

/**
 * 百度信息流
 */
public class FragmentBaiduInfo extends BaseMvcFragment {
    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager_info)
    public CustomViewPager viewPager;
    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;

    /**
     * Read from the arguments. A value of 2 shows the slide-unlock text and picks the first source
     * id; any other value hides the text and picks the second.
     */
    public int infoType;
    public String sourceId;
    public CustomFragmentPagerAdapter pagerAdapter;
    /**
     * Set once onCreateView has inflated and bound the views, which initData needs.
     */
    public boolean viewCreated = false;
    /**
     * True once the pages are built for the current view, so later initData calls return early.
     */
    public boolean dataLoaded = false;

    public static FragmentBaiduInfo newInstance(int infoType) {
        FragmentBaiduInfo fragment = new FragmentBaiduInfo();
        Bundle args = new Bundle();
        // The key and type must match the getInt call in onCreate.
        args.putInt("type", infoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdLogger.info("Baidu", "FragmentBaiduInfo onActivityCreated");
        // By now the view exists, so this builds the pages unless onCreateView already did or the
        // fragment is hidden.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to 1 if the key is absent. With no arguments at all the field keeps 0,
            // which onCreateView treats like 1.
            infoType = args.getInt("type", 1);
        }
        AdLogger.info("Baidu", "FragmentBaiduInfo onCreate");
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        // Must run before slideUnlock is used below, since binding is what fills that field.
        ButterKnife.bind(this, view);
        // Example: newInstance(2) gives infoType 2, so the text shows and the first id is used;
        // newInstance(1) hides the text and uses the other id.
        if (infoType == 2) {
            slideUnlock.setVisibility(View.VISIBLE);
            sourceId = "f4ce1ff0";
        } else {
            slideUnlock.setVisibility(View.GONE);
            sourceId = "YOUR_BAIDU_APP_ID";
        }
        viewCreated = true;
        // A view made again gets its tabs again.
        dataLoaded = false;
        AdLogger.info("Baidu", "FragmentBaiduInfo onCreateView");
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdLogger.info("Baidu", "FragmentBaiduInfo onViewCreated");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AdLogger.info("Baidu", "FragmentBaiduInfo setUserVisibleHint: " + isVisibleToUser);
        // The hint can change before the view exists. The viewCreated check in initData makes such
        // an early call do nothing, and onCreateView builds the pages later.
        initData();
    }

    /**
     * Builds the fifteen channel tabs. It does nothing once built for this view, before the view
     * exists, or while the fragment is not visible to the user.
     */
    public final void initData() {
        if (dataLoaded || !viewCreated) {
            return;
        }
        // The Fragment hint is true by default, so a fragment shown outside a pager builds as soon
        // as its view exists.
        if (!getUserVisibleHint()) {
            return;
        }


        AdLogger.info("Baidu", "FragmentBaiduInfo initData");
        ArrayList<String> titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("娱乐");
        titles.add("视频");
        titles.add("热讯");
        titles.add("健康");
        titles.add("军事");
        titles.add("母婴");
        titles.add("生活");
        titles.add("游戏");
        titles.add("汽车");
        titles.add("财经");
        titles.add("科技");
        titles.add("热点");
        titles.add("体育");
        titles.add("搞笑");

        // Uses the child fragment manager, so the pages belong to this fragment and not to the
        // activity.
        pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.titles = titles;
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Added in the same order as titles, so each index pairs a title with its channel;
        // changing one list without the other misaligns them.
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_ENTERTAINMENT));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_VIDEO));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTNEWS));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_HEALTH));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_SOLDIER));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_BABY));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_LIFE));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_GAME));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_CAR));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_FINANCE));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_SCIENCE));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTSPOT));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_SPORT));
        fragments.add(TabBaiDuInfoFragment.newInstance(sourceId, BaiduInfoPresenter.CpuChannel.CHANNEL_JOKE));

        pagerAdapter.fragments = fragments;

        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 15, so every page stays alive once created instead of
        // being destroyed when far from the current one.
        viewPager.setOffscreenPageLimit(titles.size());
        // Runs after setAdapter so the tab strip is filled from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
        // Set last, so an exception above leaves the build to be tried again on the next call.
        dataLoaded = true;
    }


}
