package com.valnolin.mobile.xlbaidu;

import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

/**
 * Row holder of the feed list, kept as the row view's tag: tells an ad row from a content row.
 */
public class AbstractViewHolder {
    public View itemView;
    public TextView titleView;
    public IBasicCPUData data;

    public AbstractViewHolder(View itemView, TextView titleView) {
        this.itemView = itemView;
        this.titleView = titleView;
    }

    public void bind(IBasicCPUData data) {
        this.data = data;
        titleView.setText(data.getTitle());
    }

    public boolean isAd() {
        return data != null && "ad".equalsIgnoreCase(data.getType());
    }

    public boolean isAdClickable() {
        return isAd();
    }
}
