package com.valnolin.mobile.ui.Notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.zbcc.ads.intent.ActivityUtils;

import java.util.HashMap;

import app.core.common.util.PrefsWriter;
import app.core.common.util.PrefsStore;
import app.core.common.util.AppUtils;
import app.core.common.util.AdLogger;
import app.core.common.util.UmengHelper;
import app.ui.feature.notify.RamNotifyStrategy;
import app.ui.feature.notify.CloseClickListener;
import app.ui.feature.notify.DefaultCleanStrategy;
import app.ui.feature.notify.ProcessCleanStrategy;
import app.core.common.feature.notify.ActivityStack;

import org.litepal.LitePalApplication;

public class CleanMobileRamNotifyActivity extends BaseMvcActivity implements XLCleanMasterApp.CleanMasterListener {
    @BindView(R.id.main)
    public View main;
    @BindView(R.id.tv_clean_title)
    public TextView tvCleanTitle;
    @BindView(R.id.tv_clean_detail)
    public TextView tvCleanDetail;
    @BindView(R.id.clean_ram_btn)
    public Button cleanRamBtn;
    @BindView(R.id.clean_close_img)
    public ImageView cleanCloseImg;

    public RamNotifyStrategy strategy;
    public int notifyType;

    public CleanMobileRamNotifyActivity() {
        // The receiver is created here but never registered
        new BroadcastReceiver() {
            public String reasonKey = "reason";
            public String homeKeyValue = "homekey";
            public String recentAppsValue = "recentapps";
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(reasonKey);
                    if (TextUtils.equals(reason, homeKeyValue)) {
                        //表示按了home键,程序到了后台
                        launch(notifyType);
                    } else if (TextUtils.equals(reason, recentAppsValue)) {
                        //表示长按home键,显示最近使用的程序列表
                        launch(notifyType);
                    }
                    HashMap<String, Object> homeKeyParams = new HashMap<>();
                    if (!TextUtils.isEmpty(reason)){
                        homeKeyParams.put("home_reason", reason);
                    }else{
                        homeKeyParams.put("home_reason","null");
                    }
                    UmengHelper.onEvent("clean_ram_notify_home", homeKeyParams);

                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLogger.debug("CleanJunk", "CleanRAmNotifyActivity onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppUtils.setTransparentSystemBars(this);
        setContentView(R.layout.layout_clean_ram_notify);
        ButterKnife.bind(this);
        Intent data = getIntent();
        if (data != null) {
            notifyType = data.getIntExtra("clean_notify_type", 1);
            switch (notifyType) {
                case 2:
                    strategy = new ProcessCleanStrategy(this);
                    break;
                case 3:
                    strategy = new ActivityStack(this);
                    break;
                case 1:
                default:
                    strategy = new DefaultCleanStrategy(this);
                    break;
            }
        } else {
            strategy = new DefaultCleanStrategy(this);
            notifyType = 1;
        }
        tvCleanTitle.setText(strategy.getTitle());
        tvCleanDetail.setText(strategy.getDescription());
        cleanRamBtn.setText(strategy.getButtonText());
        View.OnClickListener clickListener = strategy.getClickListener();
        main.setOnClickListener(clickListener);
        cleanRamBtn.setOnClickListener(clickListener);
        cleanCloseImg.setOnClickListener(new CloseClickListener(this));
        XLCleanMasterApp.instance.addListener(this);

        HashMap<String, Object> params = new HashMap<>();
        params.put("notify_type_new", PrefsWriter.createBuilder("").append(notifyType).toString());
        UmengHelper.onEvent("show_clean_ram_success", params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLogger.debug("CleanJunk", "CleanRAmNotifyActivity onDestroy");
        XLCleanMasterApp.instance.removeListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdLogger.debug("CleanJunk", "CleanRAmNotifyActivity onNewIntent");
        if (notifyType == 1 && !PrefsStore.isShowCleanRamSuccess()) {
            PrefsStore.setShowCleanRamSuccess(true);
        }
        // A popup of another type takes this screen over with its own texts and action.
        int type = intent.getIntExtra("clean_notify_type", 1);
        if (type != notifyType) {
            setIntent(intent);
            notifyType = type;
            strategy = type == 2 ? new ProcessCleanStrategy(this)
                    : type == 3 ? new ActivityStack(this) : new DefaultCleanStrategy(this);
            tvCleanTitle.setText(strategy.getTitle());
            tvCleanDetail.setText(strategy.getDescription());
            cleanRamBtn.setText(strategy.getButtonText());
            main.setOnClickListener(strategy.getClickListener());
            cleanRamBtn.setOnClickListener(strategy.getClickListener());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AdLogger.debug("CleanJunk", "CleanRAmNotifyActivity onStart");
        if (notifyType == 1 && !PrefsStore.isShowCleanRamSuccess()) {
            PrefsStore.setShowCleanRamSuccess(true);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void onHomePressed(String reason) {
        if (TextUtils.equals(reason, "homekey")) {
            //表示按了home键,程序到了后台
            launch(notifyType);
        } else if (TextUtils.equals(reason, "recentapps")) {
            //表示长按home键,显示最近使用的程序列表
            launch(notifyType);
        }
    }

    public static void launch(int notifyType) {
        Intent startIntent = new Intent(LitePalApplication.getContext(), CleanMobileRamNotifyActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startIntent.putExtra("clean_notify_type", notifyType);
        ActivityUtils.hookJumpActivity(LitePalApplication.getContext(),startIntent);
    }
}
