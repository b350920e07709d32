package com.valnolin.mobile.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.adapter.CustomFragmentPagerAdapter;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.dialog.UserFunctionDialog;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.provider.MobileWidgetProvider;
import com.valnolin.mobile.ui.NullActivity;
import com.valnolin.mobile.ui.main.home.FragmentMain;
import com.valnolin.mobile.ui.main.info.FragmentBaiduInfo;
import com.valnolin.mobile.ui.main.menu.FragmentMenu;
import com.valnolin.mobile.ui.main.wifi.FragmentWiFi;
import com.valnolin.mobile.ui.phonenetwork.NetWorkUpActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.utils.SystemBarHelper;
import com.valnolin.mobile.widgetview.CustomViewPager;
import com.zbcc.ads.wallpaper.WallPaperUtils;

import java.util.Random;

import app.clean.ChannelInfo;
import app.core.common.junk.MemoryScanner;
import app.wifi.scan.model.ErrorEvent;
import com.app.common.event.BoostExitEvent;
import app.wifi.scan.model.ConnectEvent;
import app.wifi.scan.model.ResultEvent;
import app.wifi.scan.model.FunctionEvent;
import app.wifi.scan.model.DisconnectEvent;
import app.wifi.scan.model.ResetEvent;
import app.ui.result.listener.Listener;
import app.ui.result.listener.ListenerRegistry;
import app.core.common.ui.home.task.InterstitialLoadTask;
import app.core.common.util.AdLogger;
import app.core.common.util.NotificationHelper;
import app.core.common.util.PrefsStore;
import app.core.common.util.AppUtils;
import app.core.common.util.UmengHelper;
import app.lib.base.common.tools.alarm.AlarmUtils;
import app.core.common.util.PrefsWriter;

/**
 * Main screen holding four tabs in a pager that cannot be swiped. It also receives app events
 * through ListenerRegistry and home-key callbacks from XLCleanMasterApp.
 */
public class MainActivity extends BaseMvcActivity implements Listener<Object>, XLCleanMasterApp.CleanMasterListener {

    @BindView(R.id.bottom_control_view)
    public BottomNavigationView mBottomNavigationView;
    @BindView(R.id.viewpager_home)
    public CustomViewPager mViewPagerHome;
    @BindView(R.id.layout_padding)
    public View ll_padding;
    public CustomFragmentPagerAdapter pagerAdapter;

    public WiFiManager.NetworkBroadcastReceiver networkReceiver;

    public FragmentMain homeFragment;

    // False while the activity was opened to show a specific function
    public boolean isDefaultEntry = true;
    // Flag to distinguish whether the user returns from an external activity, such as the Wallpaper setting page
    public boolean returnedFromWallpaper = false;
    // Flag to track whether this startup is from an external intent/alarm
    public boolean openedFromIntent = false;

    /**
     * Whether the wallpaper setting screen may still be opened; it is opened at most once.
     */
    public static boolean needWallpaperSetting = true;

    /**
     * Automatically scan the surrounding Wi-Fi networks when returning from the wallpaper setting or the first time the main screen is displayed.
     */
    public static boolean shouldAutoScan = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Inject the views to avoid manual `findViewById` calls
        ButterKnife.bind(this);

        // Register this activity as a listener for events
        ListenerRegistry registry = ListenerRegistry.getInstance();
        // The contains check keeps a second registration from delivering each event twice.
        if (!registry.listeners.contains(this)) {
            registry.listeners.add(this);
        }

        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        homeFragment = new FragmentMain();
        homeFragment.setArguments(new Bundle());
        String homeTitle = getString(R.string.title_home);
        pagerAdapter.fragments.add(homeFragment);
        pagerAdapter.titles.add(homeTitle);
        pagerAdapter.fragments.add(FragmentBaiduInfo.newInstance(1));
        pagerAdapter.titles.add("资讯");
        FragmentWiFi fragmentWiFi = new FragmentWiFi();
        fragmentWiFi.setArguments(new Bundle());
        pagerAdapter.fragments.add(fragmentWiFi);
        pagerAdapter.titles.add("WiFi");
        FragmentMenu fragmentMenu = new FragmentMenu();
        fragmentMenu.setArguments(new Bundle());
        String menuTitle = getString(R.string.title_persional);
        pagerAdapter.fragments.add(fragmentMenu);
        pagerAdapter.titles.add(menuTitle);
        // Disable swiping between the pages of the main `ViewPager`
        mViewPagerHome.setPagingEnabled(false);

        // The limit equals the page count (4), so every tab stays attached and keeps its state
        // while the user switches tabs.
        mViewPagerHome.setOffscreenPageLimit(pagerAdapter.getCount());
        // Set adapter
        mViewPagerHome.setAdapter(pagerAdapter);

        // INVISIBLE, unlike GONE, keeps the view's space in the layout.
        ll_padding.setVisibility(View.INVISIBLE);

        // Initialize the network receiver to listen for network change events, such as Wi-Fi on/off and scan results
        networkReceiver = new WiFiManager.NetworkBroadcastReceiver();

        // Register all network-related broadcasts to be monitored
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        networkFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);

        // Register the receiver so it starts listening and filters the required system broadcasts.
        // Posted on the pager, which makes its tabs at its first layout: the state the system
        // replays at registration then reaches the tabs' listeners.
        mViewPagerHome.post(() -> registerReceiver(networkReceiver, networkFilter));
        // Random value between minDelay (inclusive) and maxDelay (exclusive)
        int minDelay = 20;
        int maxDelay = 40;
        // nextInt(20) returns 0 to 19, so the interval is 20 to 39.
        int delay = new Random().nextInt(maxDelay - minDelay) + minDelay;
        WiFiManager.getInstance(this).upSpeed = delay;

        // Set itemIconTintList to null to prevent tint color application to the bottom navigation icons
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            // Page indices must follow the order the fragments were added above: 0 home, 1 info, 2
            // WiFi, 3 menu. Returning true marks the tapped item as selected; false leaves the
            // selection unchanged.
            switch (menuItem.getItemId()) {
                case R.id.navigation_home:
                    mViewPagerHome.setCurrentItem(0);
                    FragmentMain fragment = (FragmentMain) pagerAdapter.getItem(0);
                    // The home page is highlighted one second after the switch, and only if the
                    // adapter returned a fragment.
                    new Handler().postDelayed(() -> {
                        if (fragment == null) {
                            return;
                        }
                        fragment.highlightFunction();
                    }, 1000);
                    SystemBarHelper.setStatusBarDarkMode(this);
                    ListenerRegistry.getInstance().notifyListeners(new ResultEvent());
                    return true;
                case R.id.navigation_persional:
                    mViewPagerHome.setCurrentItem(3);
                     AppUtils.setTransparentSystemBars(this);
                    return true;
                case R.id.navigation_info:
                    mViewPagerHome.setCurrentItem(1);
                     AppUtils.setTransparentSystemBars(this);
                    return true;
                case R.id.navigation_wifi:
                    mViewPagerHome.setCurrentItem(2);
                     AppUtils.setTransparentSystemBars(this);
                    return true;
            }
            return false;
        });
        // Selecting the item goes through the listener above, so startup shows the home page,
        // applies the dark status bar and sends ResultEvent.
        mBottomNavigationView.setSelectedItemId(R.id.navigation_home);

        // Get the intent that launched this activity to process potential requests (e.g., background flag)
        Intent intent = getIntent();

        if (intent.getBooleanExtra("enter_after_home", false)) {
            XLCleanMasterApp.isInBackground = true;
            // Cleared on the intent itself, so a later read of the same intent does not set the
            // background flag again.
            intent.putExtra("enter_after_home", false);
        }

        // Parse any extra data passed via intent to check if a specific screen should be opened
        handleIntentExtras();

        // Undone in onDestroy, together with the registry listener and the network receiver.
        XLCleanMasterApp.instance.addListener(this);
    }

    /**
     * Check the extra data passed via intent to determine whether a specific function screen or result screen should be opened
     */
    private void handleIntentExtras() {
        // Get data from intent to open feature screen
        Intent intent = getIntent();
        // Open the feature based on the intent
        Config.FUNCTION type = Config.getFunctionById(intent.getIntExtra("data open result screen", 0));
        if (type != null) {
            isDefaultEntry = false;
            openedFromIntent = true;
            openResultScreen(type);
        } else {
            Config.FUNCTION function = Config.getFunctionById(intent.getIntExtra("data open function", 0));
            if (function != null) {
                isDefaultEntry = false;
                openedFromIntent = true;
                navigateToFunction(function);
            } else {
                Config.FUNCTION alarmFunction = Config.getFunctionById(intent.getIntExtra("alarm open funtion", 0));
                if (alarmFunction != null) {
                    isDefaultEntry = false;
                    openedFromIntent = true;
                    navigateToFunction(alarmFunction);

                    if (alarmFunction == Config.FUNCTION.PHONE_BOOST) {
                        NotificationHelper.getInstance().cancelNotification(10004);
                        // 7200000 ms is 2 hours; the alarm for this function is set again for that
                        // delay once the user has opened it.
                        PrefsStore.setTimeAlarmPhoneBoost(7200000L);
                        AlarmUtils.setAlarm(MainActivity.this, "alarm phone boost", 7200000L);
                    }else if (alarmFunction == Config.FUNCTION.CPU_COOLER) {
                        NotificationHelper.getInstance().cancelNotification(10005);
                        PrefsWriter.putLong(PrefsStore.preferences, "time alarm cpu cooller", 7200000L);
                        AlarmUtils.setAlarm(MainActivity.this, "alarm cpu cooler", 7200000L);
                    }else if (alarmFunction == Config.FUNCTION.POWER_SAVING) {
                        NotificationHelper.getInstance().cancelNotification(10006);
                        PrefsWriter.putLong(PrefsStore.preferences, "time alarm battery save", 7200000L);
                        AlarmUtils.setAlarm(MainActivity.this, "alarm battery save", 7200000L);
                    }else if (alarmFunction == Config.FUNCTION.JUNK_FILES) {
                        // Junk files only clears its notification; no alarm is rearmed here.
                        NotificationHelper.getInstance().cancelNotification(10007);
                    }
                }
            }
        }
    }

    /**
     * Returns whether the pin request was made. Limited channels always get false, and so do
     * releases before Android 8.0 (API 26), where pinning an app widget is not available. The
     * event is logged in every case.
     */
    public boolean addWidgetIfSupported() {
        UmengHelper.onEvent("show_app_widget_call", null);
        if (ChannelInfo.isLimitedChannel()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return MobileWidgetProvider.requestPinWidget(NullActivity.class);
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry.getInstance().listeners.remove(this);
        XLCleanMasterApp.listeners.remove(this);
        // Nulling the field guards against unregistering twice, which would throw
        // IllegalArgumentException.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Replace the current intent with the new one (e.g., launched via `PendingIntent` from a notification) and handle its extras
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reset the flag so the wallpaper setting may be opened again
        openedFromIntent = false;

        if (intent.getBooleanExtra("enter_after_home", false)) {
            XLCleanMasterApp.isInBackground = true;
            intent.putExtra("enter_after_home", false);
        }
        // The new intent must be stored before handleIntentExtras runs, because that method reads
        // its extras through getIntent(); otherwise the previous launch intent would be handled
        // again.
        setIntent(intent);
        handleIntentExtras();
        AdLogger.info("ActivityLifeCircle", "MainActivity onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        UmengHelper.onEvent("main_activity_start", null);
        if (returnedFromWallpaper) {
            returnedFromWallpaper = false;
            // Re-enables the automatic scan so it runs on this start, now that the wallpaper
            // screen is closed.
            shouldAutoScan = true;

            if (!WallPaperUtils.isServiceAlive(this)) {
                // Wallpaper setting did not enable successfully
                UmengHelper.onEvent("wallpaper_setting_back", null);
            }
        }

        if (!ChannelInfo.isLimitedChannel()) {
            if (needWallpaperSetting && !openedFromIntent) {
                // Check if wallpaper service running from another process.
                if (!WallPaperUtils.isServiceAlive(this)) {
                    MemoryScanner.getInstance().saveDelayTime(true);
                    WallPaperUtils.gotoSetWallPaper(this);
                    // The field is static, so the wallpaper setting is offered at most once per
                    // process, even if the activity is recreated.
                    needWallpaperSetting = false;
                    // Setting this makes the auto-scan block below skip this start. The next
                    // onStart, after coming back from the wallpaper screen, clears it and turns on
                    // shouldAutoScan, so the scan runs then.
                    returnedFromWallpaper = true;
                    XLCleanMasterApp.isInBackground = true;
                    UmengHelper.onEvent("jumpto_wallpaper", null);
                }
            }
        }

        if (!returnedFromWallpaper) {
            if (shouldAutoScan) { // First display or returned from the wallpaper setting
                // Once this preference is true, the automatic Wi-Fi speed page is not opened
                // again, even after the process restarts.
                boolean autoScan = PrefsStore.preferences.getBoolean("auto_scan", false);
                if(!autoScan){
                    new Handler().postDelayed(() -> {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(this,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                // Permissions were already granted previously; we can now start the Wi-Fi page
                                NetWorkUpActivity.start(this, Config.FUNCTION.WIFI_SPEED,
                                        getIntent().getBooleanExtra("data_enter_outside",
                                                false), true);
                            }
                        } else {
                            NetWorkUpActivity.start(this, Config.FUNCTION.WIFI_SPEED,
                                    getIntent().getBooleanExtra("data_enter_outside",
                                            false), true);
                        }
                        // Written even when the storage permissions are missing on Android 6.0 and
                        // later, so in that case the Wi-Fi page is not opened automatically on
                        // later starts either.
                        PrefsWriter.putBoolean(PrefsStore.preferences, "auto_scan", true);
                    }, 1000);
                }
                // Cleared right away rather than inside the delayed task, so another onStart
                // within the 1 s delay cannot post a second scan.
                shouldAutoScan = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back on any other tab returns to the home tab instead of leaving.
        if (mViewPagerHome.getCurrentItem() != 0) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            // Check if there's any function that needs to show the dialog
            boolean shown = false;
            // At most one dialog is shown per press, for the first function in Config.allFunctions
            // whose cooldown has expired, so that array's order sets the priority.
            for (int i = 0; i < Config.allFunctions.length; i++) {
                boolean isExpired = PrefsStore.isFunctionCooldownExpired(Config.allFunctions[i]);
                if (isExpired) {
                    Config.FUNCTION function = Config.allFunctions[i];
                    UserFunctionDialog dialog = new UserFunctionDialog();
                    dialog.function = function;
                    dialog.show(getSupportFragmentManager(), UserFunctionDialog.class.getName());

                    shown = true;
                    break;
                }
            }

            if (!shown) {
                // No dialog was shown, so move the app to the background
                moveTaskToBack(true);
                XLCleanMasterApp.isInBackground = false;
            }

            // Runs whether or not a dialog was shown.
            if (homeFragment != null) {
                homeFragment.highlightFunction();
            }
        }
    }

    /**
     * Handle custom events that occur in the application by using the [ListenerRegistry].
     */
    @Override
    public void onResult(Object event) {
        if (event instanceof FunctionEvent) {
            navigateToFunction(((FunctionEvent) event).function);
        } else if (event instanceof ConnectEvent) {
            isDefaultEntry = true;
            if (homeFragment != null) {
                homeFragment.loadNativeAdDelayed();
            }
        } else if (event instanceof ErrorEvent || event instanceof BoostExitEvent) {
            if (homeFragment != null) {
                new Handler().postDelayed(new InterstitialLoadTask(homeFragment), 500L);
            }
            // Both flags are cleared so that the next onStart neither treats the start as a return
            // from the wallpaper screen nor starts the auto scan.
            returnedFromWallpaper = false;
            shouldAutoScan = false;
        } else if (event instanceof DisconnectEvent) {
            if (homeFragment != null) {
                homeFragment.pendingInterstitial = true;
            }
        } else if (event instanceof ResetEvent) {
            if (mBottomNavigationView != null) {
                mBottomNavigationView.setSelectedItemId(R.id.navigation_wifi);
            }
        }
    }

    @Override
    public void onHomePressed(String reason) {
        // These are the reason strings sent with ACTION_CLOSE_SYSTEM_DIALOGS for the home and
        // recent apps keys.
        if (android.text.TextUtils.equals(reason, "homekey")) {
            XLCleanMasterApp.isInBackground = false;

            // The widget prompt is offered only once: the state is saved as soon as the request is
            // posted, and the request itself runs 100 ms later.
            if (!PrefsStore.isWidgetStateEnable() && !PrefsStore.isWidgetStateHome()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addWidgetIfSupported();
                    }
                }, 100);
                PrefsStore.setWidgetStateHome(true);
            }

        } else if (android.text.TextUtils.equals(reason, "recentapps")) {
            XLCleanMasterApp.isInBackground = false;
            if (!PrefsStore.isWidgetStateEnable() && !PrefsStore.isWidgetStateHome()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addWidgetIfSupported();
                    }
                }, 100);
                PrefsStore.setWidgetStateHome(true);
            }
        }
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onUserPresent() {
    }

    // Receiver for the home and recent apps keys
    private BroadcastReceiver mBroadcastHomeReceiver = new BroadcastReceiver() {
        public String SYSTEM_REASON = "reason";
        public String SYSTEM_HOME_REASON = "homekey";
        public String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_REASON)) {// home key
                    XLCleanMasterApp.isInBackground = false;

                    if (!PrefsStore.isWidgetStateEnable() && !PrefsStore.isWidgetStateHome()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addWidgetIfSupported();
                            }
                        }, 100);
                        PrefsStore.setWidgetStateHome(true);
                    }
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {// recent apps key
                    XLCleanMasterApp.isInBackground = false;
                    if (!PrefsStore.isWidgetStateEnable() && !PrefsStore.isWidgetStateHome()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addWidgetIfSupported();
                            }
                        }, 100);
                        PrefsStore.setWidgetStateHome(true);
                    }
                }
            }
        }
    };

}
