/*
 * Supplies the title, description, button label and click action for a notification strategy,
 * built from string resources and MemoryScanner's pendingCount. The title and the description each
 * swap "%s" for a value chosen by whether pendingCount equals 1. Clicking opens StartPageActivity,
 * finishes the host activity and logs an analytics event.
 */
package app.core.common.feature.notify;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.valnolin.mobile.R;
import com.valnolin.mobile.ui.start.StartPageActivity;

import java.util.HashMap;

import app.core.common.junk.MemoryScanner;
import app.ui.feature.notify.RamNotifyStrategy;
import app.core.common.util.UmengHelper;

public class ActivityStack implements RamNotifyStrategy {
    /**
     * Host activity that resolves every string and launches the next screen; it is finished on
     * click.
     */
    public Activity activity;

    public ActivityStack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence getTitle() {
        // Every "%s" is replaced: a pendingCount of 1 gives "20%", and any other count gives
        // "10%".
        String title = activity.getString(R.string.power_lower)
                .replace("%s", MemoryScanner.getInstance().pendingCount == 1 ? "20%" : "10%");
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ForegroundColorSpan(0xff333333), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public CharSequence getDescription() {
        String detail = activity.getString(R.string.power_lower_detail);
        String value = MemoryScanner.getInstance().pendingCount == 1 ? "35" : "25";
        String text = detail.replace("%s", value);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-11624200);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.33f);
        // The color and the 1.33× size go only on the first place the number appears, found by
        // indexOf. For example, "25" at index 10 is styled from 10 to 12.
        int start = text.indexOf(value);
        spannableString.setSpan(foregroundColorSpan, start, start + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, start, start + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StartPageActivity.class);
                // NEW_TASK plus CLEAR_TOP starts StartPageActivity in a fresh task, or clears the
                // activities above an existing copy of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A reader must use these exact extra keys, including the spaces inside the first
                // one.
                intent.putExtra("data open function", 5);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                // The host is finished after the start request, so the notification screen does
                // not stay behind the start page.
                activity. finish();
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("notify_type_new", "3");
                UmengHelper.onEvent("click_outer_notify", eventMap);
            }
        };
    }

    @Override
    public String getButtonText() {
        return activity.getString(R.string.op_save_battery);
    }
}
