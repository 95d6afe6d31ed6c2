/*
 * Binds a list of cart items to rows of the list_item_cart_v2 layout. Each row shows a trimmed
 * title, the quantity, and a line total that includes modifier prices. A row can also show a
 * special price line, a discount line and notes. onBindViewHolder works out every amount from the
 * BeanCartItem at the given position, rounding at each step with Math.round. It formats the
 * amounts with HelperCurrency or HelperNumber. The adapter keeps the list it was given, so the
 * list's size and contents at bind time decide which rows appear.
 */
package com.quarerio.pos.asyncandroid.notes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class ChooseOrderItemAdapter extends RecyclerView.Adapter<ChooseOrderItemAdapter.ChooseOrderItemViewHolder> {

    /**
     * Titles longer than this are cut to this many characters and get an ellipsis.
     */
    private static final int MAX_ITEM_TITLE_LEN = 25;

    private Context mContext;
    private List<BeanCartItem> beanItemList;

    /**
     * Leaves the context and list null; binding and getItemCount rely on the two-argument
     * constructor.
     */
    public ChooseOrderItemAdapter() {

    }

    public ChooseOrderItemAdapter(Context context, List<BeanCartItem> itemList) {
        mContext = context;
        beanItemList = itemList;
    }

    @Override
    public void onBindViewHolder(ChooseOrderItemViewHolder holder, int position) {
        BeanCartItem cartItem = beanItemList.get(position);
        // Base unit price; each taxed modifier price is added to it below before it is multiplied
        // by quantity.
        Double price = cartItem.getPrice();

        if (cartItem.getModifier() != null && cartItem.getModifier().size() > 0) {

            // One font is shared by every modifier row built for this item.
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed-Regular.ttf");

            // Clears rows from an earlier bind of this recycled holder before adding this item's
            // rows.
            holder.listViewModifier.removeAllViews();
            for (BeanModifier modifier : cartItem.getModifier()) {
                double modifierGrossPrice = modifier.getPrice();
                // Modifier price plus its own tax, rounded; e.g. price 10000 with tax 10 gives
                // 10000 + round(0.1 × 10000) = 11000.
                double modifierPrice = Math.round(modifierGrossPrice + Math.round(modifier.getTax() / 100 * modifierGrossPrice));

                price += modifierPrice;

                TextView textViewItemName = new TextView(mContext);
                textViewItemName.setText("+ " + modifier.getDisplayName() + " @ ");
                textViewItemName.setTypeface(font);

                TextView textViewItemPrice = new TextView(mContext);
                textViewItemPrice.setText(HelperCurrency.format(mContext, modifierPrice));
                textViewItemPrice.setTypeface(font);

                LinearLayout row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.addView(textViewItemName);
                row.addView(textViewItemPrice);

                holder.listViewModifier.addView(row);
            }
        } else {
            // Recycled holders may still show modifiers of a previous item
            holder.listViewModifier.removeAllViews();
        }

        String itemTitle = cartItem.getTitle();

        // E.g. a 30-character title shows its first 25 characters followed by "...".
        if (cartItem.getTitle().length() > MAX_ITEM_TITLE_LEN) {
            itemTitle = cartItem.getTitle().substring(0, MAX_ITEM_TITLE_LEN) + "...";
        }

        holder.textViewCartItemName.setText(itemTitle);
        // Line total is (base price + each taxed modifier price) × quantity, e.g. (20000 + 11000)
        // × 2 = 62000.
        holder.textViewCartItemPrice.setText(HelperCurrency.format(mContext, price * cartItem.getQty()));
        holder.textViewCartItemCount.setText(HelperNumber.format(cartItem.getQty()));

        // Shows the harga line only when the special price differs from the taxed price; otherwise
        // it is hidden so a recycled row keeps no old price.
        if (cartItem.getSpecialPrice() != cartItem.getTaxedPrice()) {
            holder.hargaLine.setVisibility(View.VISIBLE);
            holder.textViewCartItemHarga.setText(HelperCurrency.format(mContext, cartItem.getSpecialPrice()));
        } else {
            holder.hargaLine.setVisibility(View.GONE);
        }

        // Diskon
        if (cartItem.getDiscount() != 0) {
            HelperLog.d("Item discount: " + cartItem.getDiscount() + " " + cartItem.getDiscountUnit());

            holder.diskonLine.setVisibility(View.VISIBLE);

            double totalDiskon = 0;
            String discountText = "";

            // Fixed-amount discount per unit: e.g. 5000 with quantity 3 gives 15000 in total,
            // while the label shows the per-unit 5000.
            if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                totalDiskon = Math.round(cartItem.getDiscount() * cartItem.getQty());

                discountText = " " + HelperCurrency.format(mContext, cartItem.getDiscount());
            } else {
                // Percent discount on the base price only, rounded per unit: e.g. 10 percent of
                // 20000 is 2000, or 4000 for quantity 2. Modifiers are added in the loop below.
                double diskonPrice = cartItem.getPrice();
                double diskon = Math.round(diskonPrice * cartItem.getDiscount() / 100);

                totalDiskon = Math.round(diskon * cartItem.getQty());

                discountText = " " + HelperNumber.format(cartItem.getDiscount()) + mContext.getResources().getString(R.string.symbol_percent);
            }

            holder.textViewCartItemDiskon.setText(discountText);

            // Adds each modifier's share; only percent discounts contribute, so a fixed discount
            // adds 0. E.g. price 10000 with item tax 10 and a 10 percent discount gives a tax of
            // 1000, a gross of 11000, and 1100 per unit times quantity.
            if (cartItem.getModifier() != null)
            for (BeanModifier modifier : cartItem.getModifier()) {
                double modifierTax       = Math.round(cartItem.getTax() / 100 * modifier.getPrice());
                double modifierGrossPrice = Math.round(modifier.getPrice() + modifierTax);

                double diskonModifier = cartItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? Math.round(cartItem.getDiscount() / 100 * modifierGrossPrice) : 0;
                double totalDiskonModifier = Math.round(diskonModifier * cartItem.getQty());

                totalDiskon += totalDiskonModifier;
            }

            // The amount label shows the combined discount for all units and modifiers, prefixed
            // with a minus sign.
            discountText = "- " + HelperCurrency.format(mContext, totalDiskon);

            holder.textViewCartItemDiskonAmount.setText(discountText);
        } else {
            holder.diskonLine.setVisibility(View.GONE);
        }

        // Null or empty notes hide the notes row.
        if (cartItem.getNotes() != null && cartItem.getNotes().length() > 0) {
            holder.llNotes.setVisibility(View.VISIBLE);
            holder.tvNotes.setText(cartItem.getNotes());
        } else {
            holder.llNotes.setVisibility(View.GONE);
        }
    }

    @Override
    public ChooseOrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cart_v2, parent, false);
        return new ChooseOrderItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return beanItemList.size();
    }

    /**
     * Looks up a row's views once, when the row is inflated, so each bind reuses them.
     */
    public static class ChooseOrderItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewCartItemName;
        public TextView textViewCartItemPrice;
        public TextView textViewCartItemCount;
        public TextView textViewCartItemHarga;
        public TextView textViewCartItemDiskon;
        public TextView textViewCartItemDiskonAmount;
        public TextView tvNotes;
        public LinearLayout listViewModifier;

        public LinearLayout hargaLine;
        public LinearLayout diskonLine;
        public LinearLayout llNotes;

        public ChooseOrderItemViewHolder(View v) {
            super(v);

            textViewCartItemName = (TextView) v.findViewById(R.id.textViewCartItemName);
            textViewCartItemCount = (TextView) v.findViewById(R.id.textViewCartItemCount);
            textViewCartItemPrice = (TextView) v.findViewById(R.id.textViewCartItemPrice);
            listViewModifier = (LinearLayout) v.findViewById(R.id.listViewModifier);

            hargaLine = (LinearLayout) v.findViewById(R.id.hargaLine);
            textViewCartItemHarga = (TextView) v.findViewById(R.id.textViewCartItemHarga);

            diskonLine = (LinearLayout) v.findViewById(R.id.diskonLine);
            textViewCartItemDiskon = (TextView) v.findViewById(R.id.textViewCartItemDiskon);
            textViewCartItemDiskonAmount = (TextView) v.findViewById(R.id.textViewCartItemDiskonAmount);

            tvNotes = (TextView) v.findViewById(R.id.tvNotes);
            llNotes = (LinearLayout) v.findViewById(R.id.llNotes);
        }
    }
}
