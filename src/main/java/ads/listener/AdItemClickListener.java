/*
 * Passes a click on a feed row to the content data item at the same position, then logs whether
 * the row was an ad or the app's own content. Items come from the shared FeedController's
 * dataList, indexed by the clicked position, so that list must stay in the same order as the
 * adapter's rows.
 */
package ads.listener;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.valnolin.mobile.xlbaidu.AbstractViewHolder;

import java.util.List;

import app.core.common.feed.FeedController;
import app.core.common.util.AdLogger;

/** 联盟内容点击及广告点击 */
public class AdItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Its dataList supplies the data for each clicked item.
     */
    public final FeedController feedController;

    public AdItemClickListener(FeedController feedController) {
        this.feedController = feedController;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<IBasicCPUData> allAdData = feedController.dataList;
        // A null or empty list returns before any click is handled, so clicks made while the feed
        // is still empty do nothing.
        if (null == allAdData || allAdData.size() == 0) {
            return;
        }
        IBasicCPUData adData = feedController.dataList.get(position);
        adData.handleClick(view);
        // handleClick has already run for both kinds of row, so the view holder's isAdClickable
        // flag only chooses the log label.
        if (null != view.getTag() && view.getTag() instanceof AbstractViewHolder
                && ((AbstractViewHolder) view.getTag()).isAdClickable()) {
            // 如果点击的是广告
            AdLogger.debug("Baidu", "ad click");
        } else {
            // 如果点击的是自有内容
            AdLogger.debug("Baidu", "content click");
        }
    }
}
