/*
 * Receives the task scan results for the boost screen. onTasksLoaded clears the activity's
 * boosting flag and marks the scan done. Given a list, it sorts it by title, replaces the
 * activity's task list with every entry checked, refreshes the adapter and fades out the scan view
 * for the current function. onProgress writes each progress text into the rocket scan view.
 */
package app.main.feature.ui.boost;

import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valnolin.mobile.R;
import com.valnolin.mobile.bean.TaskInfo;
import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;
import com.valnolin.mobile.widgetview.MobileCpuScanView;
import com.valnolin.mobile.widgetview.MobilePowerScanView;
import com.valnolin.mobile.widgetview.MobileRocketScanView;

import java.util.Collections;
import java.util.List;

import app.core.common.task.TaskLoader;
import app.common.util.text.TextBuilder;

public class BoostTaskCallback implements TaskLoader.Callback {
    public final PhoneBoostActivity activity;

    public BoostTaskCallback(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTasksLoaded(List<TaskInfo> list) {
        activity.isScanDone = true;
        activity.isBoosting = false;
        // A null list only marks the scan done. The existing list and the scan view stay as
        // they are.
        if (list != null) {
            // Sorting happens in place, so the caller's list is reordered too; titles compare
            // ignoring case, so "apps" sorts before "Browser".
            Collections.sort(list, (o1, o2) -> o1.getTitle().compareToIgnoreCase(o2.getTitle()));
            activity.taskList.clear();
            activity.taskList.addAll(list);
            for (TaskInfo info : activity.taskList) {
                info.setChceked(true);
            }
            activity.appAdapter.notifyDataSetChanged();

            // Fade out the scan view that belongs to the current function
            switch (activity.function == null ? -1 : activity.function.ordinal()) {
                case 2: {
                    MobileRocketScanView mRocketScanView = activity.mRocketScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000).playOn(mRocketScanView);
                    // The 1000 ms delay matches the fade duration, so the view hides once the fade
                    // ends. A Handler built with no argument binds to the calling thread's Looper,
                    // so this must run on a thread that has one.
                    new Handler().postDelayed(mRocketScanView::hide, 1000);
                    break;
                }

                case 1: {
                    MobileCpuScanView mCpuScanView = activity.mCpuScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000).playOn(mCpuScanView);
                    mCpuScanView.llAnimationScan.cancelAnimation();
                    new Handler().postDelayed(mCpuScanView::hide, 1000);
                    break;
                }

                case 3: {
                    MobilePowerScanView mPowerScanView = activity.mPowerScanView;
                    YoYo.with(Techniques.FadeOut).duration(1000).playOn(mPowerScanView);
                    new Handler().postDelayed(mPowerScanView::hide, 1000);
                }
            }
        }
    }

    @Override
    public void onProgress(String s) {
        activity.mRocketScanView.setContent(TextBuilder.start("<b>").append(activity.getString(R.string.scaning)).append("</b>").append(s).toString());
    }
}
