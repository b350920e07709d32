/*
 * Inflates item_permission_app rows for a RecyclerView. Each holder has a title and a content
 * TextView that ButterKnife fills through the generated binding class when the holder is
 * constructed.
 */
package com.valnolin.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnolin.mobile.R;

public class MobilePermissionAppAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_app, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvTitle and tvContent from itemView; until this call returns, both fields are
            // null.
            ButterKnife.bind(this, itemView);
        }
    }
}
