/*
 * Configures RecyclerView drag and swipe gestures for an ItemTouchHelper and forwards completed
 * moves and swipes to an ItemTouchHelperAdapter by adapter position. The two flags given at
 * construction decide which gestures getMovementFlags allows, and the layout manager decides their
 * directions. While a row is swiped it fades with distance. clearView restores its opacity and,
 * like onSelectedChanged, notifies holders that implement ItemTouchHelperViewHolder.
 */
package com.quarerio.pos.adapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

	public static final float ALPHA_FULL = 1.0f;

	/**
	 * Public and mutable, so the allowed gestures can be changed after construction;
	 * getMovementFlags reads both flags on each call.
	 */
	public boolean isDragable;
	public boolean isSwipeable;
	private final ItemTouchHelperAdapter mAdapter;

	public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean isDragable, boolean isSwipeable) {
		mAdapter = adapter;
		this.isDragable = isDragable;
		this.isSwipeable = isSwipeable;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// A long press does not start a drag, so drags have to be started in code, for example
		// with ItemTouchHelper.startDrag.
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Grids can be dragged in all four directions and are never swiped. Lists drag only up and
		// down and swipe only sideways, and each of these is gated by its flag.
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			return makeMovementFlags(isDragable ? (ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END) : 0, 0);
		} else {
			return makeMovementFlags(isDragable ? (ItemTouchHelper.UP | ItemTouchHelper.DOWN) : 0, isSwipeable ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
		}
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Items of different view types never swap, so dragging over a row of another kind is
		// refused.
		if (source.getItemViewType() != target.getItemViewType()) {
			return false;
		}
		mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
			// Fade out the view as it is swiped out of the parent's bounds
			final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);
		} else {
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			if (viewHolder instanceof ItemTouchHelperViewHolder) {
				ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
				itemViewHolder.onItemSelected();
			}
		}

		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);

		// Undoes the swipe fade so the view is not left transparent when it returns or is reused.
		viewHolder.itemView.setAlpha(ALPHA_FULL);

		if (viewHolder instanceof ItemTouchHelperViewHolder) {
			ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
			itemViewHolder.onItemClear();
		}
	}
}
