/*
 * Lists orders for a transaction-history screen in one of two modes chosen by TRANSACTION_TYPE.
 * Mode 0 shows each order's status, payment type, time and stored payment total. Any other mode
 * shows the order number, the table name and a total recomputed from the order's items and
 * modifiers, which are loaded through the controllers. The recomputed totals are cached per order
 * id in orderPriceArray, so each order is computed only on its first bind. The mode is read when
 * each holder is constructed and when each row is bound, so it has to be set before the list first
 * lays out for the column labels to match.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TransactionHistoryContentRvAdapter extends RecyclerView.Adapter<TransactionHistoryContentRvAdapter.ContentHolder> {
    private List<ModelOrder> mData;
    private final Context mContext;
    /**
     * Colours resolved once in the constructor and reused on every bind.
     */
    private int outerspace_color;
    private int white_color;
    private int title_color;
    private ControllerTable controllerTable;
    private ControllerModifier controllerModifier;
    private ControllerItem controllerItem;
    /**
     * Formatted totals keyed by order id. The map is filled by calculateSubtotal and read by
     * setContent, and nothing in this adapter clears it.
     */
    private SparseArray<String> orderPriceArray;
    /**
     * -1 matches no order id from the data, so no row starts highlighted.
     */
    private int selectedId = -1;
    /**
     * 0 selects the payment view; any other value selects the order/table view.
     */
    private int TRANSACTION_TYPE = 0;
    private boolean isTablet = false;

    public TransactionHistoryContentRvAdapter(Context context, ArrayList<ModelOrder> mData) {
        this.mContext = context;
        this.mData = mData;
        outerspace_color = context.getResources().getColor(R.color.outer_space);
        white_color = context.getResources().getColor(R.color.white);
        title_color = Color.parseColor("#9B9B9B");
        controllerTable = new ControllerTable(context);
        controllerModifier = new ControllerModifier(context);
        controllerItem = new ControllerItem(context);
        orderPriceArray = new SparseArray<>();
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder keeps its own Calendar and reuses it to convert every bound order's
         * timestamp.
         */
        private Calendar calendar = Calendar.getInstance();
        public CustomTextView tvTotalPrice;
        public CustomTextView tvPaymentType;
        public CustomTextView tvStatus;
        public CustomTextView tvTime;

        public CustomTextView tvTextStatus;
        public CustomTextView tvTextTime;

        public ContentHolder(View itemView) {
            super(itemView);
            tvTotalPrice = (CustomTextView) itemView.findViewById(R.id.tvTotalPrice);
            tvPaymentType = (CustomTextView) itemView.findViewById(R.id.tvPaymentType);
            tvStatus = (CustomTextView) itemView.findViewById(R.id.tvStatus);
            tvTime = (CustomTextView) itemView.findViewById(R.id.tvTime);
            tvTextStatus = (CustomTextView) itemView.findViewById(R.id.tvTextStatus);
            tvTextTime = (CustomTextView) itemView.findViewById(R.id.tvTextTime);

            // The column labels are set only here, at holder creation. A later change of
            // TRANSACTION_TYPE does not relabel holders that already exist.
            if (TRANSACTION_TYPE == 1) {
                tvPaymentType.setText(R.string.total);
                tvTextStatus.setText(R.string.no_transaksi);
                tvTextTime.setText(R.string.no_meja);
            }
        }

        /**
         * Each item's unit total is its discounted price plus tax, plus each modifier's discounted
         * price and tax. That sum is multiplied by quantity and rounded. A rupiah discount is
         * taxed on the original price and leaves modifiers undiscounted. A percent discount
         * applies to modifiers too, and tax is taken after it. Example: price 10,000, 10% discount
         * and 10% tax gives 9,000 + 900 = 9,900. A 2,000 modifier adds 1,800 + 180, so 11,880; at
         * qty 2 that is 23,760.
         */
        public void calculateSubtotal(List<ModelItem> items, ModelOrder order) {
            long subtotal = 0;
            for (ModelItem item : items) {
                double orignalprice = item.getPrice();
                double price = orignalprice;
                //DISCOUNT
                double discounted;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discounted = price - item.getDiscount();
                else
                    discounted = price - Math.round(item.getDiscount() * price / 100);

                //TAX
                double tax = 0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    tax = Math.round(orignalprice * item.getTax() / 100);
                else
                    tax = Math.round(item.getTax() * discounted / 100);

                double itemTotal = discounted + tax;
                //MODIFIER
                List<ModelModifier> listModifiers = controllerModifier.getModifiersByItemId(item.getId());
                for (ModelModifier mod : listModifiers) {
                    double modPrice = mod.getPrice();
                    double discountMod;
                    double modDiscounted;
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                        discountMod = Math.round(item.getDiscount() * modPrice / 100);
                    else
                        discountMod = 0;

                    modDiscounted = modPrice - discountMod;

                    double modTax;
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                        modTax = Math.round(modPrice * item.getTax() / 100);
                    else
                        modTax = Math.round(item.getTax() * modDiscounted / 100);

                    tax = tax + modTax;
                    itemTotal = itemTotal + modDiscounted + modTax;
                }

                long tempTax;
                tempTax = Math.round(tax * item.getQty());
                subtotal = subtotal + Math.round(item.getQty() * itemTotal);
            }

            // The cart-level discount is a fixed amount or a percent of the summed items. The
            // order's location tax is then added on the discounted total.
            double cartDiscount = 0;
            HelperLog.d("FragmentTransactionDetail order.getCartDiscountUnit() : " + order.getCartDiscountUnit().toString());
            if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                cartDiscount = order.getCartDiscount();
            else
                cartDiscount = Math.round(subtotal * order.getCartDiscount() / 100);
            subtotal = (long) (subtotal - cartDiscount);

            HelperLog.d("FragmentTransactionDetail order.getCartDiscount() : " + order.getCartDiscount());
            HelperLog.d("FragmentTransactionDetail cartDiscount : " + cartDiscount);

            long tax = Math.round(subtotal * order.getLocationTaxRate() / 100);

            subtotal = (long) ((double) subtotal + tax);

            // round the total to the nearest hundred
            double round = subtotal % 100;
            HelperLog.d("[ControllerCart] [getTotalPrice] round " + round);
            // The total goes to the nearest hundred, with remainders of 50 or more rounded up. For
            // example, 12,350 becomes 12,400 and 12,349 becomes 12,300.
            if (round > 49) {
                round = 100 - round;
                HelperLog.d("[ControllerCart] [getTotalPrice] round > 49 : " + round);
                subtotal = (long) (subtotal + round);
            } else {
                subtotal = (long) (subtotal - round);
            }

            tvTotalPrice.setText(HelperNumber.format((double) subtotal));
            // The formatted result is cached so later binds of this order skip the item and
            // modifier lookups.
            orderPriceArray.put(order.getId(), HelperNumber.format((double) subtotal));
        }

        public void setContent(ModelOrder data) {
            // The selection and void styling are applied first, so the text set below lands on a
            // row that is already coloured.
            setBackgroundColor(selectedId == data.getId(), data.getStatus() == 'v');
            if (TRANSACTION_TYPE == 0) {
                // Only status 's' is shown as success; every other status shows the void label.
                tvStatus.setText(data.getStatus() == 's' ? mContext.getString(R.string.sukses) : mContext.getString(R.string.void_str));
                // An unmatched payment type leaves the text unchanged, which can keep the text
                // from a previously bound row.
                switch (data.getPaymentType()) {
                    case "cash":
                        tvPaymentType.setText(mContext.getString(R.string.cash));
                        break;
                    case "card":
                        tvPaymentType.setText(mContext.getString(R.string.card));
                        break;
                    case "multi":
                        tvPaymentType.setText(mContext.getString(R.string.multi));
                        break;
                    default:
                        break;
                }
                tvTotalPrice.setText(HelperNumber.format(data.getPayment()));
                calendar.setTimeInMillis(data.getTimestamp());
                tvTime.setText(HelperDate.formatString(calendar.getTime(), "HH:mm"));
            } else {
                tvTotalPrice.setText("");
                tvStatus.setText("" + data.getOrder_number());
                ModelTable dataTable = null;
                // Table ids of 0 or below skip the lookup. A missing table hides both the label
                // and the value but keeps their space in the layout.
                if (data.getTable_number() > 0) {
                    dataTable = controllerTable.getTableById(data.getTable_number());
                }
                if (dataTable != null) {
                    tvTextTime.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(dataTable.getName() + "");
                } else {
                    tvTextTime.setVisibility(View.INVISIBLE);
                    tvTime.setVisibility(View.INVISIBLE);
                }

                String price = orderPriceArray.get(data.getId());
                // On a cache miss the total is computed and written by calculateSubtotal itself;
                // on a hit the cached string is shown directly.
                if(price == null){
                    List<ModelItem> items = controllerItem.getItemsByOrderId(data.getId());
                    calculateSubtotal(items, data);
                } else
                    tvTotalPrice.setText(price);
            }

        }

        public void setBackgroundColor(boolean selected, boolean voidd) {
            // Selection overrides void styling, and all six texts turn white.
            if (selected) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cyan_selection));
                tvTotalPrice.setTextColor(white_color);
                tvPaymentType.setTextColor(white_color);
                tvStatus.setTextColor(white_color);
                tvTextStatus.setTextColor(white_color);
                tvTime.setTextColor(white_color);
                tvTextTime.setTextColor(white_color);
            } else {
                // Tablets get a plain transparent background; phones get the theme's selectable
                // background, resolved from the current theme.
                if (isTablet) itemView.setBackgroundResource(android.R.color.transparent);
                else {
                    TypedValue outValue = new TypedValue();
                    itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    itemView.setBackgroundResource(outValue.resourceId);
                }

                // A void row replaces that background with a fixed tint and colours its status in
                // red.
                if (voidd) {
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
            }
        }
    }

    public void add(ModelOrder data, int position) {
        // A position of -1 appends at the end.
        position = position == -1 ? getItemCount() : position;
        mData.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Items are appended without any change notification, so the new rows appear only after a
     * later notify. addItem and clearItems also send no notification.
     */
    public void addItems(final List<ModelOrder> itemList) {
        int last = this.mData.size();
        this.mData.addAll(itemList);
        HelperLog.d("[TransactionHistoryContentRvAdapter] last pos " + last + "-" + this.getItemCount());
    }

    public ModelOrder getItem(int position) {
        HelperLog.d("[TransactionHistoryContentRvAdapter] getitem position " + position);
        return mData.get(position);
    }


    public void remove(int position) {
        // A position at or past the end is ignored.
        if (position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addItem(ModelOrder data) {
        mData.add(data);
    }

    public void setItems(final List<ModelOrder> itemList) {
        mData = itemList;
        notifyDataSetChanged();
    }

    public void clearItems() {
        mData.clear();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        // The stored id only takes effect on the next bind, because no notify is sent here.
        HelperLog.d("[TransactionHistoryContentRvAdapterV2][setSelectedId] jordan selected id " + selectedId);
        this.selectedId = selectedId;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_transaction_history_child, parent, false);
        ContentHolder vh = new ContentHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        holder.setContent(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holders read this value when created, and setContent reads it on each bind.
     */
    public void setTRANSACTION_TYPE(int TRANSACTION_TYPE) {
        this.TRANSACTION_TYPE = TRANSACTION_TYPE;
    }
}
