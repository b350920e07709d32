/*
 * Fragment layer over BaseFragment. onCreateView returns Fragment's default view, so layout
 * inflation is left to subclasses, while padding still comes from BaseFragment.onViewCreated.
 */
package com.valnolin.mobile.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseMvcFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
