/*
 * Lists the cart lines of a transaction in a RecyclerView, one row per BeanCartItem with quantity,
 * title, line total, notes, modifier rows and a discount line. Each bind computes its money values
 * on the spot: the item total, each modifier's taxed total scaled by quantity, and a discount that
 * covers the item price and, for percentage discounts, the modifiers too. The list can be appended
 * to, cleared or replaced; appends announce only the inserted range, while the other two redraw
 * everything.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelCart;

import java.util.List;

public class TransactionDetailRvAdapter extends RecyclerView.Adapter<TransactionDetailRvAdapter.TransactionDetailHolder> {

    private Context context;
    /**
     * The list passed in is kept and changed in place by addItems and clearItems, so the caller's
     * list object changes along with it.
     */
    private List<BeanCartItem> itemList;
    private ControllerOrder controllerOrder;
    private LayoutInflater inflater;

    public TransactionDetailRvAdapter(Context context, List<BeanCartItem> cartItemList) {
        this.context = context;
        this.itemList = cartItemList;
        controllerOrder = new ControllerOrder(context);
        inflater = LayoutInflater.from(context);
    }

    public void addItems(List<BeanCartItem> items) {
        HelperLog.d("andi addItems " + items.size());
        // The old size is the index of the first new row: with 3 rows and 2 new items, positions 3
        // and 4 are announced as inserted.
        int lastPos = itemList.size();
        HelperLog.d("andi addItems lastPos " + lastPos);
        itemList.addAll(items);
        notifyItemRangeInserted(lastPos, items.size());
    }

    public void clearItems() {
        HelperLog.d("andi clearItems");
        itemList.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<BeanCartItem> items) {
        HelperLog.d("andi setItems " + items.size());
        // Replaces the reference without copying, so later addItems and clearItems act on this new
        // list.
        itemList = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TransactionDetailHolder holder, int position) {
        holder.setData(itemList.get(position));
    }

    @Override
    public TransactionDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.view_list_item_cart, parent, false);
        return new TransactionDetailHolder(v);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class TransactionDetailHolder extends RecyclerView.ViewHolder {

        private LinearLayout listModifier;
        private LinearLayout llDiscount;
        private LinearLayout llParent;
        private TextView tvModifierName;
        private TextView tvModifierPrice;
        private TextView tvNumber;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvNotes;
        private TextView tvModifier;
        private ImageView ivIndicator;

        public TransactionDetailHolder(View v) {
            super(v);

            listModifier = (LinearLayout) v.findViewById(R.id.listModifier);
            llDiscount = (LinearLayout) v.findViewById(R.id.llDiscount);
            llParent = (LinearLayout) v.findViewById(R.id.llParent);

            tvModifierName = (TextView) v.findViewById(R.id.tvModifierName);
            tvModifierPrice = (TextView) v.findViewById(R.id.tvModifierPrice);
            tvNumber = (TextView) v.findViewById(R.id.tvNumber);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvPrice = (TextView) v.findViewById(R.id.tvPrice);
            tvNotes = (TextView) v.findViewById(R.id.tvNotes);
            tvModifier = (TextView) v.findViewById(R.id.tvModifier);
            ivIndicator = (ImageView) v.findViewById(R.id.ivIndicator);

            // Hidden and cleared once per holder, since setData never touches these views again.
            ivIndicator.setVisibility(View.GONE);
            tvModifier.setVisibility(View.GONE);
            llParent.setBackgroundDrawable(null);
        }

        public void setData(BeanCartItem cartItem) {
            String title = cartItem.getTitle();
            double quantity = cartItem.getQty();

            double unitPrice = cartItem.getPrice();
            // Line total before modifiers and discount, rounded to a whole unit: qty 2 at 15000
            // gives 30000, and qty 1.5 at 333 gives 499.5, rounded to 500.
            long total = Math.round(cartItem.getQty() * unitPrice);

            List<BeanModifier> savedModifiers = cartItem.getModifier();


            tvTitle.setText(title);
            tvNumber.setText(""+HelperNumber.formatQuantity(quantity));

            // showing item total without modifiers
            tvPrice.setText(""+HelperNumber.format(total));

            // The note is escaped before it is placed in the HTML string, so markup typed into a
            // note shows as plain text.
            if(cartItem.getNotes() != null && cartItem.getNotes().length() > 0) {
                tvNotes.setText(Html.fromHtml(tvNotes.getResources().getString(R.string.label_notes) + "<font color=#16AFCA>" + Html.escapeHtml(cartItem.getNotes()) + "</font>"));
                tvNotes.setVisibility(View.VISIBLE);
            } else {
                tvNotes.setVisibility(View.GONE);
            }

            // Any non-zero discount shows the discount row, but its texts are filled further below
            // only when the discount is above zero.
            if(cartItem.getDiscount() == 0) {
                llDiscount.setVisibility(View.GONE);
            } else {
                llDiscount.setVisibility(View.VISIBLE);
            }

            double totalModifierDiscount = 0;

            if(savedModifiers.size() > 0) {
                // Holders are recycled, so the previous item's modifier views must be removed
                // first or they would pile up.
                listModifier.removeAllViews();
                listModifier.setVisibility(View.VISIBLE);
                // modifier holder
                for(BeanModifier modifier: savedModifiers) {
                    View viewModifier = inflater.inflate(R.layout.layout_modifier_child,
                            listModifier, false);

                    // These locals shadow the holder fields of the same names; the fields still
                    // point at the discount row's views used below.
                    TextView tvModifierName = (TextView) viewModifier.findViewById(R.id.tvModifierName);
                    TextView tvModifierPrice = (TextView) viewModifier.findViewById(R.id.tvModifierPrice);

                    HelperLog.d("andi modifier displayname " + modifier.getDisplayName());
                    HelperLog.d("andi modifier displayname " + modifier.getName());
                    HelperLog.d("andi modifier displayname " + modifier.getPrice());

                    tvModifierName.setText("+ " + modifier.getDisplayName());
                    // Tax is rounded per modifier before quantity is applied: price 5000 at tax 10
                    // gives 500, then round(5500 × 2) = 11000 for qty 2.
                    long taxAmount = Math.round(modifier.getPrice() * modifier.getTax() / 100.0);
                    long totalModifier = Math.round(Math.round(modifier.getPrice() + taxAmount) * cartItem.getQty());



                    if(cartItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        // Percentage discounts reach modifiers too: 10 percent of 11000 adds 1100;
                        // a fixed discount leaves modifiers out.
                        totalModifierDiscount += totalModifier * cartItem.getDiscount() / 100.0;
                    }

                    tvModifierPrice.setText("" + HelperNumber.format(totalModifier));

                    listModifier.addView(viewModifier);
                }
            } else {
                listModifier.removeAllViews();
                listModifier.setVisibility(View.GONE);
            }

            if(cartItem.getDiscount() > 0) {
                tvModifierName.setText(R.string.discount);

                double totalItemDiscount;

                // A fixed discount applies per unit: 2000 off at qty 2 gives -4000, with no
                // modifier share subtracted.
                if(cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    totalItemDiscount = (cartItem.getDiscount() * cartItem.getQty()) * -1;
                } else {
                    // The percentage is rounded per unit, then scaled by quantity and negated: 10
                    // percent of 15000 is 1500, which becomes -3000 at qty 2.
                    totalItemDiscount = Math.round(unitPrice * cartItem.getDiscount() / 100.0);
                    totalItemDiscount = Math.round(totalItemDiscount * cartItem.getQty() * (-1));
                    tvModifierName.append(" " + HelperNumber.format(cartItem.getDiscount()) + "%");
                }

                // Subtracting the modifier share makes the result more negative: -3000 - 1100 =
                // -4100 is shown as the discount.
                double totalDiscount = totalItemDiscount - totalModifierDiscount;

                tvModifierPrice.setText(HelperNumber.format(totalDiscount));
            }
        }
    }
}
