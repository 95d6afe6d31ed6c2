/*
 * Lists the parts of a split payment, one VHSplitPayment row per entry, each given its index and
 * the list size and labelled with a localized payment word plus a 1-based number. The row count is
 * the plain list size, so an empty list shows no rows.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackSplitPayment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;
import com.quarerio.pos.newpos.viewholder.VHSplitPayment;

import java.util.ArrayList;

public class AdapterSplitPayment extends BaseAdapter<ModelSplitPayment> {

    /**
     * Static, so these values are shared by every instance of this adapter rather than held per
     * list; currentPosition starts at -1 and totalPaid at 0.
     */
    public static int totalPaid, currentPosition = -1;

    private CallbackSplitPayment callbackSplitPayment;

    public AdapterSplitPayment(ArrayList<ModelSplitPayment> listItem, RecyclerListener recyclerListener, CallbackSplitPayment callbackSplitPayment) {
        super(listItem, recyclerListener);
        this.callbackSplitPayment = callbackSplitPayment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHSplitPayment) {
            ModelSplitPayment modelSplitPayment = listItem.get(position);
            VHSplitPayment viewHolder = (VHSplitPayment) holder;
            viewHolder.setData(modelSplitPayment, position, listItem.size());
            // Position 0 is labelled with the string resource followed by " 1", position 2 with "
            // 3".
            viewHolder.setTvPaymentNo(holder.itemView.getContext().getString(R.string.text_split_payment_pembayaran) + " " + (position + 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHSplitPayment(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_split_payment, parent, false), recyclerListener, callbackSplitPayment);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }
}
