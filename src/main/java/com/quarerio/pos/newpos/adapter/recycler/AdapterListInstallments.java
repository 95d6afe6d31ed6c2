/*
 * Lists installments with the adapter_list_installment layout. Each VHListInstallments row gets
 * the shared listener and a check callback when it is created, then its installment and its
 * position when it is bound.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackCheckInstallment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.viewholder.VHListInstallments;

import java.util.ArrayList;

public class AdapterListInstallments extends BaseAdapter<ModelInstallments> {

    /**
     * Handed to every holder so a row can report back through it.
     */
    private CallbackCheckInstallment callbackCheckInstallment;

    public AdapterListInstallments(ArrayList<ModelInstallments> listItem, RecyclerListener recyclerListener, CallbackCheckInstallment callbackCheckInstallment) {
        super(listItem, recyclerListener);
        this.callbackCheckInstallment = callbackCheckInstallment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is passed so the row knows its place in the list.
        if (holder instanceof VHListInstallments) {
            ((VHListInstallments) holder).setData(listItem.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_installment, parent, false);
        return new VHListInstallments(view, recyclerListener, callbackCheckInstallment);
    }

    @Override
    public int getItemCount() {
        // listItem must not be null when the list is drawn.
        return listItem.size();
    }
}
