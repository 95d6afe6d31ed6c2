package com.quarerio.pos.main.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Row clicks and long clicks are forwarded to onSelectedItem and onLongClickItem with the current
 * adapter position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BaseViewHolder";

    public BaseViewHolder(@NonNull final View itemView) {
        super(itemView);
        // getAdapterPosition can be NO_POSITION (-1) during a layout pass or after the row is
        // removed, so handlers must check it.
        itemView.setOnClickListener(view -> onSelectedItem(getAdapterPosition()));
        itemView.setOnLongClickListener(v -> onLongClickItem(getAdapterPosition()));
    }

    /**
     * Method use for binding data.
     *
     * @param position item position.
     */
    public abstract void onFullBind(final int position);

    /**
     * Method use for handling OnLongClickListener.
     *
     * @param position item position.
     */
    public boolean onLongClickItem(final int position) {
        // Returning false leaves the long press unconsumed, so the click listener still fires on
        // release.
        return false;
    }


    /**
     * Method use for handling partical binding event.
     *
     * @param position item position.
     * @param payLoads Payloads is a String list often passed from
     *                 [notify<Something>()] in adapter class.
     */
    public abstract void onPartialBind(final int position, @NonNull final List<Object> payLoads);

    /**
     * Method use for handling OnClickListener.
     *
     * @param position item position.
     */
    public abstract void onSelectedItem(final int position);
}
