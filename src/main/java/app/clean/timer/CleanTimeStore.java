/*
 * Lazily created singleton that holds scan and clean timestamps, read once from default shared
 * preferences when it is built, along with fixed five-minute intervals. shouldClean compares the
 * time elapsed since the last clean with the clean interval. Missing keys read as 0, so
 * shouldClean is true on first use.
 */
package app.clean.timer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.litepal.LitePalApplication;

public class CleanTimeStore {

    public SharedPreferences prefs;

    public long lastScanTime;

    /**
     * 300000 ms is five minutes; the same value is used for the clean interval.
     */
    public long scanIntervalMs = 300000L;

    public long cleanIntervalMs = 300000L;

    public long lastCleanTime;

    public long lastWechatCleanTime;

    public static CleanTimeStore instance;

    public Context context;

    public CleanTimeStore()
    {
        context = LitePalApplication.getContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastScanTime = prefs.getLong("key_last_scan_time", 0);
        lastCleanTime = prefs.getLong("key_last_clean_time", 0);
        lastWechatCleanTime = prefs.getLong("key_last_clean_wechat_junk_time", 0);
    }

    public static CleanTimeStore getInstance()
    {
        // Built on the first call only; later calls share it, so prefs are read just that once.
        if (instance == null)
        {
            instance = new CleanTimeStore();
        }
        return instance;
    }

    /**
     * Strictly greater: with lastCleanTime 1000 and cleanIntervalMs 500, this is true from 1501
     * on.
     */
    public boolean shouldClean()
    {
        long now = System.currentTimeMillis();
        return now - lastCleanTime > cleanIntervalMs;
    }
}
