/*
 * Lists the values of one variant in the adapter_item_filter_variant layout. Each
 * VHFilterListVariant row is bound to its ModelVariantDetails item, and it also gets the listener
 * and the number of items in the list.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.viewholder.VHFilterListVariant;

import java.util.ArrayList;

public class AdapterFilterVariantList extends BaseAdapter<ModelVariantDetails> {

    public AdapterFilterVariantList(ArrayList<ModelVariantDetails> list, RecyclerListener recyclerListener) {
        super(list, recyclerListener);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = getlayoutInflater(parent.getContext()).inflate(R.layout.adapter_item_filter_variant, parent, false);
        // The size is read when the holder is created. A recycled holder keeps that count even if
        // the list later grows or shrinks.
        return new VHFilterListVariant(view, recyclerListener, listItem.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Base binding runs before the row data is set.
        super.onBindViewHolder(holder, position);
        if (holder instanceof VHFilterListVariant) {
            ((VHFilterListVariant) holder).setData(listItem.get(position));
        }
    }

}
