/*
 * Connects RecyclerView's ItemTouchHelper gestures to PosisiGridAdapter: long-press drags move
 * items in any direction when the adapter allows it, and swipes to either side remove them, each
 * reported to the adapter by adapter position.
 */
package com.quarerio.pos.newpos.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.adapter.PosisiGridAdapter;

public class TouchHelperCallBack extends ItemTouchHelper.Callback {

    private final PosisiGridAdapter adapter;

    public TouchHelperCallBack(PosisiGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Read on every gesture, so the adapter can toggle dragging at runtime; zero disables drag
        // while swipes stay enabled.
        int dragFlags = this.adapter.isAllowDrag() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        this.adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
        // dragged view.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        this.adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
