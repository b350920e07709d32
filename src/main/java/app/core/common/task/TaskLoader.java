/*
 * doInBackground builds the list off the main thread and calls publishProgress once per app it
 * keeps; each label then reaches callback.onProgress on the main thread, and the finished list
 * goes to onTasksLoaded. A null callback makes both steps do nothing. The list comes from a
 * launcher-intent query, filtered in order by duplicate package, own package, whitelist and skip
 * list, then the system flag.
 */
package app.core.common.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.valnolin.mobile.bean.TaskInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.common.util.AppUtils;
import app.core.common.util.PrefsStore;

import org.litepal.LitePalApplication;

/**
 * Loads the apps a boost can stop. Since Android 5.1 an app can no longer list other apps'
 * processes, so the list is the launchable, non-system installed apps, without this app, the
 * whitelist and the ignore list saved by ListAppSelectActivity. Each app's label is reported as
 * progress while loading.
 */
public class TaskLoader extends AsyncTask<Void, String, List<TaskInfo>> {
    public final Callback callback;

    public TaskLoader(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<TaskInfo> doInBackground(Void... voids) {
        Context context = LitePalApplication.getContext();
        PackageManager pm = context.getPackageManager();
        // May be null; the filter below checks before using it.
        List<String> skipList = PrefsStore.getSkipAppList();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        Set<String> seen = new HashSet<>();
        List<TaskInfo> tasks = new ArrayList<>();
        for (ResolveInfo info : resolveInfos) {
            String pkg = info.activityInfo.packageName;
            // An app with several launcher activities appears several times in the query; the set
            // keeps only its first.
            if (!seen.add(pkg) || pkg.equals(context.getPackageName())) {
                continue;
            }
            if (AppUtils.isInWhitelist(context, pkg) || (skipList != null && skipList.contains(pkg))) {
                continue;
            }
            try {
                ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                // Apps with FLAG_SYSTEM set are skipped, so updated system apps are left out as
                // well.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                String label = pm.getApplicationLabel(ai).toString();
                tasks.add(new TaskInfo(label, pkg, ai.loadIcon(pm)));
                // Sent only after the app is added, so the progress calls match the final list's
                // entries one for one.
                publishProgress(label);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile: left out
            }
        }
        return tasks;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (callback != null) {
            callback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(List<TaskInfo> tasks) {
        if (callback != null) {
            callback.onTasksLoaded(tasks);
        }
    }

    public interface Callback {
        void onTasksLoaded(List<TaskInfo> list);

        /**
         * Empty defaults let a caller implement only onTasksLoaded.
         */
        default void onProgress(String s) {
        }

        default void onFailure(String error) {
        }
    }
}
