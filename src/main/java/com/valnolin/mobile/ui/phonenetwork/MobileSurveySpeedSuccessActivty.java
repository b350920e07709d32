/*
 * Shows the result of a network speed test. It reads download speed, upload speed and ping from
 * the NetworkSpeedData singleton, writes them into text views and picks a tip percentage from the
 * download speed. It then shows an ADVResultDialog and loads a native ad into nativeAdContainer.
 * All of this happens in onCreate after ButterKnife binds the views, so the values shown are
 * whatever the singleton held at creation. onDestroy unbinds the views, and a back press posts an
 * ErrorEvent to ListenerRegistry listeners.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.ui.result.ADVResultDialog;
import com.valnolin.mobile.utils.Config;

import app.core.common.util.AppUtils;
import app.base.common.util.ActivityRecorder;
import mediation.ad.adapter.loader.NativeAdLoader;
import app.main.feature.ui.result.SurveySpeedAdListener;
import app.wifi.scan.model.ErrorEvent;
import app.ui.result.listener.ListenerRegistry;
import com.common.core.speed.NetworkSpeedData;

import org.litepal.LitePalApplication;

public class MobileSurveySpeedSuccessActivty extends BaseMvcActivity {
    public Unbinder unbinder;
    /**
     * Loader for the ad shown in nativeAdContainer; it is created and loaded at the end of
     * onCreate.
     */
    public NativeAdLoader adHelper;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.tv_downloadSpeed)
    public TextView tv_downloadSpeed;
    @BindView(R.id.tv_uploadSpeed)
    public TextView tv_uploadSpeed;
    @BindView(R.id.tv_ping)
    public TextView tv_ping;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;

    /**
     * Launches the screen with a plain Intent from the given context and passes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MobileSurveySpeedSuccessActivty.class);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Super runs first, so the activity is already finishing when listeners receive the
        // ErrorEvent.
        ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_success);
        unbinder = ButterKnife.bind(this);
        imBack.setVisibility(View.VISIBLE);
        tv_toolbar.setText(getString(R.string.wifi_speed_title));
        // Appending the value to an empty StringBuilder gives its decimal text, so a speed of 750
        // is shown as "750".
        tv_downloadSpeed.setText(new StringBuilder("").append(NetworkSpeedData.getInstance().getDownloadSpeed()).toString());
        tv_uploadSpeed.setText(new StringBuilder("").append(NetworkSpeedData.getInstance().getUploadSpeed()).toString());
        tv_ping.setText(new StringBuilder("").append(NetworkSpeedData.getInstance().getPing()).toString());
        // Read again from the singleton rather than reusing the value shown above; the tip below
        // uses this value.
        long downloadSpeed = NetworkSpeedData.getInstance().getDownloadSpeed();
        // Maps download speed to the tip percentage. The brackets are ≥1000 → 99%, 500–999 → 95%,
        // 200–499 → 90%, 100–199 → 90%, and anything lower, including zero or negative, → 85%. For
        // example, 750 shows "95%".
        if (downloadSpeed >= 1000) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "99%"));
        } else if (downloadSpeed >= 500 && downloadSpeed < 1000) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "95%"));
        } else if (downloadSpeed >= 200 && downloadSpeed < 500) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "90%"));
        } else if (downloadSpeed >= 100 && downloadSpeed < 200) {
            tv_tips.setText(getString(R.string.wifi_survey_tips, "90%"));
        } else tv_tips.setText(getString(R.string.wifi_survey_tips, "85%"));
        // functionType is set before show, so the dialog has it when the fragment manager adds it
        // under its class name as the tag.
        ADVResultDialog resultDialog = new ADVResultDialog();
        resultDialog.functionType = Config.FUNCTION.NET_SURVERY_SPEED;
        resultDialog.show(getSupportFragmentManager(), ADVResultDialog.class.getName());


        // The width comes from the screen width in pixels through ActivityRecorder.getAdViewWidth
        // and is passed to the loader.
        int widthPx = ActivityRecorder.getAdViewWidth(16.0F, 2, LitePalApplication.getContext().getResources().getDisplayMetrics().widthPixels);
        // The SDK is initialised before the loader is built and asked to load.
        AppUtils.initAdSdk(LitePalApplication.getContext());
        adHelper = new NativeAdLoader(this, nativeAdContainer, "YOUR_SPEED_RESULT_AD_ID", widthPx, new SurveySpeedAdListener(this));
        adHelper.load();
    }

    /**
     * Only delegates to super, as onPause does.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds once and nulls the field, so a later call cannot reach unbind a second time,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
