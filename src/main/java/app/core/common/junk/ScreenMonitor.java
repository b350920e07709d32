/*
 * One instance per process comes from getInstance. Its callbacks list is read by both the screen
 * broadcast receiver and the repeating timer, and each delivery walks a copy, so a callback may
 * call addCallback while being notified. The receiver and timer are set up together, once, on the
 * first addCallback, and both run on the main thread.
 */
package app.core.common.junk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the screen: a change between on and off is passed to every callback through
 * onScreenStatusChanged, and a timer on the main looper passes the current state every
 * TIMER_INTERVAL ms through onScreenMonitorTimer. Both start with the first callback added.
 */
public class ScreenMonitor {
    public static final long TIMER_INTERVAL = 30_000L;

    public interface ScreenCallback {
        void onScreenMonitorTimer(boolean isScreenOn);

        void onScreenStatusChanged(boolean isScreenOn);
    }

    /** The service's name for the same callback. */
    public interface ScreenListener extends ScreenCallback {
    }

    private static ScreenMonitor instance;

    public final List<ScreenCallback> callbacks = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started = false;

    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than ACTION_SCREEN_ON counts as off; the filter lets through only
            // ON and OFF.
            boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            for (ScreenCallback callback : new ArrayList<>(callbacks)) {
                callback.onScreenStatusChanged(on);
            }
        }
    };

    public final Runnable timer = new Runnable() {
        @Override
        public void run() {
            boolean on = isScreenOn();
            for (ScreenCallback callback : new ArrayList<>(callbacks)) {
                callback.onScreenMonitorTimer(on);
            }
            // Reposting itself keeps the timer going every 30 s, with nothing in this class
            // stopping it.
            handler.postDelayed(this, TIMER_INTERVAL);
        }
    };

    public static synchronized ScreenMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenMonitor();
        }
        return instance;
    }

    public void addCallback(ScreenCallback callback) {
        // Adding the same callback twice keeps one entry, so it is notified once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // The flag keeps the receiver from being registered twice; the first timer tick comes
        // TIMER_INTERVAL after the first add, not at once.
        if (!started) {
            started = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            LitePalApplication.getContext().registerReceiver(screenReceiver, filter);
            handler.postDelayed(timer, TIMER_INTERVAL);
        }
    }

    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) LitePalApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return pm.isInteractive();
    }
}
