/*
 * Two-button dialog whose texts and listeners are plain fields the caller fills before showing it.
 * onCreateView copies the texts into the bound views, and click routes a tap by view id.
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
 * A two-choice dialog: title, content, and two actions. Each action runs its listener, if set,
 * and closes the dialog.
 */
public class DialogSelection extends DialogFragment {
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvAction1;
    public TextView tvAction2;

    public String title;
    public String content;
    public View.OnClickListener actionOneListener;
    public View.OnClickListener actionTwoListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selection, container, false);
        ButterKnife.bind(this, view);
        // A null title or content keeps the text from the layout, and values set after the view is
        // created are not shown.
        if (title != null) tvTitle.setText(title);
        if (content != null) tvContent.setText(content);
        return view;
    }

    /**
     * A view with neither action id runs no listener but still dismisses; the listener runs before
     * dismiss, while the dialog is still attached.
     */
    public void click(View view) {
        if (view.getId() == R.id.tv_action_1) {
            if (actionOneListener != null) actionOneListener.onClick(view);
        } else if (view.getId() == R.id.tv_action_2) {
            if (actionTwoListener != null) actionTwoListener.onClick(view);
        }
        dismiss();
    }
}
