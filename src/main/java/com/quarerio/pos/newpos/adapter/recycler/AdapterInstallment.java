/*
 * Shows the installment plan, one VHInstallment row per ModelInstallments entry. Each row is bound
 * with its entry and the one before it, so it can be computed from the previous row. The setup
 * callback and spinner position are fixed when the adapter is built and handed to every row. A
 * markup flag, set from outside, locks the amount input on rows bound after it is set.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackInstallmentSetup;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.viewholder.VHInstallment;

import java.util.ArrayList;

public class AdapterInstallment extends BaseAdapter<ModelInstallments> {

    private CallbackInstallmentSetup callbackInstallmentSetup;
    /**
     * Passed unchanged to every holder. It does not change after construction.
     */
    private int positionSpinner;
    private boolean isMarkup;

    public AdapterInstallment(ArrayList<ModelInstallments> listItem, RecyclerListener recyclerListener, CallbackInstallmentSetup callbackInstallmentSetup, int positionSpinner) {
        super(listItem, recyclerListener);
        this.callbackInstallmentSetup = callbackInstallmentSetup;
        this.positionSpinner = positionSpinner;
    }

    /**
     * Swaps the list without notifying the view. The caller must refresh the adapter to show the
     * new entries.
     */
    public void setList(ArrayList<ModelInstallments> listItem) {
        this.listItem = listItem;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_installment, parent, false);
        return new VHInstallment(view, recyclerListener, callbackInstallmentSetup, positionSpinner);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHInstallment) {
            // The first row has no earlier entry, so it receives its own entry as the previous one
            // as well.
            if (position == 0) {
                ((VHInstallment) holder).setData(listItem.get(0), listItem.get(position), position);
                // Applied after setData, so the lock is not undone by binding. Rows already drawn
                // change only when they are bound again.
                if (isMarkup)
                    ((VHInstallment) holder).setInputInstallmenAmounEnable(false);
            } else {
                ((VHInstallment) holder).setData(listItem.get(position - 1), listItem.get(position), position);
                if (isMarkup)
                    ((VHInstallment) holder).setInputInstallmenAmounEnable(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * Sets the flag read in onBindViewHolder. Call it before the rows are bound or refreshed.
     */
    public void isMarkupTransaction(boolean markup) {
        isMarkup = markup;
    }
}
