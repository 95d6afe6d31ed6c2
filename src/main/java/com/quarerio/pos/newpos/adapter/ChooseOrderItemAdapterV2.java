/*
 * Binds cart items into rows of an order-selection list, using ChooseOrderItemAdapter and its
 * ChooseOrderItemViewHolder as the base. Each bind rebuilds the row's modifier lines and sums the
 * item price with the taxed modifier prices. It also shortens long titles and shows or hides the
 * special-price, discount and notes lines.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.notes.ChooseOrderItemAdapter;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.List;

public class ChooseOrderItemAdapterV2 extends ChooseOrderItemAdapter {
    private List<BeanCartItem> beanItemList;
    private Context mContext;
    /**
     * Titles longer than this are cut to this many characters plus "...", so a 30-character title
     * shows its first 25 characters followed by "...".
     */
    private static final int MAX_ITEM_TITLE_LEN = 25;

    public ChooseOrderItemAdapterV2(Context context, List<BeanCartItem> list) {
        super();
        this.mContext = context;
        this.beanItemList = list;
    }

    @Override
    public void onBindViewHolder(ChooseOrderItemViewHolder holder, int position) {
        BeanCartItem item = beanItemList.get(position);
        Double currentTotalPrice = item.getPrice();
        // Holders are recycled, so the old modifier rows are removed before new ones are added.
        holder.listViewModifier.removeAllViews();
        if (item.getModifier() != null && item.getModifier().size() > 0) {
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed-Regular.ttf");

            for (ModelModifierV2 modifier : item.getModifierV2()) {
                double price = modifier.getPrice();
                double tax = modifier.getTax() / 100L;
                // Tax is added to the price, and both the tax amount and the total are rounded.
                // When tax works out to 0.1, a 5000 modifier shows as 5500.
                price = Math.round(price + Math.round(tax*price));
                // Running total of the item price plus every taxed modifier price, later
                // multiplied by the quantity for the price line.
                currentTotalPrice += price;

                TextView txtName = new TextView(mContext);
                txtName.setText("+ " + modifier.getDisplayName() + " @ ");
                txtName.setTypeface(tf);
                TextView txtPrice = new TextView(mContext);
                txtPrice.setText(HelperCurrency.format(price));
                txtPrice.setTypeface(tf);

                LinearLayout txtRow = new LinearLayout(mContext);
                txtRow.setOrientation(LinearLayout.HORIZONTAL);
                txtRow.addView(txtName);
                txtRow.addView(txtPrice);
                holder.listViewModifier.addView(txtRow);
            }
        }
        String strItemName = item.getTitle();
        if(item.getTitle().length() > MAX_ITEM_TITLE_LEN){
            strItemName = item.getTitle().substring(0,MAX_ITEM_TITLE_LEN)+"...";
        }
        holder.textViewCartItemName.setText(strItemName);
        // Shows (price plus modifiers) times quantity: 10000 with one 5500 modifier and quantity 2
        // shows 31000.
        holder.textViewCartItemPrice.setText(HelperCurrency.format(currentTotalPrice * item.getQty()));
        holder.textViewCartItemCount.setText(HelperNumber.format(item.getQty()));
        // The extra price line appears only when the special price differs from the taxed price.
        if (item.getSpecialPrice() != item.getTaxedPrice()) {
            holder.hargaLine.setVisibility(View.VISIBLE);
            holder.textViewCartItemHarga.setText(HelperCurrency.format(item.getSpecialPrice()));
        } else {
            holder.hargaLine.setVisibility(View.GONE);
        }

        if(item.getDiscount() != 0){
            double discountTotal = 0;
            String diskonStatus;
            HelperLog.d("Item discount: "+item.getDiscount() + " "+item.getDiscountUnit());
            if(item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH){
                // A fixed-amount discount is taken per unit and multiplied by quantity, so 2000
                // off with quantity 3 gives 6000.
                discountTotal = Math.round(item.getDiscount()*item.getQty());
                diskonStatus = " "+HelperCurrency.format(item.getDiscount());
            }else{
                // A percent discount is rounded per unit before multiplying. A price of 15000 at
                // 10% gives 1500, and quantity 2 gives 3000.
                discountTotal = Math.round(Math.round((item.getPrice()* item.getDiscount())/100d) * item.getQty());
                diskonStatus = " "+ HelperNumber.format(item.getDiscount())+mContext.getResources().getString(R.string.symbol_percent);
            }
            holder.diskonLine.setVisibility(View.VISIBLE);
            holder.textViewCartItemDiskon.setText(diskonStatus);
            //get modifier Diskon

            for(ModelModifierV2 modifier: item.getModifierV2()){
                double discountFromModifier = 0;
                double amountTax = (double) Math.round(item.getTax() / 100L * modifier.getPrice());
                amountTax = modifier.getPrice() + amountTax;
                amountTax = Math.round(amountTax);

                // Only percent discounts add a share for modifiers. With the RUPIAH unit the
                // modifier share stays 0.
                if(item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    discountFromModifier = Math.round(item.getDiscount()/100d * amountTax);
                }
                // The modifier share is scaled by both the item quantity and the modifier
                // quantity, then added to the item's discount.
                discountTotal += Math.round(discountFromModifier * item.getQty()* modifier.getQty());
            }
            String strDiscount = "- "+HelperCurrency.format(discountTotal);
            holder.textViewCartItemDiskonAmount.setText(strDiscount);
        }else{
            // Hidden explicitly so that a recycled row does not keep a previous item's discount.
            holder.diskonLine.setVisibility(View.GONE);
        }
        if(item.getNotes() != null && item.getNotes().length() > 0) {
            holder.llNotes.setVisibility(View.VISIBLE);
            holder.tvNotes.setText(item.getNotes());
        }else{
            // Notes show only when non-null and non-empty. Otherwise the line is hidden so a
            // recycled row drops old notes.
            holder.llNotes.setVisibility(View.GONE);
        }


    }

    @Override
    public ChooseOrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cart_v2, parent, false);
        return new ChooseOrderItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.beanItemList.size();
    }
}
