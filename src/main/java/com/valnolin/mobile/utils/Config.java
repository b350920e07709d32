/*
 * Each FUNCTION constant bundles a numeric id with five mipmap and seven string resource ids.
 * Three arrays pick subsets in fixed orders: functions has four entries, allFunctions five and
 * FUNCTION_LIST six. CPU_COOLER is only in FUNCTION_LIST, and NET_SURVERY_SPEED and NET_CHECK are
 * in none of them. getFunctionById maps an id back to its constant by a scan over all constants.
 */
package com.valnolin.mobile.utils;

import com.valnolin.mobile.R;

/**
 * The app's functions and the lists that order them. The declaration order is relied on by
 * ordinal switches (BaseActivity.navigateToFunction, FragmentWiFi/FragmentMain.onFunctionClick,
 * PhoneBoostActivity): 0 junk files, 1 CPU cooler, 2 phone boost, 3 power saving, 4 Wi-Fi
 * speed-up, 5 speed test, 6 network check, 7 WeChat clean. The ids are what intents carry
 * ("data open function": 1 junk, 3 boost, 5 battery) and what the last-used time is stored under.
 */
public class Config {

    public enum FUNCTION {
        /**
         * The id is not the position. POWER_SAVING is declared fourth (ordinal 3) with id 5,
         * WIFI_SPEED fifth with id 4, and WE_CHAT_CLEAN last with id 16, so code must use
         * ordinal() or id as each caller expects and not derive one from the other.
         */
        JUNK_FILES(1, R.mipmap.ic_fun_junk, R.mipmap.ic_fun_junk_guide, R.mipmap.bg_fun_junk, R.mipmap.done_fun_junk, R.mipmap.dialog_fun_junk,
                R.string.fun_junk_title, R.string.fun_junk_desc, R.string.fun_junk_action, R.string.fun_junk_result,
                R.string.fun_junk_dialog_title, R.string.fun_junk_dialog_detail, R.string.fun_junk_dialog_btn),
        CPU_COOLER(2, R.mipmap.ic_fun_cpu, R.mipmap.ic_fun_cpu_guide, R.mipmap.bg_fun_cpu, R.mipmap.done_fun_cpu, R.mipmap.dialog_fun_cpu,
                R.string.fun_cpu_title, R.string.fun_cpu_desc, R.string.fun_cpu_action, R.string.fun_cpu_result,
                R.string.fun_cpu_dialog_title, R.string.fun_cpu_dialog_detail, R.string.fun_cpu_dialog_btn),
        PHONE_BOOST(3, R.mipmap.ic_fun_boost, R.mipmap.ic_fun_boost_guide, R.mipmap.bg_fun_boost, R.mipmap.done_fun_boost, R.mipmap.dialog_fun_boost,
                R.string.fun_boost_title, R.string.fun_boost_desc, R.string.fun_boost_action, R.string.fun_boost_result,
                R.string.fun_boost_dialog_title, R.string.fun_boost_dialog_detail, R.string.fun_boost_dialog_btn),
        POWER_SAVING(5, R.mipmap.ic_fun_battery, R.mipmap.ic_fun_battery_guide, R.mipmap.bg_fun_battery, R.mipmap.done_fun_battery, R.mipmap.dialog_fun_battery,
                R.string.fun_battery_title, R.string.fun_battery_desc, R.string.fun_battery_action, R.string.fun_battery_result,
                R.string.fun_battery_dialog_title, R.string.fun_battery_dialog_detail, R.string.fun_battery_dialog_btn),
        WIFI_SPEED(4, R.mipmap.ic_fun_wifi, R.mipmap.ic_fun_wifi_guide, R.mipmap.bg_fun_wifi, R.mipmap.done_fun_wifi, R.mipmap.dialog_fun_wifi,
                R.string.fun_wifi_title, R.string.fun_wifi_desc, R.string.fun_wifi_action, R.string.fun_wifi_result,
                R.string.fun_wifi_dialog_title, R.string.fun_wifi_dialog_detail, R.string.fun_wifi_dialog_btn),
        NET_SURVERY_SPEED(6, R.mipmap.ic_fun_speed, R.mipmap.ic_fun_speed_guide, R.mipmap.bg_fun_speed, R.mipmap.done_fun_speed, R.mipmap.dialog_fun_speed,
                R.string.fun_speed_title, R.string.fun_speed_desc, R.string.fun_speed_action, R.string.fun_speed_result,
                R.string.fun_speed_dialog_title, R.string.fun_speed_dialog_detail, R.string.fun_speed_dialog_btn),
        NET_CHECK(7, R.mipmap.ic_fun_check, R.mipmap.ic_fun_check_guide, R.mipmap.bg_fun_check, R.mipmap.done_fun_check, R.mipmap.dialog_fun_check,
                R.string.fun_check_title, R.string.fun_check_desc, R.string.fun_check_action, R.string.fun_check_result,
                R.string.fun_check_dialog_title, R.string.fun_check_dialog_detail, R.string.fun_check_dialog_btn),
        WE_CHAT_CLEAN(16, R.mipmap.ic_fun_wechat, R.mipmap.ic_fun_wechat_guide, R.mipmap.bg_fun_wechat, R.mipmap.done_fun_wechat, R.mipmap.dialog_fun_wechat,
                R.string.fun_wechat_title, R.string.fun_wechat_desc, R.string.fun_wechat_action, R.string.fun_wechat_result,
                R.string.fun_wechat_dialog_title, R.string.fun_wechat_dialog_detail, R.string.fun_wechat_dialog_btn);

        /**
         * The ids 1, 2, 3, 5, 4, 6, 7 and 16 are all distinct; a new constant reusing one would
         * make getFunctionById return whichever is declared first.
         */
        public final int id;
        /**
         * icon through dialogBg are mipmap resource ids.
         */
        public final int icon;
        public final int guideIcon;
        public final int background;
        public final int doneImg;
        public final int dialogBg;
        /**
         * title through dialogBtn are string resource ids, in the same order as the constructor
         * takes them.
         */
        public final int title;
        public final int descrition;
        public final int action;
        public final int titleResult;
        public final int dialogTitle;
        public final int dialogDetail;
        public final int dialogBtn;

        /**
         * All thirteen parameters are int, so passing two in swapped order still compiles and only
         * shows the wrong picture or text. Each constant lists them as the id, then five mipmaps,
         * then seven strings.
         */
        FUNCTION(int id, int icon, int guideIcon, int background, int doneImg, int dialogBg, int title, int descrition,
                 int action, int titleResult, int dialogTitle, int dialogDetail, int dialogBtn) {
            this.id = id;
            this.icon = icon;
            this.guideIcon = guideIcon;
            this.background = background;
            this.doneImg = doneImg;
            this.dialogBg = dialogBg;
            this.title = title;
            this.descrition = descrition;
            this.action = action;
            this.titleResult = titleResult;
            this.dialogTitle = dialogTitle;
            this.dialogDetail = dialogDetail;
            this.dialogBtn = dialogBtn;
        }
    }

    public enum TYPE_DISPLAY_ADAPTER {
        HORIZOLTAL, VERTICAL, SUGGEST
    }

    /** Home cards, in list position order (ids 16, 1, 3, 5 at positions 0-3, FragmentMain.highlightFunction). */
    public static final FUNCTION[] functions = {
            FUNCTION.WE_CHAT_CLEAN, FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST, FUNCTION.POWER_SAVING
    };

    /** Priority of the home highlight and of the back-press prompt. */
    public static final FUNCTION[] allFunctions = {
            FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST, FUNCTION.WIFI_SPEED, FUNCTION.POWER_SAVING, FUNCTION.WE_CHAT_CLEAN
    };

    /** Order of the result screen's suggestions. */
    public static final FUNCTION[] FUNCTION_LIST = {
            FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST, FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING,
            FUNCTION.WIFI_SPEED, FUNCTION.WE_CHAT_CLEAN
    };

    /** The function with this id, or null when the id is 0 or unknown. */
    public static FUNCTION getFunctionById(int id) {
        // values() builds a fresh array on each call, and the scan checks the eight constants in
        // declaration order: getFunctionById(5) returns POWER_SAVING and getFunctionById(16)
        // returns WE_CHAT_CLEAN.
        for (FUNCTION function : FUNCTION.values()) {
            if (function.id == id) {
                return function;
            }
        }
        // No constant has id 0 or 8, so either returns null, and callers must check for it.
        return null;
    }
}
