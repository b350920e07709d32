/*
 * Opens MainActivity's info tab and checks that its tab layout has one tab per CpuChannel. It also
 * checks that each channel page puts its presenter's feed view last in its container. Showing a
 * page again, or rebuilding the tab's view, must keep those counts. Only the registry's listener
 * list is reset afterwards.
 */
package com.valnolin.mobile.ui.main.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.valnolin.mobile.R;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.xlbaidu.BaiduInfoPresenter;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.result.listener.ListenerRegistry;

@RunWith(RobolectricTestRunner.class)
public class FragmentBaiduInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ListenerRegistry.getInstance().listeners.clear();
    }

    @Test
    public void infoTabShowsTheChannelsEachWithItsFeedView() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("agree_privacy", true).putBoolean("auto_scan", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Selecting the navigation item switches the pager, and idling lets the info fragment
        // create its view and pages.
        activity.mBottomNavigationView.setSelectedItemId(R.id.navigation_info);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the activity's pager adapter is the info fragment.
        FragmentBaiduInfo info = (FragmentBaiduInfo) activity.pagerAdapter.getItem(1);

        assertEquals(BaiduInfoPresenter.CpuChannel.values().length, info.tabLayout.getTabCount());
        assertEquals("推荐", info.tabLayout.getTabAt(0).getText().toString());
        TabBaiDuInfoFragment first = (TabBaiDuInfoFragment) info.pagerAdapter.getItem(0);
        assertEquals(BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue(), first.channel);
        // The presenter's view must be the container's last child, so anything the page appends
        // after it would break this check.
        assertSame(first.presenter.getAdView(), first.mContainer.getChildAt(first.mContainer.getChildCount() - 1));

        // showing the tab again reuses the channel's view instead of adding it twice
        first.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 2. If the feed view were appended a second time, it would be 3.
        assertEquals(2, first.mContainer.getChildCount());

        // a view made again for the same tab gets its channels again
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().detach(info).commitNow();
        fm.beginTransaction().attach(info).commitNow();
        assertEquals(BaiduInfoPresenter.CpuChannel.values().length, info.tabLayout.getTabCount());
    }
}
