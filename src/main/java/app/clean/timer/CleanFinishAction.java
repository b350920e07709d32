/*
 * Callback run when a junk clean finishes. It posts a StopListener event on the app bus and sets
 * the manager's state to CLEAN_FINISHED. It then stamps the shared time store with the current
 * time and saves that under "key_last_clean_time", where CleanTimeStore reloads it.
 */
package app.clean.timer;

import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.cleanjunk.CleanJunkState;

import app.wifi.scan.model.StopListener;
import app.core.common.util.PrefsWriter;

public class CleanFinishAction implements CleanJunkManager.CleanCallback
{
    public final CleanJunkManager owner;

    public CleanFinishAction(CleanJunkManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCleanFinished()
    {
        XLCleanMasterApp.eventBus.post(new StopListener());
        owner.state = CleanJunkState.CLEAN_FINISHED;
        CleanTimeStore timeStore = owner.timeStore;
        // The same timestamp goes to memory and prefs, so shouldClean sees it at once and later
        // runs read it back.
        long now = timeStore.lastCleanTime = System.currentTimeMillis();
        PrefsWriter.putLong(timeStore.prefs, "key_last_clean_time", now);
    }
}
