/*
 * Offers one app function, such as phone boost or Wi-Fi speed, in a dialog whose picture, title,
 * detail and button text come from the selected Config.FUNCTION value. The caller sets function
 * before show, because onCreateDialog reads its resource ids. Tapping the main button asks the
 * hosting MainActivity to open that function, and either button closes the dialog. show adds the
 * dialog under a fixed tag, and for the Wi-Fi function it records an analytics event that depends
 * on the unlock state.
 */
package com.valnolin.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseActivity;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.utils.Config;

import app.base.common.util.ActivityRecorder;

import app.core.common.util.AnalyticsTracker;
import app.core.common.util.PrefsStore;

import org.litepal.LitePalApplication;

public class UserFunctionDialog extends DialogFragment {
    @BindView(R.id.img_bg_clean)
    public ImageView img_bg_clean;
    @BindView(R.id.tv_clean_title)
    public TextView tvCleanTitle;
    @BindView(R.id.tv_clean_detail)
    public TextView tvCleanDetail;
    @BindView(R.id.clean_ram_btn)
    public Button btnCleanRam;

    /**
     * Defaults to PHONE_BOOST when the caller does not set it before show.
     */
    public Config.FUNCTION function = Config.FUNCTION.PHONE_BOOST;

    @OnClick({R.id.clean_ram_btn, R.id.ignore_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.clean_ram_btn:
                // getActivity is cast to MainActivity, so the dialog must be hosted by that
                // activity.
                BaseActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) mainActivity.navigateToFunction(function);
        }
        // Runs for both buttons, so the ignore button just closes the dialog.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_function, null);
        ButterKnife.bind(this, view);

        // Every text and the image are resource ids carried on the FUNCTION value, so adding a
        // function needs all four ids.
        img_bg_clean.setImageDrawable(ContextCompat.getDrawable(LitePalApplication.getContext(), function.dialogBg));
        tvCleanTitle.setText(function.dialogTitle);
        btnCleanRam.setText(function.dialogBtn);
        if (function == Config.FUNCTION.WIFI_SPEED) {
            // Only the Wi-Fi function formats its detail string. It passes the result of
            // appendSpeed, given the WiFiManager upSpeed and "%", as the format argument.
            tvCleanDetail.setText(getString(function.dialogDetail, ActivityRecorder.appendSpeed(new StringBuilder(), WiFiManager.getInstance(getContext()).upSpeed, "%")));
        } else {
            tvCleanDetail.setText(function.dialogDetail);
        }

        mBuilder.setView(view);

        return mBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.7f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(lp);
            // Back closes the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        tag = UserFunctionDialog.class.getSimpleName();
        Fragment f = manager.findFragmentByTag(tag);
        if (f == null) super.show(manager, tag);
        // The event is logged on every call for the Wi-Fi function, including calls where the
        // check above skipped adding the dialog.
        if (function == Config.FUNCTION.WIFI_SPEED) {
            if (PrefsStore.isWechatUnlocked()) {
                AnalyticsTracker.onEvent("wifi_dialog_show_unlocked", null);
            } else {
                AnalyticsTracker.onEvent("wifi_dialog_show_locked", null);
            }
        }
    }
}
