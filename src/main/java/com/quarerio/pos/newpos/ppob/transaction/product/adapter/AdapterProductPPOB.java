/*
 * Feeds a list of ModelProduct items into a RecyclerView, inflating one row layout per item and
 * giving each row a VHProductPPOB with the listener, product type and balance passed in at
 * construction. Items can be appended page by page with addProducts. resetView marks only the
 * given instance as selected and then redraws every row so the colors follow the new state.
 */
package com.quarerio.pos.newpos.ppob.transaction.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.RecyclerListener;

import java.util.ArrayList;

public class AdapterProductPPOB extends BaseAdapter<ModelProduct> {

    private double balance;
    private String typeProduct;

    public AdapterProductPPOB(ArrayList<ModelProduct> items, RecyclerListener recyclerListener, String typeProduct, double balance) {
        super(items, recyclerListener);
        this.balance = balance;
        this.typeProduct = typeProduct;
    }

    /**
     * The start index is read before addAll, so with 5 rows and 3 new products the notified range
     * is positions 5 to 7; reading it afterwards would point past the new items.
     */
    public void addProducts(ArrayList<ModelProduct> products) {
        int index = listItem.size();
        listItem.addAll(products);
        notifyItemRangeInserted(index, products.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHProductPPOB) {
            // Binding is skipped when the list is null or empty; otherwise the item at position is
            // shown through setData.
            if (listItem != null && listItem.size() > 0) {
                VHProductPPOB VHProduct = (VHProductPPOB) holder;
                ModelProduct modelProduct = listItem.get(position);
                VHProduct.setData(modelProduct);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_item_ppob, parent, false);
        return new VHProductPPOB(view, recyclerListener, typeProduct, balance);
    }

    public void resetView(ModelProduct modelProduct) {
        for (ModelProduct model : listItem) {
            if (modelProduct == null) {
                model.setSelected(false);
            } else {
                // Selection is compared by reference, so an equal copy would not be selected. With
                // rows A, B and C and B passed in, A and C end unselected and B selected; a null
                // argument clears every row.
                if (model != modelProduct)  {
                    model.setSelected(false);
                } else  {
                    model.setSelected(true);
                }
            }
        }
        // A full refresh is needed because any row may have changed state, and rebinding is what
        // recolors each row in setData.
        notifyDataSetChanged();
    }

}
