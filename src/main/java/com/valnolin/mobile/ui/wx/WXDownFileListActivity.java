/*
 * Lists the scanned WeChat download files with check boxes and keeps the selection in the scanner
 * singleton, so it outlives this screen. onCreate reads the start type and the initial check
 * state. It copies the file rows into the adapter, putting each into downloadFileMap or removing
 * it to match, and then totals the map. Each row click adds or removes that file and totals again;
 * the button sends the total and closes.
 */
package com.valnolin.mobile.ui.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.adapter.WXDownFileListAdapter;
import com.valnolin.mobile.base.BaseMvcActivity;
import com.valnolin.mobile.bean.WXFilePathEntity;

import java.util.HashMap;
import java.util.List;

import app.core.common.util.AppUtils;
import app.junk.WeChatCacheScanner;
import app.ui.result.listener.ListenerRegistry;
import app.wifi.scan.model.CodeDelayEvent;

/**
 * Checkbox list of the scanned WeChat downloads. The checked files are kept in the scanner's
 * downloadFileMap (keyed by path); the button reports the selected size as CodeDelayEvent(type, size).
 */
public class WXDownFileListActivity extends BaseMvcActivity {

    /**
     * These defaults match the intent defaults read in onCreate: type 4, nothing pre-checked.
     */
    public int startType = 4;
    public boolean isScanChoose = false;
    public long selectedSize = 0L;
    public WXDownFileListAdapter adapter;

    public TextView tvToolbar;
    public ImageView imBack;
    public RecyclerView cache_list;
    public Button bt_select;

    public static void start(Activity activity, int startType, boolean isScanChoose) {
        Intent intent = new Intent(activity, WXDownFileListActivity.class);
        intent.putExtra("intent_start_type", startType);
        intent.putExtra("intent_start_IsScanCoose", isScanChoose);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_junk_list);
        tvToolbar = findViewById(R.id.tv_toolbar);
        imBack = findViewById(R.id.im_back_toolbar);
        cache_list = findViewById(R.id.cache_list);
        bt_select = findViewById(R.id.bt_select);

        startType = getIntent().getIntExtra("intent_start_type", 4);
        isScanChoose = getIntent().getBooleanExtra("intent_start_IsScanCoose", false);
        tvToolbar.setText(R.string.wechat_clean_list_title_download);
        imBack.setVisibility(View.VISIBLE);

        WeChatCacheScanner scanner = WeChatCacheScanner.getInstance();
        // Created here if absent, so the puts, the removes and the total never meet a null map.
        if (scanner.downloadFileMap == null) {
            scanner.downloadFileMap = new HashMap<>();
        }
        adapter = new WXDownFileListAdapter(isScanChoose);
        List<WXFilePathEntity> files = scanner.downloadFiles;
        if (files != null) {
            for (WXFilePathEntity entity : files) {
                // Null entries and header rows (isTitle) are neither shown nor selected.
                if (entity == null || entity.isTitle) continue;
                adapter.entities.add(entity);
                // Opening with the row checked selects every file, as the boxes show.
                if (isScanChoose) {
                    scanner.downloadFileMap.put(entity.filePath, entity);
                } else {
                    scanner.downloadFileMap.remove(entity.filePath);
                }
            }
        }
        // Computed once before any click so the button label shows the starting total.
        updateSelectedSize();

        adapter.clickListener = v -> {
            WXFilePathEntity entity = (WXFilePathEntity) v.getTag();
            CheckBox checkBox = v.findViewById(R.id.ckItem);
            // A row without its entity as tag, or without the ckItem box, is ignored.
            if (entity == null || checkBox == null) return;
            if (checkBox.isChecked()) {
                scanner.downloadFileMap.put(entity.filePath, entity);
            } else {
                scanner.downloadFileMap.remove(entity.filePath);
            }
            updateSelectedSize();
        };
        cache_list.setLayoutManager(new LinearLayoutManager(this));
        cache_list.setAdapter(adapter);

        bt_select.setOnClickListener(v -> {
            ListenerRegistry.getInstance().notifyListeners(new CodeDelayEvent(startType, selectedSize));
            finish();
        });
    }

    /**
     * Sums fileSize over every value in the shared map, skipping nulls. Files of 1,000 and 2,500
     * bytes give 3,500, which the button shows formatted after its fixed prefix and which a button
     * click sends in CodeDelayEvent.
     */
    public void updateSelectedSize() {
        long size = 0L;
        for (WXFilePathEntity entity : WeChatCacheScanner.getInstance().downloadFileMap.values()) {
            if (entity != null) size += entity.fileSize;
        }
        selectedSize = size;
        bt_select.setText("已选中" + AppUtils.formatFileSize(size));
    }
}
