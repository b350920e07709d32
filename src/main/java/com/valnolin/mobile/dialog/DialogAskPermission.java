/*
 * Shows one dialog that asks for a system permission or for consent to a privacy text, chosen by
 * the action string. The caller sets action, and where needed host and callback, before show.
 * onCreateDialog picks the layout and text from action, and onStart styles the window and decides
 * whether it can be cancelled. When the user taps, click either sets the agree_privacy preference
 * and runs the callback, or finishes the host activity. show uses a fixed tag, so it adds nothing
 * while a dialog under that tag is already in the manager.
 */
package com.valnolin.mobile.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnolin.mobile.R;

import app.clean.dialog.PrivacyLinkSpan;
import app.clean.dialog.WifiPrivacyLinkSpan;
import ads.util.AskPermissionBinder;
import ads.util.PermissionCallableBinder;
import app.core.common.util.PrefsStore;

public class DialogAskPermission extends DialogFragment {

    @BindView(R.id.tv_content)
    public TextView tvContent;
    /**
     * Must be set before the dialog is created, because onCreateDialog and onStart call equals on
     * it. It is either a Settings action, the storage permission name or "agree_privacy".
     */
    public String action;

    /**
     * Both fields are typed by empty interfaces, but click casts them to AskPermissionBinder and
     * PermissionCallableBinder, so only objects of those types work here.
     */
    public ActivityHost host;
    public Callback callback;

    @OnClick({R.id.tv_action_1, R.id.tv_not_action})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_action_1:
                dismiss();
                if (callback != null) {
                    PermissionCallableBinder binder = (PermissionCallableBinder) callback;
                    try {
                        // The preference is stored before the callable runs, so it stays true even
                        // when the call throws.
                        PrefsStore.preferences.edit().putBoolean("agree_privacy", true).apply();
                        binder.callable.call();
                    } catch (Exception e) {
                        // failures of the callback are ignored
                    }
                }
                break;
            case R.id.tv_not_action:
                dismiss();
                // Declining closes the whole host activity, not just the dialog.
                if (host != null) ((AskPermissionBinder) host).activity.finish();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view;
        // The privacy consent uses its own layout, and every other action shares the permission
        // layout.
        if (action.equals("agree_privacy")) {
            view = inflater.inflate(R.layout.dialog_ask_privacy, null);
        } else {
            view = inflater.inflate(R.layout.dialog_ask_permission, null);
        }
        ButterKnife.bind(this, view);
        mBuilder.setView(view);
        // An action that matches none of these branches keeps whatever text the layout already
        // has.
        if (action.equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
            tvContent.setText(getString(R.string.overlay_permission));
        else if (action.equals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS))
            tvContent.setText(getString(R.string.accessibility_setting_permission));
        else if (action.equals(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            tvContent.setText(getString(R.string.listen_notification_permission));
        else if (action.equals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS))
            tvContent.setText(getString(R.string.write_setting_permission));
        else if (action.equals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS))
            tvContent.setText(getString(R.string.grant_app_permission));
        else if (action.equals(Manifest.permission.READ_EXTERNAL_STORAGE))
            tvContent.setText(getString(R.string.external_storage_permission));
        else if (action.equals("agree_privacy")) {
            String privacyText = getString(R.string.privacy_detail);
            PrivacyLinkSpan detailLinkSpan = new PrivacyLinkSpan(this);
            WifiPrivacyLinkSpan policyLinkSpan = new WifiPrivacyLinkSpan(this);
            // Each span covers exactly the characters of its bracketed marker in the string
            // resource. For example, a marker found at index 10 whose length is 6 gets a span from
            // 10 to 16.
            int indexDetail = privacyText.indexOf("《用户协议》");
            int indexPolicy = privacyText.indexOf("《隐私政策》");

            TextView tv = tvContent;
            SpannableString spannableString = new SpannableString(privacyText);
            String agreementMarker = "《用户协议》";
            spannableString.setSpan(detailLinkSpan, indexDetail, indexDetail + agreementMarker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String policyMarker = "《隐私政策》";
            spannableString.setSpan(policyLinkSpan, indexPolicy, indexPolicy + policyMarker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);

            tv.setLinkTextColor(Color.parseColor("#4EA0F8"));
            // The LinkMovementMethod is what routes taps inside the text to the two link spans.
            tv.setMovementMethod(LinkMovementMethod.getInstance());

            // setMovementMethod makes the TextView focusable, clickable and long-clickable. These
            // calls turn that off again, so they must come after it.
            tv.setFocusable(false);
            tv.setClickable(false);
            tv.setLongClickable(false);
        }
        return mBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims what lies behind the dialog to 70 percent. The transparent background set below
            // lets the inflated layout draw its own shape.
            lp.dimAmount = 0.7f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(lp);
            if (!action.equals("agree_privacy")) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            } else {
                // The privacy consent cannot be dismissed with back or an outside touch, so the
                // user must choose one of its buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The tag passed in is ignored, so every instance shares one tag and the lookup can find
        // any of them.
        tag = DialogAskPermission.class.getSimpleName();
        Fragment f = manager.findFragmentByTag(tag);
        if (f == null) super.show(manager, tag);
    }

    /**
     * Both interfaces have no members and serve only as field types. click casts them to their
     * concrete binder types.
     */
    public interface ActivityHost {
    }

    public interface Callback {
    }
}
