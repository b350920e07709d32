/*
 * Finds WeChat-related files on external storage, sorts them into four categories, groups each
 * category by month and deletes them on request. scanPath runs a recursive walk on an RxJava io
 * thread. scanDirectory classifies each file by substrings of its absolute path, and recordFile
 * adds it through the synchronized add methods to its category list, adds its length to that
 * category's total and publishes a FilePathEvent. The singleton shares the lists, totals and a
 * count of running scans. When that count falls back to zero, groupWhenDone rebuilds each list as
 * month title rows followed by their files, and clean later deletes either the picked files or the
 * whole category.
 */
package app.junk;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import android.os.Environment;
import android.text.TextUtils;

import app.clean.timer.CleanTimeStore;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.FilePathEvent;
import app.tools.base.util.CommonUtils;

import com.valnolin.mobile.bean.WXFilePathEntity;


import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.litepal.LitePalApplication;

public class WeChatCacheScanner {

    public static volatile WeChatCacheScanner instance;
    /**
     * Running byte totals per category, added to by recordFile and never reduced in this class.
     */
    public long cacheSize = 0, videoSize = 0, chatSize = 0, downloadSize = 0;
    /**
     * Month keys in yyyy/M form, appended by groupByDate each time it groups a category.
     */
    public List<String> videoDateKeys, cacheDateKeys, videoImageDateKeys, downloadDateKeys;
    /**
     * Per-category entries; a null list is skipped during scanning, and after grouping each list
     * holds title rows followed by that month's files.
     */
    public List<WXFilePathEntity> cacheFiles, videoFiles, videoImageFiles, downloadFiles;
    /**
     * Files picked for deletion per category; selectionOrAll falls back to the whole list when a
     * map is null or empty.
     */
    public Map<String, WXFilePathEntity> videoFileMap, cacheFileMap, videoImageFileMap, downloadFileMap;
    /**
     * Paths of files matched by the emoji/image/imgcache rule only.
     */
    public List<String> scannedPaths = CommonUtils.newList();
    public long lastScanTime;

    /**
     * scanDirectory checks this before each file, so while it is false a walk records nothing, and
     * clearing it ends every walk at its next file.
     */
    public volatile boolean scanning = false;
    public ScanListener scanCallback;
    public Disposable scanDisposable;
    public Disposable mediaDisposable;
    public Disposable loadDisposable;
    /**
     * cancelAll disposes whichever of these four are set.
     */
    public Disposable deleteDisposable;
    /**
     * Estimated WeChat junk, set by the scan screen from the time since the last WeChat clean.
     */
    public long junkSize = 0;
    /**
     * Scans started and not yet ended; the last one to end groups all four lists.
     */
    public int runningScans = 0;

    public interface ScanListener {
        void onFinished();
    }

    /**
     * The instance field is volatile so this double-checked locking publishes a fully built
     * object.
     */
    public static WeChatCacheScanner getInstance() {
        if (instance == null) {
            synchronized (WeChatCacheScanner.class) {
                if (instance == null) {
                    instance = new WeChatCacheScanner();
                }
            }
        }
        return instance;
    }

    /**
     * 清理
     */
    public void clean(int type, boolean deleteAuto) {
        // Types 1 to 4 match the categories of getWXFree; type 5 deletes nothing and only records
        // the time of a WeChat junk clean.
        switch (type) {
            case 1:
                deleteFiles(selectionOrAll(cacheFileMap, cacheFiles));
                break;
            case 2:
                deleteFiles(selectionOrAll(videoFileMap, videoFiles));
                break;
            case 3:
                deleteFiles(selectionOrAll(videoImageFileMap, videoImageFiles));
                break;
            case 4:
                // With deleteAuto only the picked downloads are deleted; otherwise every entry of
                // the download list is tried, using the same steps as deleteFiles with failures
                // caught per file.
                if (deleteAuto) deleteFiles(downloadFileMap);
                else {
                    for (WXFilePathEntity fileEntity : downloadFiles) {
                        if (fileEntity != null) {
                            try {
                                File file = new File(fileEntity.filePath);
                                if (file.exists()) {
                                    try {
                                        file.getCanonicalFile().delete();
                                        if (file.exists()) {
                                            LitePalApplication.getContext().deleteFile(file.getName());
                                        }
                                    } catch (IOException e) {
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                    }

                }
                break;
            case 5:
                //清理微信垃圾
                CleanTimeStore config = CleanTimeStore.getInstance();
                // The clean time is set on CleanTimeStore in memory and also stored under this key
                // through CommonUtils.putLong.
                long now = config.lastWechatCleanTime = System.currentTimeMillis();
                CommonUtils.putLong(config.context, "key_last_clean_wechat_junk_time", now);
                break;
            default:
                break;
        }
    }

    /**
     * Deletion leaves the lists, maps and size totals unchanged, and each file's errors are
     * swallowed so one failure does not stop the rest.
     */
    public final void deleteFiles(Map<String, WXFilePathEntity> fileMap) {
        for (Map.Entry<String, WXFilePathEntity> entry : fileMap.entrySet()) {
            WXFilePathEntity fileEntity = entry.getValue();
            if (fileEntity != null) {
                try {
                    File file = new File(fileEntity.filePath);
                    if (file.exists()) {
                        try {
                            // Deleting the canonical file removes the target behind a symbolic
                            // link. If the path still exists, Context.deleteFile retries by bare
                            // name, which only reaches a file of that name in the app's private
                            // files directory.
                            file.getCanonicalFile().delete();
                            if (file.exists()) {
                                LitePalApplication.getContext().deleteFile(file.getName());
                            }
                        } catch (IOException e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The files to delete for a category: the ones picked on its list screen, or, when none were
     * picked there (the list was never opened), every file of the category.
     */
    public Map<String, WXFilePathEntity> selectionOrAll(Map<String, WXFilePathEntity> selected, List<WXFilePathEntity> all) {
        // Example: with an empty picked map and a list of one title row and two files, the result
        // maps the two file paths to their entries; entries sharing a path collapse into one.
        if (selected != null && !selected.isEmpty()) return selected;
        Map<String, WXFilePathEntity> files = new HashMap<>();
        if (all != null) {
            for (WXFilePathEntity entity : all) {
                if (entity != null && !entity.isTitle) files.put(entity.filePath, entity);
            }
        }
        return files;
    }

    /**
     * Size of one category: 1 cache, 2 video, 3 chat images, 4 download.
     */
    public long getWXFree(int type) {
        // chatSize is the total of type-3 files, which recordFile stores in videoImageFiles.
        switch (type) {
            case 1:
                return cacheSize;
            case 2:
                return videoSize;
            case 3:
                return chatSize;
            case 4:
                return downloadSize;
            default:
                return 0L;
        }
    }

    /**
     * Called at the end of each scan. The scans all record into all four lists, so the lists are
     * grouped by month when no scan is running any more (again if a later scan adds files).
     */
    public synchronized void groupWhenDone() {
        // scanPath raises the counter under the same monitor before each scan starts, so only the
        // last of overlapping scans reaches the grouping; a count at or below zero also groups.
        if (--runningScans > 0) return;
        // Any exception from grouping, such as a null list or date-key list, is swallowed.
        try {
            groupByDate(this, cacheFiles, 1);
            groupByDate(this, videoFiles, 2);
            groupByDate(this, videoImageFiles, 3);
            groupByDate(this, downloadFiles, 4);
        } catch (Exception e) {
        }
    }

    public void cancelAll() {
        // Cleared first so running walks stop at their next file before the subscriptions are
        // disposed.
        scanning = false;
        if (mediaDisposable != null) {
            mediaDisposable.dispose();
        }
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        // The listener is notified on every call, even when nothing was running.
        if (scanCallback != null) {
            scanCallback.onFinished();
        }
    }

    public final void scanDirectory(File directory) {
        // listFiles returns null for a missing or unreadable directory, which ends this branch
        // quietly.
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!scanning) return;
            if (file.isDirectory()) {
                scanDirectory(file);
            } else {
                String filePathString = file.getAbsolutePath();
                // The rules match case-sensitive substrings of the whole absolute path, so folder
                // names count as well as file names. The first four rules form an else-if chain,
                // and the Download/WeiXin rule after them is checked on its own. A file can be
                // recorded twice: a .png under Download/WeiXin whose path also holds image is
                // recorded as cache and as download.
                if (filePathString.contains("com.tencent.mm") && filePathString.contains("cache")) {
                    if (filePathString.contains("snst_") || (filePathString.contains("snstblur_src_"))) {
                        //微信朋友圈的图片和封面
                    }
                    if (filePathString.contains("sight_")) {
                        //微信朋友圈视频封面
                    }
                    if (cacheFiles != null) recordFile(1, file);
                } else if ((filePathString.contains("com.tencent.mm") || filePathString.contains("WeiXin")) && (filePathString.contains("emoji") || filePathString.contains("image") || filePathString.contains("imgcache"))) {
                    //缓存文件
                    scannedPaths.add(filePathString);
                    if (cacheFiles != null) recordFile(1, file);
                } else if (filePathString.contains("Pictures") || filePathString.contains("Weixin")) {
                    // A file under Pictures or Weixin that is neither jpg/png nor mp4 is not
                    // recorded by this branch.
                    if (filePathString.contains(".jpg") || filePathString.contains(".png")) {
                        if (videoImageFiles != null) recordFile(3, file);
                    } else if (filePathString.contains(".mp4")) {
                        if (videoFiles != null) recordFile(2, file);
                        //微信视频缓存
                    }
                } else if (filePathString.contains("com.tencent.mm") && filePathString.contains("MicroMsg")) {
                    //微信视频
                    if (filePathString.contains(".mp4") && videoFiles != null)
                        recordFile(2, file);
                    //微信下载
                    if (filePathString.contains("Download") && downloadFiles != null)
                        recordFile(4, file);
                    //微信视频封面
                    if (filePathString.contains("video") && (filePathString.contains(".jpg") || filePathString.contains(".png")) && videoImageFiles != null)
                        recordFile(3, file);
                }
                //微信下载
                if (filePathString.contains("Download/WeiXin") && downloadFiles != null)
                    recordFile(4, file);
            }
        }
    }

    /**
     * 记录文件信息 以用于展示和清理
     */
    public final void recordFile(int tag, File file) {
        // Runs on the scan threads; list additions go through the synchronized add methods, while
        // the size totals are updated here directly.
        WXFilePathEntity fileInfo = new WXFilePathEntity();

        Date date = new Date(file.lastModified());
        String dateString = "";
        try {
            // yyyy/M gives the month without a leading zero. This string becomes the group key and
            // title in groupByDate, and it stays empty if formatting fails.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M");
            sdf.setTimeZone(TimeZone.getDefault());
            dateString = sdf.format(date);
        } catch (Exception e) {
        }

        fileInfo.date = dateString;
        fileInfo.fileName = file.getName();
        fileInfo.fileSize = file.length();
        fileInfo.filePath = file.getAbsolutePath();
        fileInfo.lastModified = file.lastModified();
        fileInfo.type = tag;
        switch (tag) {
            case 1:
                WeChatCacheScanner.getInstance().addCache(fileInfo);
                cacheSize += file.length();
                break;
            case 2:
                WeChatCacheScanner.getInstance().addVideo(fileInfo);
                videoSize += file.length();
                break;
            case 3:
                WeChatCacheScanner.getInstance().addVideoImage(fileInfo);
                chatSize += file.length();
                break;
            case 4:
                WeChatCacheScanner.getInstance().addDownload(fileInfo);
                downloadSize += file.length();
                break;
        }

        try {
            // Every recorded file is published, and the 30 ms pause then slows the walk, so 1,000
            // recorded files add at least 30 seconds; an interruption only cuts the pause short.
            ListenerRegistry.getInstance().notifyListeners(new FilePathEvent(fileInfo));
            Thread.sleep(30);
        } catch (InterruptedException e) {
        }
    }

    /**
     * 扫描
     */
    public Disposable scanPath(String path, int tag) {
        // Counted on the calling thread before the work is scheduled, so groupWhenDone cannot
        // treat this scan as finished before it has run.
        synchronized (this) {
            runningScans++;
        }
        Single single = Single.create(emitter -> {
            WeChatCacheScanner instance = WeChatCacheScanner.getInstance();
            if (instance != null) {
                // path is appended to the storage root as text, so it must begin with a separator.
                // The walk records into every category whatever the tag.
                File appCacheDir = new File(Environment.getExternalStorageDirectory() + path);
                instance.scanDirectory(appCacheDir);
                // Each tag only adds the same 500 ms pause before grouping, and an unknown tag
                // skips the pause.
                switch (tag) {
                    case 1:
                        try {
                            // An interrupted pause is swallowed. Success is still emitted.
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                        break;
                    case 3:
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                        break;
                }
                // Lowers the running count and groups the lists only if this was the last scan.
                instance.groupWhenDone();

            }
            // Success is emitted even when the directory was missing or the walk was stopped
            // through scanning.
            emitter.onSuccess(tag);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Callers keep this subscription only to dispose it. The result itself is not used.
        return single.subscribe();
    }

    /**
     * Replaces the list field for the type with a new list holding, for each month, a title row
     * with the summed size of its files followed by those files. Months follow HashMap order, not
     * calendar order. Example: files of 100 and 300 bytes from one month and one of 50 bytes from
     * another give five rows, with titles showing childTotalSize 400 and 50. An empty list leaves
     * the field and the date keys unchanged.
     */
    public void groupByDate(WeChatCacheScanner instance, List<WXFilePathEntity> list, int type) {
        Map<String, List<WXFilePathEntity>> maps = new HashMap<>();
        for (int j = 0; j < list.size(); j++) {
            // Entries whose date failed to format, and the title rows of an earlier grouping, are
            // left out of the grouped list, so grouping a grouped list again changes nothing.
            if (!TextUtils.isEmpty(list.get(j).date) && !list.get(j).isTitle) {
                List<WXFilePathEntity> fileInfosTemp = maps.get(list.get(j).date);
                if (fileInfosTemp == null) {
                    fileInfosTemp = new ArrayList<>();
                }
                WXFilePathEntity fileInfoTemp = list.get(j);
                // Each entry's title is also set to its month here.
                fileInfoTemp.title = fileInfoTemp.date;
                fileInfosTemp.add(fileInfoTemp);
                maps.put(list.get(j).date, fileInfosTemp);
            }
        }
        List<WXFilePathEntity> files = new ArrayList<>();
        int i = 0;
        String dateString = "";
        for (String key : maps.keySet()) {
            // On the first key, the inner loop adds the title for that same first key and breaks,
            // so dateString already matches and the check below adds only the files.
            if (i == 0) {
                dateString = key;
                for (String key2 : maps.keySet()) {
                    WXFilePathEntity title = new WXFilePathEntity();
                    title.title = key2;
                    title.date = key2;
                    title.isTitle = true;
                    long totalSize = 0;
                    for (WXFilePathEntity file : maps.get(key2)) {
                        totalSize += file.fileSize;
                    }
                    title.childTotalSize = totalSize;
                    files.add(title);
                    break;
                }
                i++;
            }
            // Map keys are distinct, so every key after the first takes the else branch and gets
            // its own title row.
            if (dateString.equals(key)) {
                files.addAll(maps.get(key));
            } else {
                dateString = key;
                WXFilePathEntity title = new WXFilePathEntity();
                title.title = key;
                title.date = key;
                title.isTitle = true;
                long totalSize = 0;
                for (WXFilePathEntity file : maps.get(key)) {
                    totalSize += file.fileSize;
                }
                title.childTotalSize = totalSize;
                files.add(title);
                files.addAll(maps.get(key));
            }
            //分组后存入
            switch (type) {
                case 1:
                    instance.cacheFiles = files;
                    instance.cacheDateKeys.add(key);
                    break;
                case 2:
                    instance.videoFiles = files;
                    instance.videoDateKeys.add(key);
                    break;
                case 3:
                    instance.videoImageFiles = files;
                    instance.videoImageDateKeys.add(key);
                    break;
                case 4:
                    instance.downloadFiles = files;
                    instance.downloadDateKeys.add(key);
                    break;
            }
        }
    }

    /**
     * 增加缓存文件
     */
    public synchronized void addCache(WXFilePathEntity fileInfo) {
        // Null-checked so a category whose list was never set is skipped. Synchronized on the same
        // monitor as groupWhenDone, since several scans can add at once.
        if (cacheFiles != null) {
            cacheFiles.add(fileInfo);
        }
    }

    /**
     * 增加视频文件
     */
    public synchronized void addVideo(WXFilePathEntity fileInfo) {
        if (videoFiles != null) videoFiles.add(fileInfo);
    }

    /**
     * 添加下载文件
     */
    public synchronized void addDownload(WXFilePathEntity fileInfo) {
        if (downloadFiles != null) downloadFiles.add(fileInfo);
    }

    /**
     * 添加视频封面文件
     */
    public synchronized void addVideoImage(WXFilePathEntity fileInfo) {
        if (videoImageFiles != null) videoImageFiles.add(fileInfo);
    }
}
