package app.ui.feature.notify;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.valnolin.mobile.R;
import com.valnolin.mobile.ui.start.StartPageActivity;
import com.valnolin.mobile.utils.Config;

import java.util.HashMap;
import java.util.Random;

import app.core.common.util.AnalyticsTracker;
import app.core.common.util.PrefsStore;
import app.core.common.util.PrefsWriter;

public class DefaultCleanStrategy implements RamNotifyStrategy {
    public Activity activity;

    public DefaultCleanStrategy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence getTitle() {
        String value = activity.getString(R.string.ram_not_enough);
        SpannableString spannable = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF333333);
        spannable.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public CharSequence getDescription() {
        String value = activity.getString(R.string.ram_not_enough_detail);
        String percent = (new Random().nextInt(11) + 55) + "%";
        value = value.replace("%s", percent);
        SpannableString spannable = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF4EA0F8);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.33F);
        int startIndex = value.indexOf(percent);
        spannable.setSpan(colorSpan, startIndex, startIndex + percent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(sizeSpan, startIndex, startIndex + percent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public String getButtonText() {
        return activity.getString(R.string.boost);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StartPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data open function", Config.FUNCTION.PHONE_BOOST.id);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                activity.finish();
                if (!PrefsStore.isClickCleanRamSuccess()) {
                    PrefsStore.setClickCleanRamSuccess(true);
                    PrefsWriter.save(PrefsStore.preferences, "click_clean_ram_time", System.currentTimeMillis());
                }
                HashMap<String, Object> value = new HashMap<>();
                value.put("notify_type_new", "1");
                AnalyticsTracker.onEvent("click_outer_notify", value);
            }
        };
    }

}
