/*
 * Shows payment methods as a list of HolderPayment rows and marks as selected each row whose
 * payment-method id equals that of the method passed in at construction. The row count is the
 * plain list size, so an empty list shows no rows, unlike the base adapter's placeholder row.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.viewholder.HolderPayment;

import java.util.ArrayList;

public class AdapterPayment extends BaseAdapter<PaymentCustom>{
    /**
     * Set only in the constructor, so showing a different selection needs a new adapter.
     */
    private PaymentCustom lastPaymentSelect;
    public AdapterPayment(ArrayList<PaymentCustom> listItem, RecyclerListener recyclerListener, PaymentCustom lastPaymentSelect) {
        super(listItem, recyclerListener);
        this.lastPaymentSelect = lastPaymentSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HolderPayment){
            PaymentCustom paymentCustom = listItem.get(position);
            ((HolderPayment) holder).setData(paymentCustom, checkSelect(paymentCustom));
        }
    }

    /**
     * A row counts as selected only if both objects and both ids are non-null and the ids are
     * equal by equals; with a null previous selection every row is unselected.
     */
    private boolean checkSelect(PaymentCustom paymentCustom) {
        return lastPaymentSelect != null && paymentCustom != null
                && paymentCustom.getMPaymentMethodId() != null
                && lastPaymentSelect.getMPaymentMethodId() != null
                && paymentCustom.getMPaymentMethodId().equals(lastPaymentSelect.getMPaymentMethodId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HolderPayment(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment, parent, false), recyclerListener);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }
}
