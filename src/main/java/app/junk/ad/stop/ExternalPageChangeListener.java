/*
 * Closes the external activity when the pager lands on its first page, or on the second page if
 * that is an ad page whose fragment has an ad pending.
 */
package app.junk.ad.stop;

import androidx.viewpager.widget.ViewPager;

import com.valnolin.mobile.ui.external.ExternalActivity;

public class ExternalPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ExternalActivity activity;

    public ExternalPageChangeListener(ExternalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.finish();
        } else if (position == 1 && activity.isAdPage && activity.externalFragment != null && activity.externalFragment.adPending) {
            activity.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
