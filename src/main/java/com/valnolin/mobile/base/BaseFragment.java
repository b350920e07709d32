/*
 * Fragment base that hands feature navigation to its host activity. Once its view exists, it pads
 * an optional layout_padding view by the status-bar height and applies the transparent system-bar
 * setting, as BaseActivity.setContentView does.
 */
package com.valnolin.mobile.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnolin.mobile.R;
import com.valnolin.mobile.utils.Config;

import app.core.common.util.AppUtils;

public class BaseFragment extends Fragment {
    public View paddingView;

    public void navigateToFunction(Config.FUNCTION function) {
        // Does nothing while detached. The cast throws ClassCastException if the host does not
        // extend BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).navigateToFunction(function);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.paddingView = view.findViewById(R.id.layout_padding);
        if (paddingView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppUtils.getStatusBarHeight(getActivity()) > 0) {
                this.paddingView.setPadding(0, AppUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            AppUtils.setTransparentSystemBars(getActivity());
        }
    }
}
