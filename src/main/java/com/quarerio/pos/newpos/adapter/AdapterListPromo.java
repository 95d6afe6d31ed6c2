/*
 * Shows a promo list that mixes section headers with promo rows, and supports text search. The
 * constructor snapshots the starting items into model, while filter rebuilds the shown list from
 * that snapshot. getItemViewType picks a header, content or empty row, and onCreateViewHolder
 * inflates the matching layout. The context is held through a WeakReference, so binding stops once
 * it has been released.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.model.promo.ModelPromoShow;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;
import com.quarerio.pos.newpos.viewholder.VHDescription;
import com.quarerio.pos.newpos.viewholder.VHSectionPromo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdapterListPromo extends BaseAdapter<ModelPromoShow> {
    public static final int SECTION_VIEW = 1;
    public static final int CONTENT_VIEW = 2;

    /**
     * Snapshot of the starting items; stays empty when the constructor gets null data.
     */
    private ArrayList<ModelPromoShow> model;
    /**
     * The list passed in, changed in place by filter.
     */
    private ArrayList<ModelPromoShow> modelPromoShows;
    private WeakReference<Context> mContextWeakReference;

    public AdapterListPromo(ArrayList<ModelPromoShow> data, Context context) {
        super(data, null);
        this.modelPromoShows = data;
        this.model = new ArrayList<>();

        if (data != null)
            model.addAll(data);

        mContextWeakReference = new WeakReference<>(context);
    }

    /**
     * An empty query restores every item, headers included. Otherwise only non-header items whose
     * title contains the lower-cased query are kept, so headers disappear during a search. A null
     * charSequence throws on length().
     */
    public void filter(CharSequence charSequence) {
        modelPromoShows.clear();

        if (charSequence.length() == 0)
            modelPromoShows.addAll(model);
        else {
            String filterApplied = charSequence.toString().toLowerCase();

            for (ModelPromoShow modelPromoShow : model) {
                if (modelPromoShow.getMTitle().toLowerCase().contains(filterApplied)
                        && !modelPromoShow.isSection()) {
                    modelPromoShows.add(modelPromoShow);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list, 0 is returned, which onCreateViewHolder turns into the
        // empty-state row.
        if (modelPromoShows != null
                && modelPromoShows.size() > 0) {
            if (modelPromoShows.get(position).isSection())
                return SECTION_VIEW;
            else
                return CONTENT_VIEW;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding once the held context has been released.
        if (mContextWeakReference.get() == null)
            return;

        if (holder instanceof VHDescription) {
            ((VHDescription) holder).setData(listItem.get(position));
        } else if (holder instanceof VHSectionPromo) {
            ((VHSectionPromo) holder).setData(listItem.get(position));
        }
    }

    /* this is used to inflate the layout of the item
     This function is called when the ViewHolder is created. */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // May be null if the context has been released; it is passed on to VHDescription as is.
        Context context = mContextWeakReference.get();

        RecyclerView.ViewHolder vh;

        if (viewType == SECTION_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_title, parent, false);
            vh = new VHSectionPromo(v);
        } else if (viewType == CONTENT_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_list_promo_page, parent, false);
            vh = new VHDescription(view, context);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_empty_promo, parent, false);
            vh = new EmptyHolder(view);
        }
        return vh;
    }

    /**
     * Holder for the empty-state row; it has no listener, and clicks do nothing.
     */
    public class EmptyHolder extends BaseViewHolder<Object> {
        public EmptyHolder(View itemView) {
            super(itemView, null);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
