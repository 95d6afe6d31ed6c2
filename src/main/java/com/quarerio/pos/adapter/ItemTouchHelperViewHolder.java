package com.quarerio.pos.adapter;

/**
 * Simple interface that is notified by the {@link ItemTouchHelper.Callback} when item touch
 * events occur. Implementations of this interface should update the UI accordingly.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
     * Implementations should update the item view to indicate it's active state.
     */
    void onItemSelected();


    /**
     * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
     * state should be cleared.
     */
    void onItemClear();
}
