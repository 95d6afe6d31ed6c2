/*
 * Gives each RecyclerView item left, right and bottom spacing, and adds top spacing only to the
 * first row. Rows are therefore one space apart, while side-by-side items end up two spaces apart.
 */
package com.quarerio.pos.newpos.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing Offset untuk grid recyclerview
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean isGrid;
    /**
     * Number of columns, used to tell which positions form the first row.
     */
    private int total_grid;

    public SpacesItemDecoration(int space, boolean isGrid, int total_grid) {
        this.space = space;
        this.isGrid = isGrid;
        this.total_grid = total_grid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        if (isGrid) {
            // With total_grid 3, positions 0 to 2 get top space and position 3 onward get 0.
            if (parent.getChildLayoutPosition(view) < total_grid) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        } else {
            // A single-column list has only position 0 in its first row.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }
}
