/*
 * Adds row click handling to a RecyclerView through one click listener that every attached row
 * shares. The shared listener looks up the clicked row's holder and reports its adapter position.
 * An attach listener gives rows that appear later the same click listener once a listener is set.
 * setOnItemClickListener also covers the rows already on screen.
 */
package com.quarerio.pos.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Row clicks of a RecyclerView, which has no item click listener of its own:
 * ItemClickSupport.addTo(recyclerView).setOnItemClickListener(listener). Each RecyclerView gets
 * one ItemClickSupport, so a later addTo replaces the listener instead of adding a second one.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * Keys are held weakly by WeakHashMap and values through WeakReference. This matters because a
     * support strongly holds its RecyclerView, and a strong value would keep the key alive
     * forever. The support itself stays alive through the attach listener the RecyclerView keeps.
     */
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // The adapter position, not the layout position, is reported, so the index matches
                // the adapter's data. Rows not currently bound to an adapter item give NO_POSITION
                // and are ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Rows attached before any listener is set get their click listener later, in
            // setOnItemClickListener.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        WeakReference<ItemClickSupport> ref = SUPPORTS.get(view);
        ItemClickSupport support = ref != null ? ref.get() : null;
        if (support == null) {
            support = new ItemClickSupport(view);
            SUPPORTS.put(view, new WeakReference<>(support));
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Only rows currently attached are covered here. Rows that attach afterwards get the
        // listener from mAttachListener. A null listener leaves the click listener on the rows,
        // but onClick then does nothing.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            mRecyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
        }
        return this;
    }
}
