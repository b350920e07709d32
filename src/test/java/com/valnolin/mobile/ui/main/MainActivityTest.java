/*
 * Tests MainActivity: four tabs switched only by the bottom navigation, what back does on another
 * tab and on home, the "data open function" extra, and the events other screens post through
 * ListenerRegistry. Before each test, privacy consent and "auto_scan" are stored, so no consent
 * step or automatic Wi-Fi page interferes. Both static listener lists are cleared afterwards,
 * because the activity registers in them. Function cooldowns are driven by the "last time used
 * function" timestamp that each function keeps in default preferences.
 */
package com.valnolin.mobile.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.valnolin.mobile.StartedScreens;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.dialog.UserFunctionDialog;
import com.valnolin.mobile.ui.phoneboost.PhoneBoostActivity;
import com.valnolin.mobile.ui.phonenetwork.NetWorkUpActivity;
import com.valnolin.mobile.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.DisconnectEvent;
import app.wifi.scan.model.ErrorEvent;
import app.wifi.scan.model.FunctionEvent;
import com.app.common.event.BoostExitEvent;
import app.wifi.scan.model.ResetEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // consent given, and no automatic Wi-Fi speed page a second after start
        prefs.edit().putBoolean("agree_privacy", true).putBoolean("auto_scan", true).commit();
    }

    @After
    public void tearDown() {
        XLCleanMasterApp.listeners.clear();
        ListenerRegistry.getInstance().listeners.clear();
    }

    private MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the activity posts during setup before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Stamps every function as used right now, so each one's cooldown is running.
     */
    private void useAllFunctionsNow() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Config.FUNCTION function : Config.FUNCTION.values()) {
            editor.putLong("last time used function" + function.id, System.currentTimeMillis());
        }
        editor.commit();
    }

    @Test
    public void fourTabsUnderTheNavigationAndAnItemShowsItsTab() {
        MainActivity activity = startMain(new Intent(app, MainActivity.class));

        assertEquals(4, activity.pagerAdapter.getCount());
        // Setup makes this activity the app's top activity.
        assertEquals(activity, XLCleanMasterApp.instance.getTopActivity());
        assertEquals(0, activity.mViewPagerHome.getCurrentItem());
        assertEquals(4, activity.mBottomNavigationView.getMenu().size());
        MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0);
        // A touch on the pager is not consumed, so tabs change only through the navigation bar.
        assertFalse(activity.mViewPagerHome.onTouchEvent(swipe));

        // Menu items map to pages: Wi-Fi 2, personal 3, info 1, home 0.
        activity.mBottomNavigationView.setSelectedItemId(R.id.navigation_wifi);
        assertEquals(2, activity.mViewPagerHome.getCurrentItem());
        activity.mBottomNavigationView.setSelectedItemId(R.id.navigation_persional);
        assertEquals(3, activity.mViewPagerHome.getCurrentItem());
        activity.mBottomNavigationView.setSelectedItemId(R.id.navigation_info);
        assertEquals(1, activity.mViewPagerHome.getCurrentItem());
    }

    @Test
    public void backOnAnotherTabReturnsHome() {
        MainActivity activity = startMain(new Intent(app, MainActivity.class));
        activity.mBottomNavigationView.setSelectedItemId(R.id.navigation_wifi);

        activity.onBackPressed();

        assertEquals(0, activity.mViewPagerHome.getCurrentItem());
        assertEquals(R.id.navigation_home, activity.mBottomNavigationView.getSelectedItemId());
        // On a tab other than home, back only switches to home; the task is not moved back.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backOnHomeOffersTheFirstFunctionWhoseCooldownIsOver() {
        useAllFunctionsNow();
        // Only this function was last used six minutes ago (360,000 ms); the test relies on six
        // minutes being past its cooldown, while every other function is still cooling down.
        Config.FUNCTION due = Config.allFunctions[2];
        prefs.edit().putLong("last time used function" + due.id, System.currentTimeMillis() - 6 * 60 * 1000L).commit();
        MainActivity activity = startMain(new Intent(app, MainActivity.class));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        UserFunctionDialog dialog = (UserFunctionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("UserFunctionDialog");
        assertNotNull(dialog);
        assertEquals(due, dialog.function);
        // Offering the dialog replaces leaving, so the task stays in front.
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // its button opens that function's screen
        dialog.getDialog().findViewById(R.id.clean_ram_btn).performClick();
        Intent started = StartedScreens.next(app);
        assertEquals(NetWorkUpActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backOnHomeWithEveryCooldownRunningMovesTheTaskBack() {
        useAllFunctionsNow();
        MainActivity activity = startMain(new Intent(app, MainActivity.class));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // With no function due, back moves the task behind others and shows no dialog.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UserFunctionDialog"));
    }

    @Test
    public void theOpenFunctionExtraOpensThatFunctionsScreen() {
        // PHONE_BOOST's id makes the activity open PhoneBoostActivity at once and mark the entry
        // as not the default one.
        Intent intent = new Intent(app, MainActivity.class).putExtra("data open function", Config.FUNCTION.PHONE_BOOST.id);
        MainActivity activity = startMain(intent);

        Intent started = StartedScreens.next(app);
        assertEquals(PhoneBoostActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(activity.isDefaultEntry);
    }

    @Test
    public void theEventsOtherScreensPostReachTheMainScreen() {
        MainActivity activity = startMain(new Intent(app, MainActivity.class));

        // FragmentMain's scan icon posts ResetEvent: the Wi-Fi tab is shown
        ListenerRegistry.getInstance().notifyListeners(new ResetEvent());
        assertEquals(2, activity.mViewPagerHome.getCurrentItem());

        // a suggestion on the result screen posts FunctionEvent: its screen opens
        ListenerRegistry.getInstance().notifyListeners(new FunctionEvent(Config.FUNCTION.CPU_COOLER));
        // The CPU cooler function also opens PhoneBoostActivity.
        Intent started = StartedScreens.next(app);
        assertEquals(PhoneBoostActivity.class.getName(), started.getComponent().getClassName());

        // a function or result screen posts DisconnectEvent when it opens: an interstitial is due
        ListenerRegistry.getInstance().notifyListeners(new DisconnectEvent());
        assertTrue(activity.homeFragment.pendingInterstitial);

        // back from the boost screens (BoostExitEvent) or the result screen (ErrorEvent): no auto scan
        MainActivity.shouldAutoScan = true;
        ListenerRegistry.getInstance().notifyListeners(new BoostExitEvent());
        assertFalse(MainActivity.shouldAutoScan);
        MainActivity.shouldAutoScan = true;
        ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
        assertFalse(MainActivity.shouldAutoScan);
    }
}
