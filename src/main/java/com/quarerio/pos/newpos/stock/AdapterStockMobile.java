/*
 * RecyclerView adapter for the variant rows of the stock dialog. Each row is a VHStockMobile
 * inflated from adapter_detail_product and given the row listener and the cart view model. Binding
 * passes the product at that position to its holder, and updateData replaces the whole list with a
 * new one.
 */
package com.quarerio.pos.newpos.stock;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.RecyclerListener;

import java.util.ArrayList;

public class AdapterStockMobile extends BaseAdapter<ModelProduct> {

    /**
     * This is the same list instance that was passed to the superclass, and binding reads from it.
     */
    private ArrayList<ModelProduct> listItem;
    private RecyclerListener recyclerListener;
    private HomeCartViewModel homeCartViewModel;

    public AdapterStockMobile(ArrayList<ModelProduct> list,
                              RecyclerListener recyclerListener,
                              @NonNull HomeCartViewModel homeCartViewModel) {

        super(list, recyclerListener);
        this.listItem = list;
        this.recyclerListener = recyclerListener;
        this.homeCartViewModel = homeCartViewModel;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs first. Row data is then set only for VHStockMobile holders at
        // positions inside the list; in any other case the holder keeps what the base adapter
        // bound.
        super.onBindViewHolder(holder, position);

        if(holder instanceof VHStockMobile){
            if (this.listItem!= null && !listItem.isEmpty() && position < listItem.size()) {
                ((VHStockMobile)holder).setData(listItem.get(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses the same layout and holder class.
        return new VHStockMobile(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.adapter_detail_product, viewGroup, false),
                recyclerListener, homeCartViewModel);
    }

    /**
     * Replaces the base adapter's list contents in place and redraws every row, because no
     * per-item change is worked out.
     */
    public void updateData(ArrayList<ModelProduct> listItem){
        getListItem().clear();
        getListItem().addAll(listItem);
        notifyDataSetChanged();
    }

}
