/*
 * Shows a result panel with a done image and a title chosen by a Config.FUNCTION, and loads a
 * native ad into an embedded container. Each constructor sets a default function and then calls
 * initAdView. initAdView inflates the layout into this view, binds its fields with ButterKnife,
 * fills in the image and title, and creates the ad loader.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnolin.mobile.R;
import com.valnolin.mobile.utils.Config;

import app.base.common.util.ActivityRecorder;
import mediation.ad.adapter.loader.NativeAdLoader;
import app.ui.result.anim.ResultAdListenerImpl;
import app.core.common.util.AppUtils;

public class ResultAdvView extends RelativeLayout {

    @BindView(R.id.native_ad_container)
    public RelativeLayout container;
    @BindView(R.id.img_done)
    public ImageView imageDone;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public NativeAdLoader adLoader;

    public Config.FUNCTION function;
    public Context context;

    public ResultAdvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before initAdView, because updateResultView reads function to pick the image
        // and title.
        function = Config.FUNCTION.PHONE_BOOST;
        this.context = context;
        initAdView();
    }

    public ResultAdvView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        function = Config.FUNCTION.PHONE_BOOST;
        this.context = context;
        initAdView();
    }

    public final void initAdView() {
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout,
        // so bind targets the same view tree.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_result, this);
        ButterKnife.bind(this, view);
        this.setEnabled(false);
        this.setClickable(false);
        updateResultView();
        // Ad width is derived from the screen width in pixels together with the 25.0F and 2
        // arguments; the result is passed to the loader below.
        int adWidth = ActivityRecorder.getAdViewWidth(25.0F, 2,
                getResources().getDisplayMetrics().widthPixels);
        Context context = getContext();
        // Initialises the ad SDK before NativeAdLoader is constructed, so the loader starts with
        // the SDK ready.
        AppUtils.initAdSdk(context);
        // The listener receives this view, so ad callbacks can act on the container and on the
        // rest of the panel.
        this.adLoader = new NativeAdLoader(context, container, "946590929", adWidth, new ResultAdListenerImpl(this));
    }

    /**
     * Only stores the value; the visible image and title change only after updateResultView is
     * called again.
     */
    public void setFunction(Config.FUNCTION function) {
        this.function = function;
    }

    public final void updateResultView() {
        // Falls back to R.mipmap.coolingend_1 for the image when function is null.
        imageDone.setImageResource(function != null ? function.doneImg : R.mipmap.coolingend_1);
        tvTitle.setText(function.titleResult);
    }
}
