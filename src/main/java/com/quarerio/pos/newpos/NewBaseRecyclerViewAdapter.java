/*
 * Keeps a list of items behind a RecyclerView adapter and pairs each list change with the matching
 * notify call so the view stays in step. Append, positional insert, replace, remove and clear
 * methods change the list directly, while updateItems swaps in a whole new list through a DiffUtil
 * result. Position-based methods do nothing on an out-of-range index, and getItem returns null
 * there. getItemCount reads the list size, so notify calls that use it must run after the list has
 * changed.
 */
package com.quarerio.pos.newpos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class NewBaseRecyclerViewAdapter<I> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NewBaseRecyclerViewAdapter";

    /**
     * The same object that getItems returns; changing it directly skips every notify call.
     */
    public final ArrayList<I> list = new ArrayList<>();

    /**
     * Add item to adapter
     */
    public void addItem(@Nullable I item) {
        list.add(item);
        // Counted after the add, so this is the new last index: three items become four and
        // position 3 is notified.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Add items to list
     */
    public void addItems(@Nullable ArrayList<I> items) {
        if (items == null) {
            return;
        }

        // Taken before addAll so it marks where the new block starts; an empty input notifies a
        // range of zero items.
        int positionStart = getItemCount();

        list.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    /**
     * Clear adapter and add items to list
     */
    public void clearAndAddItems(@Nullable ArrayList<I> items) {
        list.clear();

        // Both paths fall back to a full refresh because the old and new sizes are unrelated.
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clear adapter
     */
    public void clearItems() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Get item at position
     */
    @Nullable
    public I getItem(int position) {
        // Null also comes back for an in-range slot that holds a null item.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        return list.get(position);
    }

    /**
     * Remove item at position from adapter
     */
    public void removeItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        list.remove(position);
        notifyItemRemoved(position);
        // Rebinds holders from the removed slot onward, since every later item moved up by one.
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Replace item at position
     */
    public void replaceItem(int position, @Nullable I item) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        list.set(position, item);
        notifyItemChanged(position);
    }

    public void updateItems(@NonNull DiffUtil.Callback diffCallback, @Nullable ArrayList<I> changedList) {
        // The diff must run before the list is replaced, so the callback has to compare the old
        // contents with changedList; passing true also detects moved items.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);

        list.clear();
        if (changedList != null) {
            list.addAll(changedList);
        }

        // Dispatched after the swap so that rebinding reads the new items.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Add single item to adapter at specific position, position is zero base
     */
    public void addItem(int position, @Nullable I item) {
        // A position equal to the size is allowed and appends at the end.
        if (position < 0 || position > getItemCount()) {
            return;
        }

        list.add(position, item);

        notifyItemInserted(position);

        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Add items to list at specific position
     */
    public void addItems(int position, @Nullable ArrayList<I> items) {
        if (position < 0 || position > getItemCount() || items == null) {
            return;
        }

        list.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Add single item to first in list
     */
    public void addItemToFirst(@Nullable I item) {
        addItem(0, item);
    }

    /**
     * Add items to first in list
     */
    public void addItemsToFirst(@Nullable ArrayList<I> items) {
        addItems(0, items);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    public ArrayList<I> getItems() {
        return list;
    }
}
