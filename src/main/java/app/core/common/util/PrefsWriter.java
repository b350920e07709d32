package app.core.common.util;

import android.content.SharedPreferences;

/**
 * Writes single preference values and builds preference keys and event values. The callers of
 * several packages name it under different member names; each writes or builds the same way.
 */
public class PrefsWriter {

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(SharedPreferences preferences, String key, boolean value) {
        putBoolean(preferences, key, value);
    }

    public static void putLong(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void save(SharedPreferences preferences, String key, long value) {
        putLong(preferences, key, value);
    }

    /** A builder starting with the given prefix, for keys such as "last time used function" + id. */
    public static StringBuilder key(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder prefix(String prefix) {
        return key(prefix);
    }

    public static StringBuilder prefixed(String prefix) {
        return key(prefix);
    }

    public static StringBuilder createBuilder(String prefix) {
        return key(prefix);
    }

    public static String buildKey(String prefix, int value) {
        return key(prefix).append(value).toString();
    }
}
