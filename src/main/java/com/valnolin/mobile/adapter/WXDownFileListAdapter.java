/*
 * Lists downloaded files as checkable RecyclerView rows showing a name and a formatted size.
 * Tapping a row flips its checkbox, records the new state in checkedFiles under the file's entity,
 * then passes the row view, tagged with that entity, to clickListener. A file never tapped shows
 * the defaultChecked value given to the constructor, so code reading the selection must combine
 * checkedFiles with that default.
 */
package com.valnolin.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.bean.WXFilePathEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.common.util.AppUtils;

/**
 * 微信下载文件列表
 */
public class WXDownFileListAdapter extends RecyclerView.Adapter {

    /**
     * The constructor starts this as an empty list; getItemCount treats null and empty alike as
     * zero rows.
     */
    public List<WXFilePathEntity> entities;
    public View.OnClickListener clickListener;
    public boolean defaultChecked;
    /** The state a tap gave each file; a file not tapped shows defaultChecked. */
    public Map<WXFilePathEntity, Boolean> checkedFiles = new HashMap<>();

    public WXDownFileListAdapter(boolean defCheck) {
        this.defaultChecked = defCheck;
        entities = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        if (entities == null || entities.size() == 0) {
            return 0;
        } else {
            return entities.size();
        }
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView size;
        public TextView sizeType;
        public TextView name;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.ckItem);
            ImageView imgPdf = itemView.findViewById(R.id.imgFileApk);
            size = itemView.findViewById(R.id.tvSize);
            sizeType = itemView.findViewById(R.id.tvSizeType);
            name = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FileViewHolder vh = ((FileViewHolder) holder);
        WXFilePathEntity filePathEntity = entities.get(position);
        vh.itemView.setTag(filePathEntity);
        // The listener is replaced on every bind so it captures this position's entity. A recycled
        // holder would otherwise record taps against the file it showed before.
        vh.itemView.setOnClickListener(v -> {
            vh.checkBox.setChecked(!vh.checkBox.isChecked());
            // Lookups in checkedFiles depend on WXFilePathEntity's equals and hashCode. Without
            // overrides these mean identity, so newly created entity objects start again at
            // defaultChecked.
            checkedFiles.put(filePathEntity, vh.checkBox.isChecked());
            if (clickListener != null) {
                clickListener.onClick(vh.itemView);
            }
        });

        // Every bound row shows its own file's state, so a recycled row keeps no other row's check.
        Boolean checked = checkedFiles.get(filePathEntity);
        vh.checkBox.setChecked(checked != null ? checked : defaultChecked);
        vh.name.setText(filePathEntity.fileName);
        // The size number and its unit go to separate TextViews, and both are handed to
        // AppUtils.setFileSizeText together with the raw file size.
        AppUtils.setFileSizeText(filePathEntity.fileSize, vh.size, vh.sizeType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_dowfile, parent, false);
        return new FileViewHolder(view);
    }

}
