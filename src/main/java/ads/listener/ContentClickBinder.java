/*
 * Keeps the FeedController passed to its constructor in a public final field, for a scroll
 * listener on RefreshAndLoadMoreView.
 */
package ads.listener;

import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;

import app.core.common.feed.FeedController;

public class ContentClickBinder implements RefreshAndLoadMoreView.OnLoadScrollListener {
    public final FeedController feedController;

    public ContentClickBinder(FeedController feedController) {
        this.feedController = feedController;
    }
}
