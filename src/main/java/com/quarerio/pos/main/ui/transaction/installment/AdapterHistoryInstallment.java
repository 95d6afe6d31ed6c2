/*
 * Recycler adapter for the paid installment history. Each row is a VHHistoryInstallment inflated
 * from adapter_history_installment and bound to the item at its position. The item list and click
 * listener live in BaseAdapter. setItems swaps the whole list and redraws every row.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.viewholder.VHHistoryInstallment;

import java.util.ArrayList;

public class AdapterHistoryInstallment extends BaseAdapter<ModelInstallments> {
    public AdapterHistoryInstallment(ArrayList<ModelInstallments> listItem, RecyclerListener recyclerListener) {
        super(listItem, recyclerListener);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params;
        // RecyclerView adds the view itself.
        return new VHHistoryInstallment(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_history_installment, parent, false), recyclerListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof VHHistoryInstallment) {
            ((VHHistoryInstallment) holder).setData(listItem.get(position));
        }
    }

    /**
     * The given list is kept by reference, not copied, and must not be null because getItemCount
     * calls size() on it.
     */
    public void setItems(ArrayList<ModelInstallments> listItem) {
        this.listItem = listItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }
}
