package app.base.common.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.common.util.AppUtils;

/**
 * Small view helpers shared by the cards, the result overlay and the locker page.
 */
public class ActivityRecorder {

    /**
     * Width left for an ad: the screen width less marginDp on each of the given sides, e.g. 1080 px
     * less 2 x 16 dp.
     */
    public static int getAdViewWidth(float marginDp, int sides, int screenWidthPx) {
        return screenWidthPx - sides * AppUtils.dpToPx(marginDp);
    }

    /** Sets the text colour from a colour resource; a missing (null) view is skipped. */
    public static void setTextColor(int colorRes, TextView textView) {
        if (textView == null) return;
        Context context = textView.getContext();
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** Sets the image from a drawable or mipmap resource; a missing (null) view is skipped. */
    public static void setImageResource(int res, ImageView imageView) {
        if (imageView == null) return;
        imageView.setImageResource(res);
    }

    /** Appends the number and its suffix, e.g. 25 and "%" give "25%". */
    public static String appendSpeed(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
