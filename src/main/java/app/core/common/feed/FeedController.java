/*
 * Drives one Baidu content channel through NativeCPUManager: loadPage asks for a page, and the
 * manager answers through onAdLoaded or onAdError, both of which end in pageDone so the list view
 * leaves its loading state. Loaded rows build up in dataList, which FeedAdapter reads for its
 * count and rows, while itemMap links each list position to the row and view last bound there. The
 * scroll, refresh and click listeners set up in the constructor are given this controller, so they
 * share its fields.
 */
package app.core.common.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;
import com.valnolin.mobile.xlbaidu.AbstractViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.listener.AdItemClickListener;
import ads.listener.AdViewBinder;
import ads.listener.ContentClickBinder;
import app.core.common.util.AdLogger;

/**
 * Baidu content feed shown in a RefreshAndLoadMoreView: loads pages of one channel, appends them to
 * the list, and keeps each shown row so its impression is reported once.
 */
public class FeedController implements NativeCPUManager.CPUAdListener {

    /** A shown row: its data, its view, and whether its impression was reported. */
    public static class FeedItem {
        /**
         * Starts false; a new FeedItem is made when a position gets different data, so the flag
         * starts over then.
         */
        public boolean impressed;
        public IBasicCPUData response;
        public View view;
    }

    public Activity activity;
    public String appSid;
    public int channel;
    public RefreshAndLoadMoreView view;
    public NativeCPUManager cpuManager;
    public int page = 1;
    public int firstVisibleItem;
    public int visibleItemCount;
    public boolean impressionChecked = false;
    /** Rows by list position (as a string). */
    public Map<String, FeedItem> itemMap = new HashMap<>();
    /** The loaded rows, in list order. */
    public List<IBasicCPUData> dataList = new ArrayList<>();
    public FeedAdapter adapter = new FeedAdapter();

    public FeedController(Activity activity, String appSid, int channel, RefreshAndLoadMoreView view) {
        this.activity = activity;
        this.appSid = appSid;
        this.channel = channel;
        this.view = view;
        // The manager reports back to this object, so it must exist before any load call.
        cpuManager = new NativeCPUManager(activity, appSid, this);
        view.setLoadAndRefreshListener(new AdViewBinder(this));
        view.setOnScrollListener(new ContentClickBinder(this));
        view.getListView().setOnItemClickListener(new AdItemClickListener(this));
        view.getListView().setAdapter(adapter);
    }

    public void load(int page) {
        loadPage(page);
    }

    public void loadPage(int page) {
        this.page = page;
        AdLogger.debug("Baidu", "feed load page " + page + ", channel " + channel);
        cpuManager.loadAd(page, channel, true);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        // A null page adds nothing but still refreshes the list and counts as empty.
        if (list != null) {
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        pageDone(list == null || list.isEmpty());
    }

    @Override
    public void onAdError(String message, int errorCode) {
        AdLogger.debug("Baidu", "feed load error " + errorCode + ": " + message);
        pageDone(true);
    }

    /** Ends a page load so the next pull or scroll can load again; hides the footer when nothing came. */
    public void pageDone(boolean empty) {
        // Runs on both success and error, so a failed page never leaves the view stuck in its
        // loading or refreshing state.
        view.loading = false;
        view.setRefreshing(false);
        if (empty) {
            // Only hidden here; nothing in this class shows it again.
            view.footerView.setVisibility(View.GONE);
        }
    }

    public class FeedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbstractViewHolder holder;
            // A recycled row keeps its holder in the tag, so inflation and holder creation happen
            // once per row view.
            if (convertView == null) {
                TextView title = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                holder = new AbstractViewHolder(title, title);
                title.setTag(holder);
                convertView = title;
            } else {
                holder = (AbstractViewHolder) convertView.getTag();
            }
            IBasicCPUData data = dataList.get(position);
            holder.bind(data);
            FeedItem item = itemMap.get(String.valueOf(position));
            // Comparing by reference catches a position whose row object changed; a position seen
            // again with the same row keeps its item and impressed flag.
            if (item == null || item.response != data) {
                item = new FeedItem();
                item.response = data;
                itemMap.put(String.valueOf(position), item);
            }
            // Updated on every bind, since a recycled view can move between positions.
            item.view = convertView;
            return convertView;
        }
    }
}
