/*
 * Dialog fragment that inflates the not-installed notice. ButterKnife.bind runs on the inflated
 * view before it is returned, so the fragment's bindings are in place when the view is shown.
 */
package com.valnolin.mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.valnolin.mobile.R;

/**
 * Tells the user that WeChat is not installed. The button dismisses it and then runs
 * clickListener.
 */
public class DialogNoInstallWeChat extends DialogFragment {

    public TextView tvContent;
    public View.OnClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_install_wechat, container, false);
        // Binding has to follow inflation, since it looks views up in this layout.
        ButterKnife.bind(this, view);
        return view;
    }
}
