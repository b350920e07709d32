package app.core.common.util;

import java.util.Map;

/**
 * The screens' name for the analytics event call; the events go through UmengHelper.
 */
public class AnalyticsTracker {

    public static void onEvent(String eventId, Map<String, Object> eventObject) {
        UmengHelper.onEvent(eventId, eventObject);
    }
}
