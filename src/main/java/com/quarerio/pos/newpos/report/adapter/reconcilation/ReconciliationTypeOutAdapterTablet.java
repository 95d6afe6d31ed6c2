/*
 * Tablet list of reconciliation "type out" entries, where each ModelReconciliationTypeOutDetail
 * fills one item_sub_early_reconciliation_report_tablet row with its title and an amount formatted
 * by HelperCurrency. onCreateViewHolder inflates the row through DataBindingUtil using the stored
 * context. onBindViewHolder passes the entry at the requested position to the holder's bind. The
 * adapter keeps the caller's list reference, so after adding or removing entries the owner must
 * call a notify method before the row count changes on screen.
 */
package com.quarerio.pos.newpos.report.adapter.reconcilation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemSubEarlyReconciliationReportTabletBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail;

import java.util.List;

public class ReconciliationTypeOutAdapterTablet extends RecyclerView.Adapter<ReconciliationTypeOutAdapterTablet.ReconciliationTypeOutAdapterViewHolder> {
    private Context context;
    private List<ModelReconciliationTypeOutDetail> list;

    public ReconciliationTypeOutAdapterTablet(Context context, List<ModelReconciliationTypeOutDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ReconciliationTypeOutAdapterViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @NonNull
    @Override
    public ReconciliationTypeOutAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSubEarlyReconciliationReportTabletBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_early_reconciliation_report_tablet, parent, false);
        return new ReconciliationTypeOutAdapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; an empty list simply gives zero rows.
        return list.size();
    }

    public class ReconciliationTypeOutAdapterViewHolder extends RecyclerView.ViewHolder {
        public ItemSubEarlyReconciliationReportTabletBinding binding;
        public ReconciliationTypeOutAdapterViewHolder(ItemSubEarlyReconciliationReportTabletBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ModelReconciliationTypeOutDetail item) {

            // Skips a null entry without clearing the row's text.
            if(item == null) return;
            binding.ctvTotalAmount.setText(HelperCurrency.format(context, item.getAmount()));
            binding.ctvProductName.setText(item.getTitle());
            // Pushes the new texts into the views at once, so the row is correct before
            // RecyclerView measures it.
            binding.executePendingBindings();
        }
    }
}
