/*
 * Runs a foreground service that keeps a custom notification with five shortcut buttons,
 * reschedules the app's reminder alarms and reacts to screen events. A tap on a button arrives as
 * a broadcast to clickReceiver. That receiver opens MainActivity with a function id when the app
 * is in the foreground, or StartPageActivity otherwise, and then closes the notification shade.
 * initNotification is called from both onCreate and onStartCommand, but it does its work only
 * while the static instance is null. onDestroy and onTaskRemoved can set a one-second alarm named
 * "action_repeat_service", and onStartCommand returns START_STICKY.
 */
package com.valnolin.mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.external.ExternalActivity;
import com.valnolin.mobile.ui.allatix.ScanAllaTixActivity;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;
import com.valnolin.mobile.ui.start.StartPageActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.xlreceiver.MobileAlarmReceiver;

import app.core.common.junk.ScreenMonitor;

import java.util.HashMap;
import java.util.Random;

import app.lib.base.common.tools.alarm.AlarmUtils;
import app.core.common.util.PrefsWriter;
import app.clean.ChannelInfo;
import app.core.common.util.PrefsStore;
import app.core.common.util.AppUtils;
import app.core.common.util.AdLogger;
import app.core.common.util.NotificationHelper;
import app.core.common.util.UmengHelper;
import app.core.common.junk.MemoryScanner;

public class ServiceManager extends Service implements ScreenMonitor.ScreenListener {
    public NotificationManager notificationManager;
    /**
     * Set by the first initNotification and cleared in onDestroy; while it is non-null, later
     * initNotification calls on any ServiceManager do nothing.
     */
    public static ServiceManager instance;
    public MobileAlarmReceiver alarmReceiver;
    /**
     * Starts true and is cleared once initNotification does its work, so onDestroy schedules the
     * repeat alarm only for a service that was destroyed before it set up its notification.
     */
    public boolean repeatOnDestroy = true;
    public BroadcastReceiver clickReceiver;
    /**
     * Lets onScreenMonitorTimer log its start event on the first tick only.
     */
    public boolean screenMonitorStarted = false;

    public ServiceManager() {
        new Handler(Looper.getMainLooper());
        // Handles taps on the notification buttons; the button's view id comes in
        // extra_click_button, and -1 or an unknown id leaves openFunction null and alreadyOnTop
        // false.
        clickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int id = intent.getIntExtra("extra_click_button", -1);
                Config.FUNCTION openFunction = null;
                boolean alreadyOnTop = false;
                // Never set, so the start page is always opened while the app is not running
                boolean startPageOnTop = false;
                switch (id){
                    // The text area only brings the app up and adds no function extra.
                    case R.id.ll_text: {
                        alreadyOnTop = XLCleanMasterApp.instance.getTopActivity() instanceof MainActivity;
                        break;
                    }
                    case R.id.ll_pin: {
                        alreadyOnTop = XLCleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                        openFunction = Config.FUNCTION.POWER_SAVING;
                        break;
                    }
                    case R.id.ll_boost: {
                        alreadyOnTop = XLCleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                        openFunction = Config.FUNCTION.PHONE_BOOST;
                        break;
                    }
                    case R.id.ll_cooldown: {
                        alreadyOnTop = XLCleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                        openFunction = Config.FUNCTION.CPU_COOLER;
                        break;
                    }
                    case R.id.ll_cleanup: {
                        alreadyOnTop = XLCleanMasterApp.instance.getTopActivity() instanceof ScanAllaTixActivity;
                        openFunction = Config.FUNCTION.JUNK_FILES;
                        break;
                    }
                }
                // In the foreground, an activity opens only if the screen for the tapped button is
                // not already on top; in the background startPageOnTop is false, so one always
                // opens. For example, tapping ll_boost in the foreground while PhoneBoostActivity
                // is on top opens nothing, but the shade still closes.
                if((XLCleanMasterApp.isAppForeground) ? !alreadyOnTop : !startPageOnTop){
                    Intent openIntent;
                    if(XLCleanMasterApp.isAppForeground){
                        openIntent = new Intent(ServiceManager.this, MainActivity.class);
                    }else{
                        openIntent = new Intent(ServiceManager.this, StartPageActivity.class);
                    }
                    // NEW_TASK is required because the activity is started from a Service context;
                    // CLEAR_TOP removes activities above an existing instance of the target.
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (openFunction != null) {
                        openIntent.putExtra("data open function", openFunction.id);
                    }
                    ServiceManager.this.startActivity(openIntent);
                }
                // Closes the notification shade after every tap, including taps that opened
                // nothing.
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        };

        // Created but never registered
        new BroadcastReceiver() {
            public String reasonKey = "reason";

          @Override
          public void onReceive(Context context, Intent intent) {
              String action = intent.getAction();
              if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                  String reason = intent.getStringExtra(this.reasonKey);
                  if(AppUtils.getAbTestType().equals("d2")) {
                      if (MemoryScanner.getInstance().shouldShowPopup(true, false)) {
                          MemoryScanner.getInstance().showCleanPopup();
                      }
                      AdLogger.info("ServiceManager", "Splash ACTION_CLOSE_SYSTEM_DIALOGS intent: " + reason);
                  }
                  HashMap<String, Object> map = new HashMap<>();
                  if(!TextUtils.isEmpty(reason)) {
                      map.put("home_reason", reason);
                  }else {
                      map.put("home_reason", "null");
                  }
                  UmengHelper.onEvent("service_home", map);
              } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                  if(AppUtils.getAbTestType().equals("d2")) {
                      if (MemoryScanner.getInstance().shouldShowPopup(true, false)) {
                          MemoryScanner.getInstance().showCleanPopup();
                      }
                      AdLogger.info("ServiceManager", "action user present check");
                  }
              }
          }
        };
    }

    /**
     * The static instance guard makes the channel, the receiver registration and startForeground
     * happen once until onDestroy clears instance, even though onCreate and onStartCommand both
     * call this method.
     */
    public final void initNotification(){
        if(instance == null){
        	repeatOnDestroy = false;
            instance = this;
            // Channels exist only from Android O; on older versions notificationManager stays
            // null, so the hide branch below is skipped there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.app_name);
                //NotificationChannel 的id
                String id = "1000";

                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // IMPORTANCE_LOW, so the channel makes no sound. Id "1000" must
                // match the builder and deleteNotificationChannel.
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);

                notificationManager.createNotificationChannel(channel);
            }
            // Each button gets a pending intent built from its view id; the switch in
            // clickReceiver handles these same five ids, so the layout, these calls and the switch
            // cases must change together.
            RemoteViews notificationViews = new RemoteViews(getPackageName(), R.layout.layout_notification_manager);
            notificationViews.setOnClickPendingIntent(R.id.ll_text, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_text));
            notificationViews.setOnClickPendingIntent(R.id.ll_cleanup, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_cleanup));
            notificationViews.setOnClickPendingIntent(R.id.ll_boost, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_boost));
            notificationViews.setOnClickPendingIntent(R.id.ll_cooldown, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_cooldown));
            notificationViews.setOnClickPendingIntent(R.id.ll_pin, NotificationHelper.getInstance().createClickPendingIntent(this, R.id.ll_pin));

            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with this action reach clickReceiver.
            intentFilter.addAction("com_valnolin_mobile_acction_click_notification");
            // Unregistering first, and ignoring the exception when the receiver was not
            // registered, keeps a repeated call from registering it twice.
            try {
                unregisterReceiver(clickReceiver);
            }catch (Exception e){
            }
            registerReceiver(clickReceiver, intentFilter);

            Notification notification = new NotificationCompat.Builder(this, "1000")
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.logo_tzl)
                    .setCustomContentView(notificationViews)
                    .setSound(null)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            // Notification id 1000 is the same id that is cancelled below.
            startForeground(1000, notification);
            // When the user has hidden the notification (it is shown by default), the channel is
            // deleted and the notification is cancelled right after startForeground posted it.
            boolean showNoti = PrefsStore.preferences.getBoolean("show hide notification manager", true);
            if (!showNoti && notificationManager != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.deleteNotificationChannel("1000");
                }
                notificationManager.cancel(1000);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotification();
        // Registers for screen events; onDestroy removes this same callback.
        ScreenMonitor.getInstance().addCallback(this);
        // Alarms with a nonzero stored time (unset counts as armed) are rescheduled. The delay is 0–29 minutes, e.g.
        // nextInt 17 gives 17 * 60 * 1000 = 1,020,000 ms; it can be 0.
        long timeAlarmPhoneBoost = PrefsStore.preferences.getLong("time alarm phone boost", 1800000L);
        // When nextInt returns 0, the stored value becomes 0, so later onCreate calls skip this
        // alarm.
        if (timeAlarmPhoneBoost != 0) {
            // The product is computed in int and fits easily: the largest value is 29 * 60000 =
            // 1,740,000.
            long randomMinute = new Random().nextInt(30) * 60 * 1000;
            // The phone-boost time is stored through setTimeAlarmPhoneBoost, while the other two
            // alarms write their keys directly with PrefsWriter.
            PrefsStore.setTimeAlarmPhoneBoost(randomMinute);
            AlarmUtils.setAlarm(this, "alarm phone boost", randomMinute) ;
        }
        long timeAlarmCpuCooller = PrefsStore.preferences.getLong("time alarm cpu cooller", 1800000L);
        if (timeAlarmCpuCooller != 0) {
            long randomMinute = new Random().nextInt(30) * 60 * 1000;
            PrefsWriter.putLong(PrefsStore.preferences, "time alarm cpu cooller", randomMinute);
            AlarmUtils.setAlarm(this, "alarm cpu cooler", randomMinute);
        }
        long timeAlarmBatterySave = PrefsStore.preferences.getLong("time alarm battery save", 1800000L);
        if (timeAlarmBatterySave != 0) {
            long randomMinute = new Random().nextInt(30) * 60 * 1000;
            PrefsWriter.putLong(PrefsStore.preferences, "time alarm battery save", randomMinute);
            AlarmUtils.setAlarm(this, "alarm battery save", randomMinute);
        }
        
        // Any nonzero stored value turns the junk-file reminder on, and the default 0 leaves it
        // off. Its delay comes from AppUtils, not from a random value.
        boolean isOpenReminder = PrefsStore.preferences.getInt("reminder junk file", 0) != 0;
        if (isOpenReminder) {
            AlarmUtils.setAlarm(this, "alarm junk file", AppUtils.getJunkReminderInterval(true));
        }
        
        UmengHelper.onEvent("service_start", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The click receiver may never have been registered, so the exception is ignored.
        try{
            unregisterReceiver(clickReceiver);
        }catch(Exception e){}
        // alarmReceiver is registered only in onStartCommand; null means it never was or has
        // already been removed.
        if(alarmReceiver != null){
            unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }

        ScreenMonitor.getInstance().callbacks.remove(this);
        // Clearing instance lets the next ServiceManager run initNotification again.
        instance = null;
        if(repeatOnDestroy){
            AlarmUtils.setAlarm(this, "action_repeat_service", 1_000);
        }
        UmengHelper.onEvent("service_ondestroy", null);
    }

    @Override
    public void onScreenMonitorTimer(boolean isScreenOn) {
        if (!screenMonitorStarted) {
            screenMonitorStarted = true;
            UmengHelper.onEvent("service_start_monitor", null);
        }
        // Users in the d2 test group get no popup from this timer. For the other groups, the check
        // uses the current screen state and whether the app is in the foreground.
        if(AppUtils.getAbTestType().equals("d2"))
            return;
        if (MemoryScanner.getInstance().shouldShowPopup(isScreenOn, XLCleanMasterApp.isAppForeground)) {
            MemoryScanner.getInstance().showCleanPopup();
        }
    }

    @Override
    public void onScreenStatusChanged(boolean screenOn) {
        // Outside the Zb channel, every screen-on event launches the locker activity and logs it;
        // a screen-off event does nothing.
        if(!ChannelInfo.isZbChannel()){
            if(screenOn){
                ExternalActivity.launchLockerActivity();
                UmengHelper.onEvent("show_info_locker", null);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initNotification();
        // The null check stops repeated start commands from registering a second receiver, and
        // onDestroy unregisters this one.
        if(alarmReceiver == null){
            alarmReceiver = new MobileAlarmReceiver();
            IntentFilter alarmFilter = new IntentFilter();
            alarmFilter.addAction("com.app.action.alarmmanager");
            registerReceiver(alarmReceiver, alarmFilter);
        }
        UmengHelper.onEvent("service_onstartcommand", null);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service; they can only start it.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules a restart one second after the app's task is removed, without checking
        // repeatOnDestroy.
        AlarmUtils.setAlarm(this, "action_repeat_service", 1_000);
        super.onTaskRemoved(rootIntent);
    }
}
