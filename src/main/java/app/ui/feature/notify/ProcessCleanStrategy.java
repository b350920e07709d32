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

public class ProcessCleanStrategy implements RamNotifyStrategy {
    public Activity activity;

    public ProcessCleanStrategy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence getTitle() {
        String value = activity.getString(R.string.junk_uninstall);
        SpannableString spannable = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF333333);
        spannable.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public CharSequence getDescription() {


        String value = activity.getString(R.string.junk_uninstall_detail);
        value = value.replace("%s", new Random().nextInt(51) + 15 + "");


        String fileSize = (new Random().nextInt(91) + 10) + "MB";
        value = value.replace("%t", fileSize);
        SpannableString spannable = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF4EA0F8);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.33F);
        int startIndex = value.indexOf(fileSize);
        spannable.setSpan(colorSpan, startIndex, startIndex + fileSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(sizeSpan, startIndex, startIndex + fileSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public String getButtonText() {

        return activity.getString(R.string.op_clean);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StartPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data open function", Config.FUNCTION.JUNK_FILES.id);
                intent.putExtra("data_enter_outside", true);
                activity.startActivity(intent);
                activity.finish();

                HashMap<String, Object> value = new HashMap<>();
                value.put("notify_type_new", "2");
                AnalyticsTracker.onEvent("click_outer_notify", value);
            }
        };
    }

}
