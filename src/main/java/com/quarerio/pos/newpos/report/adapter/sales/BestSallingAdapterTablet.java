/*
 * Tablet version of the per-product sales list, where each ModelProductSalesReport fills one
 * item_sub_best_selling_report_tablet row with the currency-formatted amount, the quantity with
 * commas in place of dots, and the product name. onBindViewHolder fetches the product at the
 * position, hands it to the holder's bind, then logs the holder. bind logs the whole list after
 * the texts are applied, so every bound row calls HelperLog.d twice.
 */
package com.quarerio.pos.newpos.report.adapter.sales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemSubBestSellingReportTabletBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport;

import java.util.List;

public class BestSallingAdapterTablet extends RecyclerView.Adapter<BestSallingAdapterTablet.BestSallingAdapterTabletViewHolder> {
    private Context context;
    private List<ModelProductSalesReport> list;

    public BestSallingAdapterTablet(Context context, List<ModelProductSalesReport> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull BestSallingAdapterTabletViewHolder holder, int position) {
        holder.bind(list.get(position));
        HelperLog.d("[BestSallingAdapterTablet][onBindViewHolder] " + holder);

    }

    @NonNull
    @Override
    public BestSallingAdapterTabletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemSubBestSellingReportTabletBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_best_selling_report_tablet, parent, false);

        return new BestSallingAdapterTabletViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Null means zero rows, so neither bind nor its logging runs for a null list.
        return list != null ? list.size() : 0;
    }

    public class BestSallingAdapterTabletViewHolder extends RecyclerView.ViewHolder {
        private ItemSubBestSellingReportTabletBinding binding;
        public BestSallingAdapterTabletViewHolder(ItemSubBestSellingReportTabletBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ModelProductSalesReport item) {
            if(list == null) return;

            binding.ctvTotalAmount.setText(HelperCurrency.format(context, item.getAmount()));
            // String.replace changes every dot, so "1.5" becomes "1,5". A null quantity would
            // throw here.
            binding.ctvTotalProduct.setText(item.getQty().replace(".", ","));
            binding.ctvProductName.setText(item.getName());
            // Applies the pending binding changes immediately, so the recycled row is up to date
            // before layout.
            binding.executePendingBindings();
            HelperLog.d("[BestSallingAdapterTablet][BestSellingViewHolder][bind] " + list);
        }
    }
}
