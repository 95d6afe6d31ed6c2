/*
 * Shows per-product sales figures in the item_sub_best_selling_report layout, one row per
 * ModelProductSalesReport with the product name, the quantity and the currency-formatted amount.
 * RecyclerView inflates rows through onCreateViewHolder and fills them through onBindViewHolder,
 * which passes the product at the row's position to the holder's bind. The product list is kept by
 * reference from the constructor.
 */
package com.quarerio.pos.newpos.report.adapter.sales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemSubBestSellingReportBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport;

import java.util.List;

public class BestSallingAdapter extends RecyclerView.Adapter<BestSallingAdapter.BestSallingAdapterViewHolder> {

    private Context context;
    private List<ModelProductSalesReport> product;

    public BestSallingAdapter(Context context, List<ModelProductSalesReport> product) {
        this.context = context;
        this.product = product;
    }

    @Override
    public void onBindViewHolder(@NonNull BestSallingAdapterViewHolder holder, int position) {
        holder.bind(product.get(position));
    }

    @NonNull
    @Override
    public BestSallingAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSubBestSellingReportBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.item_sub_best_selling_report, parent, false);

        return new BestSallingAdapterViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list, so no bind is requested.
        return product == null ? 0 : product.size();
    }

    public class BestSallingAdapterViewHolder extends RecyclerView.ViewHolder {
        public ItemSubBestSellingReportBinding itemView;
        public BestSallingAdapterViewHolder(ItemSubBestSellingReportBinding itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        public void bind(ModelProductSalesReport item) {

            if(product == null) return;
            itemView.ctvProductName.setText(item.getName());
            // The quantity arrives as a string and every dot becomes a comma, so "2.5" shows as
            // "2,5" and "10" stays "10". getQty must not return null, or replace throws.
            itemView.ctvTotalProduct.setText(item.getQty().replace(".", ","));
            itemView.ctvTotalAmount.setText(HelperCurrency.format(context, item.getAmount()));
        }
    }
}
