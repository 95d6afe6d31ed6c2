/*
 * Shows one special promo as a row that can be switched on and off, with its title, its discount
 * as a percentage or a currency amount, and the customer types it applies to when there are any. A
 * tap flips the row's activated state, recolors the icon and writes the choice to the model's use
 * flag. setData restores that state from the model on every bind. The view fields are filled by
 * VHListPromoSpecial_ViewBinding.
 */
package com.quarerio.pos.newpos.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;

import java.util.ArrayList;

public class VHListPromoSpecial extends BaseViewHolder<ModelPromoV2> {

    @BindView(R.id.item_name)
    public TextView itemName;
    @BindView(R.id.amount)
    public TextView amount;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.ll_promo_customer_type)
    public LinearLayout llPromoCustomerType;
    @BindView(R.id.ctv_promo_customer_type)
    public CustomTextView ctvPromoCustomerType;

    @Override
    public void onClick(View v) {
        // The model is read from the item view's tag, so the tag must hold this row's ModelPromoV2
        // when the row is tapped.
        ModelPromoV2 data = (ModelPromoV2)itemView.getTag();
        Context context = itemView.getContext();

        if (itemView.isActivated())
        {
            itemView.setActivated(false);
            icon.setColorFilter(ContextCompat.getColor(context, R.color.grey_special_promo));
        }
        else
        {
            itemView.setActivated(true);
            icon.setColorFilter(Color.WHITE);
        }
        // Storing the new state in the model is what lets setData show the same selection after
        // the view is recycled.
        data.setUse(itemView.isActivated());

        super.onClick(v);
    }

    @Override
    public void setData(ModelPromoV2 data)
    {
        super.setData(data);
        String amountString;

        itemName.setText(data.getMTitle());
        // The "percentage" type shows the raw number with a percent sign, so 10 gives "10 %". Any
        // other type is formatted as money.
        if (data.getMDiscountType().equals("percentage")) {
            amountString = data.getMDiscount()+" %";
        } else {
            amountString = HelperCurrency.format(itemView.getContext(), data.getMDiscount());
        }
        amount.setText(amountString);

        // reset first, because of the view is recycled
        itemView.setActivated(false);
        itemView.setActivated(data.isUse());
        icon.setColorFilter(data.isUse() ? Color.WHITE : ContextCompat.getColor(itemView.getContext(), R.color.grey_special_promo));
        if (data.getPromoCustomerType() != null &&
                data.getPromoCustomerType().getData() != null &&
                !data.getPromoCustomerType().getData().isEmpty()) {
            // This requires the promo's customer-type data to actually be an ArrayList.
            ctvPromoCustomerType.setText(buildCustomerTypeString(data.getPromoCustomerType().getData()));
            llPromoCustomerType.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the customer-type area, so rows with and without
            // customer types have the same layout height.
            llPromoCustomerType.setVisibility(View.INVISIBLE);
        }

    }
    @NonNull
    private String buildCustomerTypeString(@NonNull ArrayList<PromoCustomerTypeData> data) {
        // buildCustomerTypeString joins the names inside braces with commas. Names A and B give "{
        // A, B }", a single name gives "{ A }" and an empty list gives an empty string.
        StringBuilder customerType =  new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            PromoCustomerTypeData item = data.get(i);
            if (i == 0) {
                customerType.append("{ ");
            }
            customerType.append(item.getMName());
            if (i == data.size() -1) {
                customerType.append(" }");
            } else {
                customerType.append(", ");
            }
        }

        return customerType.toString();
    }

    public VHListPromoSpecial(View itemView, RecyclerListener recyclerListener) {
        super(itemView, recyclerListener);
    }
}
