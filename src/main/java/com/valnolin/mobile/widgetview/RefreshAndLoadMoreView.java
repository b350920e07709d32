/*
 * Hosts a ListView inside a SwipeRefreshLayout, with a "loading" footer row, and turns list events
 * into page loads and impression reports on a shared FeedController. A pull-down refresh and a
 * scroll that stops with the footer visible both advance the controller's page and load it.
 * onScroll saves the visible window both here and on the scroll listener's controller.
 * onScrollStateChanged later reads that saved window to report impressions for items not yet
 * reported. The two listener fields must hold an AdViewBinder and a ContentClickBinder, because
 * the code casts them to reach their feedController.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnolin.mobile.R;
import com.valnolin.mobile.xlbaidu.AbstractViewHolder;

import java.util.HashMap;

import ads.listener.AdViewBinder;
import ads.listener.ContentClickBinder;
import app.core.common.feed.FeedController;
import app.core.common.util.AdLogger;
import app.core.common.util.AnalyticsTracker;

/**
 * 下拉刷新+上拉加载更多布局
 *
 */
public class RefreshAndLoadMoreView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * Created in initView as the direct child of this layout; it wraps listView so that pulling
     * down past the top triggers onRefresh.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public MyListView listView;
    public LinearLayout footerView;
    /**
     * Guards the load-more path in onScrollStateChanged so a second idle event cannot start
     * another page load while this flag is true.
     */
    public boolean loading = false;//标识当前是否正在加载
    /**
     * Index one past the last visible row, saved by onScroll and compared with totalItemCount when
     * scrolling stops.
     */
    public int visibleItemEnd;
    public int totalItemCount;

    /**
     * Must be an AdViewBinder, since both refresh and load-more cast it to reach its
     * feedController; a null value turns both paths off.
     */
    public OnLoadMoreListener loadListener;
    /**
     * Must be a ContentClickBinder; while non-null, scroll positions are copied to its controller
     * and idle stops report impressions.
     */
    public OnLoadScrollListener scrollListener;

    public RefreshAndLoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshAndLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshAndLoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the whole hierarchy in code, with no layout file for the container; every constructor
     * calls it, so the fields are non-null once construction returns.
     */
    public final void initView(Context context) {
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新时 加载数据
                if (loadListener != null) {
                    FeedController controller = ((AdViewBinder) loadListener).feedController;
                    // Pre-increments the controller's page, so refreshing from page 3 requests
                    // page 4 rather than reloading page 3, and this path does not touch the
                    // loading flag.
                    controller.loadPage(++controller.page);
                }

            }
        });

        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, refreshParams);

        listView = new MyListView(context);
        listView.setVerticalScrollBarEnabled(false);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.addView(listView, listParams);


        footerView = new LinearLayout(context);
        footerView.setOrientation(HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the inflated ProgressBar gets no layout params from the XML root,
        // which is why progressParams are supplied when adding it.
        ProgressBar progressBar = (ProgressBar) inflater.inflate(R.layout.custom_progressbar, null);
        TextView tvText = new TextView(context);
        tvText.setText("加载中");

        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        footerView.addView(progressBar, progressParams);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView.addView(tvText, textParams);

        // The footer is a list row, so it counts in totalItemCount; that is how reaching the
        // bottom is detected in onScrollStateChanged.
        listView.addFooterView(footerView);

        footerView.setVisibility(View.VISIBLE);

        // Routes the list's scroll callbacks to this view; the public setOnScrollListener below
        // only stores the feed listener and does not replace this one.
        listView.setOnScrollListener(this);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * @param enabled true可以刷新 false不可刷新
     */
    public void setCanRefresh(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setRefreshing(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    public void setLoadAndRefreshListener(OnLoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnScrollListener(OnLoadScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible row. With first=10 and visible=5 it holds 15, which equals
        // totalItemCount once the footer row is on screen, since the footer counts in the total.
        this.visibleItemEnd = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;

        // Copies the window onto the controller so the impression loop, which runs later on an
        // idle event, reads the same range.
        if (scrollListener != null) {
            FeedController controller = ((ContentClickBinder) scrollListener).feedController;
            controller.firstVisibleItem = firstVisibleItem;
            controller.visibleItemCount = visibleItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requires both that the footer row is on screen and that the list has come to rest, so a
        // fling through the bottom does not trigger a load until it stops.
        if (totalItemCount == visibleItemEnd && scrollState == SCROLL_STATE_IDLE) {
            // Caps loading by row count including the footer: with 49 feed rows plus the footer
            // the total is 50 and no further page is requested.
            if (loadListener != null && !loading && totalItemCount < 50) {
                loading = true;
                footerView.setVisibility(View.VISIBLE);
                FeedController controller = ((AdViewBinder) loadListener).feedController;
                controller.loadPage(++controller.page);
            }
        }
        if (this.scrollListener != null) {
            ContentClickBinder binder = (ContentClickBinder) scrollListener;
            if (scrollState == SCROLL_STATE_IDLE) {
                // 停止滚动时上报可见项的曝光
                try {
                    // Walks the visible window saved by onScroll; with first=10 and count=5 it
                    // checks keys "10" through "14" in itemMap.
                    for (int position = binder.feedController.firstVisibleItem; position
                            < binder.feedController.firstVisibleItem
                            + binder.feedController.visibleItemCount; position++) {
                        // Items are keyed by their list position as a string, so a position with
                        // no stored item, such as the footer, is skipped.
                        FeedController.FeedItem item = binder.feedController.itemMap.get(String.valueOf(position));
                        // The impressed flag makes each item report at most once, even when it
                        // stays visible across several idle events.
                        if (item != null && !item.impressed) {
                            item.response.onImpression(item.view);
                            item.impressed = true;
                            // The row's tag must be an AbstractViewHolder; a different tag or a
                            // null view throws, and the catch then ends the loop early.
                            if (((AbstractViewHolder) item.view.getTag()).isAd()) {
                                AdLogger.debug("Baidu", "ad impress: " + position);
                                AnalyticsTracker.onEvent("ad_show_total", null);
                                AnalyticsTracker.onEvent("ad_show_baidu", null);
                            } else {
                                AdLogger.debug("Baidu", "content impress: " + position);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("number", 1);
                                AnalyticsTracker.onEvent("baidu_info_loaded_result", map);
                            }
                        }
                    }
                    // Set only when the loop finishes without an exception, because an exception
                    // skips straight to the empty catch.
                    binder.feedController.impressionChecked = true;
                } catch (Exception e) {
                }
            }
        }
    }

    //上拉加载更多监听
    public interface OnLoadMoreListener {
    }

    //滚动监听
    public interface OnLoadScrollListener {
    }


}
