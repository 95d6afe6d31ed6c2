/*
 * Shows payment methods either as a logo or as a name and greys out inactive methods. Each bind
 * picks a background selector from isActive, then shows the logo when the item has a non-zero
 * image resource and the name text otherwise. Because rows are recycled, the holder records the
 * layout's original logo tint and text colours when it is created and puts them back for active
 * items, which undoes any grey left from an earlier inactive item. A tap passes the item to the
 * callback whether the item is active or not.
 */
package com.quarerio.pos.main.ui.transaction.paymentmethod;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    private List<PaymentCustom> items;
    private PaymentMethodCallback callback;

    public PaymentMethodAdapter(@NonNull PaymentMethodCallback callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list and redraws every row; an empty list clears
     * the list.
     */
    public void setItems(@NonNull List<PaymentCustom> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethodViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public PaymentMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.x_item_payment_method, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor and never set to null, so this check is only a
        // guard.
        return items == null ? 0 : items.size();
    }

    public interface PaymentMethodCallback {
        void onPaymentMethodClick(PaymentCustom paymentCustom);
    }

    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPaymentLogo;
        public TextView tvPaymentName;
        public LinearLayout onlinePayment;
        /**
         * Read from the freshly inflated view before any bind, so it holds the layout's own tint
         * rather than the grey one.
         */
        private final ColorStateList defaultLogoTint;
        /**
         * Kept for the same reason as defaultLogoTint, so the name text can go back from grey to
         * its original colours.
         */
        private final ColorStateList defaultNameColors;

        public PaymentMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPaymentLogo = itemView.findViewById(R.id.iv_payment_logo);
            tvPaymentName = itemView.findViewById(R.id.tv_payment_name);
            onlinePayment = itemView.findViewById(R.id.onlinePayment);
            defaultLogoTint = ivPaymentLogo.getImageTintList();
            defaultNameColors = tvPaymentName.getTextColors();
        }

        public void bindItem(int position) {
            PaymentCustom item = items.get(position);
            if (item == null) return;

            // Active items get the normal selector and inactive items get the grey selector, and
            // this is set again on every bind.
            Drawable backgroundDrawable = itemView.getResources().getDrawable(item.isActive() ? R.drawable.selector_bg_payment_method : R.drawable.selector_bg_payment_method_grey);
            onlinePayment.setBackground(backgroundDrawable);
            // An image resource of 0 means the item has no logo, so the row falls back to showing
            // its name.
            if (item.getImageDrawable() != 0) {
                ivPaymentLogo.setVisibility(View.VISIBLE);
                tvPaymentName.setVisibility(View.GONE);
                ivPaymentLogo.setImageResource(item.getImageDrawable());
                // The grey tint applies only to the logo; the hidden name view keeps whatever
                // colour it had before.
                if(!item.isActive()) {
                    ivPaymentLogo.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.grey));
                } else {
                    // This restore is needed because a recycled row may still carry the grey tint
                    // from an inactive item it showed earlier.
                    ivPaymentLogo.setImageTintList(defaultLogoTint);
                }
            } else {
                tvPaymentName.setVisibility(View.VISIBLE);
                ivPaymentLogo.setVisibility(View.GONE);
                tvPaymentName.setText(item.getMName());
                if(!item.isActive()) {
                    tvPaymentName.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.grey));
                } else {
                    // This restores the original colours for the same recycling reason as the logo
                    // tint.
                    tvPaymentName.setTextColor(defaultNameColors);
                }
            }
            // isActive changes only how the row looks; a tap on an inactive item still reaches the
            // callback.
            itemView.setOnClickListener(v -> {
                if (callback == null) return;
                callback.onPaymentMethodClick(item);
            });
        }
    }
}
