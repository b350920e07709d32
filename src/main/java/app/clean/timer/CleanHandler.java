/*
 * Handler on the given looper that runs the owner's cacheCleaner on every message, whatever its
 * what or payload, on that looper's thread.
 */
package app.clean.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CleanHandler extends Handler
{
    public final CleanJunkManager owner;

    public CleanHandler(CleanJunkManager cleanJunkManager, Looper looper)
    {
        super(looper);
        this.owner = cleanJunkManager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        owner.cacheCleaner.run();
    }
}
