/*
 * Gives RecyclerView items grid offsets so every column gets the same width and gaps, converting
 * the dp spacing to pixels once at construction.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing around the items of a grid with spanCount columns (1 = a plain list).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacingPx;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        // Rounds to the nearest pixel: 8 dp at density 2.75 is 22.0, plus 0.5, cast to 22.
        this.spacingPx = (int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % spanCount;
        // With spanCount 3 and 30 px, columns get left/right 30/10, 20/20 and 10/30, so each gap
        // between neighbours sums to 30 and the outer edges are 30 too.
        outRect.left = spacingPx - column * spacingPx / spanCount;
        outRect.right = (column + 1) * spacingPx / spanCount;
        if (position < spanCount) {
            outRect.top = spacingPx;
        }
        outRect.bottom = spacingPx;
    }
}
