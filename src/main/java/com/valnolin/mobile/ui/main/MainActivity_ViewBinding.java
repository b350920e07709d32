/*
 * Looks up three views of a MainActivity by id in the given root view and stores them in its
 * fields, then clears those fields again on unbind. Each lookup fails at once with an exception
 * naming the field if the id is absent, and unbind may run only once per binding.
 */
package com.valnolin.mobile.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valnolin.mobile.R;
import com.valnolin.mobile.widgetview.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_control_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
        target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPagerHome'", CustomViewPager.class);
        // Kept as a plain View with no cast, so a view of any class with this id is accepted.
        target.ll_padding = Utils.findRequiredView(source, R.id.layout_padding, "field 'll_padding'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } 
        this.target = null;
        
        target.mBottomNavigationView = null;
        target.mViewPagerHome = null;
        target.ll_padding = null;
    }
}
