package app.ui.ads.boost.result;

import com.valnolin.mobile.bean.TaskInfo;
import com.valnolin.mobile.ui.phonenetwork.NetWorkUpActivity;

import java.util.Collections;
import java.util.List;

import app.core.common.task.TaskLoader;

/**
 * Handles callback from TaskLoader after tasks are loaded.
 */
public class TaskListHandler implements TaskLoader.Callback {
    public final NetWorkUpActivity activity;

    public TaskListHandler(NetWorkUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksLoaded(List<TaskInfo> list) {
        // Loading is cleared even when the list is null; a null list leaves the current tasks
        // untouched.
        activity.loading = false;
        if (list != null) {
            // Sorted by title ignoring case, so "apps" and "Apps" sort together.
            Collections.sort(list, (a, b) ->
                    a.getTitle().compareToIgnoreCase(b.getTitle())
            );
            activity.taskList.clear();
            activity.taskList.addAll(list);
            for (TaskInfo info : activity.taskList) {
                // Every freshly loaded task starts checked.
                info.setChceked(true);
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // A failure leaves the current tasks as they are and ends the loading.
        activity.loading = false;
    }
}
