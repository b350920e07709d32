/*
 * Shared base for the app's activities. On creation it locks the screen to portrait and joins the
 * app-wide activity stack, and it leaves the stack on destroy. Setting a layout wires an optional
 * toolbar back button and status-bar padding. navigateToFunction routes a feature to its screen,
 * and work that needs access is queued in pendingActions. That queue runs later from
 * onRequestPermissionsResult (runtime requests such as code 111) or from onActivityResult
 * (special-access settings screens, codes 112–115). The "data_enter_outside" extra is passed on to
 * the next screen and then reset to false, so it is forwarded only once.
 */
package com.valnolin.mobile.base;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.allatix.ScanAllaTixActivity;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;
import com.valnolin.mobile.ui.phonenetwork.NetWorkUpActivity;
import com.valnolin.mobile.ui.result.ADVResultAcitvity;
import com.valnolin.mobile.ui.start.StartPageActivity;
import com.valnolin.mobile.ui.wx.WXScanActivity;
import com.valnolin.mobile.utils.Config;
import com.zbcc.ads.intent.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.common.util.PrefsStore;
import app.core.common.util.AppUtils;

import org.litepal.LitePalApplication;

public class BaseActivity extends AppCompatActivity {
    public ImageView backButton;
    public View paddingView;
    /**
     * Work waiting on an access result. runWithStoragePermission replaces the list with a single
     * callable, and the handlers run every entry without clearing the list, so the same action can
     * run again on a later grant.
     */
    public List<Callable<Void>> pendingActions = new ArrayList<>();

    /**
     * Dispatches on the enum's ordinal, not on its identity, so reordering Config.FUNCTION changes
     * which screen opens. Ordinals 5, 6 and anything above 7 do nothing. Exceptions from starting
     * a screen, or from runWithStoragePermission, are swallowed by the catch below.
     */
    public void navigateToFunction(Config.FUNCTION function) {
        int ordinal = function.ordinal();
        try {
            switch (ordinal) {
                case 0:
                    // Junk file scan, needs storage access
                    runWithStoragePermission(() -> {
                        // The entry flag is read here and cleared on the next line, so a later
                        // navigation from this activity does not pass it on again.
                        ScanAllaTixActivity.start(this, "", getIntent().getBooleanExtra("data_enter_outside", false), false);
                        getIntent().putExtra("data_enter_outside", false);
                        return null;
                    });
                    return;
                case 1:
                case 2:
                case 3:
                    // Ordinals 1–3 share one path: once the stored cooldown for this function has
                    // expired the boost screen runs, otherwise its result screen opens directly.
                    if (PrefsStore.isFunctionCooldownExpired(function)) {
                        PhoneBoostActivity.start(this, function, getIntent().getBooleanExtra("data_enter_outside", false));
                        getIntent().putExtra("data_enter_outside", false);
                        return;
                    }
                    openResultScreen(function);
                    return;
                case 4:
                    // Makes the same choice as ordinals 1–3, but asks
                    // PrefsStore.isFunctionCooldownOver and opens the network screen.
                    if (PrefsStore.isFunctionCooldownOver(function)) {
                        NetWorkUpActivity.start(this, function, getIntent().getBooleanExtra("data_enter_outside", false), false);
                        getIntent().putExtra("data_enter_outside", false);
                        return;
                    } else {
                        openResultScreen(function);
                        return;
                    }
                case 7:
                    // WeChat scan, needs storage access; rerun only after five minutes
                    runWithStoragePermission(() -> {
                        // 300000 ms is five minutes. For example, a last use 200000 ms ago shows
                        // the result screen, while 400000 ms ago reruns the scan.
                        if ((System.currentTimeMillis() - PrefsStore.getLastUsedTime(function)) > 300000L) {
                            WXScanActivity.start(this, function, false);
                        } else {
                            openResultScreen(function);
                        }
                        return null;
                    });
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // failures while opening a function screen are ignored
        }
    }

    /**
     * With a null function no extras are put, so the entry flag is not forwarded, but it is still
     * reset afterwards.
     */
    public void openResultScreen(Config.FUNCTION function) {
        Intent intent = new Intent(this, ADVResultAcitvity.class);
        if (function != null) {
            intent.putExtra("data open result screen", function.id);
            intent.putExtra("data_enter_outside", getIntent().getBooleanExtra("data_enter_outside", false));
        }
        startActivity(intent);
        getIntent().putExtra("data_enter_outside", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code stands for a special-access settings screen. On return the access is
        // checked again, and pending actions run only if it is now held; resultCode is not
        // consulted.
        boolean granted;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                // Usage stats access
                granted = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                        int checkOpNoThrow = appOpsManager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), getPackageName());
                        // MODE_DEFAULT means the app op is undecided, so the manifest permission
                        // check decides. Any other mode grants access only when it is
                        // MODE_ALLOWED, and any throwable during the lookup counts as denied.
                        if (checkOpNoThrow != AppOpsManager.MODE_DEFAULT) {
                            granted = checkOpNoThrow == AppOpsManager.MODE_ALLOWED;
                        } else {
                            granted = checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == PackageManager.PERMISSION_GRANTED;
                        }
                    } catch (Throwable e) {
                        granted = false;
                    }
                }
                if (granted) {
                    runPendingActions();
                    return;
                }
                return;
            case 113:
                // Draw over other apps
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    runPendingActions();
                    return;
                }
                return;
            case 114:
                // Notification listener access
                boolean listenerEnabled = false;
                try {
                    String packageName = getApplicationContext().getPackageName();
                    // The secure setting holds flattened component names joined by colons, and
                    // access is held if any entry belongs to this package. A null or empty
                    // setting, or an unparsable entry, leaves the flag false.
                    String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
                    if (!TextUtils.isEmpty(enabledListeners)) {
                        for (String flattened : enabledListeners.split(":")) {
                            ComponentName component = ComponentName.unflattenFromString(flattened);
                            if (component != null && TextUtils.equals(packageName, component.getPackageName())) {
                                listenerEnabled = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listenerEnabled) {
                    runPendingActions();
                    return;
                }
                return;
            case 115:
                // Modify system settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    runPendingActions();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The stack holds each activity from onCreate until onDestroy removes it.
        XLCleanMasterApp.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLCleanMasterApp.activityStack.remove(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the results of requests made by fragments (the Wi-Fi tab) back to them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        // Codes 111, 118 and 119 fall through to the grant check below. Code 120 runs the queue
        // whenever any result arrived, whatever it says, and other codes are ignored.
        if (requestCode != 111) {
            switch (requestCode) {
                case 118:
                case 119:
                    break;
                case 120:
                    if (grantResults.length > 0) {
                        for (Callable<Void> action : this.pendingActions) {
                            try {
                                action.call();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        // Only the first result is inspected; for code 111 that is READ_EXTERNAL_STORAGE, the
        // first permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        // When access is denied, only StartPageActivity with code 111 or 119 still runs the queue.
        if (granted) {
            for (Callable<Void> action : this.pendingActions) {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ((this instanceof StartPageActivity) && (requestCode == 111 || requestCode == 119)) {
            // The start page goes on even when the permission is denied
            for (Callable<Void> action : this.pendingActions) {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Both views are looked up after inflating. A layout without them yields null and skips
        // that setup.
        this.backButton = findViewById(R.id.im_back_toolbar);
        this.paddingView = findViewById(R.id.layout_padding);
        if (paddingView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppUtils.getStatusBarHeight(this) > 0) {
                // Offsets content by the status-bar height; nothing is added when the reported
                // height is 0.
                this.paddingView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            }
            AppUtils.setTransparentSystemBars(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(-526086);
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through onBackPressed, so any override in a subclass applies.
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * The callable becomes the only pending action. It runs at once below API 23 or when both
     * storage permissions are already granted, and exceptions from that call reach the caller.
     * Otherwise both permissions are requested with code 111, and the callable runs later from
     * onRequestPermissionsResult.
     */
    public void runWithStoragePermission(Callable<Void> callable) throws Exception {
        this.pendingActions.clear();
        this.pendingActions.add(callable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 111);
                return;
            }
            callable.call();
            return;
        }
        callable.call();
    }

    public void returnToMain(Config.FUNCTION function) {
        // Starting from the application context, not an activity, requires FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TOP removes activities above an existing MainActivity.
        Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (function != null) {
            intent.putExtra("data open result screen", function.id);
        }
        intent.putExtra("enter_after_home", true);
        // The launch goes through hookJumpActivity instead of startActivity.
        ActivityUtils.hookJumpActivity(LitePalApplication.getContext(), intent);
    }

    /**
     * Runs each queued action in order. An exception is logged and does not stop the rest, and the
     * list is kept afterwards.
     */
    public void runPendingActions() {
        for (Callable<Void> action : this.pendingActions) {
            try {
                action.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
