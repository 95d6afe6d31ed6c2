/*
 * Draws each cart line with its title cut to 21 characters, the quantity, and a line total. The
 * line total is the item price plus each modifier's taxed price, times the quantity. The special
 * price shows when it differs from the taxed price, followed by any discount with its total amount
 * and the notes. Modifier rows are built as new views on each call, and each row is inflated
 * fresh, so those added views never pile up on a reused row. Money values are rounded to whole
 * units with Math.round before formatting.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelCart;

import java.util.List;

public class ListViewCartAdapter extends ArrayAdapter<BeanCartItem>
{
    private Context mContext;

    /**
     * Titles longer than this are cut to this many characters and end in "..."; a 25-character
     * title shows its first 21 plus the ellipsis.
     */
    private static final int MAX_ITEM_TITLE_LEN = 21;

    private List<BeanCartItem> beanCartItemList;

    public ListViewCartAdapter(Context ctx, List<BeanCartItem> beanCartItems)
    {
        super(ctx, R.layout.list_item_cart, beanCartItems);
        this.mContext = ctx;
        this.beanCartItemList = beanCartItems;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService("layout_inflater");

        // convertView is ignored; a new row each time means the modifier container below starts
        // empty.
        View rowView = layoutInflater.inflate(R.layout.list_item_cart, parent, false);

        TextView itemTitle = (TextView)rowView.findViewById(R.id.textViewCartItemName);
        TextView itemPrice = (TextView)rowView.findViewById(R.id.textViewCartItemPrice);
        TextView itemQty = (TextView)rowView.findViewById(R.id.textViewCartItemCount);
        TextView itemHarga = (TextView)rowView.findViewById(R.id.textViewCartItemHarga);
        TextView itemDiskon = (TextView)rowView.findViewById(R.id.textViewCartItemDiskon);
        TextView itemDiskonAmount = (TextView)rowView.findViewById(R.id.textViewCartItemDiskonAmount);
        TextView itemNotes = (TextView)rowView.findViewById(R.id.tvNotes);
        LinearLayout llNotes = (LinearLayout)rowView.findViewById(R.id.llNotes);
        BeanCartItem beanCartItem = getItem(position);
        // The running unit price starts from the item's price, and each modifier's taxed price is
        // added to it in the loop.
        Double price = beanCartItem.getPrice();
        if ((beanCartItem.getModifier() != null) && (beanCartItem.getModifier().size() > 0))
        {
            LinearLayout ll = (LinearLayout)rowView.findViewById(R.id.listViewModifier);
            // The font is read from assets once per row that has modifiers, then shared by every
            // label in that row.
            Typeface typeface = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/RobotoCondensed-Regular.ttf");

            // Add each modifier's taxed price to the item price and list it under the item
            for (BeanModifier beanModifier : beanCartItem.getModifier())
            {
                double modifierPrice = beanModifier.getPrice();
                // Tax is rounded on its own before it is added: a 5000 modifier at 10 percent
                // gives round(500) = 500 and bmp 5500.
                double bmp = Math.round(modifierPrice + Math.round(beanModifier.getTax() / 100.0D * modifierPrice));

                price = price + bmp;
                TextView tv = new TextView(mContext);
                tv.setText("+ " + beanModifier.getDisplayName() + " @ ");
                tv.setTypeface(typeface);

                TextView tv2 = new TextView(mContext);
                tv2.setText(HelperCurrency.format(mContext, bmp));
                tv2.setTypeface(typeface);

                LinearLayout rowLayout = new LinearLayout(this.mContext);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                rowLayout.addView(tv);
                rowLayout.addView(tv2);

                ll.addView(rowLayout);
            }
        }
        String title = beanCartItem.getTitle();
        if (beanCartItem.getTitle().length() > 21) {
            title = beanCartItem.getTitle().substring(0, 21) + "...";
        }
        itemTitle.setText(title);
        // With an item price of 20000 and the 5500 modifier, quantity 2 gives round(25500 × 2) =
        // 51000.
        itemPrice.setText(HelperCurrency.format(this.mContext, Math.round(price.doubleValue() * beanCartItem.getQty())));
        itemQty.setText(HelperNumber.format(beanCartItem.getQty()));

        // The special price line shows only when it differs from the taxed price; otherwise the
        // whole line is hidden.
        if (beanCartItem.getSpecialPrice() != beanCartItem.getTaxedPrice()) {
            itemHarga.setText(HelperCurrency.format(this.mContext, beanCartItem.getSpecialPrice()));
        } else {
            ((LinearLayout)rowView.findViewById(R.id.hargaLine)).setVisibility(View.GONE);
        }

        if (beanCartItem.getDiscount() != 0.0D)
        {
            HelperLog.d("Item discount: " + beanCartItem.getDiscount() + " " + beanCartItem.getDiscountUnit());

            double amount;
            String discount;
            // Rupiah discounts are per unit, so 2000 off with quantity 3 totals 6000. Percent
            // discounts start from the item price alone: 10 percent of 20000 is 2000, times
            // quantity 2 gives 4000. The modifiers' share is added in the loop below.
            if (beanCartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
            {
                amount = Math.round(beanCartItem.getDiscount() * beanCartItem.getQty());
                discount = " " + HelperCurrency.format(this.mContext, beanCartItem.getDiscount());
            }
            else
            {
                amount = Math.round(Math.round(beanCartItem.getPrice() * beanCartItem.getDiscount() / 100.0D) * beanCartItem.getQty());
                discount = " " + HelperNumber.format(beanCartItem.getDiscount()) + this.mContext.getResources().getString(R.string.symbol_percent);
            }

            itemDiskon.setText(discount);

            // A percentage discount also applies to the modifiers
            if (beanCartItem.getModifier() != null)
            for (BeanModifier beanModifier : beanCartItem.getModifier())
            {
                // The modifier is taxed at its own rate, as in the price shown above.
                double amt = Math.round(beanModifier.getTax() / 100.0D * beanModifier.getPrice());
                double bmp =  Math.round(beanModifier.getPrice() + amt);
                // currentDisc stays 0 for a rupiah discount, so the loop adds nothing then. For a
                // percent discount, the 5500 modifier at 10 percent adds round(550) × 2 = 1100,
                // giving 5100 in all for the example above.
                double currentDisc = 0;

                if(beanCartItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    currentDisc = Math.round(beanCartItem.getDiscount() / 100.0d * bmp);
                }
                amount += Math.round(currentDisc * beanCartItem.getQty());
            }

            itemDiskonAmount.setText("- " + HelperCurrency.format(this.mContext, amount));
        } else {
            ((LinearLayout)rowView.findViewById(R.id.diskonLine)).setVisibility(View.GONE);
        }

        // Notes show only when non-null and non-empty; otherwise the notes area is hidden.
        if ((beanCartItem.getNotes() != null) && (beanCartItem.getNotes().length() > 0)) {
            llNotes.setVisibility(View.VISIBLE);
            itemNotes.setText("" + beanCartItem.getNotes());
        } else {
            llNotes.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Returns the list reference given to the constructor.
     */
    public List<BeanCartItem> getCartItemList()
    {
        return beanCartItemList;
    }
}
