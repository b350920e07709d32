/*
 * Keeps the FeedController passed to its constructor in a public final field, for a load-more
 * listener on RefreshAndLoadMoreView.
 */
package ads.listener;

import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;

import app.core.common.feed.FeedController;

public class AdViewBinder implements RefreshAndLoadMoreView.OnLoadMoreListener {
    public final FeedController feedController;

    public AdViewBinder(FeedController feedController) {
        this.feedController = feedController;
    }
}
