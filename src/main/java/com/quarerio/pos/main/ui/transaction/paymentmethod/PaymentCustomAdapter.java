/*
 * Shows custom payment options as a list of name-only rows and reports the tapped option to the
 * callback given at construction. setItems copies the caller's list into the adapter's own list
 * and redraws every row. onCreateViewHolder stores the parent's context in a shared field, and the
 * holders later use it to turn the cash and card label strings into their display strings. A
 * holder can only be bound after onCreateViewHolder has set that context, which RecyclerView
 * always does first.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;

public class PaymentCustomAdapter extends RecyclerView.Adapter<PaymentCustomAdapter.PaymentCustomViewHolder> {

    /**
     * Set from the parent on every onCreateViewHolder call and read by every holder when it maps
     * names, so all rows share the most recently stored context.
     */
    public Context context;
    private PaymentCustomCallback callback;
    private ArrayList<PaymentCustom> items;

    public PaymentCustomAdapter(@NonNull PaymentCustomCallback callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    /**
     * Copies the elements, so later changes to the caller's list have no effect until setItems is
     * called again; an empty list clears all rows.
     */
    public void setItems(@NonNull ArrayList<PaymentCustom> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentCustomViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public PaymentCustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be stored before any holder is bound, because getDisplayedPaymentMethodName reads
        // this field.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.x_item_payment_custom, parent, false);
        return new PaymentCustomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor and only cleared or refilled after that, so the
        // null check is only a guard.
        return items == null ? 0 : items.size();
    }

    public interface PaymentCustomCallback {
        void onPaymentCustomClick(PaymentCustom paymentCustom);
    }

    public class PaymentCustomViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPaymentCustomName;

        public PaymentCustomViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPaymentCustomName = itemView.findViewById(R.id.tv_payment_name);
        }

        /**
         * The comparison is exact and case-sensitive, and name must be non-null. Example: a name
         * equal to the cash_label string is shown as the cash string, and any name matching
         * neither label is shown unchanged.
         */
        private String getDisplayedPaymentMethodName(String name) {
            Resources res = context.getResources();
            String cashLabel = res.getString(R.string.cash_label);
            String cash = res.getString(R.string.cash);
            String cardLabel = res.getString(R.string.card_label);
            String card = res.getString(R.string.card);
            if(name.equals(cashLabel)) {
                return cash;
            } else if(name.equals(cardLabel)) {
                return card;
            }
            return name;
        }

        public void bindItem(int position) {
            PaymentCustom item = items.get(position);
            // A null entry is skipped, so its row keeps whatever it showed when it was last bound.
            if (item == null) return;

            tvPaymentCustomName.setVisibility(View.VISIBLE);
            tvPaymentCustomName.setText(getDisplayedPaymentMethodName(item.getMName()));
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            itemView.setOnClickListener(v -> {
                if(callback == null) return;
                callback.onPaymentCustomClick(item);
            });
        }
    }
}
