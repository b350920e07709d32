/*
 * Checks when MemoryScanner's shouldShowPopup allows the RAM-clean popup. Each test writes the
 * timestamps and flags the scanner reads into default shared preferences, each a whole number of
 * minutes before a fixed now, and moves one value across a threshold. setUp gives every test an
 * install an hour old, an ordinary channel, a fresh scanner singleton and an empty queue of
 * started activities; shown() writes a whole show record at once. The last test follows a home
 * press from the app's listener list to the started popup activity.
 */
package app.core.common.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.Notify.CleanMobileRamNotifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the RAM-clean popup is due: the rule at each interval, and who asks it. */
@RunWith(RobolectricTestRunner.class)
public class MemoryScannerTest {
    private static final long MIN = 60_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private MemoryScanner scanner;
    /**
     * Taken once in setUp, so every written time is an exact number of minutes before it.
     */
    private long now;

    @Before
    public void setUp() {
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // The channel is read from manifest meta-data; one test swaps in a channel on which the
        // scanner shows nothing.
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "hw-1");
        now = System.currentTimeMillis();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // An install an hour old clears the two-minute start delay for every test that doesn't set
        // its own.
        prefs.edit().putLong("time install app", now - 60 * MIN).commit();
        XLCleanMasterApp.listeners.clear();
        // Resets the singleton so each test gets a scanner built against this test's prefs and
        // listener list.
        MemoryScanner.instance = null;
        scanner = MemoryScanner.getInstance();
        // Drains activities started while the application was set up, so the home-press test sees
        // only the popup.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        XLCleanMasterApp.listeners.clear();
    }

    private boolean due() {
        // The second argument stays false throughout; a false first argument refuses even a due
        // popup, as the first test checks.
        return scanner.shouldShowPopup(true, false);
    }

    /** A popup shown at showAgo minutes, with its show, click, close and clean flags. */
    private void shown(long showAgo, boolean showOk, boolean clicked, boolean closed, boolean cleaned) {
        prefs.edit().putLong("show_clean_ram_time", now - showAgo * MIN)
                .putBoolean("show_clean_ram_success", showOk)
                .putBoolean("click_clean_ram_success", clicked)
                .putBoolean("close_clean_ram_success", closed)
                .putBoolean("clean_ram_success", cleaned).commit();
    }

    @Test
    public void firstPopupComesTwoMinutesAfterInstall() {
        prefs.edit().putLong("time install app", now - MIN).commit();
        assertFalse(due());
        prefs.edit().putLong("time install app", now - 2 * MIN).commit();
        assertTrue(due());
        assertFalse("only when asked", scanner.shouldShowPopup(false, false));
    }

    @Test
    public void failedShowIsRetriedAtOnce() {
        // A show that was not confirmed is due at once, with no wait from its timestamp.
        shown(0, false, false, false, false);
        assertTrue(due());
    }

    @Test
    public void closedOrIgnoredPopupComesBackAfterFiveMinutes() {
        // Shown ten minutes ago and then closed: the wait counts from the close time, so 4 minutes
        // blocks and 5 passes.
        shown(10, true, false, true, false);
        prefs.edit().putLong("close_clean_ram_time", now - 4 * MIN).commit();
        assertFalse(due());
        prefs.edit().putLong("close_clean_ram_time", now - 5 * MIN).commit();
        assertTrue(due());

        // With neither a click nor a close, the same five minutes count from the show time itself.
        shown(4, true, false, false, false);
        assertFalse(due());
        shown(5, true, false, false, false);
        assertTrue(due());
    }

    @Test
    public void clickWithoutCleanComesBackAfterTwentyMinutes() {
        shown(30, true, true, false, false);
        prefs.edit().putLong("click_clean_ram_time", now - 19 * MIN).commit();
        assertFalse(due());
        prefs.edit().putLong("click_clean_ram_time", now - 20 * MIN).commit();
        assertTrue(due());
    }

    @Test
    public void cleanRecordedByTheCallersWaitsTwentyOneMinutes() {
        shown(30, true, true, false, false);
        // setCleanRamSuccess stamps the clean time with the current clock, so right after it the
        // 21-minute wait has barely begun.
        scanner.setCleanRamSuccess(true);
        assertTrue(prefs.getLong("clean_ram_time", 0) >= now);
        assertFalse(due());
        prefs.edit().putLong("clean_ram_time", now - 20 * MIN).commit();
        assertFalse(due());
        prefs.edit().putLong("clean_ram_time", now - 21 * MIN).commit();
        assertTrue(due());
    }

    @Test
    public void noPopupWithinTwentyOneMinutesOfABoost() {
        // This failed show would be due at once, yet a boost 20 minutes ago still blocks it, so
        // the boost wait wins over the retry.
        shown(30, false, false, false, false);
        prefs.edit().putLong("last time used function3", now - 20 * MIN).commit();
        assertFalse(due());
        prefs.edit().putLong("last time used function3", now - 21 * MIN).commit();
        assertTrue(due());
    }

    @Test
    public void noPopupOnTheZbChannel() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "zb-2");
        // The same failed show that is due at once on the ordinary channel.
        shown(0, false, false, false, false);
        assertFalse(due());
    }

    @Test
    public void homePressWhenDueOpensTheRamPopupAndRecordsTheShow() {
        // registerReceivers adds the scanner to the app's listener list; the loop then calls every
        // listener as a home press would.
        scanner.registerReceivers();
        assertTrue(XLCleanMasterApp.listeners.contains(scanner));
        for (XLCleanMasterApp.CleanMasterListener listener : XLCleanMasterApp.listeners) {
            listener.onHomePressed("homekey");
        }
        // Runs posted main-looper work, so anything the press scheduled has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        long after = System.currentTimeMillis();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanMobileRamNotifyActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(1, popup.getIntExtra("clean_notify_type", 0));
        long shownAt = prefs.getLong("show_clean_ram_time", 0);
        // The show time lies between now and the clock read after the press, so this press wrote
        // it.
        assertTrue(shownAt >= now && shownAt <= after);
        // Read with a default of true, so only a stored false passes: starting the popup records
        // the show as not yet confirmed.
        assertFalse(prefs.getBoolean("show_clean_ram_success", true));
        // Exactly one activity was started by the press.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
