/*
 * Binds each cart item in a shared list to a cart row for a RecyclerView, showing quantity, title,
 * line total, notes, modifier lines, an optional indicator image and a discount line. The line
 * total adds each modifier's price plus its own rounded tax to the item's unit price, then
 * multiplies the sum by the item quantity. The discount is either a flat amount per unit or a
 * percentage of the item price and of each taxed modifier price. Each part of the discount is
 * rounded before it is added. The indicator drawable is chosen when the adapter is built, and a
 * value of -1 hides it in every row.
 */
package com.quarerio.pos.newpos.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelCart;

import java.util.List;

public class OrderItemRvAdapter extends RecyclerView.Adapter<OrderItemRvAdapter.OrderItemViewHolder>{
    /**
     * The list is held by reference, not copied, so row count and binding read the caller's list
     * as it is at that moment.
     */
    private List<BeanCartItem> beanCartItemList;
    /**
     * Drawable resource id shown in every row, or -1 to hide the image; the field is public, and a
     * change shows on the next bind.
     */
    public int drawableIndicator;

    public OrderItemRvAdapter(List<BeanCartItem> cart,int drawable) {
        beanCartItemList = cart;
        drawableIndicator = drawable;
    }

    /**
     * Recomputes every displayed value from the cart item on each bind, so a recycled holder keeps
     * nothing from its previous row.
     */
    @Override
    public void onBindViewHolder(OrderItemViewHolder holder, int position) {
        BeanCartItem beanCart = beanCartItemList.get(position);

        Double totalPrice = beanCart.getPrice();

        StringBuilder modifierName = new StringBuilder();
        if(beanCart.getModifier() != null && beanCart.getModifier().size() > 0){
            int index = 0;
            for (BeanModifier beanModifier : beanCart.getModifier()) {
                // calculate modifier tax

                double priceModifier = beanModifier.getPrice();
                // The factor of 1.0 keeps an integer tax rate from being divided by 100 in integer
                // arithmetic; e.g. price 5000 at tax 10 gives a tax of 500 and a modifier price of
                // 5500.
                double modifierTax = Math.round(priceModifier * (beanModifier.getTax()*1.0/100));
                double modifierPrice = Math.round(priceModifier + modifierTax);

                totalPrice +=  modifierPrice;

                // Puts a newline between modifier lines but not before the first one.
                if (index != 0) modifierName.append("\n");
                // The label shows the modifier's pre-tax price, while the total uses the taxed
                // price.
                modifierName.append("+ " + beanModifier.getDisplayName() + " @ " + HelperCurrency.format(beanModifier.getPrice()));

                index++;
            }

        }

        holder.tvNumber.setText(""+ HelperNumber.formatQuantity(beanCart.getQty()));

        holder.tvTitle.setText(beanCart.getTitle());

        // E.g. unit price 10000 plus one taxed modifier of 5500 with quantity 2 gives round(15500
        // × 2) = 31000.
        holder.tvPrice.setText(HelperCurrency.format(Math.round(totalPrice * beanCart.getQty())));

        if(beanCart.getNotes() != null && beanCart.getNotes().length() > 0){

            // The notes text is escaped, so any markup typed into a note shows as plain text after
            // the resource label.
            holder.tvNotes.setText(Html.fromHtml(holder.tvNotes.getResources().getString(R.string.label_notes) + "<font color=#16AFCA>" + Html.escapeHtml(beanCart.getNotes()) + "</font>"));
            holder.tvNotes.setVisibility(View.VISIBLE);
        } else {
            holder.tvNotes.setVisibility(View.GONE);
        }

        String modifier = modifierName.toString();
        if(modifier.length() > 0){
            holder.tvModifier.setText(modifier);
            holder.tvModifier.setVisibility(View.VISIBLE);
        } else {
            holder.tvModifier.setVisibility(View.GONE);
        }

        // -1 is the sentinel for no indicator; any other value is used as a drawable resource id.
        if(drawableIndicator == -1){
            holder.ivIndicator.setVisibility(View.GONE);
        } else {
            holder.ivIndicator.setVisibility(View.VISIBLE);
            holder.ivIndicator.setImageResource(drawableIndicator);
        }

        // A zero discount hides both discount views; any other value, negative included, shows
        // them.
        if( beanCart.getDiscount() != 0 ){

            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscountAmount.setVisibility(View.VISIBLE);
            HelperLog.d("Item discount: "+beanCart.getDiscount()+" "+beanCart.getDiscountUnit());

            double amountDiscount = 0.00;
            if( beanCart.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                // A flat discount applies per unit; e.g. 1000 with quantity 3 gives 3000. The
                // modifier loop below then adds nothing, because its share stays 0 for this unit.
                amountDiscount += Math.round(beanCart.getDiscount() * beanCart.getQty());

                String discStr = HelperCurrency.format(beanCart.getDiscount());
                holder.tvDiscount.setText("Diskon ");
            } else {

                // Calculate Discount Percent for Item
                double priceBeforeDiscountItem = beanCart.getPrice();
                // Percent on the unit price, rounded before the quantity is applied; e.g. 10000 at
                // 15 gives 1500, and with quantity 2 that is 3000.
                double amountDiscountItem = Math.round(priceBeforeDiscountItem * beanCart.getDiscount() /100);
                amountDiscount += Math.round(amountDiscountItem * beanCart.getQty());

                String discStr = " "+HelperNumber.format(beanCart.getDiscount())+holder.tvDiscount.getResources().getString(R.string.symbol_percent);

                holder.tvDiscount.setText("Diskon "+discStr);
            }

            // Calculate Discount For Modifier

            if (beanCart.getModifier() != null) for (BeanModifier beanModifier : beanCart.getModifier()) {
                // calculate modifier tax

                double priceModifier = beanModifier.getPrice();
                // The modifier is taxed at its own rate, as in the line total above.
                double modifierTax = Math.round(priceModifier * (beanModifier.getTax()*1.0/100));
                // Only a percent discount reaches modifiers, and it is taken on the taxed modifier
                // price; e.g. 5500 at 10 gives 550, and with quantity 2 that is 1100.
                double modifierPrice = Math.round(priceModifier + modifierTax);

                double amountDiscountModifier = 0.00;
                if(beanCart.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    amountDiscountModifier = Math.round(modifierPrice * (beanCart.getDiscount() /100));
                }
                amountDiscount += Math.round(amountDiscountModifier * beanCart.getQty());

            }

            // The sum of the item and modifier discount parts is shown with a leading minus sign.
            String discAmountStr = "- " + HelperCurrency.format(amountDiscount);

            holder.tvDiscountAmount.setText(discAmountStr);

        } else {
            holder.tvDiscount.setVisibility(View.GONE);
            holder.tvDiscountAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_list_item_cart, parent, false);
        return new OrderItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return beanCartItemList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no view searches.
     */
    public static class OrderItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tvNumber;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvNotes;
        private TextView tvModifier;
        private ImageView ivIndicator;
        private TextView tvDiscount;
        private TextView tvDiscountAmount;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvNotes = itemView.findViewById(R.id.tvNotes);
            tvModifier = itemView.findViewById(R.id.tvModifier);
            ivIndicator = itemView.findViewById(R.id.ivIndicator);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvDiscountAmount = itemView.findViewById(R.id.tvDiscountAmount);

        }
    }
}
