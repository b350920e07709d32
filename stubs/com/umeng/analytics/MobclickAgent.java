/* Stand-in for the Umeng analytics SDK, which no registry serves: it sends nothing. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
