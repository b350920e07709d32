/*
 * Lazily created double-checked singleton holding the app context and its default
 * SharedPreferences; init must run before preferences is read, or the field stays null.
 */
package app.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {
    public static volatile PrefsManager instance;
    public Context appContext;
    public SharedPreferences preferences;

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first non-null context is kept, so repeated calls change nothing once both fields
     * are set.
     */
    public void init(Context context) {
        if (appContext == null) {
            appContext = context;
        }
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        }
    }
}
