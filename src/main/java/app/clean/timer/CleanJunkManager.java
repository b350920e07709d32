/*
 * Scans app caches, APK files on external storage and the public Downloads folder, keeps the
 * results in public fields, and deletes what is chosen through a CacheCleaner. startScan resets
 * the fields, marks the state SCANNING and posts one message to a handler on the "scan"
 * HandlerThread. That handler runs the cache, APK and download scanners in that order on the one
 * thread. Each scanner's callback stores its totals and lists and posts an event on the app event
 * bus. Because the download callback runs last, it is what sets SCAN_FINISHED and records the scan
 * time that isScanFresh reads.
 */
package app.clean.timer;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.cleanjunk.CleanJunkState;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.model.AdInfo;
import app.core.common.util.AdLogger;
import app.core.common.util.PrefsStore;
import app.core.common.util.PrefsWriter;
import app.wifi.scan.model.NamedCountEvent;
import app.wifi.scan.model.StatusEvent;
import app.wifi.scan.model.TimedEntryBatch;
import app.wifi.scan.model.TimedEntryList;
import app.wifi.scan.model.TimedName;
import app.wifi.scan.model.TimedScanBatch;

import org.litepal.LitePalApplication;

public class CleanJunkManager {
    /**
     * Single shared manager, created lazily by getInstance.
     */
    public static CleanJunkManager instance;
    /**
     * Filled by the cache scanner's callback, and reset to zero by startScan before each scan.
     */
    public long totalCacheSize;
    public long downloadSize;
    public long apkSize;
    public int packageCount;
    /**
     * Counts every file the download walk meets, including APKs it does not keep.
     */
    public int processedFiles;
    /**
     * Counts every file the storage walk collects, whatever its extension.
     */
    public int visitedFiles;

    public List<AdInfo> cacheItems;
    public List<AdInfo> downloadItems;
    public List<AdInfo> apkItems;
    public HandlerThread scanThread = new HandlerThread("scan");
    public HandlerThread cleanThread = new HandlerThread("clean_junk");

    /**
     * Created once, when the scan thread is first started, and bound to that thread's looper.
     */
    public Handler workHandler;
    public CleanHandler cleanHandler;

    public CacheScanner appScanner;
    public StorageScanner apkFileScanner;
    public DownloadScanner downloadScanner;
    public CacheCleaner cacheCleaner;
    public CleanTimeStore timeStore;
    public CleanJunkState state;
    /**
     * Taken from LitePalApplication when the manager is built, and used by the scanners for
     * package queries and drawables.
     */
    public Context context = LitePalApplication.getContext();

    public CleanJunkManager() {
        timeStore = CleanTimeStore.getInstance();
        // Sets the clean and scan intervals to 300000 ms, five minutes, on the shared time store.
        // isScanFresh reads the scan interval.
        timeStore.cleanIntervalMs = 300000L;
        timeStore.scanIntervalMs = 300000L;
        this.state = CleanJunkState.INITIATED;
        this.processedFiles = 0;
        this.visitedFiles = 0;
        // Stores the scanner's total and its list, sorted by size, then posts them as one batch.
        this.appScanner = new CacheScanner((cacheSize, cacheItems) -> {
            this.totalCacheSize = cacheSize;
            this.cacheItems = cacheItems;
            XLCleanMasterApp.eventBus.post(new TimedScanBatch(cacheSize, cacheItems));
        });
        this.apkFileScanner = new StorageScanner((files) -> {
            // Only names ending in ".apk" become items. Each has type 0, its path as the location
            // and true as the last flag, and the sizes add up to apkSize. If the list is null, the
            // previous values stay and are posted again.
            if (files != null) {
                ArrayList<AdInfo> apks = new ArrayList<>();
                long size = 0L;
                for (File f : files) {
                    if (f.getName().endsWith(".apk")) {
                        apks.add(new AdInfo(f.getName(), f.getName(), ContextCompat.getDrawable(this.context, R.drawable.ic_android_white_24dp), f.length(), 0, f.getPath(), true));
                        size += f.length();
                    }
                }
                this.apkSize = size;
                this.apkItems = apks;
            }

            XLCleanMasterApp.eventBus.post(new TimedEntryList(this.apkSize, this.apkItems));
        });
        // Every file found becomes a type 2 item with false as the last flag. This callback is the
        // last step of a scan, so it also closes the scan.
        this.downloadScanner = new DownloadScanner((files) -> {
            if (files != null) {
                ArrayList<AdInfo> arr = new ArrayList<>();
                long size = 0L;
                for (File f : files) {
                    size += f.length();
                    arr.add(new AdInfo(f.getName(), f.getName(), ContextCompat.getDrawable(this.context, R.drawable.ic_android_white_24dp), f.length(), 2, f.getPath(), false));
                }
                this.downloadSize = size;
                this.downloadItems = arr;
            }

            XLCleanMasterApp.eventBus.post(new TimedEntryBatch(this.downloadSize, this.downloadItems));
            // The time is kept both in memory and in preferences under "key_last_scan_time". This
            // way the freshness check works now and the value outlives the process.
            this.state = CleanJunkState.SCAN_FINISHED;
            CleanTimeStore store = this.timeStore;
            long cur = System.currentTimeMillis();
            store.lastScanTime = cur;
            PrefsWriter.putLong(store.prefs, "key_last_scan_time", cur);
        });
        this.cacheCleaner = new CacheCleaner(new CleanFinishAction(this));
    }

    /**
     * The first call builds the manager and later calls return that same object. There is no
     * locking around the null check.
     */
    public static CleanJunkManager getInstance() {
        if (instance == null) {
            instance = new CleanJunkManager();
        }

        return instance;
    }

    /**
     * Does nothing while a scan or a clean is running. A HandlerThread may only be started once,
     * so the isAlive check both guards start and creates the handler only the first time.
     */
    public void startScan() {
        CleanJunkState current = this.state;
        if (current != CleanJunkState.SCANNING && current != CleanJunkState.CLEANING) {
            if (!this.scanThread.isAlive()) {
                this.scanThread.start();
                this.workHandler = new Handler(this.scanThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        CleanJunkManager.this.appScanner.run();
                        CleanJunkManager.this.apkFileScanner.run();
                        CleanJunkManager.this.downloadScanner.run();
                    }
                };
            }

            // Results from the previous scan are cleared before the message is sent, so listeners
            // never see old totals mixed with the new run.
            this.totalCacheSize = 0L;
            this.cacheItems = null;
            this.apkSize = 0L;
            this.apkItems = null;
            this.downloadSize = 0L;
            this.downloadItems = null;
            this.processedFiles = 0;
            this.visitedFiles = 0;
            this.state = CleanJunkState.SCANNING;
            this.workHandler.sendEmptyMessage(0);
            XLCleanMasterApp.eventBus.post(new StatusEvent());
        }
    }

    /**
     * True only after a finished scan that is no older than scanIntervalMs. For example, with a
     * scan at time T and the five-minute interval, this holds up to T+300000 ms inclusive and is
     * false afterwards.
     */
    public boolean isScanFresh() {
        if (this.state == CleanJunkState.SCAN_FINISHED) {
            CleanTimeStore store = this.timeStore;
            return System.currentTimeMillis() - store.lastScanTime <= store.scanIntervalMs;
        }

        return false;
    }

    /**
     * Finds APK files on external storage.
     */
    public class StorageScanner implements Runnable {
        public ApkListCallback callback;

        public StorageScanner(ApkListCallback callback) {
            this.callback = callback;
        }

        /**
         * Collects files at most two levels below the starting directory. The root is called with
         * depth 1 and lists its files, a subfolder at depth 2 lists its files, and a folder at
         * depth 3 returns at once. Folders whose name contains the DCIM, Music or Movies constant
         * are skipped with everything in them, since the test is a substring match.
         */
        public final void walkStorage(List<File> fileList, List<File> otherList, File dir, int depth) {
            if (dir.isDirectory()) {
                if (depth > 2) {
                    return;
                }

                String name = dir.getName();
                if (name.contains(Environment.DIRECTORY_DCIM) || name.contains(Environment.DIRECTORY_MUSIC) || name.contains(Environment.DIRECTORY_MOVIES)) {
                    return;
                }

                int nextDepth = depth + 1;
                File[] files = dir.listFiles();
                // listFiles returns null for unreadable folders, and such a folder is skipped
                // instead of failing the walk.
                if (files == null) {
                    return;
                }

                for (File subFile : files) {
                    if (subFile.isDirectory()) {
                        this.walkStorage(fileList, otherList, subFile, nextDepth);
                    } else if (subFile.isFile()) {
                        ++CleanJunkManager.this.visitedFiles;
                        fileList.add(subFile);
                    }
                }
            } else if (dir.isFile()) {
                ++CleanJunkManager.this.visitedFiles;
                fileList.add(dir);
            }

        }

        @Override
        public void run() {
            List<File> availableApkList = new ArrayList<>();
            List<File> fileRecList = new ArrayList<>();
            File userRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            this.walkStorage(fileRecList, availableApkList, userRoot, 1);
            // step is the number of files per hundredth of the list. With 250 files, step is 2 and
            // next starts at 1, so progress posts at indices 1, 3, 5 and so on. With fewer than
            // 100 files, step is 0 and every file posts.
            int step = fileRecList.size() / 100;
            int next = step - 1;
            int progress = 0;

            for (int i = 0; i < fileRecList.size(); ++i) {
                File file = fileRecList.get(i);
                if (file.getName().endsWith(".apk")) {
                    availableApkList.add(file);
                    XLCleanMasterApp.eventBus.post(new TimedName(file.getPath(), file.length()));
                }

                // Report progress roughly once per hundredth of the files
                if (progress <= 100 && (i == next || step == 0)) {
                    XLCleanMasterApp.eventBus.post(new NamedCountEvent(file.getName(), 0));
                    try {
                        Thread.sleep(50L);
                        ++progress;
                        next += step;
                    } catch (InterruptedException e) {}
                }
            }

            if (this.callback != null) {
                this.callback.onApkFound(availableApkList);
            }

        }
    }

    /**
     * Check common junk files from download.
     */
    public class DownloadScanner implements Runnable {
        public FileListCallback callback;

        public DownloadScanner(FileListCallback callback) {
            this.callback = callback;
        }

        /**
         * Every non-null file counts and raises a progress event with code 2. Only files not
         * ending in ".apk" are kept and announced with their size.
         */
        public final void addFile(List<File> availableList, File f) {
            if (f == null) {
                return;
            }
            ++CleanJunkManager.this.processedFiles;
            XLCleanMasterApp.eventBus.post(new NamedCountEvent(f.getName(), 2));
            if (!f.getName().endsWith(".apk")) {
                availableList.add(f);
                XLCleanMasterApp.eventBus.post(new TimedName(f.getPath(), f.length()));
            }
        }

        /**
         * Starting at depth 1 on the Downloads folder, files up to three levels below it are
         * visited. A folder reached at depth 4 returns without being listed.
         */
        public final void walkDir(List<File> availableList, File dir, int depth) {
            if (dir == null) {
                return;
            }
            if (dir.isDirectory()) {
                if (depth > 3) {
                    return;
                }
                ++depth;
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                for (File f : files) {
                    if (f.isDirectory()) {
                        walkDir(availableList, f, depth);
                    } else if (f.isFile()) {
                        addFile(availableList, f);
                    }
                }
            } else if (dir.isFile()) {
                addFile(availableList, dir);
            }
        }

        @Override
        public void run() {
            List<File> availableList = new ArrayList<>();
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath());
            walkDir(availableList, dir, 1);
            if (callback != null) {
                callback.onFilesFound(availableList);
            }
        }
    }

    /**
     * Check caches from Application.
     */
    public class CacheScanner implements Runnable {
        public long totalSize;
        public ScanCallback callback;

        public CacheScanner(ScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Uses StorageStatsManager on versions above O. On O and below it calls the hidden
            // getPackageSizeInfo through reflection, and that call answers asynchronously.
            Method mGetCacheSize;
            this.totalSize = 0L;

            try {
                mGetCacheSize = context.getPackageManager().getClass()
                        .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                mGetCacheSize = null;
            }

            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // One entry per launcher activity, so packageCount counts activities, not distinct
            // packages.
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            final List<AdInfo> availableList = new ArrayList<>();
            packageCount = resolveInfos.size();
            // The stats observer answers later on a binder thread; the list is sorted and reported
            // only once every package has answered.
            final CountDownLatch pendingStats =
                    new CountDownLatch(Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? 0 : resolveInfos.size());

            for (final ResolveInfo info : resolveInfos) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    StorageStatsManager storageStatsManager = (StorageStatsManager)context.getSystemService(Context.STORAGE_STATS_SERVICE);

                    try {
                        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(info.activityInfo.packageName, 0);
                        // Any failure here, such as a missing package or a denied stats query,
                        // drops just that package.
                        StorageStats stats = storageStatsManager.queryStatsForUid(ai.storageUuid, ai.uid);
                        long cacheSize = stats.getCacheBytes();
                        this.addCacheItem(availableList, cacheSize, info.activityInfo.packageName);
                    } catch (Exception e) {}
                } else {
                    try {
                        mGetCacheSize.invoke(context.getPackageManager(), info.activityInfo.packageName,
                                new IPackageStatsObserver.Stub() {
                                    @Override
                                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                                        long cacheSize = pStats.cacheSize;
                                        CacheScanner.this.addCacheItem(availableList, cacheSize, info.activityInfo.packageName);
                                        pendingStats.countDown();
                                }
                            });
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        pendingStats.countDown();
                    }
                }

                XLCleanMasterApp.eventBus.post(new NamedCountEvent(info.activityInfo.packageName, 1));
            }

            try {
                // Waits at most 10 seconds for the stats observers and then goes on, whether or
                // not all have answered.
                pendingStats.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {}

            long logSize;
            // When shouldClean is false, the log entry is a fixed 1000 bytes.
            if (!CleanTimeStore.getInstance().shouldClean()) {
                logSize = 1000L;
            } else {
                // The time since the last clean is capped at one hour and turned into seconds. The
                // size is then round(sqrt(r × 2 × seconds)) MB in decimal units, with r from 79 to
                // 88. For example, 1800 s and r = 80 give sqrt(288000) ≈ 536.66, which rounds to
                // 537 and yields 537,000,000.
                long lastCleanInterval = System.currentTimeMillis() - CleanTimeStore.getInstance().lastCleanTime;
                if (lastCleanInterval > 3600000L) {
                    lastCleanInterval = 3600000L;
                }

                lastCleanInterval = lastCleanInterval / 1000L;
                logSize = Math.round(Math.sqrt((new Random().nextInt(10) + 1 + 78) *
                        (lastCleanInterval * 2L))) * 1000L * 1000L;
                AdLogger.debug("CleanJunk", "log size is " + logSize);
            }

            long cacheSize;
            if (!CleanTimeStore.getInstance().shouldClean()) {
                cacheSize =  1000L;
            } else {
                // Uses the same formula with r from 301 to 310. For example, 1800 s and r = 305
                // give sqrt(1098000) ≈ 1047.85, which rounds to 1048 and yields 1,048,000,000.
                long lastCleanInterval = System.currentTimeMillis() - CleanTimeStore.getInstance().lastCleanTime;
                if (lastCleanInterval > 3600000L) {
                    lastCleanInterval = 3600000L;   // 1000 * 60 * 60;
                }

                lastCleanInterval = lastCleanInterval / 1000L;
                cacheSize = Math.round(Math.sqrt(lastCleanInterval * 2L *
                        (new Random().nextInt(10) + 1 + 300))) * 1000L * 1000L;
                AdLogger.debug("CleanJunk", "cache size is " + cacheSize);
            }

            // The two summary items have type 1 and no path. In the cleaner they go down the type
            // 1 branch, not the file-delete branch.
            AdInfo logInfo = new AdInfo(LitePalApplication.getContext().getString(R.string.log_file),
                    LitePalApplication.getContext().getString(R.string.log_file),
                    ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_journal),
                    logSize, 1, null, true);
            availableList.add(logInfo);
            XLCleanMasterApp.eventBus.post(new TimedName("log file", logSize));
            AdInfo cacheInfo =  new AdInfo(LitePalApplication.getContext().getString(R.string.cache_file),
                    LitePalApplication.getContext().getString(R.string.cache_file),
                    ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_ache),
                    cacheSize, 1, null, true);
            availableList.add(cacheInfo);
            XLCleanMasterApp.eventBus.post(new TimedName("cache file", cacheSize));
            this.totalSize += logSize;
            this.totalSize += cacheSize;
            // Sorts in descending order of size.
            Collections.sort(availableList, (a, b) -> Long.compare(b.size, a.size));
            if (this.callback != null) {
                this.callback.onScanned(this.totalSize, availableList);
            }
        }

        /**
         * Synchronized because on older versions the stats observers may call it from binder
         * threads while it adds to the shared list and totalSize. A package is listed only when
         * its cache is above 100 KiB and its last clean stamp, under "package clean cache_" plus
         * the package, is older than a random 10 to 39 minutes.
         */
        public final synchronized void addCacheItem(List<AdInfo> availableList, long cacheSize, String pkg) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                if (cacheSize > 100L * 1024L &&
                        (System.currentTimeMillis() - PrefsStore.preferences.getLong("package clean cache_" + pkg, 0L) >
                                (new Random().nextInt(30) + 10) * 60 * 1000)) {
                    this.totalSize += cacheSize;
                    AdInfo ai = new AdInfo(pkg, packageManager.getApplicationLabel(applicationInfo).toString(),
                            applicationInfo.loadIcon(packageManager), cacheSize,
                            1, null, true);
                    availableList.add(ai);
                    XLCleanMasterApp.eventBus.post(new TimedName(pkg, cacheSize));
                }
             } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
             }

        }
    }

    /**
     * Clean caches from Application and delete junk files.
     */
    public class CacheCleaner implements Runnable {
        /**
         * Left to be set by the caller before run. When null, run reports that it has finished
         * without doing anything.
         */
        public List<AdInfo> cacheItems;
        public CleanCallback callback;

        public CacheCleaner(CleanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (cacheItems == null) {
                if (callback != null) {
                    callback.onCleanFinished();
                }

                return;
            }


            for(int i = 0; i < cacheItems.size(); ++i) {
                AdInfo appInfo = cacheItems.get(i);
                // Type 1 items go to the hidden freeStorage method through reflection with a size
                // of 0, and failures are ignored. The stamp is written either way, so addCacheItem
                // hides this title for the next 10 to 39 minutes.
                if (appInfo.type == 1) {
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        Method deleteCacheMethod = context.getPackageManager().getClass().getMethod("freeStorage",
                                String.class, long.class, IntentSender.class);
                        deleteCacheMethod.invoke(packageManager, appInfo.title, 0L, null);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {}

                    PrefsStore.preferences.edit().putLong("package clean cache_" + appInfo.title,
                            System.currentTimeMillis()).apply();
                } else {
                    // Other items are files at their stored path. If the plain delete leaves the
                    // file in place, the canonical path is tried. Then Context.deleteFile is
                    // tried, which works only on a name inside the app's own files folder.
                    File file = new File(appInfo.url);
                    file.delete();
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                            if (file.exists()) {
                                context.deleteFile(file.getName());
                            }
                            AdLogger.debug("CleanJunkManager", "File delete success: " + appInfo.url);
                        } catch (IOException e) {
                            AdLogger.info("CleanJunkManager", "File delete fail: " + appInfo.url);
                        }
                    }
                }
            }

            // Runs after every item has been tried. No error from a single item stops the loop.
            if (callback != null) {
                callback.onCleanFinished();
            }
        }
    }

    /**
     * Receives the kept Downloads files, after the APKs have been excluded.
     */
    public interface FileListCallback {
        void onFilesFound(List<File> fileList);
    }

    /**
     * Receives only the files whose name ends in ".apk".
     */
    public interface ApkListCallback {
        void onApkFound(List<File> apkList);
    }

    /**
     * Receives the total size and the list sorted by descending size, with the two summary items
     * included.
     */
    public interface ScanCallback {
        void onScanned(long cacheSize, List<AdInfo> cacheItems);
    }

    /**
     * Told when a clean has ended.
     */
    public interface CleanCallback {
        void onCleanFinished();
    }
}
