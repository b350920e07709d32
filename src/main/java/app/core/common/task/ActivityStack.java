package app.core.common.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;

/**
 * Reads one value of the sticky battery broadcast off the main thread and answers on it:
 * "temperature" in whole degrees Celsius (the broadcast gives tenths), "level" as a percentage
 * of the scale. Without a battery broadcast there is no answer.
 */
public class ActivityStack extends AsyncTask<Void, Void, Integer> {

    public interface OnCountListener {
        void onCount(int value);
    }

    public Context context;
    public String extraKey;
    public OnCountListener listener;

    public ActivityStack(Context context, String extraKey, OnCountListener listener) {
        this.context = context.getApplicationContext();
        this.extraKey = extraKey;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null || !battery.hasExtra(extraKey)) {
            return null;
        }
        int value = battery.getIntExtra(extraKey, 0);
        if (BatteryManager.EXTRA_TEMPERATURE.equals(extraKey)) {
            return value / 10;
        }
        if (BatteryManager.EXTRA_LEVEL.equals(extraKey)) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            return value * 100 / scale;
        }
        return value;
    }

    @Override
    protected void onPostExecute(Integer value) {
        if (value != null) {
            listener.onCount(value);
        }
    }
}
