/*
 * Tests the junk-files screen against a temporary folder used as external storage, holding a
 * 1000-byte APK and a 2000-byte zip under Download. scanned(key) opens the screen with the given
 * "key" extra and polls until its three groups exist. The tests then check the listed groups,
 * reuse of a finished scan, group check-boxes and the selected total, deletion of only checked
 * files, and the "scan_clean" key. The CleanJunkManager and CleanTimeStore singletons are cleared
 * first, so scan state from an earlier test never carries over.
 */
package com.valnolin.mobile.ui.allatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieTask;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.bean.AppListGroupItem;
import com.valnolin.mobile.cleanjunk.CleanJunkState;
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
import java.util.function.BooleanSupplier;

import ads.model.AdInfo;
import app.clean.timer.CleanJunkManager;
import app.clean.timer.CleanTimeStore;

/** Junk files: scan, list, choose, clean, result. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
public class ScanAllaTixActivityTest {

    /**
     * The folder and the fake storage inside it are deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ScanAllaTixActivity> controller;
    private File apk;
    private File download;

    @Before
    public void setUp() throws Exception {
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        CleanJunkManager.instance = null;
        CleanTimeStore.instance = null;
        // Lottie then loads animations on the calling thread, so no animation task is left running
        // in the background.
        LottieTask.EXECUTOR = Runnable::run;
        File sd = tmp.newFolder("sd");
        // External storage and its public directories both point at the same folder, so the
        // Download directory is found under it.
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(sd.toPath());
        // Read and write storage permissions are granted, so the scan and the clean get to the
        // files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The sizes set here are the totals the tests assert: 1000 for the APK group and 2000 for
        // the download group.
        apk = write(new File(sd, "old.apk"), 1000);
        download = write(new File(sd, "Download/x.zip"), 2000);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        // Writes size zero bytes, so the file length equals size.
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** The manager scans and cleans on its own threads; their events come through the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
        // time so events posted from the worker threads are handled.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private ScanAllaTixActivity scanned(String key) throws InterruptedException {
        Intent intent = new Intent(app, ScanAllaTixActivity.class).putExtra("key", key);
        controller = Robolectric.buildActivity(ScanAllaTixActivity.class, intent).setup();
        ScanAllaTixActivity activity = controller.get();
        // Three groups mark the end of the scan; index 1 holds the APKs and index 2 the downloads.
        await(() -> activity.groupItems.size() == 3);
        return activity;
    }

    @Test
    public void scanListsTheApkAndTheDownloadWithTheirSizes() throws Exception {
        ScanAllaTixActivity activity = scanned("");

        AppListGroupItem apks = activity.groupItems.get(1);
        AppListGroupItem downloads = activity.groupItems.get(2);
        assertEquals(app.getString(com.valnolin.mobile.R.string.obsolete_apk), apks.groupName);
        assertEquals(1000, apks.totalSize);
        assertEquals(1, apks.items.size());
        assertEquals(apk.getPath(), apks.items.get(0).url);
        assertEquals(app.getString(com.valnolin.mobile.R.string.downloader_files), downloads.groupName);
        assertEquals(2000, downloads.totalSize);
        assertEquals(download.getPath(), downloads.items.get(0).url);
        assertFalse("downloads start unchecked", downloads.items.get(0).checked);
        // the list shows the children of every group, and the button is offered
        assertEquals(1, activity.mRecyclerView.getExpandableListAdapter().getChildrenCount(2));
        // Group 1 is expanded, so its APK row is on screen.
        assertTrue(activity.mRecyclerView.isGroupExpanded(1));
        assertEquals(View.VISIBLE, activity.mBtnCleanUp.getVisibility());
        assertEquals(CleanJunkState.SCAN_FINISHED, CleanJunkManager.getInstance().state);
    }

    @Test
    public void aFreshScanIsReusedWhenTheScreenOpensAgain() throws Exception {
        scanned("");
        controller.pause().stop().destroy();
        // The APK is deleted after the first screen is destroyed, so a new scan would report 0
        // bytes; 1000 bytes shows the stored result was reused.
        apk.delete();

        controller = Robolectric.buildActivity(ScanAllaTixActivity.class,
                new Intent(app, ScanAllaTixActivity.class).putExtra("key", "")).setup();
        ScanAllaTixActivity again = controller.get();

        assertEquals(3, again.groupItems.size());
        assertEquals("the old result, not a new scan", 1000, again.groupItems.get(1).totalSize);
        assertEquals(View.VISIBLE, again.icon_anmation_end.getVisibility());
        assertEquals(CleanJunkState.SCAN_FINISHED, CleanJunkManager.getInstance().state);
    }

    @Test
    public void checkingAGroupChecksItsChildrenAndTheTotalFollows() throws Exception {
        ScanAllaTixActivity activity = scanned("");
        // Whatever was selected before the click, such as the checked APK, stays in the total; the
        // header adds the download's 2000 bytes to it.
        long before = activity.selectedSize;

        // the download header checkbox
        View header = activity.mRecyclerView.getExpandableListAdapter().getGroupView(2, true, null, activity.mRecyclerView);
        View box = header.findViewById(com.valnolin.mobile.R.id.ckHeader);
        box.performClick();

        AdInfo item = activity.groupItems.get(2).items.get(0);
        assertTrue(item.checked);
        assertEquals(before + 2000, activity.selectedSize);
    }

    @Test
    public void cleanDeletesExactlyTheCheckedFilesThenOpensTheResult() throws Exception {
        ScanAllaTixActivity activity = scanned("");

        activity.mBtnCleanUp.performClick();
        // Cleaning runs off the main thread; the manager's state is polled until it reports the
        // clean finished.
        await(() -> CleanJunkManager.getInstance().state == CleanJunkState.CLEAN_FINISHED);

        assertFalse("checked apk deleted", apk.exists());
        assertTrue("unchecked download kept", download.exists());
        // The result screen opens after a delay; moving the clock five seconds ahead lets that
        // start happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ADVResultAcitvity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes the check fail if the extra is missing.
        assertEquals(Config.FUNCTION.JUNK_FILES.id, next.getIntExtra("data open result screen", -1));
    }

    @Test
    public void scanCleanKeyScansThenCleansByItself() throws Exception {
        // The scan uses the same default checks, so cleaning deletes the APK and keeps the
        // unchecked download.
        scanned("scan_clean");

        await(() -> CleanJunkManager.getInstance().state == CleanJunkState.CLEAN_FINISHED);
        assertFalse(apk.exists());
        assertTrue(download.exists());
    }
}
