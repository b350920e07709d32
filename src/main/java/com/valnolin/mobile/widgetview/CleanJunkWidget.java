package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.XLCleanMasterApp;
import com.valnolin.mobile.ui.main.MainActivity;
import com.valnolin.mobile.utils.Config;

import app.base.common.util.ActivityRecorder;
import app.clean.timer.CleanJunkManager;
import app.core.common.util.AppUtils;
import app.wifi.scan.model.StatusEvent;
import app.wifi.scan.model.TimedEntryBatch;

/**
 * The locker's junk card: shows whether junk is being scanned, how much was found, or that there is
 * none, and opens the junk cleaner on a tap. It follows CleanJunkManager's scan events on the
 * app's EventBus while attached.
 */
public class CleanJunkWidget extends LinearLayout {

    public enum ScanState {NO_JUNK, SCAN_FINISHED, SCANNING}

    public ScanState scanState = ScanState.NO_JUNK;
    public TextView tvState;

    public CleanJunkWidget(Context context) {
        super(context);
        init(context);
    }

    public CleanJunkWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvState = new TextView(context);
        // White like the locker's other texts: the locker background is dark.
        ActivityRecorder.setTextColor(R.color.white, tvState);
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("data open function", Config.FUNCTION.JUNK_FILES.id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
        refreshState();
    }

    /** Shows the text of the current scanState. */
    public void refreshState() {
        switch (scanState) {
            case SCANNING:
                tvState.setText("正在扫描垃圾...");
                break;
            case SCAN_FINISHED:
                CleanJunkManager manager = CleanJunkManager.getInstance();
                long total = manager.totalCacheSize + manager.apkSize + manager.downloadSize;
                tvState.setText("发现垃圾 " + AppUtils.formatFileSize(total) + "，立即清理");
                break;
            default:
                tvState.setText("手机很干净，暂无垃圾");
                break;
        }
    }

    /** A scan started. */
    public void onEventMainThread(StatusEvent event) {
        scanState = ScanState.SCANNING;
        refreshState();
    }

    /** The download scan, the last of the three, finished: the whole scan is done. */
    public void onEventMainThread(TimedEntryBatch batch) {
        scanState = ScanState.SCAN_FINISHED;
        refreshState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!XLCleanMasterApp.eventBus.isRegistered(this)) {
            XLCleanMasterApp.eventBus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XLCleanMasterApp.eventBus.unregister(this);
    }
}
