/*
 * Lists variant groups in the adapter_filter_variant layout. Each VHFilterVariant row gets its
 * ModelVariants item and the listener given to the constructor, which is passed to every holder
 * the adapter creates.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.viewholder.VHFilterVariant;

import java.util.ArrayList;

public class AdapterFilterVariant extends BaseAdapter<ModelVariants> {

    /**
     * Kept in this class and handed to each holder in createHolder.
     */
    private RecyclerListener recyclerListener;

    public AdapterFilterVariant(ArrayList<ModelVariants> list, RecyclerListener recyclerListener) {
        super(list, recyclerListener);
        this.recyclerListener = recyclerListener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_filter_variant, parent, false);
        return new VHFilterVariant(v, recyclerListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Base binding runs first, then the row receives its variant group.
        super.onBindViewHolder(holder, position);
        if (holder instanceof VHFilterVariant) {
            ((VHFilterVariant) holder).setData(listItem.get(position));
        }
    }
}
