/*
 * Handles the app's repeating "com.app.action.alarmmanager" broadcast, whose boolean extras say
 * which job fired. If ServiceManager is not among the running services and the repeat flag is set,
 * it starts that service again. It then handles at most one alarm flag, tested in a fixed order.
 * Each branch sets its alarm again for the next run and runs a background check. That check may
 * post one of the notifications 10004 to 10007, but only when AlarmUtils.isAlarmNotifyEnabled()
 * allows it.
 */
package com.valnolin.mobile.xlreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.valnolin.mobile.service.ServiceManager;

import java.util.List;

import app.core.common.task.ActivityStack;
import app.core.common.task.MemoryCheckTask;
import app.core.common.util.AppUtils;
import app.core.common.util.NotificationHelper;
import app.core.common.util.PrefsStore;
import app.core.common.util.PrefsWriter;
import app.lib.base.common.tools.alarm.AlarmUtils;

public class MobileAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.app.action.alarmmanager")) {
            PowerManager pwrmgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU awake while the service check and the background
            // tasks below start; it releases itself after 10 s.
            PowerManager.WakeLock wlock = pwrmgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NAG");
            wlock.acquire(10_000L);
            // An alarm intent with no extras does nothing beyond taking the wake lock.
            Bundle b = intent.getExtras();
            if(b != null){
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Finds ServiceManager by comparing its class name with the class name of each
                // running service.
                List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
                boolean running = false;
                for (ActivityManager.RunningServiceInfo si: services) {
                    if (ServiceManager.class.getName().equals(si.service.getClassName())) {
                        running = true;
                        break;
                    }
                }
                if(!running) {
                  // A restart needs both conditions: the service was not found, and
                  // "action_repeat_service" is true. A missing extra counts as false.
                  if (b.getBoolean("action_repeat_service", false)) {
                        try {
                            // Any leftover static instance is torn down first. Exceptions from
                            // onDestroy are swallowed, so the new start still goes ahead.
                            if (ServiceManager.instance != null) {
                                ServiceManager.instance.onDestroy();
                            }
                        } catch (Exception e) {

                        }
                        Intent i = new Intent(context, ServiceManager.class);
                        // From Android O on, background apps must use startForegroundService;
                        // older versions use a plain startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(context, i);
                        } else {
                            context.startService(new Intent(context, ServiceManager.class));
                        }
                   }
                }
                // The flags form an else-if chain, so only the first true flag runs. An intent
                // with both "alarm phone boost" and "alarm junk file" set would only boost.
                if(b.getBoolean("alarm phone boost")){
                    // 1800000 ms is 30 minutes. The interval is saved and the alarm is set again,
                    // so this check repeats every half hour.
                    PrefsStore.setTimeAlarmPhoneBoost(1800000L);
                    AlarmUtils.setAlarm(context, "alarm phone boost", 1800000L);

                    MemoryCheckTask memoryCheckTask = new MemoryCheckTask(
                            new MemoryCheckTask.OnMemoryCheckListener() {
                                @Override
                                public void onCheckDone(long usedSize, long totalSize) {
                                    // The cast to float keeps the fraction. For example, 3000 used
                                    // of 4000 gives 75%, which is above 70 and so shows
                                    // notification 10004. With integer division the ratio would be
                                    // 0.
                                    float percent = ((float) usedSize / totalSize) * 100;
                                    boolean highMemory = percent > 70;

                                    if (highMemory && AlarmUtils.isAlarmNotifyEnabled()) {
                                        NotificationHelper.getInstance().showNotification(context, 10004);
                                    }
                                }
                            });
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of waiting on the default serial executor.
                    memoryCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if(b.getBoolean("alarm cpu cooler")){
                    // Uses the same 30-minute interval as the boost alarm. It is written to its
                    // preference key directly instead of through a PrefsStore setter.
                    PrefsWriter.putLong(PrefsStore.preferences, "time alarm cpu cooller", 1800000L);
                    AlarmUtils.setAlarm(context, "alarm cpu cooler", 1800000L);

                    ActivityStack activityStack = new ActivityStack(context,
                            "temperature", new ActivityStack.OnCountListener() {
                        @Override
                        public void onCount(int temperature) {
                            // The check is strict: a reported value of 41 notifies with 10005, but
                            // 40 does not.
                            if(temperature > 40){
                                if(AlarmUtils.isAlarmNotifyEnabled()){
                                    NotificationHelper.getInstance().showNotification(context, 10005);
                                }
                            }
                        }
                    });
                    activityStack.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if(b.getBoolean("alarm battery save")){
                    PrefsWriter.putLong(PrefsStore.preferences, "time alarm battery save", 1800000L);
                    AlarmUtils.setAlarm(context, "alarm battery save", 1800000L);

                    ActivityStack activityStack = new ActivityStack(context,
                            "level", new ActivityStack.OnCountListener() {
                        @Override
                        public void onCount(int level) {
                            // The check is strict: a reported level of 19 notifies with 10006, but
                            // 20 does not.
                            if(level < 20){
                                if(AlarmUtils.isAlarmNotifyEnabled()){
                                    NotificationHelper.getInstance().showNotification(context, 10006);
                                }
                            }
                        }
                    });
                    activityStack.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if(b.getBoolean("alarm junk file")){
                    // Unlike the other branches, the interval comes from
                    // AppUtils.getJunkReminderInterval(false), and no check runs before
                    // notification 10007.
                    AlarmUtils.setAlarm(context, "alarm junk file", AppUtils.getJunkReminderInterval(false));
                    if(AlarmUtils.isAlarmNotifyEnabled()){
                        NotificationHelper.getInstance().showNotification(context, 10007);
                    }

                }else if(b.getBoolean("alarm_one_minute")){

                }

            }

        }
    }

}
