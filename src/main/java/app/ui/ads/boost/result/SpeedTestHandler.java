/*
 * Mirrors speed-test callbacks into the survey activity: ping and upload values go into text
 * views, and download speed also moves the speed gauge animation. On success, the handler
 * schedules the hand-off to the success screen. Every view is null-checked, so callbacks that
 * arrive while a view is absent are ignored. The gauge's current progress is the only value read
 * back between calls.
 */
package app.ui.ads.boost.result;

import android.annotation.SuppressLint;
import android.util.Log;

import com.valnolin.mobile.ui.phonenetwork.MobileNetSpeedSurveyActivity;
import com.valnolin.mobile.ui.phonenetwork.MobileSurveySpeedSuccessActivty;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import app.feature.net.speedtest.AdManager;

public class SpeedTestHandler implements AdManager.SpeedTestListener {
    public final MobileNetSpeedSurveyActivity activity;

    public SpeedTestHandler(MobileNetSpeedSurveyActivity activity) {
        this.activity = activity;
    }

    public void onPing(long ping) {
        if  (activity.tv_ping!= null) {
            activity.tv_ping.setText(ping + "");
        }
    }

    public void onDownloadSpeed(long speed) {
        // Without the gauge nothing is updated, not even the download text views.
        if  (activity.lott_speed== null) {
            return;
        }
        if  (activity.tv_downloadSpeed!= null) {
            activity.tv_downloadSpeed.setText(speed + "");
        }
        if  (activity.tv_title_speed!= null) {
            activity.tv_title_speed.setText(speed + "");
        }
        // Zero or negative speeds update the text but leave the gauge untouched.
        if  (speed> 0) {
            // Maps speed onto gauge progress: 45 gives 0.45, while 250 gives 2.5 and is clamped to
            // 0.9 below, so the gauge never reaches its end.
            float speedPercentage = ((float) speed / 100);
            if  (speedPercentage>= 1) {
                speedPercentage = 0.9f;
            }
            if  (speedPercentage< 1f) {
                // When the target is below the current progress, e.g. 0.45 against 0.6, the range
                // becomes 0.45 to 0.6 and a negative speed plays it backward; otherwise it plays
                // forward from the current progress up to the target.
                if  (activity.lott_speed.getProgress()> speedPercentage) {
                    activity.lott_speed.setSpeed(-0.9f);
                    activity.lott_speed.setMinAndMaxProgress(speedPercentage,
                            activity.lott_speed.getProgress());
                } else {
                    activity.lott_speed.setSpeed(0.9f);
                    activity.lott_speed.setMinAndMaxProgress(activity.lott_speed.getProgress(),
                            speedPercentage);
                }
            } else {
                if  (speedPercentage>= 1) {
                    activity.lott_speed.setMinAndMaxProgress(activity.lott_speed.getProgress(), 1);
                }
            }
            activity.lott_speed.playAnimation();
        }
    }

    public void onUploadSpeed(long speed) {
        if  (activity.tv_uploadSpeed!= null) {
            activity.tv_uploadSpeed.setText(speed + "");
        }
    }

    @SuppressLint("CheckResult")
    public void onSuccess() {
        Log.i(activity.tag, "success");
        // After a short delay, show the final results and open the success screen
        Single.create(ImmediateSuccessEmitter.INSTANCE)
    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    .delay(500L, TimeUnit.MILLISECONDS)
    .compose(com.trello.rxlifecycle2.RxLifecycle.bind(io.reactivex.subjects.BehaviorSubject.create()))
    .subscribe(ignored -> activity.runOnUiThread(() -> {
                // The delay runs on RxJava's computation scheduler by default, so this work is
                // posted back to the UI thread; final values come from the AdManager singleton,
                // not from the last callback arguments.
                if  (activity.tv_downloadSpeed!= null) {
                    activity.tv_downloadSpeed.setText("" + AdManager.getInstance().getDownloadSpeed());
                }
                if  (activity.tv_uploadSpeed!= null) {
                    activity.tv_uploadSpeed.setText("" + AdManager.getInstance().getUploadSpeed());
                }
                if  (activity.tv_ping!= null) {
                    activity.tv_ping.setText("" + AdManager.getInstance().getPing());
                }
                MobileSurveySpeedSuccessActivty.start(activity);
                activity.finish();
            }));
    }
}
