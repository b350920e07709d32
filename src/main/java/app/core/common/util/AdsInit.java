/*
 * Starts the device-identifier SDK and logs the OAID it reports. On Android 9 and above, it gives
 * each non-main process its own WebView data directory. It then grants the Baidu ads SDK its
 * permissions for the app list, device ID, location and storage. The steps run in that order
 * inside init, and a failure of the identifier SDK is caught so the later steps still run.
 */
package app.core.common.util;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import org.litepal.LitePalApplication;

public class AdsInit {
    public static void init() {
        try {
            // The return code is only logged, not checked; the OAID itself arrives through the
            // listener callback.
            int result = MdidSdkHelper.InitSdk(LitePalApplication.getContext(), true, new
                    IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        AdLogger.error("Baidu", "oaid=" + idSupplier.getOAID());
                    }
                }
            });
            AdLogger.error("Baidu", "mdidsdk初始化" + result);
            AdLogger.info("Baidu", "Baidu SDK version: " + AdSettings.getSDKVersion());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 9.0及以上webview data文件夹隔离
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String proc = android.app.Application.getProcessName();
            if (proc != null && !TextUtils.isEmpty(proc)) {
                boolean isMainProc = LitePalApplication.getContext().getPackageName().equals(proc);
                // 非主进程webview data 隔离，否则崩溃： Using WebView from more than
                // one process at once with the same data directory is not supported.
                if (!isMainProc) {
                    // This must run before any WebView is created in this process; the process
                    // name becomes the directory suffix.
                    WebView.setDataDirectorySuffix(proc);
                }
            }
        }

        MobadsPermissionSettings.setPermissionAppList(true);
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);

    }
}
