/*
 * Shows variant groups and modifier groups, choosing a holder by item class, and sits between the
 * holders and the outer listener. It passes itself as the holders' listener. A click on a variant
 * moves p, the index of the next group to open, refreshes the list, then forwards the click.
 * showDialogError and getResultBefore go straight to the outer listener.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerChildListener;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.viewholder.variant.parent.BaseParent;
import com.quarerio.pos.newpos.viewholder.variant.parent.HolderOptional;
import com.quarerio.pos.newpos.viewholder.variant.parent.HolderVariant;

import java.util.ArrayList;

public class AdapterParent<T> extends BaseAdapter<T> implements RecyclerListener {

    private final RecyclerChildListener recyclerVariantListener;
    private final int variant = 1;
    private final int optional = 2;
    /**
     * Row to expand on the next bind. It starts at 0, so the first row opens first.
     */
    private int p = 0;

    public AdapterParent(ArrayList<T> listItem, RecyclerListener recyclerListener, RecyclerChildListener recyclerVariantListener) {
        super(listItem, recyclerListener);
        this.recyclerVariantListener = recyclerVariantListener;
    }

    private RecyclerView.ViewHolder variantHolder(ViewGroup parent) {
        View v = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_variant, parent, false);
        // The adapter, not the outer listener, receives this holder's clicks, so p can move before
        // the click is forwarded.
        return new HolderVariant(v, this, recyclerVariantListener);
    }

    private RecyclerView.ViewHolder optionalHolder(ViewGroup parent) {
        View v = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_optional, parent, false);
        return new HolderOptional(v, this);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case variant:
                return variantHolder(parent);
            case optional:
                return optionalHolder(parent);
        }
        return super.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderVariant) {
            ModelVariants variants = (ModelVariants) listItem.get(position);
            ((HolderVariant) holder).setData(variants);
            // An unchosen first variant is expanded with true and binding returns early, so the p
            // check below does not apply to it.
            if (position == 0 && variants.getResult().length() == 0) {
                ((HolderVariant) holder).expand(true);
                ((BaseParent) holder).expand(true);
                return;
            }
        }
        if (holder instanceof HolderOptional)
            ((HolderOptional) holder).setData((ModelModifiersGroup) listItem.get(position));


        // Any holder at position p gets expand(false), so modifier rows can be opened this way
        // too.
        if (position == p) {
            ((BaseParent) holder).expand(false);
        }
    }

    @Override
    public void onItemClick(Object obj) {
        if (obj instanceof ModelVariants) {
            int position = listItem.indexOf(obj);
            // The next row opens after a choice, and the last row stays put. With 3 groups,
            // clicking index 0 sets p to 1 and clicking index 2 keeps p at 2.
            p = position == listItem.size() - 1 ? position : position + 1;
        }
        notifyDataSetChanged();
        // The outer listener hears the click only after the rows are redrawn with the new p.
        recyclerListener.onItemClick(obj);
    }

    @Override
    public void notifyData(int p) {

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    @Override
    public int getItemViewType(int position) {
        return listItem.get(position) instanceof ModelVariants ? variant : optional;
    }

    @Override
    public void showDialogError() {
        recyclerListener.showDialogError();
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return recyclerListener.getResultBefore();
    }
}
