/*
 * Lists payment methods with their totals in the item_sub_payment_type_report layout, one row per
 * ModelPaymentMethodReport showing its name and its amount formatted by HelperCurrency.
 * onCreateViewHolder inflates a row binding with the stored context. onBindViewHolder passes the
 * entry at the row's position to the holder's bind, which sets both texts.
 */
package com.quarerio.pos.newpos.report.adapter.sales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemSubPaymentTypeReportBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodAdapterViewHolder> {
    private static final String TAG = "PaymentMethodAdapter";
    private Context context;
    private List<ModelPaymentMethodReport> paymentMethod;

    public PaymentMethodAdapter(@NonNull Context context, @NonNull List<ModelPaymentMethodReport> paymentMethod) {
        this.context = context;
        this.paymentMethod = paymentMethod;
    }


    @Override
    public void onBindViewHolder(@NonNull PaymentMethodAdapterViewHolder holder, int position) {
        holder.bind(paymentMethod.get(position));
    }

    @NonNull
    @Override
    public PaymentMethodAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSubPaymentTypeReportBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_payment_type_report, parent, false);

        return new PaymentMethodAdapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return paymentMethod == null ? 0 : paymentMethod.size();
    }

    public class PaymentMethodAdapterViewHolder extends RecyclerView.ViewHolder {
        public ItemSubPaymentTypeReportBinding itemView;
        public PaymentMethodAdapterViewHolder(ItemSubPaymentTypeReportBinding itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        /**
         * Receives the entry at the bound position. The item itself is not checked for null, so a
         * null entry in the list throws when its name is read.
         */
        public void bind(ModelPaymentMethodReport item) {
            if(paymentMethod == null) return;

            itemView.ctvName.setText(item.getName());
            itemView.ctvAmount.setText(HelperCurrency.format(context, item.getAmount()));
        }
    }
}
