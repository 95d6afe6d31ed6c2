/*
 * Shows orders as RecyclerView rows in one of two modes chosen by TRANSACTION_TYPE. In mode 0 a
 * row shows status, payment method, the stored total without the delivery fee, and the time. In
 * mode 1, the open ticket mode, a row shows order number, table name and a total rebuilt from the
 * order's stored items. The adapter owns the order list, the selected order id, cached colours,
 * database controllers and a cache of formatted totals that every holder shares. onBindViewHolder
 * hands each order to setContent, which fills texts, applies installment styling and then calls
 * setBackgroundColor.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.util.QuarerioUtil;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.gson.Gson;

public class TransactionHistoryContentRvAdapterV2
        extends RecyclerView.Adapter<TransactionHistoryContentRvAdapterV2.ContentHolder> {

    // <editor-fold desc="global variable">
    private final Context mContext;
    private List<ModelOrderV2> mData;
    /**
     * Holds an order id, not a list position: setBackgroundColor highlights the row whose model id
     * equals it, and -1 matches no row while ids stay non-negative.
     */
    private int selectedId = -1;
    /**
     * 0 is the history mode and 1 the open ticket mode; any other value is treated like 1 by
     * setContent but keeps the default labels in the holder constructor.
     */
    private int TRANSACTION_TYPE = 0;
    private boolean isTablet = false;
    /**
     * Kept on the adapter rather than per holder: each setContent writes it just before its own
     * setBackgroundColor call reads it, so the value always belongs to the order being bound.
     */
    private boolean isPaid = false;

    private ControllerTableV2 controllerTable;
    private ControllerModifierV2 controllerModifier;
    private ControllerItemV2 controllerItem;
    private int outerspace_color;
    private int white_color;
    private int title_color;
    /**
     * Maps order id to its formatted total for the open ticket mode, so the item, modifier and tax
     * lookups run once per id; setItems and clearItems leave it as it is.
     */
    private SparseArray<String> orderPriceArray;
    // </editor-fold>

    // <editor-fold desc="constructor">
    public TransactionHistoryContentRvAdapterV2(Context context,
                                                ArrayList<ModelOrderV2> data) {
        mContext = context;
        mData = data;
        // Colours are resolved once here so that binding a row does not look them up again.
        outerspace_color = context.getResources().getColor(R.color.outer_space);
        white_color = context.getResources().getColor(R.color.white);
        title_color = Color.parseColor("#9B9B9B");
        controllerTable = new ControllerTableV2(context);
        controllerModifier = new ControllerModifierV2(context);
        controllerItem = new ControllerItemV2(context);
        orderPriceArray = new SparseArray<>();

        // Chooses between a transparent row background and the theme's selectable background in
        // setBackgroundColor.
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);
    }
    // </editor-fold>

    // <editor-fold desc="List Data Manipulation method">
    public void add(ModelOrderV2 item, int position) {
        // A position of -1 means append, so add(item, -1) on a list of 4 inserts at index 4.
        if (position == -1) {
            position = getItemCount();
        }
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<ModelOrderV2> item) {
        int lastPos = mData.size();
        // Sends no change notification, so the new rows show only after a later notify call or
        // setItems.
        mData.addAll(item);

        HelperLog.d("[TransactionHistoryContentRvAdapterV2] last pos "+lastPos+"-"+getItemCount());
    }

    public ModelOrderV2 getItem(int position) {
        ModelOrderV2 item = null;
        HelperLog.d("[TransactionHistoryContentRvAdapterV2] getitem position "+position);
        // Returns null for an empty list or a position at or past the end instead of throwing, so
        // callers must check the result.
        if (mData != null && !mData.isEmpty()) {
            if (position < mData.size()) {
                try {
                    item = mData.get(position);
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
        return item;
    }

    public void addItem(ModelOrderV2 item) {
        mData.add(item);
    }

    public void remove(int position) {
        // Only positions below the current size are removed and notified; larger ones are ignored.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearItems() {
        mData.clear();
    }

    public void setItems(List<ModelOrderV2> item) {
        // Keeps the given list itself as the backing list, so later changes the caller makes to
        // that list change the adapter's data too.
        mData = item;
        notifyDataSetChanged();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        // Sends no notification, so the highlight moves only when rows are bound again.
        HelperLog.d("[TransactionHistoryContentRvAdapterV2][setSelectedId] jordan selected id "+selectedId);
        this.selectedId = selectedId;
    }

    public void setTRANSACTION_TYPE(int TRANSACTION_TYPE) {
        // Must be set before holders are created, because the labels for the open ticket mode are
        // chosen once in the ContentHolder constructor.
        this.TRANSACTION_TYPE = TRANSACTION_TYPE;
    }
    // </editor-fold>

    // <editor-fold desc="adapter method">
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        holder.setContent(mData.get(position));
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.layout_transaction_history_child,
                viewGroup,
                false);

        ContentHolder customViewHolder = new ContentHolder(view);

        return customViewHolder;
    }
    // </editor-fold>

    public class ContentHolder extends RecyclerView.ViewHolder {

        // <editor-fold desc="Global Variable">
        private Calendar calendar = Calendar.getInstance();
        /**
         * Set by setContent for the bound order and read afterwards by setBackgroundColor to
         * decide on the installment colour.
         */
        private boolean isInstallment;

        /* section transaction detail */
        public LinearLayout llGrabOrder;
        public LinearLayout parent;
        public ImageView ivPayMethod;
        public CustomTextView tvTotalPrice;
        public CustomTextView tvPaymentType;
        public CustomTextView tvStatus;
        public CustomTextView tvTime;

        public CustomTextView tvTextStatus;
        public CustomTextView tvTextTime;


        // </editor-fold>

        // <editor-fold desc="constructor">
        public ContentHolder(View itemView) {
            super(itemView);

            /**
             * section transaction detail
             */
            llGrabOrder = (LinearLayout) itemView.findViewById(R.id.llGrabOrder);
            ivPayMethod = (ImageView) itemView.findViewById(R.id.ivPayMethode);
            tvTotalPrice = (CustomTextView) itemView.findViewById(R.id.tvTotalPrice);
            tvPaymentType = (CustomTextView) itemView.findViewById(R.id.tvPaymentType);
            tvStatus = (CustomTextView) itemView.findViewById(R.id.tvStatus);
            tvTime = (CustomTextView) itemView.findViewById(R.id.tvTime);

            tvTextStatus = (CustomTextView) itemView.findViewById(R.id.tvTextStatus);
            tvTextTime = (CustomTextView) itemView.findViewById(R.id.tvTextTime);

            parent = (LinearLayout) itemView.findViewById(R.id.parent);

            /* for open ticket */
            if (TRANSACTION_TYPE == 1) {
                tvPaymentType.setText(R.string.total);
                tvTextStatus.setText(R.string.no_transaksi);
                tvTextTime.setText(R.string.no_meja);
            }
        }
        // </editor-fold>

        // <editor-fold desc="Method">
        private double calculateFinalTotalAmount(ModelOrderV2 model) {
            long customPrice = 0;
            long customPriceWithToutlet = 0;

            List<ModelItemV2> items = new ControllerItemV2(mContext).getItemsByOrderId(model.getId());
            for (ModelItemV2 item : items) {
                if (item.getType().equals("bundling")) {
                    continue;
                } else {
                    long itemFinalPrice = Math.round(item.getPrice());
                    List<ModelModifierV2> modifiers = controllerModifier.getModifiersByItemId(
                            item.getId());
                    for (ModelModifierV2 modifier : modifiers) {
                        itemFinalPrice += (modifier.getPrice() * Math.abs(modifier.getQty()));
                    }

                    // Example: price 10000 plus one modifier of 2000 at quantity 1 gives 12000,
                    // and a 10 percent discount gives 12000 - 1200 = 10800; at quantity 2 the line
                    // total is 21600.
                    long priceNormal = item.getDiscountUnitV2()
                            == ModelCartV2.DiscountUnit.RUPIAH
                            ? (long) (itemFinalPrice - item.getDiscount())
                            : (itemFinalPrice
                            - Math.round((itemFinalPrice * item.getDiscount()) / 100.0));
                    long finalPriceNormal = Math.round(priceNormal * item.getQty());

                    // discount item, set minus value
                    if (item.getType().equalsIgnoreCase("discount")
                            && item.getPriceAmount() < 0) {
                        // A discount item with a negative priceAmount contributes exactly that
                        // amount, replacing the price-times-quantity result computed above.
                        finalPriceNormal = Math.round(item.getPriceAmount());
                    }
                    customPrice += finalPriceNormal;

                    if (item.isUseOutletTax()) {
                        customPriceWithToutlet += finalPriceNormal;
                    }
                }
            }

            String unit = model.getCartDiscountUnit().toString();
            double discountAmount = 0d;
            long discountWithToutlet = 0;
            if (model.getCartDiscountUnit()
                    == ModelCartV2.DiscountUnit.RUPIAH) {
                discountAmount = model.getCartDiscount();
                // Splits a rupiah cart discount in proportion to the outlet-taxed share: subtotal
                // 20000, taxed part 15000 and discount 4000 give round(15000 / 20000 * 4000) =
                // 3000.
                discountWithToutlet = Math.round((double) customPriceWithToutlet / (double)
                        customPrice * model.getCartDiscount());
            } else {
                // The percent is taken on the absolute subtotal and then given the subtotal's
                // sign, so a subtotal of -5000 with 10 percent yields a discount of -500.
                discountAmount = Math.round(Math.abs(customPrice * model.getCartDiscount() / 100.0));
                discountAmount = Math.round(discountAmount * (customPrice < 0 ? -1 : 1));

                discountWithToutlet = Math.round(customPriceWithToutlet * model.getCartDiscount()
                        / 100.0);
            }

            // The cast to long truncates toward zero, so 10000 - 333.4 becomes 9666.
            double totalAfterCartDiscount = (long) (customPrice - discountAmount);

            // total with toutlet
            customPriceWithToutlet = customPriceWithToutlet - discountWithToutlet;

            // total with service charge for custom order order type
            long finalTotal = 0;
            UtilsTax utilsTax = new UtilsTax(mContext);
            if (model.getOrderType() == 3) {
                // custom order order type case
                finalTotal = model.getFinalAmount();
            } else {
                // Service, tax and admin fee chain on the outlet-taxed subtotal: tax is computed
                // on subtotal plus service, and admin fee on subtotal plus service plus tax. All
                // three are then added to the whole discounted subtotal.
                double service = utilsTax.getValueTaxOrService(
                        "service", customPriceWithToutlet, model.getUseServiceCharge());
                double tax = utilsTax.getValueTaxOrService(
                        "tax", customPriceWithToutlet + service, model.getUseServiceCharge());
                double adminFee = utilsTax.getValueTaxOrService("admin_fee",
                        (customPriceWithToutlet + service) + tax, model.getUseServiceCharge());
                totalAfterCartDiscount = totalAfterCartDiscount + tax + service + adminFee;

                // The running total is cut to a whole number before UtilsRound applies the
                // rounding rule, and the long result is widened back to double on return.
                finalTotal = new UtilsRound().getAmountUsingRound(mContext,
                        (long) totalAfterCartDiscount).getAmount();
            }

            return finalTotal;
        }

        /**
         * Fills the shared cache for this order. Status 'p' gets a total rebuilt by
         * calculateFinalTotalAmount, and every other status uses the stored final amount, both
         * formatted by HelperNumber.
         */
        public void calculateFinalAmount(ModelOrderV2 model) {
            if (model.getStatus() == 'p') {
                double finalTotal = calculateFinalTotalAmount(model);
                orderPriceArray.put(model.getId(), HelperNumber.format(finalTotal));
            } else {
                orderPriceArray.put(model.getId(), HelperNumber.format(model.getFinalAmount()));
            }
        }

        public void setBackgroundColor(boolean isSelected, boolean isVoid, boolean isGrabOrder) {
            // A selected row turns cyan with white texts and a white-tinted icon, and the other
            // flags are then ignored.
            if (isSelected) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cyan_selection));
                tvTotalPrice.setTextColor(white_color);
                tvPaymentType.setTextColor(white_color);
                tvStatus.setTextColor(white_color);
                tvTextStatus.setTextColor(white_color);
                tvTime.setTextColor(white_color);
                tvTextTime.setTextColor(white_color);
                ivPayMethod.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
            } else {
                if (isTablet) {
                    itemView.setBackgroundResource(android.R.color.transparent);
                    // When an installment still has an amount left, the yellow background on
                    // parent is set again after the itemView background has been replaced.
                    if (isPaid) {
                        if (isInstallment) {
                            parent.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.yellowInstallment));
                        }
                    }
                } else {
                    TypedValue outValue = new TypedValue();
                    itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                            outValue, true);
                    itemView.setBackgroundResource(outValue.resourceId);

                    if (isPaid) {
                        if (isInstallment) {
                            parent.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.yellowInstallment));
                        }
                    }
                }

                // A void row's light red background overrides the transparent or selectable
                // background set above, and its status text turns red.
                if (isVoid) {
                    itemView.setBackgroundColor(Color.parseColor("#FFF7F7"));
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_akun_line));
                } else {
                    tvStatus.setTextColor(outerspace_color);
                }
                tvTotalPrice.setTextColor(outerspace_color);
                tvTime.setTextColor(outerspace_color);

                tvPaymentType.setTextColor(title_color);
                tvTextStatus.setTextColor(title_color);
                tvTextTime.setTextColor(title_color);
                // Removes any white tint left from a previous selected binding, since holders are
                // reused between rows.
                ivPayMethod.clearColorFilter();
            }

        }

        public void setContent(ModelOrderV2 model) {

            // <editor-fold desc="section set grab icon">
            // it's order integration or order online order
            llGrabOrder.setVisibility(View.INVISIBLE);
            if (model.getOrderType() == 3
                    && model.getOrderIntegration() != null) {
                // Integration types 0, 1, 6, and the pair 2 and 3 each get their own icon; any
                // other type gets the generic online order icon.
                if (model.getOrderIntegration().getType() == 0) {
                    ivPayMethod.setImageResource(R.drawable.ic_grab_colored);
                } else if (model.getOrderIntegration().getType() == 1) {
                    ivPayMethod.setImageResource(R.drawable.ic_quarerio_prime_colored);
                } else if (model.getOrderIntegration().getType() == 6) {
                    ivPayMethod.setImageResource(R.drawable.ic_pawoonorder_logo);
                } else if (model.getOrderIntegration().getType() == 2
                        || model.getOrderIntegration().getType() == 3) {
                    ivPayMethod.setImageResource(R.drawable.ic_digiresto_red_logo);
                } else {
                    ivPayMethod.setImageResource(R.drawable.ic_order_online_colored);
                }
                llGrabOrder.setVisibility(View.VISIBLE);
            }
            // </editor-fold>

            tvPaymentType.setText(null);
            if (TRANSACTION_TYPE == 0) {
                // Any status other than 's' is shown as void in this mode.
                if(model.getStatus()=='s' ){
                    tvStatus.setText(mContext.getString(R.string.sukses));
                }else {
                    tvStatus.setText(mContext.getString(R.string.void_str));
                }

                // Multi payment is checked first and a custom order payment next; a plain "cash"
                // type is shown as "Tunai", and other types go through checkPaymentIntegration.
                if (model.getPaymentType().equalsIgnoreCase("multi")) {
                    tvPaymentType.setText(itemView.getContext().getResources().getString(R.string.multi));
                } else if (model.getPaymentCustomOrder() != null) {
                    tvPaymentType.setText(QuarerioUtil
                            .checkPaymentIntegration(model.isIntegrations(),
                                    model.getPaymentCustomOrder().getMName()));
                } else if(model.getPaymentType().equals("cash")){
                    tvPaymentType.setText("Tunai");
                }else {
                    tvPaymentType.setText(QuarerioUtil
                            .checkPaymentIntegration(model.isIntegrations(),model.getPaymentType()));
                }

                // the shown total leaves out the delivery fee
                double fee = 0;
                Delivery delivery;
                // The fee is subtracted only when the delivery JSON parses and has a non-empty
                // method; the fee is cut to a whole number, so 55000 with a fee of 5000 shows
                // 50000.
                if (!TextUtils.isEmpty(model.getDeliveryJson())) {
                    delivery = new Gson().fromJson(model.getDeliveryJson(), Delivery.class);
                    if (delivery != null) {
                        if (!TextUtils.isEmpty(delivery.getMethod())) {
                            fee += (long) delivery.getFee();
                        }
                    }
                }
                tvTotalPrice.setText(HelperNumber.format((model.getFinalAmount()-fee)));
                // Reuses the holder's own Calendar to turn the timestamp into an hour:minute
                // string.
                calendar.setTimeInMillis(model.getTimestamp());
                tvTime.setText(HelperDate.formatString(calendar.getTime(),"HH:mm"));
            } else {
                // open ticket case
                tvPaymentType.setText(itemView.getContext().getResources()
                        .getString(R.string.cart_total_price));
                // Cleared first so a reused holder never briefly shows the previous order's total.
                tvTotalPrice.setText("");
                tvStatus.setText(String.valueOf(model.getOrder_number()));

                ModelTableV2 tempTable = null;
                // Table numbers of 0 or below skip the lookup, so both table views are hidden.
                if (model.getTable_number() > 0) {
                    tempTable = controllerTable.getTableById(model.getTable_number());
                }
                if (tempTable != null) {
                    tvTextTime.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(tempTable.getName());
                } else {
                    tvTextTime.setVisibility(View.INVISIBLE);
                    tvTime.setVisibility(View.INVISIBLE);
                }

                // The total is worked out only on a cache miss, so an order id keeps its first
                // computed total for the adapter's lifetime.
                if (orderPriceArray.get(model.getId()) == null) {
                    calculateFinalAmount(model);
                }
                String string = orderPriceArray.get(model.getId());
                tvTotalPrice.setText(string);
            }

            isInstallment = model.isInstallment();
            // For an installment order this decides between ongoing styling and showing the final
            // status; it is also stored for setBackgroundColor.
            isPaid = model.getRemainingInstallmentAmount()
                    != 0; // remainingAmount 0 means order installment has been done
            if (isInstallment) {
                parent.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.yellowInstallment));
                tvPaymentType.setText(itemView.getContext().getResources().getText(R.string.label_installment));
                tvStatus.setText(itemView.getContext().getResources().getText(R.string.text_on_going));
                // A finished installment, with no amount remaining, drops the yellow background
                // and shows void for status 'v' and success for anything else.
                if (!isPaid) {
                    parent.setBackgroundResource(android.R.color.transparent);
                    // show status instead of 'OnGoing Installment'
                    tvStatus.setText(model.getStatus() == 'v' ? mContext.getString(R.string.void_str) : mContext.getString(R.string.sukses));
                }
            } else {
                // Resets parent because a reused holder may still carry the yellow of an earlier
                // installment row.
                parent.setBackgroundResource(android.R.color.transparent);
            }

            // Runs last so its colours override the text and background colours set above for this
            // row.
            setBackgroundColor(selectedId == model.getId(),
                    model.getStatus() == 'v',
                    model.getOrderType() == 3);
        }
        // </editor-fold>
    }
}
