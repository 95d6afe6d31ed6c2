/*
 * Shows reconciliation "type in" detail entries in a RecyclerView, one row per entry, each row
 * giving the entry's title and its amount formatted as currency by HelperCurrency.
 * onCreateViewHolder inflates the item_sub_reconciliation_report layout through data binding.
 * onBindViewHolder hands the entry at the row's position to the holder's bind, which writes both
 * text fields. The list is held by reference, not copied, so changes to it appear only after the
 * owner notifies the adapter.
 */
package com.quarerio.pos.newpos.report.adapter.reconcilation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemSubReconciliationReportBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail;

import java.util.List;

public class ReconciliationTypeInAdapter extends RecyclerView.Adapter<ReconciliationTypeInAdapter.ReconciliationTypeInAdapterViewHolder> {

    private Context context;
    /**
     * A null list is allowed and yields zero rows, because getItemCount returns 0 for null and
     * RecyclerView then requests no bind.
     */
    private List<ModelReconciliationTypeInDetail> list;

    public ReconciliationTypeInAdapter(Context context, List<ModelReconciliationTypeInDetail> list) {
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
        // The row is inflated with attachToRoot false because RecyclerView attaches the row view
        // itself.
        ItemSubReconciliationReportBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_reconciliation_report, parent, false);
        return new ReconciliationTypeInAdapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ReconciliationTypeInAdapterViewHolder extends RecyclerView.ViewHolder {

        public ItemSubReconciliationReportBinding binding;
        public ReconciliationTypeInAdapterViewHolder(ItemSubReconciliationReportBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ModelReconciliationTypeInDetail item) {

            if(list == null) return;
            binding.ctvProductName.setText(item.getTitle());
            binding.ctvTotalAmount.setText(HelperCurrency.format(context, item.getAmount()));
            binding.executePendingBindings();

        }
    }
}
