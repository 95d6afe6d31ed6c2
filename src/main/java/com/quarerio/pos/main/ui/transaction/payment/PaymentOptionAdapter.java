/*
 * Shows each PaymentOption as a MaterialButton in a RecyclerView. setItems copies the given list
 * into the adapter's own list and rebinds every row. bindItem sets the button's label and
 * selection colours, hides inactive options and forwards taps to the callback. The adapter never
 * changes isSelected itself, so a new selection only appears after the caller rebinds, for example
 * through setItems.
 */
package com.quarerio.pos.main.ui.transaction.payment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.PaymentOption;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.PaymentOptionViewHolder> {
    public interface PaymentCallback {
        void onPaymentClick(PaymentOption paymentOption);
    }

    /**
     * May be null; the click handler checks for that before calling it.
     */
    private PaymentCallback callback;
    /**
     * Owned by the adapter. setItems copies element references into it, so later changes to the
     * caller's list are not seen until setItems runs again.
     */
    private List<PaymentOption> items = new ArrayList<>();

    public PaymentOptionAdapter(PaymentCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<PaymentOption> items) {
        this.items.clear();
        // ArrayList.addAll throws NullPointerException on a null list. Such a call would have
        // cleared the old items first.
        this.items.addAll(items);
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PaymentOptionAdapter.PaymentOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.x_item_payment_option, parent, false);
        return new PaymentOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentOptionAdapter.PaymentOptionViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public class PaymentOptionViewHolder extends RecyclerView.ViewHolder {

        public MaterialButton materialButton;

        public PaymentOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            materialButton = itemView.findViewById(R.id.btn_payment);
        }

        public void bindItem(int position) {
            PaymentOption item = items.get(position);
            // A null entry still occupies its position. Its recycled views are left untouched and
            // keep the state of the last item bound to this holder.
            if (item == null) {
                return;
            }
            // getMName must not be null, because the mapping below calls equals on it.
            materialButton.setText(getDisplayedPaymentMethodName(item.getMName()));

            // Selected options get a primary background with white text; unselected ones get the
            // inverse colours.
            materialButton.setBackgroundTintList(ContextCompat.getColorStateList(itemView.getContext(),
                    item.isSelected() ? R.color.design_default_color_primary : R.color.white));

            materialButton.setTextColor(itemView.getResources().getColor(item.isSelected() ? R.color.white :
                    R.color.design_default_color_primary));

            // The lambda captures this item, and every rebind replaces the listener, so a recycled
            // holder reports the option it currently shows.
            materialButton.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onPaymentClick(item);
                }
            });
            // GONE takes no space, so inactive options collapse out of view while getItemCount
            // still counts them.
            materialButton.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
        }

        /**
         * Maps the cash and card labels to their display names; any other name is returned unchanged.
         * @param paymentMethodName payment method name to be displayed on PaymentOptionAdapter
         */
        private String getDisplayedPaymentMethodName(String paymentMethodName) {
            // The labels are read from resources on each bind, in the current locale. For example,
            // a name equal to the cash_label string is shown as the cash string.
            Resources resources = itemView.getResources();
            String tunai = resources.getString(R.string.cash_label);
            String cash = resources.getString(R.string.cash);

            String credit = resources.getString(R.string.card_label);
            String card = resources.getString(R.string.card);

            if (paymentMethodName.equals(tunai)) {
                return cash;
            } else if (paymentMethodName.equals(credit)) {
                return card;
            }
            return paymentMethodName;
        }
    }
}
