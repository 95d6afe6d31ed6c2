/*
 * Renders a flat list of bill rows where each entry is either a bill header or an ordered item.
 * There is one row layout holding both a header section and an item section, and each bind shows
 * one section and hides the other according to the entry's type field. Because getItemViewType is
 * not overridden, every row shares one view type and can be recycled into either kind.
 */
package com.quarerio.pos.newpos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelBill;

import java.util.List;

public class OrderBillRvAdapter extends RecyclerView.Adapter<OrderBillRvAdapter.BillItemViewHolder> {

    /**
     * Values compared against ModelBill.type; any other type value matches neither case, and the
     * row keeps whatever sections and text it had from its previous bind.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 0;

    private List<ModelBill> billList;

    public OrderBillRvAdapter(List<ModelBill> billList){
        this.billList = billList;

    }

    @Override
    public void onBindViewHolder(@NonNull BillItemViewHolder holder, int position) {
        ModelBill modelBill = billList.get(position);
        switch (modelBill.type){
            case TYPE_HEADER:
                holder.llItems.setVisibility(View.GONE);
                holder.llBillheader.setVisibility(View.VISIBLE);
                // The bill label string is followed directly by the bill number, for example bill
                // number 3 gives the label with 3 appended.
                holder.tvBillName.setText(holder.tvBillName.getContext().getString(R.string.label_hashtag_bill)+modelBill.billNumber);
                holder.tvPaymentType.setText(holder.tvPaymentType.getContext().getString(R.string.label_pay_with_payment_method)+ modelBill.type_payment);
                break;
            case TYPE_ITEM:
                holder.llItems.setVisibility(View.VISIBLE);
                holder.llBillheader.setVisibility(View.GONE);
                // An item with qty 2 and title Tea shows as "2 x Tea".
                holder.tvTitle.setText(modelBill.item.getQty()+" x "+modelBill.item.getTitle());
                break;
        }
    }

    @NonNull
    @Override
    public BillItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_bill, parent, false);
        return new BillItemViewHolder(view);
    }

    /**
     * Returns the adapter's own list, so a caller that changes it must also call a notify method
     * for the rows to update.
     */
    public List<ModelBill> getBillList() {
        return billList;
    }

    @Override
    public int getItemCount() {
        return billList.size();
    }

    /**
     * Holds both sections of the shared layout so one holder can show either a header or an item
     * row.
     */
    public static class BillItemViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llBillheader,llItems;
        private TextView tvBillName,tvPaymentType,tvTitle;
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
