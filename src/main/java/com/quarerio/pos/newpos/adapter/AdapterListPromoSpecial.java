/*
 * Shows special promos as selectable rows bound by VHListPromoSpecial, which gets the listener
 * passed to the constructor. resetView sets the in-use flag on every item by comparing ids, then
 * redraws the whole list.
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
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.viewholder.VHListPromoSpecial;

import java.util.ArrayList;

public class AdapterListPromoSpecial extends BaseAdapter<ModelPromoV2> {
    public AdapterListPromoSpecial(ArrayList<ModelPromoV2> data, RecyclerListener recyclerListener) {
        super(data, recyclerListener);
    }

    /**
     * Only items whose id equals the given id are marked in use; all others are cleared. For
     * example, with ids "a" and "b", resetView("b") leaves "a" false and "b" true. An item with a
     * null id throws.
     */
    public void resetView(String id) {
        for (ModelPromoV2 m : listItem) {
            if (m.getMId().equals(id)) {
                m.setUse(true);
            } else {
                m.setUse(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHListPromoSpecial) {
            // Binding is skipped when the inherited list is null or empty.
            if (listItem != null
                    && listItem.size() > 0)
                ((VHListPromoSpecial) holder).setData(listItem.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_special_promo, parent, false);
        return new VHListPromoSpecial(view, recyclerListener);
    }

}
