/*
 * Spaces a RecyclerView grid evenly by setting per-item offsets from the item's adapter position
 * and column, optionally adding spacing around the outer edges.
 */
package com.quarerio.pos.newpos.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private final int spanCaount;
    private final boolean includeEdge;
    private final int spacing;

    public GridDecoration(int spanCaount, int spacing, boolean includeEdge) {
        this.spanCaount = spanCaount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Items fill columns left to right, so position modulo span count gives the column.
        int column = pos % spanCaount;

        if (includeEdge) {
            // With span 3, spacing 30: columns get left/right 30/10, 20/20, 10/30, so each
            // adjacent gap sums to 30.
            outRect.left = spacing - column * spacing / spanCaount;
            outRect.right = (column + 1) * spacing / spanCaount;

            // Only first-row items get top spacing here; every item gets bottom spacing.
            if (pos < spanCaount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, span 3, spacing 30 gives left/right 0/20, 10/10, 20/0.
            outRect.left = column * spacing / spanCaount;
            outRect.right = spacing - (column + 1) * spacing / spanCaount;
            if (pos >= spanCaount) {
                outRect.top = spacing;
            }
        }
    }
}
