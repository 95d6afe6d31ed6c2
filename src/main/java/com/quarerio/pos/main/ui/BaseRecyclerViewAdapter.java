package com.quarerio.pos.main.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Base implementation on RecyclerView.Adapter.
 * You must override following method.
 * {@link #getItemViewType(int)}  if you want to change RecyclerView header, content, footer behavior.
 * {@code Note: If you extends this class. You must to specific generic type on ViewHolder for navigation on onBindViewHolder}
 * You can use some function to update list on RecyclerView.Adapter such as <i>addItem, addItems, removeItem</i>, etc.
 *
 * @param <I> model on each list item RecyclerView.
 */
public abstract class BaseRecyclerViewAdapter<I> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String PAYLOAD_SELECTED = "PAYLOAD_SELECTED";
    public static final String PAYLOAD_UNSELECTED = "PAYLOAD_UNSELECTED";
    /**
     * A null entry in the list marks a loading row, and any other entry is a normal item row.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_LOADING = 1;
    private static final String TAG = "BaseRecyclerViewAdapter";
    /**
     * This list is public and is also returned by getItems. Editing it directly skips the notify
     * calls.
     */
    public final ArrayList<I> list = new ArrayList<>();

    /**
     * Add an item to the last position.
     *
     * @param item item.
     */
    public void addItem(@Nullable final I item) {
        list.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Add items to last position.
     *
     * @param items list items.
     */
    public void addItems(@Nullable final ArrayList<I> items) {
        if (items == null) {
            return;
        }

        final int start = getItemCount();
        list.addAll(items);
        // start is the size before adding. For example, 3 existing items plus 2 new ones notifies
        // positions 3 and 4.
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Clear and add items on RecyclerView.Adapter.
     *
     * @param items list items.
     */
    public void clearAndAddItems(@Nullable final ArrayList<I> items) {
        list.clear();

        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Remove all items on RecyclerView.Adapter.
     */
    public void clearItems() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Get item in specific index on RecyclerView.Adapter.
     *
     * @param position index.
     * @return item.
     */
    @Nullable
    public I getItem(final int position) {
        // An out-of-range position returns null, which getItemViewType treats as a loading row.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        return list.get(position);
    }

    /**
     * Method override to check type of view on specific RecyclerView.ViewHolder.
     *
     * @param position position of list.
     * @return value of constraint.
     */
    @Override
    public int getItemViewType(final int position) {
        if (list.isEmpty()) {
            return VIEW_TYPE_EMPTY;
        } else if (getItem(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if (getItem(position) != null) {
            return VIEW_TYPE_ITEM;
        }

        return super.getItemViewType(position);
    }

    /**
     * Get selected items.
     *
     * @return list selected items (items without a readable <i>selected</i> field are always included).
     */
    @Nullable
    public ArrayList<I> getSelectedItems() {
        // This local list hides the field of the same name; the items are read through getItems.
        ArrayList<I> list = new ArrayList<>();

        Field field;

        for (I i : getItems()) {
            if (i == null) {
                continue;
            }
            try {
                // getField finds only public fields, inherited ones included. An item with no
                // readable public selected field is counted as selected.
                field = i.getClass().getField("selected");
                if (field.getBoolean(i)) {
                    list.add(i);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                list.add(i);
            }
        }

        return list;
    }

    /**
     * Remove an item in specific index on RecyclerView.Adapter.
     *
     * @param position index.
     */
    public void removeItem(final int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        list.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward, so holders that show their position
        // get the new index.
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Replace a new item in specific index on RecyclerView.Adapter.
     *
     * @param position index.
     * @param item     new item.
     */
    public void replaceItem(final int position, @Nullable final I item) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        list.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Replace list items on RecyclerView.Adapter.
     *
     * @param items    list items.
     * @param callback diff callback.
     */
    public void updateItems(@Nullable final ArrayList<I> items, @NonNull final DiffUtil.Callback callback) {
        // The diff is calculated before the list changes. The callback must compare the current
        // contents with items, and moves are detected.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, true);
        list.clear();
        list.addAll(items == null ? new ArrayList<>() : items);
        // Updates are dispatched after the swap, so the adapter already holds the new items when
        // RecyclerView applies them.
        result.dispatchUpdatesTo(this);
    }

    /**
     * Add an item in specific index on RecyclerView.Adapter.
     *
     * @param position index.
     * @param item     item.
     */
    public void addItem(final int position, @Nullable final I item) {
        // position equal to the size is allowed and appends the item.
        if (position < 0 || position > getItemCount()) {
            return;
        }

        list.add(position, item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Add items in specific index on RecyclerView.Adapter.
     *
     * @param position index.
     * @param items    item.
     */
    public void addItems(final int position, @Nullable final ArrayList<I> items) {
        // A null items list or an out-of-range position leaves the adapter unchanged.
        if (position < 0 || position > getItemCount() || items == null) {
            return;
        }

        list.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Add an item to the first position.
     *
     * @param item item.
     */
    public void addItemToFirst(@Nullable final I item) {
        addItem(0, item);
    }

    /**
     * Add items to first position.
     *
     * @param items list items.
     */
    public void addItemsToFirst(@Nullable final ArrayList<I> items) {
        addItems(0, items);
    }

    /**
     * Get item count on RecyclerView.Adapter.
     *
     * @return item count.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Get position of item in RecyclerView.Adapter.
     *
     * @param item item.
     * @return position.
     */
    @SuppressWarnings("unused")
    public int getItemPosition(@NonNull final I item) {
        return list.indexOf(item);
    }

    /**
     * Get list on RecyclerView.Adapter.
     *
     * @return list items.
     */
    @NonNull
    public ArrayList<I> getItems() {
        return list;
    }

    /**
     * Notify change all item of adapter.
     * (from which item change <i>selected</i> to [false]).
     */
    public void resetSelectedItem() {
        // The payload lets onPartialBind clear the selection without a full rebind.
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_UNSELECTED);
    }

    /**
     * Notify change specific item of adapter.
     * (from which item change <i>selected</i> to [true]).
     *
     * @param position index.
     */
    public void setSelectedItem(final int position) {
        notifyItemChanged(position, PAYLOAD_SELECTED);
    }
}
