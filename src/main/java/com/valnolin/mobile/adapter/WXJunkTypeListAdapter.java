/*
 * Lists junk categories in one of two display states. In the default state each row shows a
 * spinning loading view and hides its check box, sizes and done icon. When display_mode is
 * SHOW_MODE_SHOW, rows show their size and done icon, and the junk and cache rows come up checked.
 * Callers fill dataList and change display_mode, and the change appears only when the RecyclerView
 * rebinds the rows. The click and check listeners get their data from view tags: the row view
 * carries its WXJunkTypeBean, and sizeText carries junkSize as a Long.
 */
package com.valnolin.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.bean.WXJunkTypeBean;
import com.valnolin.mobile.widgetview.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import app.core.common.util.AppUtils;

public class WXJunkTypeListAdapter extends RecyclerView.Adapter {

    /**
     * Any display_mode other than SHOW_MODE_SHOW is treated as the loading state.
     */
    public static final int SHOW_MODE_DEFAULT = 0;
    public static final int SHOW_MODE_SHOW = 2;

    public List<WXJunkTypeBean> dataList = new ArrayList<>();
    public int display_mode = SHOW_MODE_DEFAULT;

    /**
     * Attached to rows only in show mode; the clicked row's bean is read from the view's tag.
     */
    public View.OnClickListener itemClickListener;
    public CompoundButton.OnCheckedChangeListener checkChangeListener;

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so no row is bound.
        return dataList == null || dataList.size() == 0 ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TypeHolder typeHolder = (TypeHolder) holder;

        WXJunkTypeBean bean = dataList.get(position);

        // icon and title are resource ids; title is compared to string ids further down.
        typeHolder.iconView.setImageDrawable(ContextCompat.getDrawable(typeHolder.itemView.getContext(), bean.icon));
        typeHolder.nameText.setText(bean.title);

        if (display_mode == SHOW_MODE_SHOW) {

            typeHolder.loadingView.setVisibility(View.INVISIBLE);
            typeHolder.checkBox.setVisibility(View.VISIBLE);
            typeHolder.sizeTypeText.setVisibility(View.VISIBLE);
            typeHolder.sizeText.setVisibility(View.VISIBLE);
            typeHolder.doneView.setVisibility(View.VISIBLE);

            // A listener left from an earlier bind must not report the check set below.
            typeHolder.checkBox.setOnCheckedChangeListener(null);
            AppUtils.setFileSizeText(bean.junkSize, typeHolder.sizeText, typeHolder.sizeTypeText);
            // These tags are how the listeners reach the row's bean and its byte count.
            typeHolder.itemView.setTag(bean);
            typeHolder.sizeText.setTag(Long.valueOf(bean.junkSize));
            // When the listener is null, a recycled row keeps whatever click handler it had
            // before.
            if (itemClickListener != null) typeHolder.itemView.setOnClickListener(itemClickListener);

            // Junk and cache rows are set to checked on every bind in show mode, the others
            // unchecked, so a holder bound before shows no stale check.
            typeHolder.checkBox.setChecked(bean.title == R.string.wechat_clean_list_title_junk
                    || bean.title == R.string.wechat_clean_list_title_ache);
            // Attached after the forced check, so a bind does not report that check.
            if(checkChangeListener != null) typeHolder.checkBox.setOnCheckedChangeListener(checkChangeListener);

        } else {

            // Loading...
            typeHolder.loadingView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the row's layout the same size in both states.
            typeHolder.checkBox.setVisibility(View.INVISIBLE);
            typeHolder.sizeTypeText.setVisibility(View.INVISIBLE);
            typeHolder.sizeText.setVisibility(View.INVISIBLE);
            typeHolder.doneView.setVisibility(View.INVISIBLE);

            // Started again on every bind in the loading state.
            typeHolder.loadingView.start();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TypeHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_wechat_junk_select, viewGroup, false)
        );
    }

    /**
     * Each view is found by id in item_wechat_junk_select.
     */
    public static class TypeHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public ImageView iconView;
        public TextView sizeText;
        public TextView sizeTypeText;
        public TextView nameText;
        public RotateLoading loadingView;
        public ImageView doneView;

        public TypeHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.ckItem);
            iconView = itemView.findViewById(R.id.imgFileApk);
            sizeText = itemView.findViewById(R.id.tvSize);
            sizeTypeText = itemView.findViewById(R.id.tvSizeType);
            nameText = itemView.findViewById(R.id.tvName);
            loadingView = itemView.findViewById(R.id.loading);
            doneView = itemView.findViewById(R.id.img_done);
        }
    }
}
