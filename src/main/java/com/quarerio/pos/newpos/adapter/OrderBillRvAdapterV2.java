/*
 * Renders a flat list of bill rows from ModelBillV2 entries, each either a bill header or an
 * ordered item. A single row layout contains a header section and an item section, and each bind
 * makes one visible and the other gone based on the entry's getType value. Every row has the same
 * view type, so a recycled holder may switch between header and item, which is why both
 * visibilities are set on each bind. The list reference is fixed at construction but its contents
 * stay open to changes through getBillList.
 */
package com.quarerio.pos.newpos.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelBillV2;

import java.util.List;

public class OrderBillRvAdapterV2 extends RecyclerView.Adapter<OrderBillRvAdapterV2.BillItemViewHolder> {

    /**
     * Values compared against getType; any other value takes neither branch, so a recycled row
     * keeps its previous visibility and text.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 0;

    private final List<ModelBillV2> billList;

    public OrderBillRvAdapterV2(List<ModelBillV2> billList){
        this.billList = billList;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BillItemViewHolder holder, int position) {
        ModelBillV2 modelBill = billList.get(position);
        switch (modelBill.getType()){
            case TYPE_HEADER:
                holder.llItems.setVisibility(View.GONE);
                holder.llBillheader.setVisibility(View.VISIBLE);
                // The header joins the bill label string with getBillNumber and the payment label
                // with getPaymentMethod, with no separator added between them.
                holder.tvBillName.setText(holder.tvBillName.getContext().getString(R.string.label_hashtag_bill)+modelBill.getBillNumber());
                holder.tvPaymentType.setText(holder.tvPaymentType.getContext().getString(R.string.label_pay_with_payment_method)+ modelBill.getPaymentMethod());
                break;
            case TYPE_ITEM:
                holder.llItems.setVisibility(View.VISIBLE);
                holder.llBillheader.setVisibility(View.GONE);
                // Shows the item's quantity, the text " x ", then its title, for example qty 1 and
                // title Rice give "1 x Rice".
                holder.tvTitle.setText(modelBill.getItem().getQty()+" x "+modelBill.getItem().getTitle());
                break;
        }
    }

    @NonNull
    @Override
    public BillItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both row kinds inflate the same layout; which section shows is decided only in
        // onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_bill, parent, false);
        return new BillItemViewHolder(view);
    }

    /**
     * Returns the adapter's own list, so callers that change it must also notify the adapter for
     * rows to refresh.
     */
    public List<ModelBillV2> getBillList() {
        return billList;
    }

    @Override
    public int getItemCount() {
        return billList.size();
    }

    /**
     * The view references are final and found once per inflated row, then reused for every bind of
     * that holder.
     */
    public static class BillItemViewHolder extends RecyclerView.ViewHolder{
        private final LinearLayout llBillheader;
        private final LinearLayout llItems;
        private final TextView tvBillName;
        private final TextView tvPaymentType;
        private final TextView tvTitle;
        public BillItemViewHolder(@NonNull View itemView) {
            super(itemView);
            llBillheader = itemView.findViewById(R.id.llBillheader);
            tvBillName = itemView.findViewById(R.id.tvBillName);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);
            llItems = itemView.findViewById(R.id.llItems);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
