/*
 * Shows cart items as RecyclerView rows. Each row has the quantity, the title, and a line total
 * that includes each modifier's price times its own quantity. It also shows an optional note, the
 * modifier lines and a negated discount amount, formatted as currency or as plain accounting
 * numbers depending on isNoCurrency. onBindViewHolder reads one BeanCartItem per position and
 * writes to the holder's setters and views. Shared state includes selected (a one-shot row flash),
 * isOrderSummary (whether the add/edit-note area shows) and listener (receives taps on the note
 * icon). Custom-amount items hide the quantity and show the note controls, while discount-type
 * items with a negative price amount show that amount as their total.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.ArrayList;
import java.util.List;

public class OrderCartAdapterV2 extends RecyclerView.Adapter<OrderCartAdapterV2.OrderCartHolder> {
    private List<BeanCartItem> beanCartItemList;
    private LayoutInflater inflater;
    /**
     * Adapter position of the row to flash on its next bind. -1 means no row, and onBindViewHolder
     * puts -1 back after starting the flash.
     */
    private int selected = -1;
    /**
     * Only the three-argument constructor sets this. Otherwise it stays false and amounts go
     * through HelperCurrency with the stored context.
     */
    private boolean isNoCurrency;
    /**
     * Defaults to false, which keeps the add/edit-note container hidden until
     * setIsOrderSummery(true) is called and rows are rebound.
     */
    private boolean isOrderSummary;
    private Context context;
    /**
     * May stay null. The click handler checks for null before calling it.
     */
    private OrderItemListener listener;

    /**
     * View animation is cleared on attach, detach and recycle so a reused holder starts without
     * leftover view animation; the flash is stopped on detach and recycle.
     */
    @Override
    public void onViewAttachedToWindow(OrderCartAdapterV2.OrderCartHolder holder) {
        holder.llSimulateClick.clearAnimation();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(OrderCartAdapterV2.OrderCartHolder holder) {
        holder.cancelAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(OrderCartAdapterV2.OrderCartHolder holder) {
        holder.cancelAnimation();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return beanCartItemList.size();
    }

    /**
     * isNoCurrency stays false here. The list is kept by reference and must not be null, because
     * getItemCount calls size() on it.
     */
    public OrderCartAdapterV2(Context context, List<BeanCartItem> beanCartItemList) {
        this.context = context;
        this.beanCartItemList = beanCartItemList;
        inflater = LayoutInflater.from(context);
    }

    public OrderCartAdapterV2(Context context, List<BeanCartItem> beanCartItemList, boolean isNoCurrency) {
        this.context = context;
        this.beanCartItemList = beanCartItemList;
        inflater = LayoutInflater.from(context);
        this.isNoCurrency = isNoCurrency;
    }

    /**
     * Method untuk menghapus data
     */
    public void clearList() {
        // Empties the caller's own list object, since the adapter holds that same reference rather
        // than a copy.
        beanCartItemList.clear();
        // Without a full data-set notification, RecyclerView would keep showing rows for items
        // that are gone.
        notifyDataSetChanged();
    }

    public void setBeanCartItemList(List<BeanCartItem> beanCartItemList) {
        if (this.beanCartItemList == null) {
            this.beanCartItemList = new ArrayList<>();
        }
        HelperLog.d("[OrderCartAdapter] setBeanCartItemList size " + beanCartItemList.size());
        // The argument must not be null: its size is logged above before it is stored. The
        // caller's list becomes the one the adapter reads.
        this.beanCartItemList = beanCartItemList;
        notifyDataSetChanged();
    }

    /**
     * The callback receives no position or item, so the receiver must already know which item is
     * being edited.
     */
    public interface OrderItemListener{
        void onClickAddEditNoteCustomAmount();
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
        private TextView tvAddEditNote;
        private ImageView ivAddEditNote;
        private ConstraintLayout clAddEditNote;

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
            final int colorTo = itemView.getContext().getResources().getColor(R.color.white);
            final int color = itemView.getContext().getResources().getColor(R.color.orange_pinkish);
            // Animates the view's backgroundColor property from white to orange_pinkish and back
            // to white, so the row ends on white.
            colorAnimation = ObjectAnimator.ofInt(llSimulateClick, "backgroundColor", colorTo, color, colorTo);
            // ArgbEvaluator blends each colour channel separately. Interpolating the packed int
            // directly would pass through unrelated colours.
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setDuration(500);
            // A repeat count of 0 means a single pass, so the REVERSE repeat mode never comes into
            // play.
            colorAnimation.setRepeatCount(0);
            colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
            // The container's visibility follows isOrderSummary. The text and icon inside it
            // follow the item type.
            clAddEditNote = (ConstraintLayout) itemView.findViewById(R.id.container_add_note);
            tvAddEditNote = (TextView) itemView.findViewById(R.id.tv_add_edit_note);
            ivAddEditNote = (ImageView) itemView.findViewById(R.id.iv_add_edit_note);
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
            // end() jumps to the final value (white), so the row is not left mid-flash. The
            // isStarted check skips the call when nothing is running.
            if (colorAnimation.isStarted()) colorAnimation.end();
            llSimulateClick.clearAnimation();
        }

        /**
         * Function to clean all component that being deleted
         */
        public void clearModifierList() {
            // Removes views added through addModifier. onBindViewHolder calls this on every bind
            // so that a recycled holder shows no stale views.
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

        public void setVisibilityNumber(int int_visibility) {
            tvNumber.setVisibility(int_visibility);
        }
    }

    @Override
    public OrderCartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_order_item_cart, parent, false);
        return new OrderCartHolder(view);
    }


    @Override
    public void onBindViewHolder(OrderCartHolder holder, int position) {
        BeanCartItem item = beanCartItemList.get(position);

        HelperLog.d("[OrderCartAdapterV2] position " + position + " || " + selected);
        HelperLog.d("[OrderCartAdapterV2] position holder " + holder.getAdapterPosition() + " || " + selected);
        HelperLog.d("[OrderCartAdapterV2] position holder " + holder.getLayoutPosition() + " || " + selected);
        // Only the selected row flashes, and selected is reset so later rebinds of that row stay
        // still. Other rows have any leftover flash ended.
        if (holder.getAdapterPosition() == selected) {
            // Menjalankan animasi
            holder.simulateClick();
            HelperLog.d("[OrderCartAdapterV2] position simulate click " + item.getTitle());
            // tidak lupa menghilangkan statenya
            selected = -1;
        } else {
            holder.cancelAnimation();
        }

        // The total starts at the unit price, and each modifier adds round(price × modifier qty)
        // with no tax. Example: price 10000 plus a modifier of 2000 × 2 gives 14000, and item qty
        // 3 shows 42000.
        Double total = item.getPrice();
        StringBuilder textModifier = new StringBuilder();
        if (item.getModifierV2() != null && item.getModifierV2().size() > 0) {
            HelperLog.d("[OrderCartAdapterV2] Modifier Cart Size: " + item.getModifierV2().size());
            int i = 0;
            for (ModelModifierV2 modifier : item.getModifierV2()) {
                // total text
                if (i != 0) {
                    textModifier.append("\n");
                }
                textModifier.append("+ " + modifier.getName());
                textModifier.append(" x " + modifier.getQty());

                // The same isNoCurrency switch is used for the price and discount text further
                // down, so a row is formatted one way throughout.
                if (isNoCurrency) {
                    textModifier.append(" (" + HelperNumber.formatAccounting(modifier.getPrice() * modifier.getQty()) + ") ");
                } else {
                    textModifier.append(" (" + HelperCurrency.format(context, modifier.getPrice() * modifier.getQty()) + ") ");
                }
                i++;
                // add the total price
                double modifierDouble = modifier.getPrice() * modifier.getQty();
                double taxPlusPrice = Math.round(modifierDouble);
                // total modifier
                total = total + taxPlusPrice;
            }
        }

        holder.setNumber(HelperNumber.formatQuantity(item.getQty()));

        // getType() must not be null here. Custom-amount rows hide the quantity and show the note
        // text and icon, while every other type does the reverse.
        if (item.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
            holder.setVisibilityNumber(View.GONE);
            holder.tvAddEditNote.setVisibility(View.VISIBLE);
            holder.ivAddEditNote.setVisibility(View.VISIBLE);
        } else {
            holder.setVisibilityNumber(View.VISIBLE);
            holder.tvAddEditNote.setVisibility(View.GONE);
            holder.ivAddEditNote.setVisibility(View.GONE);
        }

        // In order-summary mode, a non-custom item shows the container with its text and icon
        // hidden.
        if (!isOrderSummary) {
            holder.clAddEditNote.setVisibility(View.GONE);
        } else {
            holder.clAddEditNote.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, replacing the old one. It reads the listener
        // field at click time, so a later setOrderItemListener call still takes effect.
        holder.ivAddEditNote.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickAddEditNoteCustomAmount();
            }
        });

        holder.setTitle(item.getTitle());

        long finalTotalPrice = Math.round(total * item.getQty());
        // A DISCOUNT item with a negative price amount shows round(priceAmount) directly, ignoring
        // qty and modifiers. Example: -5000 shows -5000. A zero or positive amount keeps the
        // computed total.
        if (item.getType().equals(BeanCartItem.Type.DISCOUNT) && item.getPriceAmount() < 0) {
            finalTotalPrice = Math.round(item.getPriceAmount());
        }
        if (isNoCurrency) {
            holder.setPrice(HelperNumber.formatAccounting(finalTotalPrice));
        } else {
            holder.setPrice(HelperCurrency.format(context, finalTotalPrice));
        }
        if (item.getNotes() != null && item.getNotes().length() > 0) {
            // Custom-amount notes are shown without the label prefix, and other types get the
            // label in front. In both cases the note is HTML-escaped so characters such as < or &
            // appear literally.
            if (item.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                holder.tvNotes.setText(
                        Html.fromHtml(
                                "<font color=#16AFCA>" + TextUtils.htmlEncode(item.getNotes()) + "</font>"));
            } else {
                holder.tvNotes.setText(
                        Html.fromHtml(holder.tvNotes.getResources().getString(R.string.label_notes) +
                                "<font color=#16AFCA>" + TextUtils.htmlEncode(item.getNotes()) + "</font>"));
            }
            holder.setVisibilityNote(View.VISIBLE);
            // The add/edit control reads as the note label when a note exists, and as the add-note
            // label otherwise.
            holder.tvAddEditNote.setText(context.getString(R.string.note));
        } else {
            holder.setVisibilityNote(View.GONE);
            holder.tvAddEditNote.setText(context.getString(R.string.label_add_note));
        }

        String textModifiers = textModifier.toString();
        if (textModifiers != null && textModifiers.length() > 0) {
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
            HelperLog.d("Item discount: " + item.getDiscount() + " " + item.getDiscountUnitV2());
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                // RUPIAH means a fixed amount per unit. Example: 1500 × qty 3 gives 4500, and the
                // label carries no percentage.
                totalItemDiscount = Math.round(item.getDiscount() * item.getQty());
                holder.setLabelDiscount("Diskon");
            } else {
                // For percent, rounding happens once on price × qty × percent. Example: 10000 × 3
                // × 10% gives 3000. The label appends the formatted percentage and the percent
                // symbol resource.
                double discount = Math.round(item.getPrice() * item.getQty() * item.getDiscount() / 100);
                totalItemDiscount = discount;
                holder.setLabelDiscount("Diskon " + HelperNumber.format(item.getDiscount()) + holder.itemView.getResources().getString(R.string.symbol_percent));
            }
            if (item.getModifierV2() != null)
            for (ModelModifierV2 modifier : item.getModifierV2()) {
                // Each modifier's share uses the modifier price without tax, the item quantity and
                // the modifier quantity. Example: modifier 5000 at item qty 3, modifier qty 2 and
                // 10 percent gives 3000.
                double tax = Math.round((item.getTax() / 100) * modifier.getPrice());
                double modifierTaxPlusPrice = Math.round(modifier.getPrice() + tax);
                double discountModifierFmt = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT
                        ? Math.round(modifier.getPrice() * item.getQty() * modifier.getQty() * (item.getDiscount() / 100))
                        : 0;

                // Discount units other than PERCENT contribute 0 here, so a fixed discount never
                // grows with modifiers.
                totalItemDiscount += Math.round(discountModifierFmt);
            }
            if (isNoCurrency) {
                // The discount is negated for display. Example: 3000 accumulated shows as -3000.
                holder.setDiscount(HelperNumber.formatAccounting(totalItemDiscount * -1));
            } else {
                holder.setDiscount(HelperCurrency.format(context, totalItemDiscount * -1));
            }
        } else {
            holder.setVisibilityDiscount(View.GONE);
        }
    }

    /**
     * Only stores the flag. Rows change on their next bind, so already bound rows need a notify
     * call to update.
     */
    public void setIsOrderSummery(boolean isOrderSummary) {
        this.isOrderSummary = isOrderSummary;
    }

    /**
     * Passing null turns off the note-icon callback without needing a rebind.
     */
    public void setOrderItemListener(@Nullable OrderItemListener listener) {
        this.listener = listener;
    }

    /**
     * Has no visible effect until that position is next bound, for example after a
     * notifyItemChanged for it.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
}
