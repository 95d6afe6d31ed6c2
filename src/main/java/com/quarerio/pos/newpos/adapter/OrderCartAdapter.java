/*
 * Binds a list of cart items to RecyclerView rows. Each row shows the quantity, the title, a line
 * total that includes modifier prices, an optional escaped note, a modifier summary and an
 * optional discount amount. onBindViewHolder reads one BeanCartItem per position and pushes
 * formatted text and visibility into the holder's setters. The shared selected index, set through
 * setSelected, marks one row to flash its background on its next bind, and that bind resets it to
 * -1 so the flash plays only once. Detach and recycle callbacks end any running flash, so a reused
 * holder does not carry it to another item.
 */
package com.quarerio.pos.newpos.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.OrderCartHolder> {
    private List<BeanCartItem> beanCartItemList;
    private LayoutInflater inflater;
    /**
     * Adapter position of the row to flash on its next bind. -1 means no row, and onBindViewHolder
     * puts -1 back after starting the flash.
     */
    private int selected = -1;

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it
     * directly.
     */
    public OrderCartAdapter(Context context, List<BeanCartItem> beanCartItemList) {
        this.beanCartItemList = beanCartItemList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Method untuk menghapus data
     */
    public void clearList(){
        // Empties the caller's own list object, since the adapter holds that same reference rather
        // than a copy.
        beanCartItemList.clear();
        // Without a full data-set notification, RecyclerView would keep showing rows for items
        // that are gone and could bind positions past the new size.
        notifyDataSetChanged();
    }

    public void setBeanCartItemList(List<BeanCartItem> beanCartItemList) {
        if (this.beanCartItemList == null) {
            this.beanCartItemList = new ArrayList<>();
        }
        HelperLog.d("[OrderCartAdapter] setBeanCartItemList size " + beanCartItemList.size());
        // The argument must not be null: its size is logged on the line above before it is stored.
        // From here on, later changes the caller makes to this list are what the adapter reads.
        this.beanCartItemList = beanCartItemList;
        notifyDataSetChanged();
    }

    /**
     * Cart ViewHolder
     * Saving some viewholder reference to the class
     */
    public class OrderCartHolder extends RecyclerView.ViewHolder {
        private CustomTextView tvNumber;
        private CustomTextView tvTitle;
        private CustomTextView tvPrice;
        private CustomTextView tvModifier;
        private LinearLayout listModifier;
        private CustomTextView tvNotes;

        // Discount Variable
        private LinearLayout llItemDiscount;
        private CustomTextView ctvLabelItemDiscount;
        private CustomTextView ctvItemDiscount;

        // View for holder simulate click
        private LinearLayout llSimulateClick;
        /**
         * Built once per holder and reused on every flash, so repeated binds do not create new
         * animators.
         */
        private ValueAnimator colorAnimation;

        public OrderCartHolder(View itemView) {
            super(itemView);

            // bind all view to the view holder
            tvNumber = (CustomTextView) itemView.findViewById(R.id.tvNumber);
            tvTitle = (CustomTextView) itemView.findViewById(R.id.tvTitle);
            tvPrice = (CustomTextView) itemView.findViewById(R.id.tvPrice);
            tvModifier = (CustomTextView) itemView.findViewById(R.id.tvModifier);
            listModifier = (LinearLayout) itemView.findViewById(R.id.listModifier);
            tvNotes = (CustomTextView) itemView.findViewById(R.id.tvNotes);

            llItemDiscount = (LinearLayout) itemView.findViewById(R.id.llItemDiscount);
            ctvLabelItemDiscount = (CustomTextView) itemView.findViewById(R.id.ctvLabelItemDiscount);
            ctvItemDiscount = (CustomTextView) itemView.findViewById(R.id.ctvItemDiscount);

            // bind the simulate click
            llSimulateClick = (LinearLayout) itemView.findViewById(R.id.llSimulateClick);
            int colorTo = itemView.getContext().getResources().getColor(R.color.white);
            int color = itemView.getContext().getResources().getColor(R.color.orange_pinkish);
            // Animates the view's backgroundColor property from white to orange_pinkish and back
            // to white over one run, so the row ends on white.
            colorAnimation = ObjectAnimator.ofInt(llSimulateClick, "backgroundColor", colorTo, color, colorTo);
            // ArgbEvaluator blends each colour channel separately. Interpolating the packed int
            // directly would pass through unrelated colours.
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setDuration(500);
            // A repeat count of 0 means a single pass, so the REVERSE repeat mode never comes into
            // play.
            colorAnimation.setRepeatCount(0);
            colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        }

        /**
         * simulating click on a view holder
         */
        public void simulateClick() {
            HelperLog.d("[OrderCartAdapter] simulateclick");
            colorAnimation.start();
        }

        public void addModifier(View view) {
            listModifier.addView(view);
        }

        /**
         * Stopping all animation that being done to the view
         */
        public void cancelAnimation() {
            // end() jumps to the final value (white), so the row is not left frozen mid-flash the
            // way a cancel would leave it. The isStarted check skips the call when nothing is
            // running.
            if (colorAnimation.isStarted()) colorAnimation.end();
            // Clears any view Animation on the row. This is separate from the property animator
            // stopped on the line above.
            llSimulateClick.clearAnimation();
        }

        /**
         * Function to clean all component that being deleted
         */
        public void clearModifierList() {
            // Removes child views added through addModifier. onBindViewHolder calls this on every
            // bind so that views from an earlier item do not stay in a recycled holder.
            listModifier.removeAllViews();
        }

        public LinearLayout getListModifier() {
            return listModifier;
        }

        public void setDiscount(String text) {
            ctvItemDiscount.setText(text);
        }

        public void setLabelDiscount(String text) {
            ctvLabelItemDiscount.setText(text);
        }

        public void setModifier(String text) {
            this.tvModifier.setText(text);
        }

        public void setNote(Spanned text) {
            tvNotes.setText(text);
        }

        public void setNumber(String text) {
            tvNumber.setText(text);
        }

        public void setPrice(String text) {
            tvPrice.setText(text);
        }

        public void setTitle(String text) {
            tvTitle.setText(text);
        }

        public void setVisibilityDiscount(int int_visibility) {
            llItemDiscount.setVisibility(int_visibility);
        }

        public void setVisibilityModifier(int int_visibility) {
            this.tvModifier.setVisibility(int_visibility);
        }

        public void setVisibilityModifierList(int int_visibility) {
            listModifier.setVisibility(int_visibility);
        }

        public void setVisibilityNote(int int_visibility) {
            tvNotes.setVisibility(int_visibility);
        }
    }

    @Override
    public OrderCartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches row views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_order_item_cart, parent, false);
        return new OrderCartHolder(view);
    }


    @Override
    public void onBindViewHolder(OrderCartHolder holder, int position) {
        BeanCartItem item = beanCartItemList.get(position);

        HelperLog.d("[OrderCartAdapter] position " + position + " || " + selected);
        HelperLog.d("[OrderCartAdapter] position holder " + holder.getAdapterPosition() + " || " + selected);
        HelperLog.d("[OrderCartAdapter] position holder " + holder.getLayoutPosition() + " || " + selected);
        // Only the selected row flashes. Resetting selected afterwards stops later rebinds of the
        // same row (for example on scroll) from flashing again. Other rows have any leftover flash
        // ended.
        if (holder.getAdapterPosition() == selected) {
            // Menjalankan animasi
            holder.simulateClick();
            HelperLog.d("[OrderCartAdapter] position simulate click " + item.getTitle());
            // tidak lupa menghilangkan statenya
            selected = -1;
        } else {
            holder.cancelAnimation();
        }

        // The total starts at the unit price, and each modifier adds its price plus its rounded
        // tax figure. The line total is then round(total × qty). Example: price 10000 and one
        // modifier worth 2200 after tax gives 12200, and qty 2 shows 24400.
        Double total = item.getPrice();
        StringBuilder textModifier = new StringBuilder();
        if (item.getModifier() != null && item.getModifier().size() > 0) {
            int i = 0;
            for (BeanModifier modifier : item.getModifier()) {
                // add the total price
                double modifierDouble = modifier.getPrice();
                double tax = Math.round(modifier.getTax() / 100 * modifierDouble);
                double taxPlusPrice = Math.round(modifierDouble + tax);
                // total modifier
                total = total + taxPlusPrice;

                // total text
                if (i != 0) {
                    textModifier.append("\n");
                }
                // The text shows the modifier's base price, while the total above adds its tax as
                // well.
                textModifier.append("+ " + modifier.getDisplayName() + " @ " + HelperCurrency.format(modifier.getPrice()));
                i++;
            }
        }

        holder.setNumber("" + HelperNumber.formatQuantity(item.getQty()));
        holder.setTitle(item.getTitle());
        // Quantity multiplies the unit price together with the modifiers, and rounding to whole
        // units happens once, on the product.
        holder.setPrice(HelperCurrency.format(Math.round(total * item.getQty())));

        if (item.getNotes() != null && item.getNotes().length() > 0) {
            // The note text is HTML-escaped so characters such as < or & appear literally. The
            // label resource is concatenated unescaped, so any markup in it is interpreted.
            holder.setNote(
                    Html.fromHtml(holder.tvNotes.getResources().getString(R.string.label_notes) +
                            "<font color=#16AFCA>" + TextUtils.htmlEncode(item.getNotes()) + "</font>"));
            holder.setVisibilityNote(View.VISIBLE);
        } else {
            holder.setVisibilityNote(View.GONE);
        }

        HelperLog.d("[OrderCartAdapter] setBeanCartItemList mod size " + (item.getModifier() != null ? item.getModifier().size() : 0));
        String textModifiers = textModifier.toString();
        // Modifiers are shown as one text block in tvModifier. listModifier is emptied in both
        // branches, and with no modifiers tvModifier is hidden.
        if (textModifiers.length() > 0) {
            holder.setVisibilityModifier(View.VISIBLE);
            holder.clearModifierList();
            holder.setModifier(textModifiers);
        } else {
            holder.clearModifierList();
            holder.setVisibilityModifier(View.GONE);
        }

        // Any non-zero discount shows the discount row, including a negative value. Exactly 0
        // hides it.
        if (item.getDiscount() != 0) {
            holder.setVisibilityDiscount(View.VISIBLE);
            //Hasil akumulasi discount sebelum di masukkan ke dalam mod
            double totalItemDiscount = 0;
            String discountFormat = "";
            HelperLog.d("Item discount: " + item.getDiscount() + " " + item.getDiscountUnit());
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                // RUPIAH means a fixed amount per unit, so the total is discount × qty. Example:
                // 1500 × qty 3 gives 4500.
                totalItemDiscount = Math.round(item.getDiscount() * item.getQty());
                discountFormat = HelperCurrency.format(item.getDiscount());
                holder.setLabelDiscount("Diskon ");
            } else {
                // For percent, the per-unit discount is rounded first and then multiplied by qty.
                // Example: price 10000 at 15% gives 1500 per unit, and qty 3 gives 4500 before
                // modifiers.
                double discount = Math.round(item.getPrice() * item.getDiscount() / 100);
                totalItemDiscount = Math.round(discount * item.getQty());
                discountFormat = " " + HelperNumber.format(item.getDiscount()) + holder.itemView.getResources().getString(R.string.symbol_percent);
                holder.setLabelDiscount("Diskon " + discountFormat);
            }
            // Each modifier adds round(round(price + tax) × percent) per unit, times qty, for
            // PERCENT units, and adds 0 otherwise. The tax here is taken from the item's tax
            // figure. Example: a modifier worth 2200 after tax at 10% adds 220 per unit, and qty 3
            // adds 660.
            if (item.getModifier() != null)
            for (BeanModifier modifier : item.getModifier()) {
                double tax = Math.round((item.getTax() / 100) * modifier.getPrice());
                double modifierTaxPlusPrice = Math.round(modifier.getPrice() + tax);
                double discountModifierFmt = item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT
                        ? Math.round(modifierTaxPlusPrice * (item.getDiscount() / 100))
                        : 0;

                totalItemDiscount += Math.round(discountModifierFmt * item.getQty());
            }

            // The accumulated discount is shown as a positive formatted amount.
            holder.setDiscount(HelperCurrency.format(totalItemDiscount));
        } else {
            holder.setVisibilityDiscount(View.GONE);
        }
    }


    /**
     * View animation is cleared on attach, detach and recycle so a reused holder starts without
     * leftover view animation; the flash is stopped on detach and recycle.
     */
    @Override
    public void onViewAttachedToWindow(OrderCartAdapter.OrderCartHolder holder) {
        holder.llSimulateClick.clearAnimation();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(OrderCartAdapter.OrderCartHolder holder) {
        holder.cancelAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(OrderCartAdapter.OrderCartHolder holder) {
        holder.cancelAnimation();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return beanCartItemList.size();
    }

    /**
     * Has no visible effect until that position is next bound, for example after a
     * notifyItemChanged for it.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
}
