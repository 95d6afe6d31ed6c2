/*
 * Grid layout manager that picks its column count from a target item width. It starts with one
 * span, and at the first layout after a width is set it divides the available space by that width.
 */
package com.quarerio.pos.newpos.stock;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGrid extends GridLayoutManager{

    /**
     * True until a layout has applied the current column width. It starts true so that the first
     * layout with a size computes the span count.
     */
    private boolean columnWidthChanged = true;
    private int columnWidth ;

    public AutoFitGrid(Context context, int item_width) {
        super(context, 1);
        setColumnWidth(item_width);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Waits until the manager has a size along the span axis, so the count is not fixed at one
        // before the view is measured.
        if (columnWidthChanged && columnWidth > 0 && (getOrientation() == RecyclerView.VERTICAL ? getWidth() : getHeight()) > 0) {
            int totalSpace;
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Example: width 1080, padding 20 on each side and columnWidth 300 give 1040 / 300 = 3
            // spans. Space narrower than one column still gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Cleared so that later layouts keep this count. It is computed again only after
            // setColumnWidth changes the width, not when the view size changes.
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged widths are ignored and do not force a new count.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

}
