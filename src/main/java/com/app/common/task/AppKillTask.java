package com.app.common.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.valnolin.mobile.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops the background processes of the checked apps of a boost list (needs
 * KILL_BACKGROUND_PROCESSES). Unchecked apps are left alone.
 */
public class AppKillTask extends AsyncTask<Void, Void, Integer> {
    public final ActivityManager activityManager;
    public final List<String> packages = new ArrayList<>();

    public AppKillTask(Activity activity, List<TaskInfo> tasks) {
        activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The checked packages are taken now, on the caller's thread, so later list changes
        // don't reach the background work.
        for (TaskInfo info : tasks) {
            if (info.isChceked()) {
                packages.add(info.getPackageName());
            }
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int killed = 0;
        for (String pkg : packages) {
            activityManager.killBackgroundProcesses(pkg);
            killed++;
        }
        return killed;
    }
}
