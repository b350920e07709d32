/*
 * Tests the out-of-app popup for each of its three types (1 RAM, 2 residue, 3 low battery). Each
 * test opens the popup through the same static launch(type) the app uses, and builds the activity
 * from the intent that call recorded. It then checks the texts, the show, click and close
 * preference flags, and the function the opened StartPageActivity receives. MemoryScanner is reset
 * before each test because the close rate is read from it. The open popup is destroyed and the
 * app's listener list cleared afterwards, because the popup registers itself there.
 */
package com.valnolin.mobile.ui.Notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.start.StartPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.common.junk.MemoryScanner;

/** The out-of-app popup: its three types, their actions and the close rate. */
@RunWith(RobolectricTestRunner.class)
public class CleanMobileRamNotifyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    /**
     * Holds the most recently opened popup, so tearDown destroys it even when a test opened more
     * than one.
     */
    private ActivityController<CleanMobileRamNotifyActivity> controller;

    @Before
    public void setUp() {
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A fresh scanner per test: one test sets pendingCount and another changes the click rate
        // on it.
        MemoryScanner.instance = null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The popup adds itself to this static list on creation (the RAM test asserts it), so the
        // list is cleared to stop it reaching later tests.
        XLCleanMasterApp.listeners.clear();
    }

    /** Opens the popup as the app does, through launch(type). */
    private CleanMobileRamNotifyActivity open(int type) {
        // launch starts the popup from the application context, so its intent, type extra
        // included, is taken from the application's shadow rather than built by hand.
        CleanMobileRamNotifyActivity.launch(type);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanMobileRamNotifyActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with that intent, as when the system opens the
        // popup.
        controller = Robolectric.buildActivity(CleanMobileRamNotifyActivity.class, intent).setup();
        return controller.get();
    }

    private Intent clickAndGetStarted(CleanMobileRamNotifyActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(CharSequence s) {
        return s.toString();
    }

    @Test
    public void ramPopupOpensPhoneBoostAndRecordsShowAndClick() {
        CleanMobileRamNotifyActivity activity = open(1);
        assertEquals(app.getString(R.string.ram_not_enough), text(activity.tvCleanTitle.getText()));
        // The RAM detail names a percentage, for example "…72%…".
        assertTrue(text(activity.tvCleanDetail.getText()).matches(".*\\d+%.*"));
        assertEquals(app.getString(R.string.boost), text(activity.cleanRamBtn.getText()));
        assertTrue(prefs.getBoolean("show_clean_ram_success", false));
        assertTrue(XLCleanMasterApp.listeners.contains(activity));

        Intent start = clickAndGetStarted(activity, R.id.clean_ram_btn);
        assertEquals(StartPageActivity.class.getName(), start.getComponent().getClassName());
        // The boost button opens StartPageActivity on function 3 and flags it as entered from
        // outside the app.
        assertEquals(3, start.getIntExtra("data open function", 0));
        assertTrue(start.getBooleanExtra("data_enter_outside", false));
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getBoolean("click_clean_ram_success", false));
        assertTrue(prefs.contains("click_clean_ram_time"));
    }

    @Test
    public void residuePopupOpensJunkCleanFromItsBody() {
        CleanMobileRamNotifyActivity activity = open(2);
        assertEquals(app.getString(R.string.junk_uninstall), text(activity.tvCleanTitle.getText()));
        // The residue detail names a size in megabytes.
        assertTrue(text(activity.tvCleanDetail.getText()).matches(".*\\d+MB.*"));
        assertEquals(app.getString(R.string.op_clean), text(activity.cleanRamBtn.getText()));
        assertFalse("only the RAM popup counts as shown", prefs.getBoolean("show_clean_ram_success", false));

        // R.id.main is the popup's body: clicking it does the same as the action button, here
        // function 1.
        Intent start = clickAndGetStarted(activity, R.id.main);
        assertEquals(1, start.getIntExtra("data open function", 0));
    }

    @Test
    public void lowBatteryPopupNamesItsLevelAndOpensPowerSaving() {
        MemoryScanner.getInstance().pendingCount = 1;
        CleanMobileRamNotifyActivity activity = open(3);
        assertTrue(text(activity.tvCleanTitle.getText()).contains("20%"));
        assertTrue(text(activity.tvCleanDetail.getText()).contains("35"));
        assertEquals(app.getString(R.string.op_save_battery), text(activity.cleanRamBtn.getText()));

        Intent start = clickAndGetStarted(activity, R.id.clean_ram_btn);
        assertEquals(5, start.getIntExtra("data open function", 0));
    }

    @Test
    public void closeFollowsTheClickRate() {
        // rate 100 %: close records the close of the RAM popup and leaves
        CleanMobileRamNotifyActivity activity = open(1);
        // A fresh scanner's adStats.clickCount is 100. With that rate, close only finishes the
        // popup and records the close, and starts nothing.
        assertEquals(100, MemoryScanner.getInstance().adStats.clickCount);
        activity.cleanCloseImg.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getBoolean("close_clean_ram_success", false));
        assertTrue(prefs.contains("close_clean_ram_time"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The first popup is torn down here; open() then replaces the controller, so tearDown
        // handles the second.
        controller.pause().stop().destroy();

        // rate 0 %: the close button acts as the popup's action
        MemoryScanner.getInstance().adStats.clickCount = 0;
        // The flag from the first close is cleared, so the final assertFalse shows that this close
        // recorded nothing.
        prefs.edit().putBoolean("close_clean_ram_success", false).commit();
        activity = open(2);
        activity.cleanCloseImg.performClick();
        // At rate 0, closing the residue popup opens junk clean (function 1), just as its action
        // button does.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("data open function", 0));
        assertFalse(prefs.getBoolean("close_clean_ram_success", false));
    }

    @Test
    public void aPopupOfAnotherTypeReplacesTheTexts() {
        open(1);
        CleanMobileRamNotifyActivity.launch(2);
        // Delivers the second launch to the running popup through onNewIntent instead of creating
        // another activity. notifyType and the texts must follow the new type.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        CleanMobileRamNotifyActivity activity = controller.get();
        assertEquals(2, activity.notifyType);
        assertEquals(app.getString(R.string.junk_uninstall), text(activity.tvCleanTitle.getText()));
        assertEquals(1, clickAndGetStarted(activity, R.id.clean_ram_btn).getIntExtra("data open function", 0));
    }
}
