/*
 * Wraps the default SharedPreferences with typed getters and setters for flags, timestamps and
 * lists, plus a shared Gson instance. init must run first, because every accessor reads the static
 * preferences field, which stays null until then. Some writes go through PrefsWriter, while the
 * clean-RAM flags are written directly with apply, which saves to disk asynchronously. Those
 * clean-RAM accessors are synchronized on the class.
 */
package app.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valnolin.mobile.bean.LstPkgNameTaskInfo;
import com.valnolin.mobile.utils.Config;


import java.util.ArrayList;
import java.util.List;

public class PrefsStore {
    /**
     * Assigned only by init; both fields are public and read directly by other helpers such as
     * AppUtils.
     */
    public static SharedPreferences preferences;
    public static Gson gson;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    public static boolean isAgreePrivacy() {
        return preferences.getBoolean("agree_privacy", false);
    }

    /**
     * Defaults to true, so a fresh install counts as a first activation until
     * setFirstActivate(false) is stored.
     */
    public static boolean isFirstActivate() {
        return preferences.getBoolean("first_activate", true);
    }

    public static void setFirstActivate(boolean value) {
        PrefsWriter.putBoolean(preferences, "first_activate", value);
    }

    /**
     * The value is stored as JSON of LstPkgNameTaskInfo. With the empty default, Gson returns
     * null, so an empty list comes back.
     */
    public static List<String> getSkipAppList() {
        String data = preferences.getString("list app skip", "");
        LstPkgNameTaskInfo lst = new Gson().fromJson(data, LstPkgNameTaskInfo.class);
        if (lst != null) {
            return lst.getLst();
        } else return new ArrayList<>();
    }

    public static synchronized boolean isCloseCleanRamSuccess() {
        return preferences.getBoolean("close_clean_ram_success", false);
    }

    public static synchronized void setCloseCleanRamSuccess(boolean mClose) {
        preferences.edit().putBoolean("close_clean_ram_success", mClose).apply();
    }

    /**
     * Defaults to true until a value is stored.
     */
    public static boolean isSplashAdFirst() {
        return preferences.getBoolean("splash_ad_first", true);
    }

    public static void setSplashAdFirst(boolean splashAdFirst) {
        PrefsWriter.putBoolean(preferences, "splash_ad_first", splashAdFirst);
    }

    public static boolean isWechatUnlocked() {
        return preferences.getBoolean("wechat_unlocked", false);
    }

    /**
     * Over once more than 300,000 ms (five minutes) have passed since the function's last recorded
     * use. A never-used function has time 0 and so counts as over. isFunctionCooldownExpired makes
     * the same check.
     */
    public static boolean isFunctionCooldownOver(Config.FUNCTION function) {
        return System.currentTimeMillis() - getLastUsedTime(function) > 300000L;
    }

    public static boolean isAskPhoneState() {
        return preferences.getBoolean("ask_phone_state", false);
    }

    public static void setWidgetStateHome(boolean isHome) {
        PrefsWriter.putBoolean(preferences, "widget_state_home", isHome);
    }

    public static boolean isWidgetStateHome() {
        return preferences.getBoolean("widget_state_home", false);
    }

    public static boolean isWidgetStateEnable() {
        return preferences.getBoolean("widget_state_enable", false);
    }

    public static synchronized boolean isClickCleanRamSuccess() {
        return preferences.getBoolean("click_clean_ram_success", false);
    }

    public static synchronized void setClickCleanRamSuccess(boolean b) {
        preferences.edit().putBoolean("click_clean_ram_success", b).apply();
    }

    public static boolean isPowerConnected() {
        return preferences.getBoolean("power connected", false);
    }

    public static synchronized boolean isCleanRamSuccess() {
        return preferences.getBoolean("clean_ram_success", false);
    }

    public static synchronized void setCleanRamSuccess(boolean b) {
        preferences.edit().putBoolean("clean_ram_success", b).apply();
    }

    public static synchronized boolean isShowCleanRamSuccess() {
        return preferences.getBoolean("show_clean_ram_success", false);
    }

    public static synchronized void setShowCleanRamSuccess(boolean b) {
        preferences.edit().putBoolean("show_clean_ram_success", b).apply();
    }

    public static long getLastUsedTime(Config.FUNCTION function) {
        // The key is "last time used function" followed by the function id; an unset key gives 0.
        return preferences.getLong(PrefsWriter.key("last time used function").append(function.id).toString(), 0);
    }

    public static boolean isFunctionCooldownExpired(Config.FUNCTION function) {
        return System.currentTimeMillis() - getLastUsedTime(function) > 5 * 60 * 1000L;
    }

    public static long getShowCleanRamTime() {
        return preferences.getLong("show_clean_ram_time", 0);
    }

    /**
     * Returns 0 when no install time was stored, which AppUtils.isInstalledToday treats as not
     * today.
     */
    public static long getTimeInstallApp() {
        return preferences.getLong("time install app", 0L);
    }

    public static void setTimeInstallApp(long l) {
        PrefsWriter.putLong(preferences, "time install app", l);
    }

    public static void setTimeAlarmPhoneBoost(long time) {
        PrefsWriter.putLong(preferences, "time alarm phone boost", time);
    }
}
