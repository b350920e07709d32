/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves. It has no remote
 * configuration to wait for, so the configuration counts as loaded; a callback registered anyway
 * is told so on the main looper unless it is unregistered first.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> pending = new ArrayList<>();

    public static void initialize(Context context, TTAdConfig config) {
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        pending.add(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pending.remove(callback)) {
                callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        pending.remove(callback);
    }
}
