package ads.listener;

import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;

/**
 * Holds the recorder passed in, for the load-more listener role.
 */
public class AdViewBinder implements RefreshAndLoadMoreView.OnLoadMoreListener {
    public final ActivityRecorder adInfo;

    public AdViewBinder(ActivityRecorder adInfo) {
        this.adInfo = adInfo;
    }
}
