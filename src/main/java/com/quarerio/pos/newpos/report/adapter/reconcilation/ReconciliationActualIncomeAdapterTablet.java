/*
 * Fills a tablet report list with one row per actual-income entry of a reconciliation, pairing a
 * readable channel label with its amount formatted through HelperCurrency. Rows use the
 * item_sub_out_reconciliation_report_tablet layout. The constructor stores the context and the
 * entry list, and every callback reads these fields. onCreateViewHolder builds a holder around a
 * fresh binding, and onBindViewHolder looks up the entry by position and leaves the label mapping
 * and text setting to the holder's bind.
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
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail;

import java.util.List;

public class ReconciliationActualIncomeAdapterTablet extends RecyclerView.Adapter<ReconciliationActualIncomeAdapterTablet.ReconciliationActualIncomeAdapterViewModel> {
    private Context context;
    /**
     * The row count and each bound entry come straight from this list, so its size and order fix
     * what the list shows.
     */
    private List<ModelReconciliationActualIncomeDetail> list;

    public ReconciliationActualIncomeAdapterTablet(Context context, List<ModelReconciliationActualIncomeDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ReconciliationActualIncomeAdapterViewModel holder, int position) {
        holder.bind(list.get(position));
    }

    @NonNull
    @Override
    public ReconciliationActualIncomeAdapterViewModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout parameters from the
        // RecyclerView without being added to it, which RecyclerView does on its own.
        ItemSubOutReconciliationReportTabletBinding itemSubOutReconciliationReportTabletBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_sub_out_reconciliation_report_tablet, parent, false);
        return new ReconciliationActualIncomeAdapterViewModel(itemSubOutReconciliationReportTabletBinding);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so it shares the adapter's context and list; each instance keeps the binding it
     * was created with and reuses it on every rebind.
     */
    public class ReconciliationActualIncomeAdapterViewModel extends RecyclerView.ViewHolder {
        public ItemSubOutReconciliationReportTabletBinding binding;

        public ReconciliationActualIncomeAdapterViewModel(@NonNull ItemSubOutReconciliationReportTabletBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public void bind(ModelReconciliationActualIncomeDetail item) {
            if (list == null) return;
            String title = item.getName();
            // Maps raw channel names to labels; e.g. "non-cash" becomes "Kartu", and any name not
            // listed keeps its raw value as the title.
            switch (title) {
                case "cash":
                    title = "Tunai";
                    break;
                case "non-cash":
                    title = "Kartu";
                    break;
                case "dana":
                    title = "Dana Quarerio";
                    break;
                case "linkaja":
                    title = "Linkaja Quarerio";
                    break;
                case "gopay":
                    title = "Gopay Quarerio";
                    break;
                case "ovo":
                    title = "Ovo Quarerio";
                    break;
                case "grabfood":
                    title = "Grabfood Quarerio";
                    break;
                // "digiresto" and "quarerio-live" both map to "Digiresto! Quarerio".
                case "digiresto":
                case "quarerio-live":
                    title = "Digiresto! Quarerio";
                    break;
                case "online-order":
                    title = "Online Order Quarerio";
                    break;
            }

            binding.ctvProductName.setText(title);
            binding.ctvTotalAmount.setText(HelperCurrency.format(context, item.getAmount()));
            // Forces the pending binding changes through immediately, so a recycled row never
            // shows the previous entry's texts during layout.
            binding.executePendingBindings();
        }

    }

}
