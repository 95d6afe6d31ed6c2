/*
 * Binds cart items to cart rows in the same way, for a modifier model where each modifier has its
 * own quantity, and adds a note control for custom-amount items. The line total is the item price
 * plus each modifier's price times its quantity, rounded, then multiplied by the item quantity;
 * bundling items are not multiplied. Discount items with a negative price amount show that amount
 * instead. The context is captured in onCreateViewHolder and used during binding for currency
 * formatting and string lookups, so binding relies on this adapter having created the holder
 * first. The summary flag and the listener come from setters and are read on each bind or click.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.List;

public class OrderItemRvAdapterV2 extends RecyclerView.Adapter<OrderItemRvAdapterV2.OrderItemViewHolder>{
    private List<BeanCartItem> beanCartItemList;
    public int drawableIndicator;
    /**
     * False unless set, which keeps the note container hidden in every row.
     */
    private boolean isOrderSummary;
    /**
     * May be null, in which case taps on the note icon do nothing.
     */
    private OrderItemListener listener;
    /**
     * Set from the parent in onCreateViewHolder; the bind code dereferences it when looking up
     * note labels.
     */
    private Context context;

    public OrderItemRvAdapterV2(List<BeanCartItem> cart, int drawable) {
        beanCartItemList = cart;
        drawableIndicator = drawable;
    }

    @Override
    public void onBindViewHolder(OrderItemViewHolder holder, int position) {
        BeanCartItem beanCart = beanCartItemList.get(position);

        Double totalPrice = beanCart.getPrice();

        StringBuilder modifierName = new StringBuilder();
        if(beanCart.getModifierV2() != null && beanCart.getModifierV2().size() > 0){
            int index = 0;
            for (ModelModifierV2 beanModifier : beanCart.getModifierV2()) {
                if (index != 0) modifierName.append("\n");
                // The label shows price × modifier quantity unrounded; e.g. "+ name x 2 x
                // (formatted 6000)" for a price of 3000.
                modifierName.append("+ " + beanModifier.getName() + " x " + beanModifier.getQty() + " x (" + HelperCurrency.format(context, (beanModifier.getPrice() * beanModifier.getQty())) + ")");
                index++;
                double modifierPrice = beanModifier.getPrice();
                // E.g. a modifier price of 3000 with modifier quantity 2 adds 6000 per unit of the
                // item, before the item quantity is applied.
                double modifierFinalPrice = Math.round(modifierPrice * beanModifier.getQty());
                totalPrice += modifierFinalPrice;
            }
        }

        holder.tvNumber.setText(""+ HelperNumber.formatQuantity(beanCart.getQty()));
        // getType() must be non-null, since equals is called on it. Custom-amount rows swap the
        // quantity for the add/edit-note controls.
        if(beanCart.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
            holder.tvNumber.setVisibility(View.GONE);
            holder.tvAddEditNote.setVisibility(View.VISIBLE);
            holder.ivAddEditNote.setVisibility(View.VISIBLE);
        } else {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvAddEditNote.setVisibility(View.GONE);
            holder.ivAddEditNote.setVisibility(View.GONE);
        }
        // The note container appears only when the adapter is in order-summary mode, whatever the
        // item type.
        if (!isOrderSummary) {
            holder.clAddEditNote.setVisibility(View.GONE);
        } else {
            holder.clAddEditNote.setVisibility(View.VISIBLE);
        }
        // A new click handler is set on each bind, and it reads the listener field at click time,
        // so a later setOrderItemListener call works without a rebind.
        holder.ivAddEditNote.setOnClickListener(view -> {
            if (listener != null) listener.onClickAddEditNoteCustomAmount();
        });

        holder.tvTitle.setText(beanCart.getTitle());

        boolean isBundling = beanCart.getType().equals(BeanCartItem.Type.BUNDLING);
        // Bundling rows keep their price as one unit; e.g. a bundle total of 20000 with quantity 3
        // shows 20000, while other types would show 60000.
        double multiplier = isBundling ? 1.0 : beanCart.getQty();
        long fullPriceAfter = Math.round( totalPrice * multiplier );

        // re-assign with priceAmount to show nominal in the list of discount.
        if (beanCart.getType().equals(BeanCartItem.Type.DISCOUNT) && beanCart.getPriceAmount() < 0)
        { fullPriceAfter = Math.round(beanCart.getPriceAmount()); }
        // Shows either the computed line total or, for a discount row with a negative amount, that
        // amount.
        holder.tvPrice.setText(HelperCurrency.format(context, fullPriceAfter));

        if(beanCart.getNotes() != null && beanCart.getNotes().length() > 0){
            // Custom-amount notes skip the resource label; for every type, the note control reads
            // as an edit label when a note exists and as an add label otherwise.
            if(beanCart.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                holder.tvNotes.setText(Html.fromHtml("<font color=#16AFCA>" + Html.escapeHtml(beanCart.getNotes()) + "</font>"));
            } else {
                holder.tvNotes.setText(Html.fromHtml(holder.tvNotes.getResources().getString(R.string.label_notes) + "<font color=#16AFCA>" + Html.escapeHtml(beanCart.getNotes()) + "</font>"));
            }
            holder.tvNotes.setVisibility(View.VISIBLE);
            holder.tvAddEditNote.setText(context.getString(R.string.note));
        } else {
            holder.tvNotes.setVisibility(View.GONE);
            holder.tvAddEditNote.setText(context.getString(R.string.label_add_note));
        }

        String modifier = modifierName.toString();
        if(modifier.length() > 0){
            holder.tvModifier.setText(modifier);
            holder.tvModifier.setVisibility(View.VISIBLE);
        } else {
            holder.tvModifier.setVisibility(View.GONE);
        }

        // -1 hides the indicator; any other value is used as a drawable resource id.
        if(drawableIndicator == -1){
            holder.ivIndicator.setVisibility(View.GONE);
        } else {
            holder.ivIndicator.setVisibility(View.VISIBLE);
            holder.ivIndicator.setImageResource(drawableIndicator);
        }

        // A zero discount hides both discount views; any other value shows them.
        if( beanCart.getDiscount() != 0 ){

            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscountAmount.setVisibility(View.VISIBLE);
            HelperLog.d("Item discount: "+beanCart.getDiscount()+" "+beanCart.getDiscountUnitV2());

            double amountDiscount = 0.00;
            if( beanCart.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH){
                // A flat discount applies per item unit only; e.g. 1000 with quantity 3 gives
                // 3000, and modifiers add nothing in this unit.
                amountDiscount += Math.round(beanCart.getDiscount() * beanCart.getQty());

                String discStr = HelperCurrency.format(context, beanCart.getDiscount());
                holder.tvDiscount.setText("Diskon ");
            } else {

                // Calculate Discount Percent for Item
                double priceBeforeDiscountItem = beanCart.getPrice();
                // E.g. price 10000 at 15 gives round(1500) = 1500, and with quantity 2 that is
                // 3000.
                double amountDiscountItem = Math.round(priceBeforeDiscountItem * beanCart.getDiscount() /100);
                amountDiscount += Math.round(amountDiscountItem * beanCart.getQty());

                String discStr = " "+HelperNumber.format(beanCart.getDiscount())+holder.tvDiscount.getResources().getString(R.string.symbol_percent);

                holder.tvDiscount.setText("Diskon "+discStr);
            }

            // Calculate Discount For Modifier

            if (beanCart.getModifierV2() != null)
            for (ModelModifierV2 beanModifier : beanCart.getModifierV2()) {
                // calculate modifier tax
                double priceModifier = beanModifier.getPrice();
                double modifierTax = Math.round(priceModifier * (beanCart.getTax()*1.0/100));
                double modifierPrice = priceModifier;

                double amountDiscountModifier = 0.00;
                if(beanCart.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT){
                    amountDiscountModifier = Math.round(modifierPrice * (beanCart.getDiscount() /100));
                }
                // A percent discount on a modifier uses its untaxed price times both quantities;
                // e.g. 3000 at 10 gives 300, and with item quantity 2 and modifier quantity 2 that
                // is 1200.
                amountDiscount += Math.round(amountDiscountModifier * beanCart.getQty() * beanModifier.getQty());

            }

            // The rounded item and modifier parts are summed and shown with a leading minus sign.
            String discAmountStr = "- " + HelperCurrency.format(context,amountDiscount);

            holder.tvDiscountAmount.setText(discAmountStr);

        } else {
            holder.tvDiscount.setVisibility(View.GONE);
            holder.tvDiscountAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context for later binds; every holder comes from the same
        // RecyclerView, so later calls store the same context again.
        context = parent.getContext();
        View v = LayoutInflater.from(context)
                .inflate(R.layout.view_list_item_cart, parent, false);
        return new OrderItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return beanCartItemList.size();
    }

    /**
     * Only the flag is stored, so rows already bound show the new mode after they are bound again.
     */
    public void setIsOrderSummery(boolean isOrderSummery){
        this.isOrderSummary = isOrderSummery;
    }

    /**
     * Holds the same row views as the first adapter, plus the note container, its label and its
     * icon.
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
        private ConstraintLayout clAddEditNote;
        private TextView tvAddEditNote;
        private ImageView ivAddEditNote;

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
            clAddEditNote = itemView.findViewById(R.id.container_add_note);
            tvAddEditNote = itemView.findViewById(R.id.tv_add_edit_note);
            ivAddEditNote = itemView.findViewById(R.id.iv_add_edit_note);
        }
    }

    /**
     * Passing null makes note-icon taps do nothing.
     */
    public void setOrderItemListener(@Nullable OrderItemListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments, so the handler is not told which row's note icon was tapped.
     */
    public interface OrderItemListener {
        void onClickAddEditNoteCustomAmount();
    }
}
