/*
 * Shows scanned WeChat files as a list of title rows and file rows: each file row shows a Glide
 * thumbnail and its size, and tapping it toggles its check box and adds or removes the entry in
 * one of WeChatCacheScanner's selection maps. The map is keyed by the row position as a decimal
 * string. The adapter type (1 to 3) picks the map, and the constructor keeps a reference to it so
 * binding can restore check state. updateSelection looks the same map up again by type to write to
 * it. Title rows only report clicks to itemCheckListener, while file rows write the map first and
 * then notify itemClickListener.
 */
package com.valnolin.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.valnolin.mobile.R;
import com.valnolin.mobile.bean.WXFilePathEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.junk.WeChatCacheScanner;
import app.core.common.util.AppUtils;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.core.common.util.PrefsWriter;

import org.litepal.LitePalApplication;

public class WXJunkListCleanAdapter extends RecyclerView.Adapter {


    /**
     * Rows in display order; a row's index here is also its key in the selection map, e.g. row 5
     * is stored under "5".
     */
    public List<WXFilePathEntity> filePaths;
    /**
     * Shared with the scanner singleton rather than copied, so entries written by other code
     * holding that map also show up as checks here.
     */
    public Map<String, WXFilePathEntity> selectedMap;
    /**
     * Filled only when title rows are bound; each value is the title's position.
     */
    public Map<String, Integer> indexMap;

    /**
     * Chooses the scanner map both in the constructor and in updateSelection, so both stay on the
     * same map.
     */
    public int type;

    /**
     * Used only for title rows, and is read at bind time, so it must be set before the rows are
     * bound.
     */
    public WXJunkListCleanAdapter.OnItemCheckListener itemCheckListener;
    /**
     * Used only for file rows, and read when the click happens rather than at bind time.
     */
    public WXJunkListCleanAdapter.OnItemClickListener itemClickListener;

    /**
     * type 1, 2 and 3 pick cacheFileMap, videoFileMap and videoImageFileMap. Any other value leaves
     * selectedMap null.
     */
    public WXJunkListCleanAdapter(List<WXFilePathEntity> filePaths, int type) {
        this.filePaths = filePaths;
        this.type = type;
        indexMap = new HashMap<>();

        switch (type) {
            case 1:
                selectedMap = WeChatCacheScanner.getInstance().cacheFileMap;
                break;
            case 2:
                selectedMap = WeChatCacheScanner.getInstance().videoFileMap;
                break;
            case 3:
                selectedMap = WeChatCacheScanner.getInstance().videoImageFileMap;
                break;
        }

    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    @Override
    public int getItemViewType(int position) {

        // 0 and 1 must match the switch in onCreateViewHolder, which builds a TitleHolder for 0
        // and a ChildHolder otherwise.
        return filePaths.get(position).isTitle ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns BaseHolder subclasses.
        WXJunkListCleanAdapter.BaseHolder baseHolder = (WXJunkListCleanAdapter.BaseHolder) holder;

        // Holders are recycled, so the check state is set again on every bind from whether the
        // position key is present.
        baseHolder.checkBox.setChecked(selectedMap.get("" + position) != null);

        WXFilePathEntity selectedEntity = null;
        if (selectedMap != null) {
            selectedEntity = selectedMap.get("" + position);
        }

        if (baseHolder instanceof WXJunkListCleanAdapter.TitleHolder) {

            // The key is whatever PrefsWriter.buildKey makes from an empty prefix and the
            // position.
            indexMap.put(PrefsWriter.buildKey("", position), position);

            WXFilePathEntity entity = filePaths.get(position);
            ((WXJunkListCleanAdapter.TitleHolder) baseHolder).dateText.setText(entity.title);
            WXFilePathEntity finalEntity = filePaths.get(position);
            if (selectedEntity != null) {

                baseHolder.checkBox.setChecked(true);

            }
            TitleHolder titleHolder = (TitleHolder) baseHolder;

            if (itemCheckListener != null) {
                // The box is toggled before the listener runs, so the listener sees the new state;
                // this path never calls updateSelection, so any map change is left to the
                // listener.
                titleHolder.checkLayout.setOnClickListener(view -> {
                    titleHolder.checkBox.setChecked(!titleHolder.checkBox.isChecked());
                    itemCheckListener.onItemCheck(type, titleHolder, entity, position);
                });
            }

        } else if (baseHolder instanceof WXJunkListCleanAdapter.ChildHolder) {

            ChildHolder childHolder = (ChildHolder) baseHolder;

            if (selectedEntity != null) {

                childHolder.checkBox.setChecked(true);

            }

            WXFilePathEntity entity = filePaths.get(position);

            // Thumbnail at a tenth of the size, placeholder image, cropped, with a 300 ms fade
            RequestBuilder<Drawable> builder = Glide.with(LitePalApplication.getContext())
                    .load(entity.filePath);
            builder = builder.thumbnail(0.1F);
            RequestBuilder<Drawable> cropBuilder = builder.placeholder(R.mipmap.image_thub)
                    .centerCrop();
            DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
            cropBuilder = cropBuilder.transition(DrawableTransitionOptions.withCrossFade(fadeFactory));
            // transition() also clears the default-transition flag
            cropBuilder.into(childHolder.thumbView);

            // Splits the byte count between a number text and a unit text.
            AppUtils.setFileSizeText(entity.fileSize, childHolder.sizeText, childHolder.sizeTypeText);

            // The order is toggle, then write the map from the new box state, then notify, so the
            // click listener sees the map already updated; position and entity are captured at
            // bind time.
            childHolder.itemView.setOnClickListener(v -> {
                childHolder.checkBox.setChecked(!childHolder.checkBox.isChecked());
                updateSelection(position, entity, childHolder.checkBox.isChecked());
                WXJunkListCleanAdapter.OnItemClickListener clickListener = this.itemClickListener;
                if (clickListener != null) clickListener.onItemClick(type, childHolder, entity, position);
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 gets the file-row layout.
        switch (viewType) {
            case 0:
                return new WXJunkListCleanAdapter.TitleHolder(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_wechat_junk_list_title, viewGroup, false)
                );
            default:
                return new WXJunkListCleanAdapter.ChildHolder(LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.item_wechat_junk_list_child, viewGroup, false)
                );
        }
    }

    /**
     * Puts the entity under the position string when selected, and removes it otherwise. A
     * repeated put replaces the earlier entry, and removing an absent key changes nothing. A type
     * outside 1 to 3 finds no map and returns without any change.
     */
    public void updateSelection(int position, WXFilePathEntity entity, boolean selected) {

        Map<String, WXFilePathEntity> selectMap = null;

        switch (type) {
            case 1:
                selectMap = WeChatCacheScanner.getInstance().cacheFileMap;
                break;
            case 2:
                selectMap = WeChatCacheScanner.getInstance().videoFileMap;
                break;
            case 3:
                selectMap = WeChatCacheScanner.getInstance().videoImageFileMap;
                break;
        }

        if (selectMap == null) {
            return;
        }

        if (selected) {
            selectMap.put("" + position, entity);
        } else {
            selectMap.remove("" + position);
        }
    }

    /**
     * checkLayout is the click target for the whole check area of a title row.
     */
    public static class TitleHolder extends WXJunkListCleanAdapter.BaseHolder {
        public RelativeLayout checkLayout;
        public TextView dateText;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_title_date);
            checkLayout = itemView.findViewById(R.id.cblay);
        }
    }

    public static class ChildHolder extends WXJunkListCleanAdapter.BaseHolder {

        public ImageView thumbView;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Views that both row layouts share are looked up here by the same ids.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        public TextView sizeText;
        public TextView sizeTypeText;
        public CheckBox checkBox;

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
            sizeText = itemView.findViewById(R.id.tvSize);
            sizeTypeText = itemView.findViewById(R.id.tvSizeType);
            checkBox = itemView.findViewById(R.id.ckItem);
        }
    }


    /**
     * Receives the adapter type so one listener can serve adapters built on different maps.
     */
    public interface OnItemCheckListener {
        void onItemCheck(int type, WXJunkListCleanAdapter.BaseHolder baseHolder, WXFilePathEntity entity, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int type, WXJunkListCleanAdapter.BaseHolder baseHolder, WXFilePathEntity entity, int position);
    }
}
