/*
 * Shows one product row. setData writes the selection state and text colors, then the amount or
 * name and the formatted price, and finally stores the product as the view's tag. A click forwards
 * that tag to the shared RecyclerListener, so the listener and the adapter's resetView together
 * decide which row is highlighted. The product type and balance come from the adapter when the
 * holder is created and stay fixed for the holder's life.
 */
package com.quarerio.pos.newpos.ppob.transaction.product.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.ppob.transaction.product.adapter.model.ModelProductPPOB;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

public class VHProductPPOB extends BaseViewHolder<ModelProductPPOB> {

    private double balance;
    private String typeProduct;
    public TextView amount, amountPrice;

    public VHProductPPOB(View itemView, RecyclerListener recyclerListener, String typeProduct, double balance) {
        super(itemView, recyclerListener);
        this.balance = balance;
        this.typeProduct = typeProduct;
        amount = (TextView) itemView.findViewById(R.id.amount);
        amountPrice = (TextView) itemView.findViewById(R.id.amount_price);
        itemView.setActivated(false);
    }

    /**
     * Color resource ids have to be resolved through the row's context into color values before
     * they can be applied; both text views always share one color.
     */
    private void setTextColor(int color) {
        amount.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
        amountPrice.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
    }

    @Override
    public void onClick(View v) {
        // Only a view that carries a tag triggers the listener, and the listener receives the
        // row's tag, which is the ModelProduct stored by setData.
        if (v.getTag() != null) {
            recyclerListener.onItemClick(itemView.getTag());
        }
    }

    public void setData(ModelProduct modelProduct) {
        // Rows are recycled, so the enabled state, activated state and colors are all rewritten on
        // every bind instead of keeping the previous item's values.
        itemView.setEnabled(true);

        if (modelProduct.isSelected()) {
            itemView.setActivated(true);
            setTextColor(R.color.white);
        } else {
            itemView.setActivated(false);
            // The unselected text color depends on a boolean resource, which can differ by device
            // configuration.
            boolean isTablet = itemView.getContext().getResources().getBoolean(R.bool.is_tablet);
            if (isTablet) {
                setTextColor(R.color.blue_primary);
            } else {
                setTextColor(R.color.black);
            }

        }

        // Only the type "Pulsa", matched case-sensitively, shows a currency-formatted amount;
        // every other type shows the product name instead.
        if (typeProduct.equals("Pulsa")) {
            String amountFormat = HelperCurrency.format(itemView.getContext(), modelProduct.getAmount());
            String currencyCode = TransactionSharedPref.getCurrency(itemView.getContext());
            // Every occurrence of the stored currency code is removed from the formatted text, so
            // the amount is shown without the code.
            amountFormat = amountFormat.replace(currencyCode, "");
            amount.setText(amountFormat);
        } else {
            amount.setText(modelProduct.getName());
        }


        String priceFormat = HelperCurrency.format(itemView.getContext(), modelProduct.getPrice());

        amountPrice.setText(priceFormat);

        itemView.setTag(modelProduct);
    }
}
