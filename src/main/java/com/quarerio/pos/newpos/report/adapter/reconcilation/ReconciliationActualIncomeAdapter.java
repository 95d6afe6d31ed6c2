/*
 * Shows each actual-income entry of a reconciliation report as a RecyclerView row with a display
 * label and a formatted amount. The adapter keeps the context and entry list passed to its
 * constructor. RecyclerView reads the row count from getItemCount, gets rows from
 * onCreateViewHolder, and through onBindViewHolder passes the entry at each position to the
 * holder's bind, which turns the entry's name into a label and writes both texts.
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
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail;

import java.util.List;

public class ReconciliationActualIncomeAdapter extends RecyclerView.Adapter<ReconciliationActualIncomeAdapter.ReconciliationActualIncomeAdapterViewModel> {
    /**
     * Used both to get the LayoutInflater for new rows and by HelperCurrency.format when amounts
     * are bound.
     */
    private Context context;
    /**
     * Held by reference, so later changes to the caller's list reach the screen only once
     * RecyclerView is notified of them.
     */
    private List<ModelReconciliationActualIncomeDetail> list;

    public ReconciliationActualIncomeAdapter(Context context, List<ModelReconciliationActualIncomeDetail> list) {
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
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row's layout parameters are resolved against it.
        ItemSubReconciliationReportBinding itemSubReconciliationReportBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_sub_reconciliation_report, parent, false);
        return new ReconciliationActualIncomeAdapterViewModel(itemSubReconciliationReportBinding);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Declared as an inner, non-static class so bind can read the adapter's list and context.
     */
    public class ReconciliationActualIncomeAdapterViewModel extends RecyclerView.ViewHolder {
        public ItemSubReconciliationReportBinding binding;

        public ReconciliationActualIncomeAdapterViewModel(@NonNull ItemSubReconciliationReportBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public void bind(ModelReconciliationActualIncomeDetail item) {
            if (list == null) return;
            String title = item.getName();
            // Known channel names become display labels, e.g. "gopay" is shown as "Gopay
            // Quarerio"; a name that matches no case is shown unchanged.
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
                // Both names share the "Digiresto! Quarerio" label.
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
            // Applies the new texts now instead of on the next frame, so the row is measured with
            // this entry's values before RecyclerView lays it out.
            binding.executePendingBindings();
        }

    }

}
