/*
 * Runs the network speed test screen. onCreate binds the views, starts the wave animation, loads
 * the pointer animation, requests a native banner sized from the screen width, and puts a
 * SpeedTestHandler for this activity on the shared AdManager. The start button gives AdManager
 * fresh result lists and testers, starts the ping and arms a 10-second timeout. onDestroy tears
 * down in order: animation, view bindings, timeout, then AdManager's testers and its shared
 * instance field. Creating the screen and pressing back are reported to ListenerRegistry listeners
 * as a DisconnectEvent and an ErrorEvent.
 */
package com.valnolin.mobile.ui.phonenetwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valnolin.mobile.R;
import com.valnolin.mobile.base.BaseMvcActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.base.common.util.ActivityRecorder;
import com.app.common.ads.FunctionFlow;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.DisconnectEvent;
import app.wifi.scan.model.ErrorEvent;
import app.feature.net.speedtest.AdManager;
import app.feature.net.speedtest.PingCallback;
import app.feature.net.speedtest.PingTester;
import app.ui.ads.boost.result.ImmediateSuccessEmitter;
import app.feature.net.speedtest.SpeedTestConfig;
import app.feature.net.speedtest.SpeedTester;
import app.ui.ads.boost.result.SpeedTestHandler;
import com.trello.rxlifecycle2.RxLifecycle;
import app.core.common.util.AppUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import org.litepal.LitePalApplication;

public class MobileNetSpeedSurveyActivity extends BaseMvcActivity {
  @BindView(R.id.im_back_toolbar) public ImageView imBack;
  @BindView(R.id.tv_toolbar) public TextView tv_toolbar;

  @BindView(R.id.lott_speed) public LottieAnimationView lott_speed;
  @BindView(R.id.wificesu_bowen) public LottieAnimationView wificesu_bowen;

  @BindView(R.id.tv_ping) public TextView tv_ping;

  @BindView(R.id.tv_downloadSpeed) public TextView tv_downloadSpeed;

  @BindView(R.id.tv_uploadSpeed) public TextView tv_uploadSpeed;

  @BindView(R.id.bt_start) public Button bt_start;
  @BindView(R.id.tv_tips) public TextView tv_tips;
  @BindView(R.id.tv_title_speed) public TextView tv_title_speed;

  public String tag = "MobileNetSpeedSurveyActivity";
  /**
   * Starts the screen with no extras, since onCreate reads nothing from the intent.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, MobileNetSpeedSurveyActivity.class);
    context.startActivity(intent);
  }
  public Unbinder unbinder;
  /** The pending 10 s limit of a run, disposed when the screen goes. */
  public Disposable timeoutDisposable;

  /**
   * The ErrorEvent is sent after the default back handling, which finishes the activity.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_net_survey);

    // Binding must happen before any view access below, and the returned Unbinder is kept for
    // onDestroy.
    unbinder = ButterKnife.bind(this);
    imBack.setVisibility(View.VISIBLE);
    tv_toolbar.setText(getString(R.string.wifi_speed_title));

    wificesu_bowen.playAnimation();

    // The images folder is set before the animation so that the image layers in the JSON can be
    // found in it.
    lott_speed.setImageAssetsFolder("wifi_cesu_zhizhen/images");
    lott_speed.setAnimation("wifi_cesu_zhizhen/wifi_cesu_zhizhen.json");

    int bannerWidth = ActivityRecorder.getAdViewWidth(40.0F, 2,
        getResources().getDisplayMetrics().widthPixels);

    FunctionFlow bannerAdLoader = FunctionFlow.getInstance();
    AppUtils.initAdSdk(LitePalApplication.getContext());
    bannerAdLoader.loadNative(this, "YOUR_BANNER_AD_SLOT_ID", bannerWidth);

    bt_start.setOnClickListener(view -> {
      AdManager adManager = AdManager.getInstance();
      Context context = LitePalApplication.getContext();
      // While a test is already running, nothing is restarted or re-armed, yet the button is still
      // hidden and the tip shown below.
      if (!adManager.testing) {
        adManager.pingTester = new PingTester(LitePalApplication.getContext(), new SpeedTestConfig().pingHost,
            new PingCallback(adManager));
        // New lists on each run keep an earlier run's results out of the new one.
        adManager.pingResults = new ArrayList<>();
        adManager.downloadSpeeds = new ArrayList<>();
        adManager.uploadSpeeds = new ArrayList<>();
        // The testers last between runs on this screen and are built only when missing; onDestroy
        // nulls them, so the next screen builds new ones.
        if (adManager.downloadTester == null) {
          adManager.downloadTester = new SpeedTester(context, new SpeedTestConfig(),
              adManager.progressListener);
        }
        if (adManager.uploadTester == null) {
          adManager.uploadTester = new SpeedTester(context, new SpeedTestConfig(),
              adManager.progressListener);
        }
        // Both testers get the same timing, 1000 and 100 ms, on every start, overwriting whatever
        // a previous run set.
        SpeedTester primary = adManager.downloadTester;
        primary.durationMillis = 1000L;
        primary.intervalMillis = 100L;
        SpeedTester secondary = adManager.uploadTester;
        secondary.durationMillis = 1000L;
        secondary.intervalMillis = 100L;
        adManager.startPing();
        // 10000 ms after the start, on the main thread, onTimeout ends a run still going.
        timeoutDisposable = Single.create(ImmediateSuccessEmitter.INSTANCE)
            .subscribeOn(Schedulers.io())
            .delay(10000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bind(BehaviorSubject.create()))
            .subscribe(result -> {
              adManager.onTimeout(result);
            });
      }
      // INVISIBLE keeps the button's space in the layout while the tip fades in over one second.
      bt_start.setVisibility(View.INVISIBLE);
      tv_tips.setVisibility(View.VISIBLE);

      YoYo.with(Techniques.FadeIn)
          .duration(1000)
          .playOn(tv_tips);
    });

    AdManager.getInstance().speedTestHandler = new SpeedTestHandler(this);
    ListenerRegistry.getInstance().notifyListeners(new DisconnectEvent());
  }
  @Override public void onDestroy() {
    super.onDestroy();
    // Before the unbind, which clears the field.
    if (lott_speed != null) {
      lott_speed.cancelAnimation();
    }
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    // Disposing stops a pending timeout from calling onTimeout on the manager that is released
    // below.
    if (timeoutDisposable != null) {
      timeoutDisposable.dispose();
    }
    // release runs before the testers and the shared instance field are nulled, so it still sees
    // them.
    AdManager adManager = AdManager.getInstance();
    adManager.release();
    adManager.downloadTester = null;
    adManager.uploadTester = null;
    AdManager.instance = null;
  }
}
