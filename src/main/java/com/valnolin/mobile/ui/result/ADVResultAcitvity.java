/*
 * Shows the result screen for a finished function. The function id from the launching intent picks
 * the title, the result panel and its ad, and other functions whose cooldown has expired are
 * offered as suggestions below. Creation also records the function's last-use time and may
 * schedule a one-time widget prompt. After 500 ms it starts a feed into refreshAndLoadMoreView
 * through the shared handler, which onDestroy clears. Picking a suggestion hands it to
 * MainActivity or to ListenerRegistry listeners and closes the screen, and the ad loaders of the
 * adapter and the result view follow this activity's pause, resume and destroy.
 */
package com.valnolin.mobile.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.adapter.XLUserFunctionAdapter;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.manage.WiFiManager;
import com.valnolin.mobile.ui.ExitActivity;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.utils.Config;
import com.valnolin.mobile.utils.Config.FUNCTION;
import com.valnolin.mobile.utils.Config.TYPE_DISPLAY_ADAPTER;
import com.valnolin.mobile.widgetview.GridSpacingItemDecoration;
import com.valnolin.mobile.widgetview.RefreshAndLoadMoreView;
import com.valnolin.mobile.widgetview.ResultAdvView;

import java.util.ArrayList;
import java.util.Random;

import app.core.common.feed.FeedController;
import app.core.common.util.PrefsStore;
import com.valnolin.mobile.provider.MobileWidgetProvider;
import com.valnolin.mobile.ui.NullActivity;
import app.ui.result.listener.ListenerRegistry;
import mediation.ad.adapter.loader.NativeAdLoader;
import app.wifi.scan.model.ConnectEvent;
import app.wifi.scan.model.DisconnectEvent;
import app.wifi.scan.model.ErrorEvent;
import app.wifi.scan.model.FileEvent;
import app.wifi.scan.model.FunctionEvent;

import org.litepal.LitePalApplication;

public class ADVResultAcitvity extends BaseMvcActivity {
	@BindView(R.id.rcv_funtion_suggest)
	public RecyclerView rcvFunctionSuggest;
	@BindView(R.id.tv_toolbar)
	public TextView tvToolbar;
	@BindView(R.id.im_back_toolbar)
	public ImageView imBack;
	@BindView(R.id.ll_infor)
	public AppBarLayout scvInfor;
	@BindView(R.id.layout_padding)
	public View llToolbar;
	@BindView(R.id.tv_result_title)
	public TextView tvTitle;
	@BindView(R.id.title_panel)
	public LinearLayout titlePanel;
	@BindView(R.id.refresh_load_view)
	public RefreshAndLoadMoreView refreshAndLoadMoreView;
	@BindView(R.id.resultAdvWindowView)
	public ResultAdvView resultAdvWindowView;
	/**
	 * Passed with channel to the FeedController built by the delayed feed load.
	 */
	public String appSid = "YOUR_SOURCE_ID";
	public int channel = 1022;
	public FUNCTION function;
	public FeedController dataLoader;
	/**
	 * Bound to the looper of the thread creating the activity; the only work posted to it is the
	 * delayed feed load.
	 */
	public Handler handler = new Handler(Looper.myLooper());
	public XLUserFunctionAdapter adapter;

	/**
	 * Without a function, back goes to ExitActivity.exit. Otherwise ConnectEvent and ErrorEvent
	 * are sent first, and the screen closes only when the result view is INVISIBLE or GONE, so
	 * back is consumed while that view is shown.
	 */
	@Override
	public void onBackPressed() {
		if(function==null){
			ExitActivity.exit(this);
		}else{
		    ListenerRegistry.getInstance().notifyListeners(new ConnectEvent());
            ListenerRegistry.getInstance().notifyListeners(new ErrorEvent());
			if (resultAdvWindowView.getVisibility() != View.INVISIBLE && resultAdvWindowView.getVisibility() != View.GONE) {
				return;
			} else {
				super.onBackPressed();
			}
		}


	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivty_result);
		ButterKnife.bind(this);
		titlePanel.setVisibility(View.VISIBLE);
		// Both start transparent; the YoYo animations started below bring them in over 1000 ms.
		llToolbar.setAlpha(0);
		scvInfor.setAlpha(0);
		if (getIntent() != null) {
			// A missing extra reads as id 0; if there is no intent or the lookup returns null,
			// function stays null, result setup is skipped and every expired function is
			// suggested.
			function = Config.getFunctionById(getIntent().getIntExtra("data open result screen", 0));
		}
		if (function != null) {
			// On the WiFi speed result, once its cooldown is over, the current upSpeed is saved as
			// Old_Up_Speed_Number and replaced by 20 + nextInt(20), a value from 20 to 39; a draw
			// of 7 gives 27.
			if (function.id == FUNCTION.WIFI_SPEED.id) {
				try {
					if (PrefsStore.isFunctionCooldownOver(FUNCTION.WIFI_SPEED)) {
						int oldSpeed = WiFiManager.getInstance(LitePalApplication.getContext()).upSpeed;
						PrefsStore.preferences.edit().putInt("Old_Up_Speed_Number", oldSpeed).apply();
						Random rand = new Random();
						WiFiManager.getInstance(LitePalApplication.getContext()).upSpeed = 20 + rand.nextInt(20);
					}
				} catch (Exception e) {
				}
			}
			tvToolbar.setText(getString(function.title));
			tvTitle.setText(getString(function.titleResult));
			// The key ends with the id, so a function with id 3 is stored under last time used
			// function3.
			PrefsStore.preferences.edit().putLong("last time used function" + function.id, System.currentTimeMillis()).apply();
			// Only a PHONE_BOOST result opened with data_enter_outside set to true marks the RAM
			// clean as done and stamps clean_ram_time.
			if (getIntent().getBooleanExtra("data_enter_outside", false)) {
				if (function == FUNCTION.PHONE_BOOST) {
					PrefsStore.setCleanRamSuccess(true);
					PrefsStore.preferences.edit().putLong("clean_ram_time", System.currentTimeMillis()).apply();
				}
			}
			// The view gets the function before updateResultView so the panel matches it; its ad
			// loader is loaded only if the view has one.
			resultAdvWindowView.setFunction(function);
			resultAdvWindowView.updateResultView();
			resultAdvWindowView.setVisibility(View.VISIBLE);
			NativeAdLoader adLoader = resultAdvWindowView.adLoader;
			if (adLoader != null) {
				adLoader.load();
			}
		}
		imBack.setVisibility(View.VISIBLE);
		YoYo.with(Techniques.SlideInUp).duration(1000).playOn(scvInfor);
		YoYo.with(Techniques.FadeIn).duration(1000).playOn(llToolbar);
		// The widget prompt is scheduled at most once: the flag is set right after posting,
		// whether or not the pin request later runs.
		if (!PrefsStore.preferences.getBoolean("widget_state", false)) {
			if (!PrefsStore.isWidgetStateEnable()) {
				new Handler().postDelayed(() -> MobileWidgetProvider.requestPinWidget(NullActivity.class), 1000);
				PrefsStore.preferences.edit().putBoolean("widget_state", true).apply();
			}

		}
		// Suggestions keep FUNCTION_LIST order and take each entry whose cooldown has expired,
		// except the current function. With list A, B, C where A and C are expired and C is
		// current, only A is offered.
		ArrayList<FUNCTION> suggestFunctions = new ArrayList<>();
		for (int i = 0; i < Config.FUNCTION_LIST.length; i++) {
			if (PrefsStore.isFunctionCooldownExpired(Config.FUNCTION_LIST[i])) {
				if (function != null) {
					if (Config.FUNCTION_LIST[i] != function) {
						suggestFunctions.add(Config.FUNCTION_LIST[i]);
					}
				} else {
					suggestFunctions.add(Config.FUNCTION_LIST[i]);
				}
			}
		}
		// The adapter takes an array, so the list is copied into one of the same size; an empty
		// list gives an empty array.
		FUNCTION[] listSuggestFunction = new FUNCTION[suggestFunctions.size()];
		for (int i = 0; i < suggestFunctions.size(); i++) {
			listSuggestFunction[i] = suggestFunctions.get(i);
		}
		final XLUserFunctionAdapter xlUserFunctionAdapter = new XLUserFunctionAdapter(
			listSuggestFunction,
			TYPE_DISPLAY_ADAPTER.SUGGEST
		);
		// When this activity is the only entry in XLCleanMasterApp.activityStack, MainActivity is
		// started with the chosen id under data open function. Otherwise a FunctionEvent carries
		// the choice to the listeners. Either way this screen finishes.
		xlUserFunctionAdapter.listener = (xlfunction) -> {
			if (XLCleanMasterApp.activityStack.size() == 1) {
				Intent mainIntent = new Intent(this, MainActivity.class);
				mainIntent.putExtra("data open function", xlfunction.id);
				startActivity(mainIntent);
			} else {
				ListenerRegistry.getInstance().notifyListeners(new FunctionEvent(xlfunction));
			}
			finish();
		};
		rcvFunctionSuggest.setAdapter(xlUserFunctionAdapter);
		rcvFunctionSuggest.addItemDecoration(new GridSpacingItemDecoration(this, 1, 12));

		adapter = xlUserFunctionAdapter;

		ListenerRegistry.getInstance().notifyListeners(new FileEvent());

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// dataLoader stays null until this runs, so nothing else here may assume it exists
				// earlier.
				dataLoader = new FeedController(ADVResultAcitvity.this, appSid, channel, refreshAndLoadMoreView);
				dataLoader.load(1);
			}
		}, 500);
        ListenerRegistry.getInstance().notifyListeners(new DisconnectEvent());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A feed load still waiting for its 500 ms is dropped with the screen.
		handler.removeCallbacksAndMessages(null);
		// Each ad loader is released only if present, since the adapter or the result view may
		// have none.
		if (adapter != null && adapter.nativeAdLoader != null) {
			adapter.nativeAdLoader.destroy();
		}
		if (resultAdvWindowView != null && resultAdvWindowView.adLoader != null) {
			resultAdvWindowView.adLoader.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are forwarded to the same two ad loaders with the same null checks as
		// onDestroy.
		if (adapter != null && adapter.nativeAdLoader != null) {
			adapter.nativeAdLoader.pause();
		}
		if (resultAdvWindowView != null && resultAdvWindowView.adLoader != null) {
			resultAdvWindowView.adLoader.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null && adapter.nativeAdLoader != null) {
			adapter.nativeAdLoader.resume();
		}
		if (resultAdvWindowView != null && resultAdvWindowView.adLoader != null) {
			resultAdvWindowView.adLoader.resume();
		}
	}
}
