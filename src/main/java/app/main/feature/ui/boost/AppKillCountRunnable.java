/*
 * Sets the activity's counter text to its killed count, capped at target; reaching target also
 * disposes the activity's disposable, when one is set.
 */
package app.main.feature.ui.boost;

import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;

import app.common.util.text.TextBuilder;

public class AppKillCountRunnable implements Runnable {
    public final PhoneBoostActivity activity;
    public final int target;

    public AppKillCountRunnable(PhoneBoostActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }
    @Override
    public void run() {
        // Example: target 7 with killedCount 9 shows 7, while killedCount 4 shows 4.
        if (activity.killedCount >= target) {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(target).toString());
            if (activity.disposable != null) {
                activity.disposable.dispose();
            }
        } else {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(activity.killedCount).toString());
        }
    }
}
