/*
 * Shows one payment line of an order: a display name, and the amount formatted as currency by
 * HelperCurrency. setData maps the methods "cash" and "card", in any letter case, to fixed labels.
 * Any other method is shown as it is, or for integrations as rewritten by a
 * UtilsIntegrationCustomPayment helper. onClick is overridden with an empty body, so row taps
 * report nothing to the listener.
 */
package com.quarerio.pos.newpos.viewholder;

import com.quarerio.pos.R;

import android.view.View;

import butterknife.BindView;

import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;

public class HolderPaymentCustomOrder extends BaseViewHolder<ReconCustomPayments> {

    @BindView(R.id.ctvName)
    public CustomTextView name;
    @BindView(R.id.ctvTotalTunai)
    public CustomTextView amountPayment;

    public HolderPaymentCustomOrder(View itemView, RecyclerListener recyclerListener) {
        super(itemView, recyclerListener);
    }

    @Override
    public void setData(ReconCustomPayments data) {
        super.setData(data);
        String namePayment;
        if (data.getMethod().equalsIgnoreCase("cash")) {
            namePayment = "Tunai";
        } else if (data.getMethod().equalsIgnoreCase("card")) {
            namePayment = "Kartu";
        } else {
            // custom payment and integration
            namePayment = data.isIntegrations() ? UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(data.getMethod()) : data.getMethod();
        }
        name.setText(namePayment);
        amountPayment.setText(HelperCurrency.format(itemView.getContext(), data.getMAmount()));
    }

    @Override
    public void onClick(View v) {

    }
}
