/*
 * Looks up the tab strip, pager and slide-unlock text of a FragmentBaiduInfo by id and stores them
 * in its fields, then nulls them on unbind. A missing id or a wrong view class throws during
 * construction, and a second unbind throws too.
 */
package com.valnolin.mobile.ui.main.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.CustomViewPager;

public class FragmentBaiduInfo_ViewBinding implements Unbinder {
    public FragmentBaiduInfo target;

    @UiThread
    public FragmentBaiduInfo_ViewBinding(FragmentBaiduInfo target, View source) {
        this.target = target;
        
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewPager'", CustomViewPager.class);
        target.slideUnlock = Utils.findRequiredViewAsType(source, R.id.silde_unlock, "field 'slideUnlock'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentBaiduInfo target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } 
        // Cleared before the fields, so the binding also drops its own hold on the fragment.
        this.target = null;
        
        target.tabLayout = null;
        target.viewPager = null;
        target.slideUnlock = null;
    }
}
