/*
 * Middle step of the startup chain. It queues an AppConfig as the activity's only pending action.
 * It then runs that AppConfig at once when coarse location is granted or the device is below
 * Android M; otherwise it asks for the permission with request code 120.
 */
package app.power.startup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valnolin.mobile.base.BaseActivity;

import java.util.concurrent.Callable;

public class LocationPermissionTask implements Callable {
    public final PhoneStatePermissionTask phoneStateTask;

    public LocationPermissionTask(PhoneStatePermissionTask parentTask) {
        this.phoneStateTask = parentTask;
    }

    @Override
    public Object call() throws Exception {
        BaseActivity baseActivity = phoneStateTask.startPage.outer;
        AppConfig appConfig = new AppConfig(this);
        // Clearing first leaves AppConfig as the single entry, replacing this task left there by
        // the earlier step.
        baseActivity.pendingActions.clear();
        baseActivity.pendingActions.add(appConfig);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(baseActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(baseActivity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        120);
            } else {
                // Permission is already held, so the chain goes straight on without a prompt.
                appConfig.call();
            }
        } else { // 不需要权限
            appConfig.call();
        }

        return null;
    }
}
