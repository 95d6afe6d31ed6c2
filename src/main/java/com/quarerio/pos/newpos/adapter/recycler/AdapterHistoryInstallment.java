/*
 * Shows past installments with the adapter_history_installment layout, one VHHistoryInstallment
 * row per ModelInstallments item. Each row gets the shared listener when it is created and its
 * installment when it is bound.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.viewholder.VHHistoryInstallment;

import java.util.ArrayList;

public class AdapterHistoryInstallment extends BaseAdapter<ModelInstallments> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left unbound.
        if (holder instanceof VHHistoryInstallment) {
            ((VHHistoryInstallment) holder).setData(listItem.get(position));
        }
    }

    public AdapterHistoryInstallment(ArrayList<ModelInstallments> listItem, RecyclerListener recyclerListener) {
        super(listItem, recyclerListener);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_installment, parent, false);
        return new VHHistoryInstallment(view, recyclerListener);
    }

    @Override
    public int getItemCount() {
        // No null check here, so listItem must be set before the list is drawn.
        return listItem.size();
    }
}
