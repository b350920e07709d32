/*
 * Shows one row per app. The check box and a tap anywhere on the row both set the checked flag of
 * that row's TaskInfo. The flags live in the list the caller passed in, so the caller reads the
 * choices straight from it.
 */
package com.valnolin.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.bean.TaskInfo;

import java.util.List;

/**
 * Rows of apps with icon, name and a check box bound to TaskInfo's checked flag.
 */
public class AppListSelectAdapter extends RecyclerView.Adapter<AppListSelectAdapter.ViewHolder> {
    public final Context context;
    public final TYPE_SELECT typeSelect;
    public final List<TaskInfo> tasks;

    public enum TYPE_SELECT {
        CHECK_BOX
    }

    public AppListSelectAdapter(Context context, TYPE_SELECT typeSelect, List<TaskInfo> tasks) {
        this.context = context;
        this.typeSelect = typeSelect;
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_app_select, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfo info = tasks.get(position);
        holder.imIcon.setImageDrawable(info.getIcon());
        holder.tvTitle.setText(info.getTitle());
        // The old listener is removed before setChecked; otherwise a recycled row would write this
        // item's state into the TaskInfo it showed before.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(info.isChceked());
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> info.setChceked(isChecked));
        // toggle fires the change listener above, so a row tap updates the TaskInfo the same way
        // as tapping the box.
        holder.itemView.setOnClickListener(v -> holder.cbSelect.toggle());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so after the caller changes it a notify call is needed
        // for the rows to follow.
        return tasks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imIcon;
        public TextView tvTitle;
        public CheckBox cbSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imIcon = itemView.findViewById(R.id.im_icon_app);
            tvTitle = itemView.findViewById(R.id.tv_name_app);
            cbSelect = itemView.findViewById(R.id.cb_select_app);
        }
    }
}
