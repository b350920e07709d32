/*
 * Builds and posts four kinds of alert notifications that use a custom layout and open
 * MainActivity with a function id. It also cancels notifications by id and creates broadcast
 * PendingIntents for clicks on layout views. The notification id doubles as the PendingIntent
 * request code and, on API 26 and later, as the channel id, so each alert kind gets its own
 * channel. Posting the same id again replaces the shown notification. Icons are rendered to
 * bitmaps through AppUtils.drawableToBitmap.
 */
package app.core.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.core.app.NotificationCompat;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.utils.Config;

public class NotificationHelper {

    /**
     * Creates a new instance on every call; the class has no fields, so instances are
     * interchangeable.
     */
    public static synchronized NotificationHelper getInstance() {
        return new NotificationHelper();
    }

    /**
     * 显示通知
     */
    public void showNotification(Context context, int notifId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP removes
        // activities above an existing MainActivity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int smallIcon = 0;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_alarm);
        // Each recognised id fills the layout's title, body, large icon and action text, picks a
        // small icon and stores a function id under the "alarm open funtion" extra. Other ids set
        // none of these and leave smallIcon at 0.
        if (notifId == 10004) {
            smallIcon = R.drawable.ic_notifi_small_phone_boost;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.ram_going_full));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_phone_boost));
            contentView.setImageViewBitmap(R.id.im_icon, AppUtils.drawableToBitmap(context, context.getResources().getDrawable(R.drawable.ic_notifi_phone_boost)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.optimize));
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.PHONE_BOOST.id);
        } else if (notifId == 10005) {
            smallIcon = R.drawable.ic_notifi_small_cpu_hot;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.phone_is_hot));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_cpu_cleaner));
            contentView.setImageViewBitmap(R.id.im_icon, AppUtils.drawableToBitmap(context, context.getResources().getDrawable(R.drawable.ic_notifi_cpu_hot)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.fix));
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.CPU_COOLER.id);
        } else if (notifId == 10006) {
            smallIcon = R.drawable.ic_notifi_small_battery_low;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.battery_low));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_save_battery));
            contentView.setImageViewBitmap(R.id.im_icon, AppUtils.drawableToBitmap(context, context.getResources().getDrawable(R.drawable.ic_notifi_battery_low)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.save));
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.POWER_SAVING.id);
        } else if (notifId == 10007) {
            smallIcon = R.drawable.ic_notifi_small_junk_file;
            contentView.setTextViewText(R.id.tv_title, context.getString(R.string.detect_junk_file));
            contentView.setTextViewText(R.id.tv_content, context.getString(R.string.use_junk_file));
            contentView.setImageViewBitmap(R.id.im_icon, AppUtils.drawableToBitmap(context, context.getResources().getDrawable(R.drawable.ic_notifi_junk_file)));
            contentView.setTextViewText(R.id.tv_action, context.getString(R.string.clean));
            notificationIntent.putExtra("alarm open funtion", Config.FUNCTION.JUNK_FILES.id);
        }
        // Using notifId as the request code keeps each alert kind's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with this intent's.
        PendingIntent notifyIntent = PendingIntent.getActivity(context, notifId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            // Recreating an existing channel leaves its importance as first created and only
            // updates its name.
            NotificationChannel mChannel = new NotificationChannel(notifId + "", name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        mNotificationManager.notify(notifId, new NotificationCompat.Builder(context, notifId + "")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(contentView)
                .setContentIntent(notifyIntent)
                .setSmallIcon(smallIcon)
                .build());
    }

    /**
     * 删除通知
     */
    public void cancelNotification(int notifyID) {
        // Uses the application instance rather than a passed context; an id that is not showing is
        // simply ignored.
        NotificationManager mNotificationManager = (NotificationManager) XLCleanMasterApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyID);
    }

    /**
     * 创建远程View点击事件
     */
    public PendingIntent createClickPendingIntent(Context context, @IdRes int btn) {
        // The view id goes in as an extra and also as the request code, so each button maps to its
        // own PendingIntent carrying its own id.
        Intent intent = new Intent("com_valnolin_mobile_acction_click_notification");
        intent.putExtra("extra_click_button", btn);
        return PendingIntent.getBroadcast(context, btn, intent, 0);
    }
}
