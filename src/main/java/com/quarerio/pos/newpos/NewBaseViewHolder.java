package com.quarerio.pos.newpos;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base holder that turns a click anywhere on the row into onSelectedItem.
 */
public abstract class NewBaseViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "NewBaseViewHolder";

    public NewBaseViewHolder(@NonNull View itemView) {
        super(itemView);

        // The position is read at click time, so it reflects moves since binding. It can be
        // RecyclerView.NO_POSITION (-1) while layout is pending.
        itemView.setOnClickListener(view -> onSelectedItem(getAdapterPosition()));
    }

    /**
     * Event when bind item view holder completely
     *
     * @param position position in item view
     */
    public abstract void onFullBind(int position);

    /**
     * Event when bind item view holder partially
     *
     * @param position position in item view
     */
    public abstract void onPartialBind(int position, @NonNull List<Object> payloads);

    /**
     * event when item view is selected
     *
     * @param position position in item view
     */
    public abstract void onSelectedItem(int position);
}
