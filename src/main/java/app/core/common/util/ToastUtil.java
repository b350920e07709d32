/*
 * Shows messages through one shared Toast: the first call creates it with a long duration, and
 * later calls reuse it with new text and a short duration.
 */
package app.core.common.util;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valnolin.mobile.XLCleanMasterApp;

public class ToastUtil {
    @Nullable
    public static Toast toast;
    public static void show(String text) {
        if (toast == null) {
            toast = Toast.makeText(XLCleanMasterApp.instance, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
