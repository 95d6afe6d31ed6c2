/*
 * Renders the line items of one transaction as RecyclerView rows, one row per cart item. The
 * adapter's list supplies items by position, and onBindViewHolder hands each one to the holder's
 * setData. For payment-point (PPOB) items, setData parses the item's stored JSON to show a status
 * line and reference number. For every other type it shows a title, quantity, line price, optional
 * notes, one child row per modifier and an item discount whose percent form also includes the
 * discount on the modifiers. Because holders are recycled, setData resets every visibility it
 * touches on each bind.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;

import java.util.List;

import com.google.gson.Gson;

public class TransactionDetailRvAdapterV2 extends RecyclerView.Adapter<TransactionDetailRvAdapterV2.TransactionDetailHolder> {
    /**
     * Held by reference, so addItems and clearItems change the caller's list; setItems swaps in a
     * different list.
     */
    private List<BeanCartItem> itemList;
    private LayoutInflater inflater;

    public TransactionDetailRvAdapterV2(Context context, List<BeanCartItem> itemList) {
        this.itemList = itemList;
        this.inflater = LayoutInflater.from(context);
    }

    public void addItems(final List<BeanCartItem> itemList) {
        // The old size is the first inserted position, so only the appended range is animated.
        int last = this.itemList.size();
        this.itemList.addAll(itemList);
        notifyItemRangeInserted(last, itemList.size());
    }

    public void clearItems() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    public void setItems(final List<BeanCartItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TransactionDetailHolder holder, int position) {
        BeanCartItem item = itemList.get(position);
        holder.setData(item);
    }

    @Override
    public TransactionDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so there is a single view type.
        View itemLayoutView = inflater.inflate(R.layout.view_list_item_cart, parent, false);
        return new TransactionDetailHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class TransactionDetailHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvNotes;
        private TextView tvModifier;
        private TextView tvData;
        private ImageView ivIndicator;
        private LinearLayout llParent;
        private LinearLayout llDiscount;
        private LinearLayout listModifier;
        private LinearLayout llDetail;
        private TextView tvItemDiscountTitle;
        private TextView tvItemDiscountAmount;

        /**
         * tvItemDiscountTitle and tvItemDiscountAmount reuse the modifier-row ids. This
         * constructor runs before any modifier rows are added to listModifier, so those lookups
         * resolve to views in the item layout itself. The indicator and the tvModifier text are
         * hidden once here, and the row background is removed.
         */
        public TransactionDetailHolder(View itemLayoutView) {
            super(itemLayoutView);
            listModifier = itemView.findViewById(R.id.listModifier);
            llDiscount = itemView.findViewById(R.id.llDiscount);
            llParent = itemView.findViewById(R.id.llParent);
            llDetail = itemView.findViewById(R.id.llDetail);
            tvItemDiscountTitle = itemView.findViewById(R.id.tvModifierName);
            tvItemDiscountAmount = itemView.findViewById(R.id.tvModifierPrice);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvNotes = itemView.findViewById(R.id.tvNotes);
            tvModifier = itemView.findViewById(R.id.tvModifier);
            ivIndicator = itemView.findViewById(R.id.ivIndicator);
            ivIndicator.setVisibility(View.GONE);
            tvModifier.setVisibility(View.GONE);
            llParent.setBackgroundDrawable(null);
            tvData = itemView.findViewById(R.id.tvDiscount);
        }


        public void setData(BeanCartItem item) {
            HelperLog.d("[FragmentTransactionDetailV2][TransactionDetailRvAdapterV2] item : " + item);

            double discountAmount = 0;

            // Empty or null notes hide the view. Otherwise the user's text is HTML-encoded before
            // it goes inside the font tag, so markup in a note shows as literal text.
            if (item.getNotes() != null && item.getNotes().length() > 0) {
                tvNotes.setText(Html.fromHtml(tvNotes.getResources().getString(R.string.label_notes) + "<font color=#16AFCA>" + TextUtils.htmlEncode(item.getNotes()) + "</font>"));
                tvNotes.setVisibility(View.VISIBLE);
            } else {
                tvNotes.setVisibility(View.GONE);
            }

            llDetail.setVisibility(View.VISIBLE);
            tvModifier.setVisibility(View.GONE);
            tvNumber.setText(HelperNumber.formatQuantity(item.getQty()));
            // Custom-amount rows hide the quantity; every other type shows it again, which undoes
            // any hiding left over from a recycled row.
            if (item.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                tvNumber.setVisibility(View.GONE);
            } else {
                tvNumber.setVisibility(View.VISIBLE);
            }
            // The line price is quantity times unit price, rounded. For example, 2 × 12,500 gives
            // 25,000.
            double price = Math.round(item.getQty() * item.getPrice());

            // For a DISCOUNT item with a negative priceAmount, the line shows that amount instead,
            // with its sign flipped when the quantity is negative. For example, priceAmount -5,000
            // with qty -1 shows 5,000.
            if (item.getType().equals(BeanCartItem.Type.DISCOUNT)) {
                if (item.getPriceAmount() < 0) {
                    price = Math.round(item.getPriceAmount());
                    if (item.getQty() < 0) {
                        price = price * -1;
                    }
                }
            }
            tvPrice.setText(HelperNumber.format(price));
            // The modifier list and discount block are cleared before the switch, so a recycled
            // row never shows another item's modifiers.
            listModifier.removeAllViews();
            listModifier.setVisibility(View.GONE);
            llDiscount.setVisibility(View.GONE);
            switch (item.getType()) {
                case PPOB:
                    String paymentStatus = ModelPushResponsePPOB.parseStatus(item.getDataStatus());
                    // The stored JSON is parsed into the PPOB item bean; when parsing yields no
                    // object, the detail text is blanked instead.
                    ModelTransactionsPpob.ItemsBean beanPpob = new Gson().fromJson(item.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
                    tvNotes.setVisibility(item.getNotes() != null && item.getNotes().length() > 0 ? View.VISIBLE : View.GONE);
                    tvTitle.setText(item.getTitle());
                    if (beanPpob != null)
                        tvData.setText("Transaksi " + paymentStatus + "\nNo Ref " + beanPpob.getPpobResponse().getData().getDivaTrxid());
                    else
                        tvData.setText("");
                    break;
                default:
                    tvData.setText("");
                    tvTitle.setText(item.getTitle());
                    tvNumber.setText(HelperNumber.formatQuantity(item.getQty()));
                    tvPrice.setText(HelperNumber.format(price));

                    List<ModelModifierV2> modifiers = item.getModifierV2();
                        /*MODIFIER DISCOUNT*/
                    llDiscount.setVisibility(item.getDiscount() == 0 ? View.GONE : View.VISIBLE);

                    long totalModifierAmountAbs = 0;
                    if (modifiers.size() > 0) {
                        listModifier.removeAllViews();
                        listModifier.setVisibility(View.VISIBLE);
                        for (ModelModifierV2 modifier : modifiers) {
                            // The child is inflated against listModifier for layout params but
                            // added explicitly below. The tvPrice declared here is the child row's
                            // price view and shadows the holder's field.
                            View modifierList = inflater.inflate(R.layout.layout_modifier_child, listModifier, false);
                            TextView tvItem = (TextView) modifierList.findViewById(R.id.tvModifierName);
                            TextView tvPrice = (TextView) modifierList.findViewById(R.id.tvModifierPrice);

                            // The displayed price uses the absolute modifier quantity, signed by
                            // the item quantity. Example: price 2,000, modifier qty 1, item qty -2
                            // gives modifierAmount -4,000 and modifierAmountAbs 4,000.
                            int quantity = Math.abs(modifier.getQty());
                            tvItem.setText("+ " + modifier.getName() + " x " + modifier.getQty());
                            long modifierAmount = Math.round(modifier.getPrice() * quantity * item.getQty());
                            long modifierAmountAbs = Math.round(modifier.getPrice() * quantity * Math.abs(item.getQty()));
                            double countModifier = 0;
                            // Only a percent item discount is carried onto modifiers. For example,
                            // 10% of a modifierAmountAbs of 4,000 adds 400 to the running total. A
                            // rupiah discount adds nothing.
                            if (item.getDiscount() > 0) {
                                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                                    countModifier = Math.round(modifierAmountAbs * item.getDiscount() / 100);
                                    HelperLog.d("[FragmentTransactionDetailV2][TransactionDetailRvAdapterV2] countDiscount : " + countModifier);
                                }
                            }
                            HelperLog.d("[FragmentTransactionDetailV2][TransactionDetailRvAdapterV2] modifierAmount : " + modifierAmount);
                            totalModifierAmountAbs = (long) (totalModifierAmountAbs + countModifier);
                            HelperLog.d("[FragmentTransactionDetailV2][TransactionDetailRvAdapterV2] totalModifierAmountAbs : " + totalModifierAmountAbs);
                            tvPrice.setText(HelperNumber.format(modifierAmount));
                            listModifier.addView(modifierList);
                        }

                    } else {
                        listModifier.removeAllViews();
                        listModifier.setVisibility(View.GONE);
                    }

                    /*ITEM DISCOUNT*/
                    if (item.getDiscount() > 0) {
                        tvItemDiscountTitle.setText(R.string.discount);
                        // A rupiah discount is per unit and shown as a negative amount: 1,000 ×
                        // qty 2 gives -2,000.
                        if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                            discountAmount = item.getDiscount() * item.getQty() * -1;
                        } else {
                            // A percent discount is taken on the absolute line price, then the
                            // modifiers' discount share is added. Example: 10% of 10,000 × 2 gives
                            // 2,000, plus 400 from modifiers, so 2,400. It is shown as -2,400 when
                            // qty is positive and stays positive otherwise.
                            discountAmount = Math.round(item.getPrice() * Math.abs(item.getQty()) * item.getDiscount() / 100);
                            discountAmount = discountAmount + totalModifierAmountAbs;
                            if (item.getQty() > 0)
                                discountAmount = discountAmount * -1;
                            tvItemDiscountTitle.append(" " + HelperNumber.format(item.getDiscount()) + "%");
                        }

                        tvItemDiscountAmount.setText(HelperNumber.format(discountAmount));
                    }
                    break;
            }
        }
    }
}
