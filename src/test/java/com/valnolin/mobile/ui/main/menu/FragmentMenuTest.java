/*
 * Opens MainActivity's personal tab with an install time stored three days and five hours back. It
 * checks the header's day count, the version line, and the two rows that start other activities.
 * It then checks that detaching and attaching the fragment fills its new view again and points the
 * ad loader at the new container.
 */
package com.valnolin.mobile.ui.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.R;
import com.valnolin.mobile.ui.main.MainActivity;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clean.ChannelInfo;
import app.ui.result.listener.ListenerRegistry;

@RunWith(RobolectricTestRunner.class)
public class FragmentMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ListenerRegistry.getInstance().listeners.clear();
    }

    /**
     * Pops started intents off the application's queue until one has the given action. Earlier
     * intents are discarded, and the test fails if the queue runs dry.
     */
    private Intent nextStarted(String action) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !action.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void meTabCountsDaysFromInstallAndOpensItsPages() {
        // This is 77 hours, or 277,200,000 ms, before now. The header is expected to show 3, so
        // the day count drops the 5 leftover hours.
        long installed = System.currentTimeMillis() - (3 * 24 + 5) * 60 * 60 * 1000L;
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("agree_privacy", true).putBoolean("auto_scan", true)
                .putLong("time install app", installed).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        activity.mBottomNavigationView.setSelectedItemId(R.id.navigation_persional);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMenu menu = (FragmentMenu) activity.pagerAdapter.getItem(3);

        assertEquals(app.getString(R.string.has_protected_your_phone, app.getString(R.string.app_name), "3"),
                menu.tvPersionalHeader.getText().toString());
        assertEquals("V1.0.0+" + ChannelInfo.getChannel(), menu.tvVersion.getText().toString());

        menu.getView().findViewById(R.id.ll_users).performClick();
        Intent page = nextStarted(Intent.ACTION_VIEW);
        // The agreement row starts an ACTION_VIEW intent at a fixed address.
        assertEquals("https://docs.example/user-agreement", page.getDataString());

        // Runs work posted by the first click before the second row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        menu.getView().findViewById(R.id.ll_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Feedback goes through a chooser, which wraps the actual ACTION_SEND intent under
        // EXTRA_INTENT.
        Intent chooser = nextStarted(Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].contains("@"));

        // a view made again for the same tab is filled again
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().detach(menu).commitNow();
        fm.beginTransaction().attach(menu).commitNow();
        assertEquals("V1.0.0+" + ChannelInfo.getChannel(), menu.tvVersion.getText().toString());
        // The loader must hold the container from the new view, not the one torn down by the
        // detach.
        assertSame(menu.nativeAdContainer, menu.nativeAdLoader.container);
    }
}
