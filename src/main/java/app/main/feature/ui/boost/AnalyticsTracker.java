/*
 * Updates the activity's counter text with its current progress, formatted by the given format;
 * once progress reaches total, it shows total itself and disposes the activity's disposable, when
 * one is set.
 */
package app.main.feature.ui.boost;

import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;

import java.text.NumberFormat;

import app.common.util.text.TextBuilder;

public class AnalyticsTracker implements Runnable {
    public final PhoneBoostActivity activity;
    public final double total;
    public final NumberFormat format;

    public AnalyticsTracker(PhoneBoostActivity activity, double total, NumberFormat format) {
        this.activity = activity;
        this.total = total;
        this.format = format;
    }
    @Override
    public void run() {
        // Example: with total 512.0 and progress 530.0, the text shows the formatted 512.0, so the
        // count never passes total.
        if (activity.progress >= total) {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(format.format(total)).toString());
            if (activity.disposable != null) {
                activity.disposable.dispose();
            }
        } else {
            activity.tvNumberAppKill.setText(TextBuilder.start("").append(format.format(activity.progress)).toString());
        }
    }
}
