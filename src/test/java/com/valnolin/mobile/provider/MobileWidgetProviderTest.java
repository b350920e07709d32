/*
 * Covers the home-screen widget: the update that binds its list to WidgetService and the rows that
 * service supplies, the one-time offer to pin the widget after home presses on an ordinary
 * channel, and how a process other than the main one reads the A/B user type. setUp stores consent
 * and auto-scan. tearDown clears the app's listener list and restores the main-process flag,
 * because both are static and shared between tests.
 */
package com.valnolin.mobile.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.service.WidgetService;
import com.valnolin.mobile.ui.NullActivity;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.utils.Config;
import com.zbcc.ads.ProcessHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.core.common.util.AppUtils;
import app.core.common.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MobileWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName widget = new ComponentName(app, MobileWidgetProvider.class);
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        XLCleanMasterApp.setInstance((XLCleanMasterApp) app);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("agree_privacy", true).putBoolean("auto_scan", true).commit();
    }

    @After
    public void tearDown() {
        XLCleanMasterApp.listeners.clear();
        ProcessHolder.IS_MAIN = true;
    }

    @Test
    public void updateSetsTheFunctionListAndEnablingIsStored() {
        // as a launcher does: the update's views are applied inside an AppWidgetHostView
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // Creating a widget runs the provider's update for its new id.
        int id = widgets.createWidget(MobileWidgetProvider.class, R.layout.layout_widget);
        ListView list = widgets.getViewFor(id).findViewById(R.id.lv_widget);
        // The remote adapter is read from the list's private fields because the view has no getter
        // for it; its intent names the service that feeds the rows.
        Object remoteAdapter = ReflectionHelpers.getField(list, "mRemoteAdapter");
        assertNotNull("onUpdate gave the list its remote adapter", remoteAdapter);
        Intent source = ReflectionHelpers.getField(remoteAdapter, "mIntent");
        assertEquals(WidgetService.class.getName(), source.getComponent().getClassName());
        // The update also stores that the widget is enabled.
        assertTrue(PrefsStore.isWidgetStateEnable());

        // The factory comes from a real service instance and must be created before it counts or
        // makes rows.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent(app, WidgetService.class));
        rows.onCreate();
        assertEquals(Config.functions.length, rows.getCount());
        // Row 1 is inflated into a plain frame, and its title must match the second configured
        // function's title.
        View row = rows.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals(app.getString(Config.functions[1].title),
                ((TextView) row.findViewById(R.id.tv_widget_title)).getText().toString());
    }

    @Test
    public void homeKeyOffersToPinTheWidgetOnce() {
        setChannel("hw-1");
        widgets.setRequestPinAppWidgetSupported(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two home presses 200 ms apart must still pin only one widget, so the offer is made once.
        for (int press = 0; press < 2; press++) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(widget).length);
        boolean callback = false;
        Intent started;
        // The pinned widget's callback starts NullActivity; the loop drains every started intent
        // looking for it.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            callback |= started.getComponent() != null
                    && NullActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue("the pinned widget calls back NullActivity", callback);
    }

    @Test
    public void otherProcessesReadTheAbTypeThroughTheProvider() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ab_test_user_type", "d2").commit();
        // With the flag off, getAbTestType reads through the provider; once the key is removed, d2
        // is no longer returned, so nothing from the first read is kept.
        ProcessHolder.IS_MAIN = false;
        assertEquals("d2", AppUtils.getAbTestType());
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("ab_test_user_type").commit();
        assertFalse("d2".equals(AppUtils.getAbTestType()));
    }

    /**
     * The channel sits in manifest meta-data, which the shadow package manager lets the test
     * rewrite.
     */
    private void setChannel(String channel) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }
}
