/*
 * First step of the startup permission chain, built from the start page's Launcher. It makes a
 * LocationPermissionTask and leaves it as the activity's only pending action. If READ_PHONE_STATE
 * is granted or the device is below Android M, it calls that task at once. Otherwise it asks for
 * the permission with request code 119 and records that the request was made.
 */
package app.power.startup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valnolin.mobile.base.BaseActivity;
import com.valnolin.mobile.ui.start.StartPageActivity;

import java.util.concurrent.Callable;

import app.core.common.util.PrefsWriter;
import app.core.common.util.PrefsStore;

public class PhoneStatePermissionTask implements Callable {
    public final StartPageActivity.Launcher startPage;

    public PhoneStatePermissionTask(StartPageActivity.Launcher startPage) {
        this.startPage = startPage;
    }

    @Override
    public Object call() throws Exception {
        BaseActivity baseActivity = startPage.outer;
        LocationPermissionTask locationTask = new LocationPermissionTask(this);
        // Any earlier pending action is dropped, so only the location step waits on the permission
        // result.
        baseActivity.pendingActions.clear();
        baseActivity.pendingActions.add(locationTask);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(baseActivity,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(baseActivity,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        119);
                // Set only on the path that shows the prompt, so the stored flag means the
                // phone-state permission was requested at least once.
                PrefsWriter.putBoolean(PrefsStore.preferences, "ask_phone_state", true);
            } else {
                // Granted already, so the location check follows right away on this thread.
                locationTask.call();
            }
        } else { // 不需要权限
            locationTask.call();
        }

        return null;
    }
}
