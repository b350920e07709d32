/*
 * Tests the screen that finds launchable apps and stops the checked ones. The function extra opens
 * it in one of three modes, and it shares an ignore list with ListAppSelectActivity. setUp
 * registers four launchable apps, this app among them, and empties KillRecorder. Tests build
 * activities through start, which keeps each controller so that tearDown can take it down to
 * destroy. Async loaders run on the calling thread, so their results only wait for a main looper
 * idle. The power-saving counter runs on a background scheduler and needs real waiting.
 */
package com.valnolin.mobile.ui.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.PopupMenu;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.bean.TaskInfo;
import com.valnolin.mobile.ui.listAppSelect.ListAppSelectActivity;
import com.valnolin.mobile.ui.result.ADVResultAcitvity;
import com.valnolin.mobile.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Implementation;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Phone boost, CPU cooler and power saving, and the ignore list they share. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PhoneBoostActivityTest.KillRecorder.class)
public class PhoneBoostActivityTest {

    /** Records every package a boost stops (Robolectric keeps only the last one). */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        /**
         * The list is static so tests read it without reaching the shadow instance, and setUp
         * empties it before each test.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Points the app's static instance at Robolectric's application object before any screen
        // is built.
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        KillRecorder.killed.clear();
        // the loaders run at once; their results come on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // There are four launcher entries: this app and three others. The scans in these tests
        // list only the three others.
        launchable(app.getPackageName(), "本应用");
        launchable("com.example.game", "Game");
        launchable("com.example.chat", "chat");
        launchable("com.example.map", "Map");
    }

    @After
    public void tearDown() {
        // Takes each started activity through pause, stop and destroy, so none is left running
        // after its test.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // Undoes overrideExecutor, so the direct executor does not carry into other tests.
        ShadowPausedAsyncTask.reset();
    }

    /** An installed, non-system app that answers MAIN/LAUNCHER. */
    private void launchable(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        // This app's own package is not installed again, but every package, including this one,
        // still gets a launcher entry below.
        if (!pkg.equals(app.getPackageName())) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkg;
            pi.applicationInfo = ai;
            shadowOf(app.getPackageManager()).installPackage(pi);
        }
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        // Registered as an answer to a MAIN query with category LAUNCHER, which is what makes
        // these apps show up as launchable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    private PhoneBoostActivity start(Config.FUNCTION function) {
        // The function goes in as a serializable extra. A null value is passed as well, as the
        // last test shows.
        Intent intent = new Intent(app, PhoneBoostActivity.class).putExtra("data open boost screen", function);
        ActivityController<PhoneBoostActivity> c = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup();
        controllers.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static List<String> packages(List<TaskInfo> tasks) {
        List<String> list = new ArrayList<>();
        for (TaskInfo info : tasks) {
            list.add(info.getPackageName());
        }
        return list;
    }

    @Test
    public void scanListsTheOtherLaunchableAppsSortedAndCheckedButNotIgnoredOnes() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("list app skip", "{\"lst\":[\"com.example.map\"]}").commit();
        PhoneBoostActivity activity = start(Config.FUNCTION.PHONE_BOOST);

        assertEquals(2, activity.taskList.size());
        // chat coming before Game means the order is not plain String.compareTo, under which 'G'
        // (71) sorts before 'c' (99).
        assertEquals("chat", activity.taskList.get(0).getTitle());
        assertEquals("Game", activity.taskList.get(1).getTitle());
        assertTrue(activity.taskList.get(0).isChceked() && activity.taskList.get(1).isChceked());
        assertTrue(activity.isScanDone);
        assertEquals(2, activity.rcvAppRunning.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.memory_kill_found), activity.tvContentHeader.getText().toString());
        assertEquals(app.getString(R.string.boost), activity.tvBoost.getText().toString());
    }

    @Test
    public void boostStopsOnlyTheCheckedAppsThenOpensTheResultScreen() {
        PhoneBoostActivity activity = start(Config.FUNCTION.PHONE_BOOST);
        activity.taskList.get(0).setChceked(false);   // chat
        activity.tvBoost.performClick();

        // With chat unchecked, items 1 and 2 are stopped in list order, and nothing else is.
        assertEquals(packages(activity.taskList.subList(1, 3)), KillRecorder.killed);
        // the rocket's done animation plays, then the interstitial stand-in has no ad
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADVResultAcitvity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the function's int id, not the enum, under its own key.
        assertEquals(Config.FUNCTION.PHONE_BOOST.id, result.getIntExtra("data open result screen", 0));
    }

    @Test
    public void boostWithNothingCheckedOnlyShowsTheToast() {
        PhoneBoostActivity activity = start(Config.FUNCTION.CPU_COOLER);
        for (TaskInfo info : activity.taskList) {
            info.setChceked(false);
        }
        activity.tvBoost.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.empty_item_select), ShadowToast.getTextOfLatestToast());
        assertTrue(KillRecorder.killed.isEmpty());
        assertFalse(activity.isFinishing());
        // The CPU cooler mode labels its number in degrees Celsius.
        assertEquals("℃", activity.tvType.getText().toString());
    }

    @Test
    public void powerSavingCountsBatteryHoursUpToItsTarget() {
        PhoneBoostActivity activity = start(Config.FUNCTION.POWER_SAVING);
        assertEquals(app.getString(R.string.extend_battery_life), activity.tvBoost.getText().toString());
        assertEquals("h", activity.tvType.getText().toString());
        // ticks of 0.1 h every 300 ms on the io scheduler, capped at a target in [0.5, 1.5)
        for (int i = 0; i < 60 && !activity.disposable.isDisposed(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.disposable.isDisposed());
        double hours = Double.parseDouble(activity.tvNumberAppKill.getText().toString());
        // The upper bound is inclusive, so the check is a little wider than the stated target
        // range.
        assertTrue(hours >= 0.5 && hours <= 1.5);
    }

    @Test
    public void ignoreListSavedFromTheMenuIsLeftOutOfTheNextScan() {
        // the boost screen's menu opens the ignore list once the scan has loaded
        PhoneBoostActivity first = start(Config.FUNCTION.PHONE_BOOST);
        first.imMenuToolbar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with its first item, which opens the ignore-list
        // screen.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent open = shadowOf(first).getNextStartedActivity();
        assertEquals(ListAppSelectActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric records started intents without launching them, so the same intent is used
        // to build the list screen by hand.
        ActivityController<ListAppSelectActivity> c = Robolectric.buildActivity(ListAppSelectActivity.class, open).setup();
        controllers.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        ListAppSelectActivity list = c.get();
        assertEquals(app.getString(R.string.list_app_ignore_title), list.tvToolbar.getText().toString());
        // Three entries, none checked yet, since nothing has been ignored so far in this test.
        assertEquals(3, list.lstTaskInfo.size());
        for (TaskInfo info : list.lstTaskInfo) {
            assertFalse(info.isChceked());
        }
        list.lstTaskInfo.get(1).setChceked(true);   // Game
        // The toolbar action saves the checked entries and closes the screen.
        list.imActionToolbar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());

        PhoneBoostActivity boost = start(Config.FUNCTION.PHONE_BOOST);
        List<String> scanned = packages(boost.taskList);
        assertFalse(scanned.contains("com.example.game"));
        // Of the three other apps only Game is left out, which leaves chat and map.
        assertEquals(2, scanned.size());

        // the list screen opens again with its saved choice checked
        ActivityController<ListAppSelectActivity> again = Robolectric.buildActivity(ListAppSelectActivity.class, open).setup();
        controllers.add(again);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is Game again, so the saved choice is read back when the screen opens.
        assertTrue(again.get().lstTaskInfo.get(1).isChceked());
    }

    @Test
    public void backAfterTheScanClosesTheScreen() {
        PhoneBoostActivity activity = start(Config.FUNCTION.CPU_COOLER);
        activity.onBackPressed();
        // start has already idled, so the scan is done before back is pressed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheFunctionExtraTheScreenStillScansAndCloses() {
        PhoneBoostActivity activity = start(null);

        // Without the function extra the scan still runs. No ignore list is stored in this test,
        // so all three other apps are listed.
        assertEquals(3, activity.taskList.size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
