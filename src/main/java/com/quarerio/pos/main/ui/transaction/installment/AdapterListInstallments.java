/*
 * Recycler adapter for unpaid installments whose rows can be checked. Each row is a
 * VHListInstallments built with the click listener and a check callback, and it is bound with both
 * its item and its position. Check changes can then be reported back per row. setItems swaps the
 * whole list and redraws every row.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.CallbackCheckInstallment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.viewholder.VHListInstallments;

import java.util.ArrayList;

public class AdapterListInstallments extends BaseAdapter<ModelInstallments> {

    /**
     * Handed to every row holder so a row's checked state can be sent back to the owner, which is
     * InstallmentDetailFragment in this document.
     */
    private CallbackCheckInstallment callbackCheckInstallment;

    public AdapterListInstallments(ArrayList<ModelInstallments> listItem,
                                   RecyclerListener recyclerListener,
                                   CallbackCheckInstallment callbackCheckInstallment) {
        super(listItem, recyclerListener);
        this.callbackCheckInstallment = callbackCheckInstallment;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attach set to false so RecyclerView adds the row itself.
        return new VHListInstallments(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_list_installment, parent, false), recyclerListener,callbackCheckInstallment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is passed along so the holder can name the row it reports through the check
        // callback.
        if (holder instanceof VHListInstallments) {
            ((VHListInstallments) holder).setData(listItem.get(position), position);
        }
    }

    /**
     * Keeps the caller's list by reference; a null list would make getItemCount throw.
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
