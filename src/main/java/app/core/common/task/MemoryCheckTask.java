package app.core.common.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import org.litepal.LitePalApplication;

/**
 * Reads the device memory off the main thread and answers on it with the used and the total
 * size in bytes (used = total - available).
 */
public class MemoryCheckTask extends AsyncTask<Void, Void, long[]> {

    public interface OnMemoryCheckListener {
        void onCheckDone(long usedSize, long totalSize);
    }

    public OnMemoryCheckListener listener;

    public MemoryCheckTask(OnMemoryCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected long[] doInBackground(Void... voids) {
        ActivityManager am = (ActivityManager) LitePalApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return new long[]{memoryInfo.totalMem - memoryInfo.availMem, memoryInfo.totalMem};
    }

    @Override
    protected void onPostExecute(long[] sizes) {
        listener.onCheckDone(sizes[0], sizes[1]);
    }
}
