/*
 * Runs the junk scan screen: it starts or joins a scan held by the shared CleanJunkManager, fills
 * a grouped list with system cache, obsolete APK and download-file results, and passes the checked
 * items to the manager's clean thread. Results come either at once in onCreate, when the manager
 * already holds them, or later as bus events on EventListener, which call the same add*Group
 * methods. addDownloadGroup is the closing step: it sums the selected size, shows the list or
 * leaves the screen when nothing was found, and unlocks the back key, so groups added after it are
 * not counted. The "key" extra picks the flow: "clean_now" cleans a finished scan at once,
 * "scan_clean" cleans as soon as the download group arrives, and any other value only shows
 * results.
 */
package com.valnolin.mobile.ui.allatix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.bean.AppListGroupItem;
import com.valnolin.mobile.cleanjunk.CleanJunkState;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.widgetview.AnimatedExpandableListView;
import com.valnolin.mobile.widgetview.CleanMobileJunkDoneView;
import com.valnolin.mobile.widgetview.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import app.tools.base.util.CommonUtils;
import app.allatix.adapter.JunkListAdapter;
import com.app.common.ads.AppConfig;
import com.app.common.ads.FunctionFlow;
import app.ui.result.anim.CleanJunkDoneAnimListener;
import app.ui.result.listener.ListenerRegistry;
import app.junk.ad.scan.ActivityStack;
import app.junk.ad.scan.JunkScanAdHandler;
import app.junk.ad.scan.JunkScanAdListener;
import com.app.common.event.BoostExitEvent;
import app.wifi.scan.model.ConnectEvent;
import app.wifi.scan.model.DisconnectEvent;
import app.wifi.scan.model.NamedCountEvent;
import app.wifi.scan.model.TimedName;
import app.wifi.scan.model.StopListener;
import app.wifi.scan.model.TimedEntryBatch;
import app.wifi.scan.model.TimedEntryList;
import app.wifi.scan.model.TimedScanBatch;
import app.clean.timer.CleanHandler;
import app.clean.timer.CleanJunkManager;
import ads.model.AdInfo;
import app.core.common.util.AppUtils;
import app.core.common.util.UmengHelper;

/**
 * Registered with the app as a screen-state listener in onCreate and removed again in onDestroy.
 */
public class ScanAllaTixActivity extends BaseMvcActivity implements XLCleanMasterApp.ScreenStateListener {
    /**
     * Gates onHomePressed; while false, home and recent-apps presses are ignored.
     */
    public boolean homeKeyEnabled = false;
    @BindView(R.id.btnCleanUp)
    public Button mBtnCleanUp;
    @BindView(R.id.rotateloadingApks)
    public RotateLoading mRotateloadingApks;
    @BindView(R.id.rotateloadingCache)
    public RotateLoading mRotateloadingCache;
    @BindView(R.id.rotateloadingDownload)
    public RotateLoading mRotateloadingDownloadFiles;
    /**
     * Time of the last accepted NamedCountEvent, used by the 50 ms throttle in EventListener.
     */
    public long lastEventTime;

    @BindView(R.id.recyclerView)
    public AnimatedExpandableListView mRecyclerView;

    @BindView(R.id.cleanJunkDoneView)
    public CleanMobileJunkDoneView mCleanJunkDoneView;

    @BindView(R.id.tvTotalCache)
    public TextView mTvTotalCache;

    @BindView(R.id.viewLoading)
    public View mViewLoading;
    @BindView(R.id.tvNoJunk)
    public TextView mTvNoJunk;
    @BindView(R.id.tvType)
    public TextView mTvType;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.ll_anmation_scanjunk)
    public LottieAnimationView ll_anmation_scanjunk;
    @BindView(R.id.icon_anmation_end)
    public ImageView icon_anmation_end;

    /**
     * Shared with the adapter, so groups added here show up after notifyDataSetChanged. Each group
     * is only added with a non-null items list, which the loops in updateSelectedSize and
     * clickClean rely on.
     */
    public ArrayList<AppListGroupItem> groupItems = new ArrayList<AppListGroupItem>();

    /**
     * Sum of checked item sizes, recomputed from scratch by updateSelectedSize.
     */
    public long selectedSize;
    public long scannedTotal;
    /**
     * Stays false while the list is loading and while the clean animation runs, so onBackPressed
     * does nothing then.
     */
    public Boolean backEnabled = false;
    public boolean cleanDone = false;
    /**
     * Value of the "key" extra; null or empty is handled like a plain scan-and-show.
     */
    public String scanMode;
    public JunkListAdapter adapter;
    /**
     * When true, the back icon is hidden and the back key is never handled.
     */
    public boolean enterFromOutside;
    public AppConfig adLoader;
    /** True while the scan video ad is on screen. */
    public boolean adShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allatix);
        ButterKnife.bind(this);
        // A null extra makes TextUtils.isEmpty true below, so no mode-specific branch is taken.
        scanMode = getIntent().getStringExtra("key");
        enterFromOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        boolean autoEnter = getIntent().getBooleanExtra("auto_enter", false);
        // The scan ad is loaded only when the screen was not opened automatically. Otherwise
        // adLoader stays null, which onDestroy checks.
        if (!autoEnter) {
            AppUtils.initAdSdk(this);
            JunkScanAdListener listener = new JunkScanAdListener(this);
            adLoader = new AppConfig(this, "JUNK_SCAN_AD_UNIT_ID", listener);
            adLoader.load();
        }
        ll_anmation_scanjunk.setImageAssetsFolder("clean_scan/images");
        ll_anmation_scanjunk.setAnimation("clean_scan/clean_scan.json");
        // Hiding the icon matches onBackPressed, which ignores back presses for screens entered
        // from outside.
        if (enterFromOutside) {
            imBack.setVisibility(View.GONE);
        } else {
            imBack.setVisibility(View.VISIBLE);
        }
        tvToolbar.setText(getString(Config.FUNCTION.JUNK_FILES.title));

        adapter = new JunkListAdapter(this, groupItems,new JunkScanAdHandler(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setDivider(null);
        //init
        if (groupItems.size() == 0) {
            AppUtils.setFileSizeText(0, mTvTotalCache, mTvType);
            mViewLoading.setVisibility(View.VISIBLE);
            mRotateloadingApks.start();
            mRotateloadingCache.start();
            mRotateloadingDownloadFiles.start();
            // A finished and still fresh scan is reused: the end icon replaces the scan animation
            // and no new scan is started.
            if (CleanJunkManager.getInstance().state == CleanJunkState.SCAN_FINISHED && CleanJunkManager.getInstance().isScanFresh()) {
                icon_anmation_end.setVisibility(View.VISIBLE);
                ll_anmation_scanjunk.setVisibility(View.INVISIBLE);
            } else {
                // Every mode except "clean_now" plays the animation and asks the manager for a
                // scan; "clean_now" uses the stored results instead.
                if (TextUtils.isEmpty(scanMode) || (!TextUtils.isEmpty(scanMode) && !scanMode.equals("clean_now"))) {
                    ll_anmation_scanjunk.playAnimation();
                    CleanJunkManager.getInstance().startScan();
                }
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        XLCleanMasterApp.eventBus.register(eventListener);
        CleanJunkManager junkManager = CleanJunkManager.getInstance();
        // All three groups are added so addDownloadGroup runs its closing step, then cleaning
        // starts without a button press.
        if (!TextUtils.isEmpty(scanMode) && scanMode.equals("clean_now") && junkManager.state == CleanJunkState.SCAN_FINISHED) {
            addCacheGroup(junkManager.totalCacheSize, junkManager.cacheItems);
            addApkGroup(junkManager.apkSize, junkManager.apkItems);
            addDownloadGroup(junkManager.downloadSize, junkManager.downloadItems);
            clickClean();
        } else if (!TextUtils.isEmpty(scanMode) && scanMode.equals("scan_clean")) {
            ll_anmation_scanjunk.playAnimation();
            // Joining a running scan: partial cache and APK results are copied now, and the
            // download group arrives later through TimedEntryBatch.
            if (junkManager.state == CleanJunkState.SCANNING) {
                List<AdInfo> fileItems = junkManager.cacheItems;
                if (fileItems != null) {
                    addCacheGroup(junkManager.totalCacheSize, fileItems);
                    scannedTotal += junkManager.totalCacheSize;
                }
                List<AdInfo> apkList = junkManager.apkItems;
                if (apkList != null) {
                    addApkGroup(junkManager.apkSize, apkList);
                    scannedTotal += junkManager.apkSize;
                }
            } else {
                junkManager.startScan();
            }
        } else {
            // A finished scan is shown in full; an idle manager adds nothing here and the list
            // waits for bus events.
            if (junkManager.state == CleanJunkState.SCAN_FINISHED) {
                addCacheGroup(junkManager.totalCacheSize, junkManager.cacheItems);
                addApkGroup(junkManager.apkSize, junkManager.apkItems);
                addDownloadGroup(junkManager.downloadSize, junkManager.downloadItems);
            } else if (junkManager.state == CleanJunkState.SCANNING) {
                List<AdInfo> fileItems = junkManager.cacheItems;
                if (fileItems != null) {
                    addCacheGroup(junkManager.totalCacheSize, fileItems);
                    scannedTotal += junkManager.totalCacheSize;
                }
                List<AdInfo> apkList = junkManager.apkItems;
                if (apkList != null) {
                    addApkGroup(junkManager.apkSize, apkList);
                    scannedTotal += junkManager.apkSize;
                }
            }
        }
        // Paired with the ConnectEvent sent in onBackPressed.
        ListenerRegistry.getInstance().notifyListeners(new DisconnectEvent());
        XLCleanMasterApp.instance.addScreenStateListener(this);
    }

    public EventListener eventListener = new EventListener();

    /** Named and public, so EventBus can call its methods by reflection. */
    public class EventListener {
        /**
         * Adds each reported size to the running scanned total.
         */
        public void onEventMainThread(TimedName event) {
            if (event == null) return;
            scannedTotal += event.size;
        }

        public void onEventMainThread(NamedCountEvent event) {
            if (event == null) {
                return;
            }
            // Drops events that come within 50 ms of the last accepted one. For example, with
            // lastEventTime 1000 an event at 1030 is dropped and one at 1060 passes; only a
            // non-empty name moves lastEventTime forward.
            long now = System.currentTimeMillis();
            if (now - lastEventTime < 50) {
                return;
            }
            if (!TextUtils.isEmpty(event.name)) {
                lastEventTime = System.currentTimeMillis();
            }
        }

        /**
         * Cache results arrive first in order of the groups and only fill their group; no size is
         * summed yet.
         */
        public void onEventMainThread(TimedScanBatch batch) {
            if (batch == null) return;
            showCacheGroup(ScanAllaTixActivity.this, batch.totalSize, batch.items);
        }

        public void onEventMainThread(TimedEntryList batch) {
            if (batch == null) return;
            showApkGroup(ScanAllaTixActivity.this, batch.totalSize, batch.entries);
        }

        /**
         * The download batch runs the closing step; in "scan_clean" mode it also starts cleaning,
         * which then uses the groups present at that moment.
         */
        public void onEventMainThread(TimedEntryBatch batch) {
            if (batch == null) return;
            showDownloadGroup(ScanAllaTixActivity.this, batch.totalSize, batch.entries);
            if (!TextUtils.isEmpty(scanMode) && scanMode.equals("scan_clean")) {
                clickClean();
            }
        }

        /**
         * Sent when cleaning stops; without cleanDone set, the screen stays open.
         */
        public void onEventMainThread(StopListener stop) {
            if (stop == null) return;
            // A stop event leads to the result screen only when cleanDone is true.
            if (cleanDone) {
                openResultScreen(Config.FUNCTION.JUNK_FILES);
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops calling into a destroyed
        // activity.
        XLCleanMasterApp.eventBus.unregister(eventListener);
        // adLoader is null when the screen was opened with auto_enter, so destroy is only called
        // on a loader that was created.
        if (adLoader != null) {
            adLoader.destroy();
        }
        // Removes this activity from the app's static listener list, undoing
        // addScreenStateListener.
        XLCleanMasterApp.screenStateListeners.remove(this);
    }

    /**
     * The extra names here must match the ones read in onCreate: str becomes scanMode, enter
     * becomes enterFromOutside.
     */
    public static void start(Context context, String str, boolean enter, boolean autoEnter) {
        Intent intent = new Intent(context, ScanAllaTixActivity.class);
        intent.putExtra("key", str);
        intent.putExtra("data_enter_outside", enter);
        intent.putExtra("auto_enter", autoEnter);
        context.startActivity(intent);
    }

    /**
     * Static helpers let the event listener reach the activity's add methods; each only forwards
     * its arguments.
     */
    public static void showDownloadGroup(ScanAllaTixActivity activity, long size, List<AdInfo> items) {
        activity.addDownloadGroup(size, items);
    }

    public static void showCacheGroup(ScanAllaTixActivity activity, long size, List<AdInfo> items) {
        activity.addCacheGroup(size, items);
    }

    public static void showApkGroup(ScanAllaTixActivity activity, long size, List<AdInfo> entries) {
        activity.addApkGroup(size, entries);
    }

    /**
     * This is the final step of filling the list. It stops the last spinner, recomputes the
     * selected size and enables the back key through backEnabled.
     */
    public final void addDownloadGroup(long size, List<AdInfo> entries) {
        if (entries != null) {
            AppListGroupItem item = new AppListGroupItem();
            item.groupName = getString(R.string.downloader_files);
            // Unlike the cache and APK groups, the download group starts with its checked flag
            // false and count 0.
            item.checked = false;
            item.count = 0;
            item.totalSize = size;
            item.items = entries;
            groupItems.add(item);
        }
        mRotateloadingDownloadFiles.stop();
        updateSelectedSize();

        // Each group's expanded state is flipped, so a collapsed group opens and an open one
        // closes.
        if (groupItems.size() != 0) {
            for (int i = 0; i < groupItems.size(); i++) {
                if (mRecyclerView.isGroupExpanded(i)) {
                    mRecyclerView.collapseGroupAnimated(i);
                } else {
                    mRecyclerView.expandGroupAnimated(i);
                }
            }
            mRecyclerView.smoothScrollToPosition(0);
            YoYo.with(Techniques.FadeInUp).duration(1000).playOn(mRecyclerView);
            mTvNoJunk.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mBtnCleanUp.setVisibility(View.GONE);
            mTvNoJunk.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.no_junk), Toast.LENGTH_LONG).show();
            openResultScreen(Config.FUNCTION.JUNK_FILES);
            finish();
        }
        mViewLoading.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeIn).duration(1000).playOn(mTvTotalCache);
        YoYo.with(Techniques.FadeIn).duration(1000).playOn(mTvType);
        backEnabled = true;
    }

    public final void addCacheGroup(long size, List<AdInfo> entries) {
        // The long is shown as the total size and also stored as the group's total size.
        AppUtils.setFileSizeText(size, mTvTotalCache, mTvType);
        // A null list skips the group but the spinner still stops, so loading always ends.
        if (entries != null) {
            AppListGroupItem item = new AppListGroupItem();
            item.groupName = getString(R.string.system_cache);
            item.totalSize = size;
            item.checked = true;
            // The cache group is the only one created with count 1; the APK and download groups
            // use 0.
            item.count = 1;
            item.items = entries;
            groupItems.add(item);
        }
        mRotateloadingCache.stop();
    }

    public final void addApkGroup(long size, List<AdInfo> entries) {
        // Same rule as the cache group: null entries add no group, and the APK spinner stops
        // either way.
        if (entries != null) {
            AppListGroupItem item = new AppListGroupItem();
            item.groupName = getString(R.string.obsolete_apk);
            item.checked = true;
            item.count = 0;
            item.totalSize = size;
            item.items = entries;
            groupItems.add(item);
        }
        mRotateloadingApks.stop();
    }

    /**
     * Sums size over items that are checked, across every group. For example, checked items
     * of 1024 and 2048 plus an unclickable one of 512 give 3072.
     */
    public final void updateSelectedSize() {
        // Reset first so repeated calls do not add on top of an earlier sum.
        selectedSize = 0;
        //遍历每个GroupItem
        for (AppListGroupItem groupItem : groupItems) {
            //遍历GroupItem下的item，所以state为true的items
            for (AdInfo item : groupItem.items) {
                if (item.checked) {
                    //计算state为true的size之和
                    selectedSize += item.size;
                }
            }
        }
        // Replaces the cache total written by addCacheGroup with the selected total.
        AppUtils.setFileSizeText(selectedSize, mTvTotalCache, mTvType);
    }

    /**
     * Cleans every item that are checked. If none are set, it only shows a toast and cleaning
     * state is left unchanged.
     */
    @OnClick(R.id.btnCleanUp)
    public void clickClean() {
        // Collects checked items from all groups, in group order, as the list handed to the
        // cleaner.
        List<AdInfo> selectedItems = new ArrayList<AdInfo>();
        //遍历每个GroupItem
        for (AppListGroupItem groupItem : groupItems) {
            //遍历GroupItem下的item，所以state为true的items
            for (AdInfo item : groupItem.items) {
                if (item.checked) {
                    selectedItems.add(item);
                }
            }
        }
        if (!selectedItems.isEmpty()) {
            // Back stays locked while the clean animation and work run.
            backEnabled = false;
            ActivityStack listener = new ActivityStack(this);
            mCleanJunkDoneView.setVisibility(View.VISIBLE);
            for (AdInfo entry : selectedItems) {
                // Adds onto the view's existing totalJunk rather than resetting it.
                mCleanJunkDoneView.totalJunk += entry.size;
            }
            // Integer division. For example, animDuration 1000 and refreshInterval 10 give perTime 100,
            // and then a totalJunk of 5000 gives decreaseStep 50.
            long perTime = mCleanJunkDoneView.animDuration / mCleanJunkDoneView.refreshInterval;
            //平均一个item所占size
            long totalJunk = mCleanJunkDoneView.totalJunk;
            mCleanJunkDoneView.decreaseStep = totalJunk / perTime;
            AppUtils.setFileSizeText(totalJunk, mCleanJunkDoneView.tvJunkSize, mCleanJunkDoneView.tyType);
            // Starts the view's countdown with a first message after 100 ms.
            mCleanJunkDoneView.handler.sendEmptyMessageDelayed(0, 100);
            mCleanJunkDoneView.llAnimationDone.setVisibility(View.VISIBLE);
            mCleanJunkDoneView.llAnimationDone.playAnimation();
            // The animation listener receives both the done view and an ActivityStack for this
            // activity.
            mCleanJunkDoneView.llAnimationDone.addAnimatorListener(new CleanJunkDoneAnimListener(mCleanJunkDoneView, listener));
            CleanJunkManager junkManager = CleanJunkManager.getInstance();
            CleanJunkState state = junkManager.state;
            // Cleaning runs on the manager's worker thread unless a scan or clean is already running
            if (state != CleanJunkState.CLEANING && state != CleanJunkState.SCANNING) {
                // The cleaner gets the list before the message is sent, so the handler reads the
                // new selection.
                junkManager.cacheCleaner.cacheItems = selectedItems;
                // The thread is started at most once; its looper is read only after start, and the
                // handler made then is reused by later cleans.
                if (!junkManager.cleanThread.isAlive()) {
                    junkManager.cleanThread.start();
                    junkManager.cleanHandler = new CleanHandler(junkManager, junkManager.cleanThread.getLooper());
                }
                junkManager.cleanHandler.sendEmptyMessage(0);
                // Setting CLEANING makes a second click skip the posting branch above until the
                // state changes.
                junkManager.state = CleanJunkState.CLEANING;
            }
            // The native ad width is derived from the screen width in pixels.
            int width = CommonUtils.calculateWidth(40.0F, 2, getResources().getDisplayMetrics().widthPixels);
            FunctionFlow functionFlow = FunctionFlow.getInstance();
            AppUtils.initAdSdk(this);
            functionFlow.loadNative(this, "JUNK_CLEAN_AD_UNIT_ID", width);
        } else {
            String tips = getString(R.string.selcet_file_to_clean);
            Toast.makeText(ScanAllaTixActivity.this, tips, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onHomePressed(String reason) {
        // Both the home key and recent apps return to the main screen, finish this one and log the
        // same event.
        if (homeKeyEnabled) {
            if (TextUtils.equals(reason, "homekey")) {
                returnToMain(Config.FUNCTION.JUNK_FILES);
                finish();
                UmengHelper.onEvent("result_video_from_home", null);
            } else if (TextUtils.equals(reason, "recentapps")) {
                returnToMain(Config.FUNCTION.JUNK_FILES);
                finish();
                UmengHelper.onEvent("result_video_from_home", null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only after loading ends and when the screen was not entered from outside; the
        // events sent mirror the DisconnectEvent from onCreate.
        if (backEnabled) {
            if (!enterFromOutside) {
                ListenerRegistry.getInstance().notifyListeners(new ConnectEvent());
                ListenerRegistry.getInstance().notifyListeners(new BoostExitEvent());
                super.onBackPressed();
            }
        }
    }

    /**
     * Required by ScreenStateListener; unlocking the device changes nothing here.
     */
    @Override
    public void onUserPresent() {

    }

    /**
     * Required by ScreenStateListener; turning the screen off changes nothing here.
     */
    @Override
    public void onScreenOff() {

    }
}
