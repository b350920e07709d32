/*
 * Shows a non-cancelable result dialog that carries a title and image chosen from functionType,
 * plus a native ad. onCreateDialog inflates the layout, binds its views, then builds and loads the
 * ad loader into the bound container. The pause, resume and destroy callbacks pass on to that
 * loader, and onStart styles the dialog window. show reuses one fixed tag so a second call while
 * the dialog is attached does nothing.
 */
package com.valnolin.mobile.ui.result;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnolin.mobile.R;
import com.valnolin.mobile.utils.Config;

import app.core.common.util.AppUtils;
import app.base.common.util.ActivityRecorder;
import app.ad.adapter.listener.boost.AdEventListener;
import mediation.ad.adapter.loader.NativeAdLoader;

public class ADVResultDialog extends DialogFragment {

    /**
     * Chooses the result image and title; callers set it before the dialog is created, or it stays
     * at PHONE_BOOST.
     */
    public Config.FUNCTION functionType = Config.FUNCTION.PHONE_BOOST;
    @BindView(R.id.img_done)
    public ImageView imageDone;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.native_ad_container)
    public RelativeLayout container;
    /**
     * Created in onCreateDialog; the lifecycle callbacks below null-check it because they can run
     * when it was never set.
     */
    public NativeAdLoader nativeAd;

    @Override
    @NonNull
    public Dialog onCreateDialog( @Nullable Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is passed because the AlertDialog hosts the view through setView below.
        View view = inflater.inflate(R.layout.dialog_result, null);
        // Fills the @BindView fields and wires the close button, so container must be bound here
        // before the ad loader uses it.
        ButterKnife.bind(this, view);

        // Ad width is derived from the screen width in pixels and passed to the loader.
        int adWidth = ActivityRecorder.getAdViewWidth(40, 2, getResources().getDisplayMetrics().widthPixels);

        // The SDK is initialised before the loader is built and loaded.
        AppUtils.initAdSdk(getContext());
        nativeAd = new NativeAdLoader(getContext(), container, "NATIVE_AD_PLACEMENT_ID", adWidth, new AdEventListener(this));
        nativeAd.load();

        // Falls back to a fixed image resource when functionType is null.
        imageDone.setImageResource(functionType != null ? functionType.doneImg : R.mipmap.coolingend_1);
        tvTitle.setText(functionType.titleResult);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAd != null) nativeAd.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) nativeAd.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) nativeAd.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, so the window styling is skipped in that case.
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            p.dimAmount = 0.7f;
            p.flags |= (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            p.flags |= (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setAttributes(p);
            // Back press and outside touches no longer close the dialog, so the close button bound
            // in ADVResultDialog_ViewBinding is the way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Drops the default window background so only the inflated layout is drawn over the
            // 0.7 dim.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // The given tag is ignored so that only one instance of this dialog can be shown at a time.
    @Override
    public void show( @NonNull FragmentManager manager, @Nullable String tag) {
        final String name = ADVResultDialog.class.getSimpleName();
        // Lookup uses the class name, so a dialog already added under that tag blocks a second
        // one.
        if (manager.findFragmentByTag(name) == null) {
            super.show(manager, name);
        }
    }
}
