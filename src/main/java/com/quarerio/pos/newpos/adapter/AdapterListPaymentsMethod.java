/*
 * Shows custom payment methods in a RecyclerView. Each row inflates list_payments_method and is
 * bound through HolderPaymentCustomOrder, using the inherited item list and listener.
 */
package com.quarerio.pos.newpos.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.viewholder.HolderPaymentCustomOrder;

import java.util.ArrayList;

public class AdapterListPaymentsMethod extends BaseAdapter<ReconCustomPayments> {

    public AdapterListPaymentsMethod(ArrayList<ReconCustomPayments> data) {
        // No listener is given to the base class here.
        super(data, null);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only HolderPaymentCustomOrder rows are bound; any other holder type is left untouched.
        if (holder instanceof HolderPaymentCustomOrder) {
            ((HolderPaymentCustomOrder) holder).setData(listItem.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getlayoutInflater(parent.getContext()).inflate(R.layout.list_payments_method, parent , false);
        return new HolderPaymentCustomOrder(view, recyclerListener);
    }
}
