/*
 * Static helpers for one-time ad SDK setup, A/B test type lookup, install-day and lock-screen
 * checks, status bar sizing and transparency, whitelist lookup, dp/px conversion, drawable
 * rendering, file size text and reminder delays. Several read PrefsStore's static preferences and
 * Gson, so PrefsStore.init must have run before isInstalledToday, isInWhitelist, getAbUserType,
 * getJunkReminderInterval or the main-process path of getAbTestType is called. Helpers without a
 * Context argument use LitePalApplication's context instead.
 */
package app.core.common.util;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.UserInfoForSegment;
import com.valnolin.mobile.provider.GetABTestTypeProvider;
import com.zbcc.ads.ProcessHolder;

import app.clean.ChannelInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.litepal.LitePalApplication;

public class AppUtils {

    /**
     * Set only after TTMediationAdSdk.initialize returns, so an exception during setup leaves it
     * false and the next initAdSdk call tries again.
     */
    public static boolean initialized = false;

    /**
     * 初始化广告SDK
     */
    public static void initAdSdk(Context context) {
        if (initialized) return;


        // The segment info carries only the channel from ChannelInfo and is attached to the config
        // below.
        UserInfoForSegment userInfo = new UserInfoForSegment();
        userInfo.setChannel(ChannelInfo.getChannel());
        TTAdConfig adConfig = new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")//媒体id
                .appName("示例助手")//媒体名
                .openAdnTest(false)
                .isPanglePaid(false)
                .setPublisherDid(getPublisherDid(context))//设备相关的信息
                .openDebugLog(false)//(穿山甲)sdk调试日志
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(0) //(穿山甲)落地页主题
                .allowPangleShowNotify(true)//（穿山甲)是否允许sdk展示通知栏提示
                .allowPangleShowPageWhenScreenLock(true) //（穿山甲)是否允许在锁屏的时候展示页面
                .setPangleDirectDownloadNetworkType(4, 1)//允许直接下载的网络模式
                .needPangleClearTaskReset()
                .setUserInfoForSegment(userInfo)//个性化SDK分级相关设置
                .build();
        TTMediationAdSdk.initialize(context, adConfig);

        initialized = true;
    }

    /**
     * Returns null when the lookup throws, and the builder then receives null as the publisher
     * device id.
     */
    private static String getPublisherDid(Context context) {
        String android_id = null;
        try {
            android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return android_id;
    }


    public static String getAbTestType() {
        // In the main process the value is read straight from preferences; any other process asks
        // GetABTestTypeProvider for it instead.
        if (ProcessHolder.IS_MAIN) {
            return getAbUserType();
        }

        try {
            ContentResolver contentResolver = LitePalApplication.getContext().getContentResolver();
            try (Cursor cursor = contentResolver.query(GetABTestTypeProvider.typeUri, null, null, null, null)) {
                // Returns "" when the provider gives no cursor or no rows, or when the query
                // throws. The value is column 0 of the first row. The cursor is closed on return.
                if (cursor == null) {
                    return "";
                }
                if (cursor.moveToFirst()) {
                    String type = cursor.getString(0);
                    AdLogger.info("ABTest", "ab test type: " + type);
                    return type;
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Compares calendar year, month and day of the stored install time and of now, both in the
     * device's default time zone. An unset install time of 0 falls at the epoch and so gives
     * false. Example: installed at 23:50 and checked at 00:10 the next day gives false.
     */
    public static boolean isInstalledToday() {
        long timeInstalApp = PrefsStore.getTimeInstallApp();
        long currentTime = System.currentTimeMillis();
        Date installDate = new Date(timeInstalApp);
        Date currentDate = new Date(currentTime);
        return installDate.getYear() == currentDate.getYear() &&
                installDate.getMonth() == currentDate.getMonth() &&
                installDate.getDate() == currentDate.getDate();
    }

    /**
     * Returns false when the keyguard service is unavailable.
     */
    public static boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) LitePalApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
     * resource exists.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getStatusBarHeightChecked(Context context, boolean mLandscape) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // In landscape only heights above 88 px are kept, otherwise only heights up to 88 px;
        // anything else becomes 0. Example: 96 px gives 96 in landscape and 0 in portrait.
        if (mLandscape) {
            return statusBarHeight > 88 ? statusBarHeight : 0;
        }
        return statusBarHeight <= 88 ? statusBarHeight : 0;
    }

    /**
     * Null activities are ignored and nothing happens below API 21. The cast below requires an
     * AppCompatActivity and yields the same window as above.
     */
    public static void setTransparentSystemBars(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Window kWindow = ((AppCompatActivity) activity).getWindow();
            WindowManager.LayoutParams attributes = kWindow.getAttributes();
            // The translucent-status flag is cleared because the status bar color set afterward
            // only takes effect while that flag is off.
            int flagTranslucent = ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags = attributes.flags & flagTranslucent;
            kWindow.setAttributes(attributes);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The whitelist is a JSON array of package names under "whitelist"; without that key the
     * result is false. Matching is exact and case-sensitive, and the context argument is not used.
     */
    public static boolean isInWhitelist(Context context, String packageName) {
        List<String> whiteList = null;
        if (PrefsStore.preferences.contains("whitelist")) {
            String lstString = PrefsStore.preferences.getString("whitelist", null);
            List<String> lstItems = Arrays.asList(PrefsStore.gson.fromJson(lstString, String[].class));
            whiteList = new ArrayList<>(lstItems);
        }
        if (whiteList != null) {
            for (String whitelisted : whiteList) {
                if (whitelisted.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns "" when the stored value is null or empty, so callers never get null.
     */
    public static synchronized String getAbUserType() {
        String typeStr = PrefsStore.preferences.getString("ab_test_user_type", null);
        if (!TextUtils.isEmpty(typeStr)) {
            AdLogger.debug("ABTest", "ABTest type not empty: " + typeStr);
            return typeStr;
        }
        return "";
    }

    /**
     * Divides by density, or by 1 when density is not positive, and rounds half up. Example: 100
     * px at density 3.0 gives 33.33 + 0.5, truncated to 33.
     */
    public static int pxToDp(float pxValue) {
        final float density = LitePalApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / (density > 0 ? density : 1.0f) + 0.5f);
    }

    /**
     * Scales the intrinsic size by screen density and draws onto a bitmap of that size; example:
     * 24x24 at density 3.0 gives 72x72. Non-opaque drawables get ARGB_8888 to keep alpha, opaque
     * ones RGB_565.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return null;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        int widthPixels = (int) (drawable.getIntrinsicWidth() * scale);
        int heightPixels = (int) (drawable.getIntrinsicHeight() * scale);
        bitmap = Bitmap.createBitmap(widthPixels, heightPixels, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sizes of zero or less show "0.0" and "MB". Otherwise the unit index is the floor of log base
     * 1024 of size; example: 1536 gives index 1 and 1536/1024 = 1.5, so "1.5" and "KB". The
     * pattern adds grouping separators and at most one decimal.
     */
    public static void setFileSizeText(long size, TextView tvValue, TextView tvType) {
        if (size <= 0) {
            tvValue.setText(String.valueOf(0.0));
            tvType.setText("MB");
        } else {
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            DecimalFormat df = new DecimalFormat("#,##0.#");
            tvValue.setText(String.valueOf(df.format(size / Math.pow(1024, digitGroups))));
            tvType.setText(units[digitGroups]);
        }
    }

    /**
     * Same computation as setFileSizeText but joins value and unit: 1536 gives "1.5KB", 1000 gives
     * "1,000B", 0 gives "0.0MB".
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return String.valueOf(0.0) + "MB";
        } else {
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            DecimalFormat df = new DecimalFormat("#,##0.#");
            return df.format(size / Math.pow(1024, digitGroups)) + units[digitGroups];
        }
    }

    /**
     * The first reminder waits a random 0 to 29 minutes, in milliseconds. Later ones use the
     * stored "reminder junk file" value as days, 0 when unset; example: 2 gives 172,800,000 ms.
     */
    public static long getJunkReminderInterval(boolean firstNotif) {
        if (firstNotif) {
            Random random = new Random();
            int interval = random.nextInt(30);

            return interval * 60 * 1000L;
        }

        int junkReminder = PrefsStore.preferences.getInt("reminder junk file", 0);
        return junkReminder * 24 * 60 * 60 * 1000L;
    }

    /**
     * Multiplies by density and rounds half up. Example: 10 dp at density 2.75 gives 27.5 + 0.5,
     * truncated to 28.
     */
    public static int dpToPx(float dpValue) {
        final float density = LitePalApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
