/*
 * Last step of the startup permission chain. It initializes the app core if needed, starts the
 * splash request on the start page activity, and schedules a DelayedCheckTask to run 15 seconds
 * later.
 */
package app.power.startup;

import android.os.Handler;

import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.start.StartPageActivity;

import java.util.concurrent.Callable;

import org.litepal.LitePalApplication;

public class AppConfig implements Callable {

    public final LocationPermissionTask locationTask;

    public AppConfig(LocationPermissionTask  locationTask) {
        this.locationTask = locationTask;
    }

    @Override
    public Object call() throws Exception {
        // Core setup runs at most once per flag state, using LitePal's application context.
        if (!XLCleanMasterApp.isInitialized)
            XLCleanMasterApp.initCore(LitePalApplication.getContext());

        StartPageActivity.startSplashRequest(locationTask.phoneStateTask.startPage.outer);

        // The no-argument Handler binds to the calling thread's Looper, so call() must run on a
        // thread that has one.
        new Handler().postDelayed(new DelayedCheckTask(this), 15000);

        return null;
    }
}
