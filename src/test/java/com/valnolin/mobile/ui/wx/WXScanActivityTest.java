/*
 * Runs the chat-app junk cleaner end to end on a temporary folder that stands in for external
 * storage. setUp points external storage at that folder, resets the scanner, listener-registry and
 * clean-time singletons, makes I/O and Lottie work run inline, grants storage access and marks the
 * feature unlocked. Files of known sizes are written with file(), installWeChat makes the app look
 * installed, and scanned() starts the scan screen and runs 11 s of main-looper time. Each activity
 * built through start is kept in controllers and taken through pause, stop and destroy in
 * tearDown. The fixed w360dp-h1000dp screen size keeps the rows that the position lookups need
 * laid out.
 */
package com.valnolin.mobile.ui.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieTask;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.bean.WXFilePathEntity;
import com.valnolin.mobile.dialog.DialogNoInstallWeChat;
import com.valnolin.mobile.ui.result.ADVResultAcitvity;
import com.valnolin.mobile.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.clean.timer.CleanTimeStore;
import app.core.common.util.AppUtils;
import app.core.common.util.PrefsStore;
import app.junk.WeChatCacheScanner;
import app.ui.result.listener.ListenerRegistry;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** WeChat clean: scan, categories, list screens, clean, unlock page, not-installed dialog. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
public class WXScanActivityTest {

    /**
     * Holds the storage folder; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity built through start, so tearDown can end their lifecycles.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private File sd;

    @Before
    public void setUp() throws Exception {
        // Registers the Robolectric application as the app-wide instance before any screen is
        // built.
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        // Each singleton is nulled so that scans, selections and clean times from an earlier test
        // are not seen.
        WeChatCacheScanner.instance = null;
        ListenerRegistry.instance = null;
        CleanTimeStore.instance = null;
        // the scans and the clean run at once on the calling thread; results come on the main looper
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Lottie's background tasks also run inline, on the calling thread.
        LottieTask.EXECUTOR = Runnable::run;
        sd = tmp.newFolder("sd");
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the unlocked flag set, the scan screen opens directly; the two lock tests clear it
        // to reach the unlock page.
        PrefsStore.preferences.edit().putBoolean("wechat_unlocked", true).apply();
    }

    @After
    public void tearDown() {
        // Ends every screen that start() built. The early-leave test destroys its own controller,
        // which is not in this list.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Creates missing parent folders and writes size zero bytes, so each file's length is exactly
     * the size the scan should count.
     */
    private File file(String path, int size) throws Exception {
        File f = new File(sd, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /**
     * A package registered under this name is what lets the scan run instead of showing the
     * not-installed dialog, as the test without it shows.
     */
    private void installWeChat() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /**
     * Builds through setup, records the controller for tearDown and drains the main looper before
     * returning the activity.
     */
    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private WXScanActivity scanned() {
        WXScanActivity activity = start(WXScanActivity.class, new Intent(app, WXScanActivity.class));
        // finishScan runs 10 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return activity;
    }

    private View row(WXScanActivity activity, int position) {
        // findViewByPosition only finds rows that are laid out, so it returns null for a row off
        // screen.
        return activity.rcv_app.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void scanSortsTheWeChatFilesIntoCategoriesAndShowsTheRows() throws Exception {
        installWeChat();
        // Six files in different folders: cache 100 bytes, a video 200, a cover image under video
        // 300, a download under the app data 400, a saved picture 500 and a file in the download
        // folder 600.
        file("Android/data/com.tencent.mm/cache/a.dat", 100);
        file("Android/data/com.tencent.mm/MicroMsg/x/v1.mp4", 200);
        file("Android/data/com.tencent.mm/MicroMsg/x/video/t.jpg", 300);
        file("Android/data/com.tencent.mm/MicroMsg/Download/f.pdf", 400);
        file("Pictures/Weixin/p.jpg", 500);
        file("Download/WeiXin/d.pdf", 600);

        WXScanActivity activity = scanned();

        WeChatCacheScanner scanner = WeChatCacheScanner.getInstance();
        // Sizes add up per category: cache 100, video 200, chat 300 + 500 = 800 for the two
        // images, and download 400 + 600 = 1000.
        assertEquals(100, scanner.cacheSize);
        assertEquals(200, scanner.videoSize);
        assertEquals(800, scanner.chatSize);
        assertEquals(1000, scanner.downloadSize);
        // The screen's running total covers all six files: 100 + 200 + 300 + 400 + 500 + 600 =
        // 2100.
        assertEquals("live total of FilePathEvent", 2100, activity.scannedSize);
        // grouped by month: one title row and the files
        assertEquals(3, scanner.videoImageFiles.size());
        assertTrue(scanner.videoImageFiles.get(0).isTitle);
        assertEquals(800, scanner.videoImageFiles.get(0).childTotalSize);

        // rows: junk, cache, chat, video, download; junk and cache checked
        long[] sizes = {scanner.junkSize, 100, 800, 200, 1000};
        // Each row keeps its byte size as a Long tag on tvSize, so exact counts are compared
        // instead of formatted text.
        for (int i = 0; i < 5; i++) {
            View row = row(activity, i);
            assertNotNull("row " + i, row);
            assertEquals(sizes[i], (long) (Long) row.findViewById(R.id.tvSize).getTag());
            assertEquals(View.VISIBLE, row.findViewById(R.id.ckItem).getVisibility());
            assertEquals(i < 2, ((CheckBox) row.findViewById(R.id.ckItem)).isChecked());
        }
        assertEquals(View.VISIBLE, activity.tv_boost.getVisibility());
        // The label sums only the checked rows: junk plus the 100-byte cache.
        assertEquals("已选中" + AppUtils.formatFileSize(scanner.junkSize + 100) + "垃圾",
                activity.selectJunkSize.getText().toString());
        assertFalse(activity.scanning);
    }

    @Test
    public void cleaningTheCheckedCacheDeletesItsFilesKeepsTheOthersAndOpensTheResult() throws Exception {
        installWeChat();
        File cache = file("Android/data/com.tencent.mm/cache/a.dat", 100);
        File video = file("Android/data/com.tencent.mm/MicroMsg/x/v1.mp4", 200);
        File picture = file("Pictures/Weixin/p.jpg", 500);
        File download = file("Download/WeiXin/d.pdf", 600);
        WXScanActivity activity = scanned();

        // tv_boost cleans the checked categories. With I/O on the trampoline, the deletions are
        // done once the main looper has drained.
        activity.tv_boost.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the checked cache file is gone; the unchecked video, chat and download categories
        // keep their files.
        assertFalse(cache.exists());
        assertTrue(video.exists());
        assertTrue(picture.exists());
        assertTrue(download.exists());
        assertTrue("the WeChat clean time is stored",
                PrefsStore.preferences.getLong("key_last_clean_wechat_junk_time", 0) > 0);
        assertEquals(View.VISIBLE, activity.cleanJunkDoneView.getVisibility());

        // the done animation ends, then the result screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ADVResultAcitvity.class.getName(), next.getComponent().getClassName());
        // The result screen must receive WE_CHAT_CLEAN; the default of -1 tells a missing extra
        // apart from id 0.
        assertEquals(Config.FUNCTION.WE_CHAT_CLEAN.id, next.getIntExtra("data open result screen", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSelectionOnTheListScreenUpdatesItsRow() throws Exception {
        installWeChat();
        File cover = file("Android/data/com.tencent.mm/MicroMsg/x/video/t.jpg", 300);
        File picked = file("Pictures/Weixin/p.jpg", 500);
        WXScanActivity scan = scanned();

        // Row 2 is the chat category, holding the 300-byte cover and the 500-byte picture.
        View chatRow = row(scan, 2);
        chatRow.performClick();
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(WXJunkListActivity.class.getName(), open.getComponent().getClassName());
        WXJunkListActivity list = start(WXJunkListActivity.class, open);
        // One title row plus the two images.
        assertEquals(3, list.cleanAdapter.getItemCount());

        // pick the 500-byte picture
        int position = -1;
        // Finds the picture by its size and skips the title row, rather than assuming where the
        // two files sit.
        for (int i = 0; i < list.cleanAdapter.filePaths.size(); i++) {
            WXFilePathEntity e = list.cleanAdapter.filePaths.get(i);
            if (!e.isTitle && e.fileSize == 500) position = i;
        }
        list.cache_list.getLayoutManager().findViewByPosition(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, list.selectedSize);
        // bt_select sends the selection back and finishes the list; the chat row is looked up
        // again afterwards to read its new binding.
        list.bt_select.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.isFinishing());
        chatRow = row(scan, 2);
        assertTrue(((CheckBox) chatRow.findViewById(R.id.ckItem)).isChecked());
        // The row now holds only the picked 500 bytes and is checked, and the scanner keeps a
        // single entry in videoImageFileMap.
        assertEquals(500L, chatRow.findViewById(R.id.tvSize).getTag());
        // The label is built from selectedSize() after the change.
        assertEquals("已选中" + AppUtils.formatFileSize(scan.selectedSize()) + "垃圾",
                scan.selectJunkSize.getText().toString());
        assertEquals(1, WeChatCacheScanner.getInstance().videoImageFileMap.size());

        // cleaning the chat category now deletes only the picked file
        scan.tv_boost.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the picked picture is deleted; the cover in the same category is kept.
        assertFalse(picked.exists());
        assertTrue(cover.exists());
    }

    @Test
    public void downloadListSendsItsSelectionBack() throws Exception {
        installWeChat();
        file("Download/WeiXin/d.pdf", 600);
        file("Download/WeiXin/e.pdf", 50);
        WXScanActivity scan = scanned();

        // Row 4 is the download category; its list receives the 600- and 50-byte files.
        row(scan, 4).performClick();
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(WXDownFileListActivity.class.getName(), open.getComponent().getClassName());
        WXDownFileListActivity list = start(WXDownFileListActivity.class, open);
        assertEquals(2, list.adapter.getItemCount());
        // Rows are matched by file name, so only d.pdf is tapped whatever the order.
        for (int i = 0; i < 2; i++) {
            View row = list.cache_list.getLayoutManager().findViewByPosition(i);
            if (((TextView) row.findViewById(R.id.tvName)).getText().toString().equals("d.pdf")) row.performClick();
        }
        list.bt_select.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After bt_select, the download row carries just the 600 bytes of d.pdf and is checked.
        assertEquals(600L, row(scan, 4).findViewById(R.id.tvSize).getTag());
        assertTrue(((CheckBox) row(scan, 4).findViewById(R.id.ckItem)).isChecked());
    }

    @Test
    public void withoutWeChatTheDialogShowsAndItsButtonClosesTheScreen() {
        // No package is installed here, so the scan screen shows the not-installed dialog, tagged
        // with that dialog's class name.
        WXScanActivity activity = start(WXScanActivity.class, new Intent(app, WXScanActivity.class));

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DialogNoInstallWeChat.class.getName());
        assertTrue(dialog instanceof DialogNoInstallWeChat);
        ((DialogNoInstallWeChat) dialog).getView().findViewById(R.id.tv_action_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // tv_action_1 closes the screen, and the scanner is not left scanning.
        assertTrue(activity.isFinishing());
        assertFalse(WeChatCacheScanner.getInstance().scanning);
    }

    @Test
    public void whileLockedTheUnlockPageOpensAndItsFailedRewardLeadsToTheScan() {
        // Clearing the unlocked flag makes WXScanActivity.start open the unlock page instead of
        // the scan.
        PrefsStore.preferences.edit().putBoolean("wechat_unlocked", false).apply();
        // A plain Activity serves as the caller, so whatever start opens is recorded on it.
        android.app.Activity host = start(android.app.Activity.class, new Intent(app, android.app.Activity.class));

        WXScanActivity.start(host, Config.FUNCTION.WE_CHAT_CLEAN, false);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(WXVideoPage.class.getName(), open.getComponent().getClassName());

        WXVideoPage page = start(WXVideoPage.class, open);
        // Ten seconds of looper time lets the progress reach 100. With no reward delivered, the
        // page still opens the scan and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(100, page.progressBar.getProgress());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WXScanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aListScreenOpenedWithoutACategoryStaysEmpty() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors with no handler would go to the thread's uncaught-exception handler;
        // collecting them lets the test assert that there were none.
        RxJavaPlugins.setErrorHandler(errors::add);

        // The list screen is opened with no category extra.
        WXJunkListActivity list = start(WXJunkListActivity.class, new Intent(app, WXJunkListActivity.class));

        assertTrue("no crash: " + errors, errors.isEmpty());
        // The list stays without an adapter instead of failing.
        assertNull(list.cache_list.getAdapter());
    }

    @Test
    public void aDownloadTappedBeforeScrollingIsTheOnlyCheckedRowAfter() throws Exception {
        installWeChat();
        // Forty files of 100 to 139 bytes, enough rows that scrolling recycles the first ones.
        for (int i = 0; i < 40; i++) {
            file("Download/WeiXin/f" + i + ".pdf", 100 + i);
        }
        WXScanActivity scan = scanned();
        row(scan, 4).performClick();
        WXDownFileListActivity list = start(WXDownFileListActivity.class, shadowOf(scan).getNextStartedActivity());

        View first = list.cache_list.getLayoutManager().findViewByPosition(0);
        first.performClick();
        // The row's tag is the entity bound to it, which the check below compares by identity.
        WXFilePathEntity tapped = (WXFilePathEntity) first.getTag();
        // row by row, so the rows leaving at the top are bound again at the bottom
        for (int i = 0; i < 30; i++) {
            // Thirty single-row scrolls move well past row 0, so its view is recycled and bound to
            // a later entry.
            list.cache_list.scrollBy(0, first.getHeight());
        }

        assertNull(list.cache_list.getLayoutManager().findViewByPosition(0));
        for (int i = 0; i < list.cache_list.getChildCount(); i++) {
            View row = list.cache_list.getChildAt(i);
            // Only a row bound to the tapped entity may show a checked box; a recycled row that
            // kept its old checked state fails here.
            assertEquals(row.getTag() == tapped, ((CheckBox) row.findViewById(R.id.ckItem)).isChecked());
        }
        // The selected total is the tapped file's size alone.
        assertEquals(tapped.fileSize, list.selectedSize);
    }

    @Test
    public void theUnlockPageLeftEarlyOpensNothingLater() {
        PrefsStore.preferences.edit().putBoolean("wechat_unlocked", false).apply();
        // Built outside start because this test destroys the controller itself, part-way through.
        ActivityController<WXVideoPage> c = Robolectric.buildActivity(WXVideoPage.class, new Intent(app, WXVideoPage.class)).setup();
        WXVideoPage page = c.get();
        // Polls in 100 ms steps, at most 100 steps or 10 s, until the page allows back.
        for (int i = 0; i < 100 && !page.backEnabled; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The page is left and destroyed before its progress ends; in the locked test, the next 10
        // s were enough for it to finish and open the scan.
        page.onBackPressed();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Progress stopped short of 100, and no screen was started after the page was gone.
        assertTrue(page.progress < 100);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
