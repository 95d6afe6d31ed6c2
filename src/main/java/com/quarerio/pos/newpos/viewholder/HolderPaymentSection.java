/*
 * Marks a payment section row as activated or not and keeps its model as the row tag. It binds no
 * child views of its own.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;

import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

public class HolderPaymentSection extends BaseViewHolder<PaymentCustom> {

    public HolderPaymentSection(View itemView, RecyclerListener recyclerListener) {
        super(itemView, recyclerListener);
    }

    public void setData(PaymentCustom data, boolean isActivated) {
        super.setData(data);
        itemView.setActivated(isActivated);
    }
}
