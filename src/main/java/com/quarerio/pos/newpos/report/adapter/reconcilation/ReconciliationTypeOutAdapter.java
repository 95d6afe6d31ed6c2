/*
 * Lists reconciliation "type out" detail entries, one row each, using the same
 * item_sub_reconciliation_report layout as the phone "type in" list. Each row puts the title in
 * the name field and the currency-formatted amount in the total field. Rows are inflated in
 * onCreateViewHolder and filled by the holder's bind, called from onBindViewHolder with the entry
 * at the adapter position.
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
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail;

import java.util.List;

public class ReconciliationTypeOutAdapter extends RecyclerView.Adapter<ReconciliationTypeOutAdapter.ReconciliationTypeOutAdapterViewHolder> {

    private Context context;
    /**
     * Must be non-null, since getItemCount calls size() on it directly and a null list throws when
     * the RecyclerView first asks for the count.
     */
    private List<ModelReconciliationTypeOutDetail> list;

    public ReconciliationTypeOutAdapter(Context context, List<ModelReconciliationTypeOutDetail> list) {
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
        ItemSubReconciliationReportBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_reconciliation_report, parent, false);
        return new ReconciliationTypeOutAdapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ReconciliationTypeOutAdapterViewHolder extends RecyclerView.ViewHolder {
        public ItemSubReconciliationReportBinding binding;
        public ReconciliationTypeOutAdapterViewHolder(ItemSubReconciliationReportBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ModelReconciliationTypeOutDetail item) {

            // A null entry inside the list leaves the row untouched, so a recycled holder keeps
            // showing the earlier entry's title and amount.
            if(item == null) return;
            binding.ctvTotalAmount.setText(HelperCurrency.format(context, item.getAmount()));
            binding.ctvProductName.setText(item.getTitle());
            binding.executePendingBindings();
        }
    }
}
