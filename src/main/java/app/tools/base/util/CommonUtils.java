package app.tools.base.util;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the WeChat clean: new lists, the ad width and long values in the default prefs.
 */
public class CommonUtils {

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    /** Screen width minus the margin on both sides, e.g. 1080 - 40 * 2 = 1000. */
    public static int calculateWidth(float margin, int sides, int screenWidth) {
        return screenWidth - (int) (margin * sides);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
