/*
 * Drives the lock-screen activity through one full session. The test launches it via
 * launchLockerActivity and builds it from the recorded intent. It then checks the clock and the
 * lunar date line, feeds battery broadcasts and an event-bus event, and swipes to the first page,
 * which must finish the activity.
 */
package com.valnolin.mobile.ui.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.nlf.calendar.Lunar;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.widgetview.CleanJunkWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import app.wifi.scan.model.TimedEntryBatch;

@RunWith(RobolectricTestRunner.class)
public class ExternalActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a battery-changed broadcast; the screen's percentage is level * 100 / scale, so 45 of
     * 50 shows 90%.
     */
    private static Intent battery(int level, int scale, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", scale).putExtra("status", status);
    }

    @Test
    public void lockerShowsClockBatteryAndJunkAndClosesOnSwipe() {
        ExternalActivity.launchLockerActivity();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(ExternalActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<ExternalActivity> controller = Robolectric.buildActivity(ExternalActivity.class, launch).setup();
        ExternalActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentExternal page = activity.externalFragment;
        // The locker content is page 1; page 0 is the swipe-away page.
        assertEquals(1, activity.viewPager.getCurrentItem());

        assertTrue(page.tvTime.getText().toString().matches("\\d\\d:\\d\\d"));
        Lunar lunar = Lunar.fromDate(new Date());
        // The expected lunar month and day come from the same library at test time, appended after
        // "农历" and "月".
        assertTrue(page.tvWeek.getText().toString().endsWith("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()));

        app.sendBroadcast(battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        // While charging, the text includes the percentage, and the charge progress and trickle
        // animation are shown.
        assertEquals("充电中....电量90%", page.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, page.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, page.lottieTrickle.getVisibility());

        app.sendBroadcast(battery(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前电量30%", page.tvStatus.getText().toString());
        // Discharging hides the charge progress again.
        assertEquals(View.GONE, page.progressLayout.getVisibility());

        // A TimedEntryBatch on the app event bus moves the junk widget to its scan-finished state.
        XLCleanMasterApp.eventBus.post(new TimedEntryBatch(0L, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CleanJunkWidget.ScanState.SCAN_FINISHED, page.cleanJunkWidget.scanState);

        // Swiping to page 0 finishes the locker.
        activity.viewPager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
