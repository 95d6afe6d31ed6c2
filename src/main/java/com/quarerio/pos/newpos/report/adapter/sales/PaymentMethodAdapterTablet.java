/*
 * Tablet list of payment methods, where each ModelPaymentMethodReport becomes one
 * item_sub_payment_type_report_tablet row with its currency-formatted amount and its name. Through
 * HelperLog.d, the constructor logs the incoming list, onBindViewHolder logs the holder after
 * binding the entry at the position, and bind logs the list again after applying the texts. Rows
 * are inflated from the context given at construction, which is also used to format amounts.
 */
package com.quarerio.pos.newpos.report.adapter.sales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemSubPaymentTypeReportTabletBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport;

import java.util.List;

public class PaymentMethodAdapterTablet extends RecyclerView.Adapter<PaymentMethodAdapterTablet.PaymentMethodAdapterTabletViewHolder> {
    private Context context;
    private List<ModelPaymentMethodReport> list;

    public PaymentMethodAdapterTablet(Context context, List<ModelPaymentMethodReport> list) {
        // Logs the list as passed, null included, before storing it.
        HelperLog.d("[PaymentMethodAdapterTablet] list : " + list);
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethodAdapterTabletViewHolder holder, int position) {
        holder.bind(list.get(position));
        HelperLog.d("[BestSallingAdapterTablet][onBindViewHolder] " + holder);
    }

    @NonNull
    @Override
    public PaymentMethodAdapterTabletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSubPaymentTypeReportTabletBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_payment_type_report_tablet, parent, false);

        return new PaymentMethodAdapterTabletViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder and bind never run for it.
        return list != null ? list.size() : 0;
    }

    public class PaymentMethodAdapterTabletViewHolder extends RecyclerView.ViewHolder {
        private ItemSubPaymentTypeReportTabletBinding binding;
        public PaymentMethodAdapterTabletViewHolder(ItemSubPaymentTypeReportTabletBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ModelPaymentMethodReport item) {
            if(list == null) return;

            binding.ctvAmount.setText(HelperCurrency.format(context, item.getAmount()));
            binding.ctvName.setText(item.getName());
            // Flushes pending binding work now, so the row shows this entry's values before it is
            // laid out.
            binding.executePendingBindings();
            HelperLog.d("[BestSallingAdapterTablet][BestSellingViewHolder][bind] " + list);
        }
    }
}
