package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid of spanCount columns; spacing is in dp.
 */
public class WiFiGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacingPx;

    public WiFiGridSpacingItemDecoration(Context context, int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacingPx = Math.round(spacing * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = spacingPx - column * spacingPx / spanCount;
        outRect.right = (column + 1) * spacingPx / spanCount;
        if (position < spanCount) {
            outRect.top = spacingPx;
        }
        outRect.bottom = spacingPx;
    }
}
