/*
 * After the delay, sends the start page to the main activity unless an ad was shown or the
 * activity is already finishing.
 */
package app.power.startup;

import com.valnolin.mobile.ui.start.StartPageActivity;

public class DelayedCheckTask implements Runnable {
    public final AppConfig task;

    public DelayedCheckTask(AppConfig task) {
        this.task = task;
    }

    @Override
    public void run() {
        StartPageActivity activity = task.locationTask.phoneStateTask.startPage.outer;
        if (!activity.adShown
                && !activity.isFinishing())
            task.locationTask.phoneStateTask.startPage.outer.goToMainActivity();

    }
}
