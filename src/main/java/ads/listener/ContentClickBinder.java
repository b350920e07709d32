package ads.listener;

import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;

/**
 * Holds the recorder passed in, for the load-scroll listener role.
 */
public class ContentClickBinder implements RefreshAndLoadMoreView.OnLoadScrollListener {
    public final ActivityRecorder adInfo;

    public ContentClickBinder(ActivityRecorder adInfo) {
        this.adInfo = adInfo;
    }
}
