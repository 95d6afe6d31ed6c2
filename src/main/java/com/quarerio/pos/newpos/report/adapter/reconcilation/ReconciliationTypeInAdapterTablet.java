/*
 * Tablet variant of the reconciliation "type in" list, where each ModelReconciliationTypeInDetail
 * becomes one row in the item_sub_out_reconciliation_report_tablet layout showing its title and
 * its amount formatted by HelperCurrency. RecyclerView calls onCreateViewHolder to inflate and
 * wrap a binding. It then calls onBindViewHolder for each visible position, which fetches the
 * entry and passes it to the holder's bind. The context given at construction serves both for
 * inflating rows and for currency formatting, so it must stay valid while the list is shown.
 */
package com.quarerio.pos.newpos.report.adapter.reconcilation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemSubOutReconciliationReportTabletBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail;

import java.util.List;

public class ReconciliationTypeInAdapterTablet  extends RecyclerView.Adapter<ReconciliationTypeInAdapterTablet.ReconciliationTypeInAdapterViewHolder> {
    private Context context;
    private List<ModelReconciliationTypeInDetail> list;

    public ReconciliationTypeInAdapterTablet(Context context, List<ModelReconciliationTypeInDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ReconciliationTypeInAdapterViewHolder holder, int position) {
        holder.bind(list.get(position));
        HelperLog.d("[ReconciliationTypeInAdapterTablet][onBindViewHolder]");

    }

    @NonNull
    @Override
    public ReconciliationTypeInAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSubOutReconciliationReportTabletBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_out_reconciliation_report_tablet, parent, false);
        return new ReconciliationTypeInAdapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and onBindViewHolder is
        // never reached.
        return list == null ? 0 : list.size();
    }

    public class ReconciliationTypeInAdapterViewHolder extends RecyclerView.ViewHolder {

        public ItemSubOutReconciliationReportTabletBinding binding;
        public ReconciliationTypeInAdapterViewHolder(ItemSubOutReconciliationReportTabletBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ModelReconciliationTypeInDetail item) {

            if(list == null) return;
            binding.ctvProductName.setText(item.getTitle());
            binding.ctvTotalAmount.setText(HelperCurrency.format(context, item.getAmount()));
            // Applies the two text changes now instead of on the next frame, so a recycled row
            // does not show the previous entry's values while it is measured.
            binding.executePendingBindings();

        }
    }
}
