/*
 * Shows the stored details of one sale and lets the operator reprint or void it. An order id comes
 * from the fragment arguments or from a later setTransactionData call. The order, item and
 * modifier controllers load that order; setTransactionData fills the header, payment and
 * void-button state, and calculateSubtotal rebuilds per-item totals, tax and cart discount for the
 * summary rows and the item list adapter. The print button opens a dialog that queues background
 * print jobs. The void button asks for confirmation and then runs doVoid, either at once or after
 * an external payment activity returns success. doVoid marks the order void, stores a reversing
 * copy with negated amounts, shows that copy and reports its id through the optional callback.
 */
package com.quarerio.pos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.adapter.TransactionDetailRvAdapter;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns its own controllers and view references; both buttons route through this class's onClick,
 * and the orderId and isVoid fields carry state between the display and the void actions.
 */
public class FragmentTransactionDetail extends Fragment implements View.OnClickListener {
    public LinearLayout llrow3;
    public CustomTextView tvTableNumber;
    public CustomTextView tvVoided;
    public CustomTextView tvPajakTerbayar;
    public LinearLayout rlPajakTerbayar, rlSubtotal, rlDiskon, rlPajak;
    public CustomTextView tvCashierName;
    /**
     * Bound to the same view id as btnVoid, so both fields refer to one button;
     * clearTransactionData disables it through this field.
     */
    public TextView tvButtonVoid;
    public LinearLayout llSalesType;
    public View tvNoTransaction;
    /**
     * -1 means no order is selected, and onCreateView then clears the view instead of loading
     * data; doVoid replaces it with the id of the reversing order.
     */
    public int orderId;
    public ModelOrder modelOrder;
    public ControllerOrder controllerOrder;
    public ControllerItem controllerItem;
    public ControllerModifier controllerModifier;
    public CustomTextView tvCustomerName;
    public CustomTextView tvTotalPrice;
    public CustomTextView tvReceiptCode;
    public CustomTextView tvPaymentType;
    public RecyclerView rvItemList;
    public TransactionDetailRvAdapter adapter;
    public LinearLayout llCustomerName, llTableNumber, llPrint, llVoid, rlRoundAmount;
    public NestedScrollView nsvContent;
    /**
     * Display name of the order's table, or "-" when no table matches; the print jobs also receive
     * it unless the order's table number is 0.
     */
    public String tableNumber = "-";
    public CustomTextView tvSubtotal;
    public CustomTextView tvDiskon;
    public CustomTextView tvTaxName;
    public CustomTextView tvTax;
    public CustomTextView tvRoundAmount;
    /**
     * Set from the loaded order's status in setTransactionData and forced true after doVoid;
     * clickVoid reads it to refuse a second void.
     */
    private boolean isVoid = false;
    private Button btnVoid, btnPrint;
    /**
     * Optional listener; it may stay null, and doVoid then skips the notification.
     */
    private CallbackTransactionVoid callbackVoid;
    public CustomTextView tvTime;

    @Override
    public void onAttach(Context context) {
        HelperLog.d("onAttach 1");
        super.onAttach(context);
        HelperLog.d("onAttach 2");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HelperLog.d("oncreate 1");
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced, so the fragment must be created with an arguments
        // bundle; a missing order_id key falls back to -1, the no-order state.
        orderId = getArguments().getInt("order_id", -1);

        // Built once per fragment instance and reused by setTransactionData and calculateSubtotal;
        // doVoid builds its own set.
        controllerOrder = new ControllerOrder(getActivity());
        controllerItem = new ControllerItem(getActivity());
        controllerModifier = new ControllerModifier(getActivity());
        HelperLog.d("oncreate 2");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        HelperLog.d("onCreateView");
        View v = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        bindViews(v);
        // Views must be bound before either branch, since both branches write into the bound
        // fields.
        if (orderId == -1) {
            clearTransactionData();
        } else {
            setTransactionData(orderId);
        }

        return v;
    }

    public void bindViews(View v) {
        // llrow3 and tvTime are bound only on the phone layout and tvNoTransaction only on the
        // other one; the unbound fields stay null, so later code touches them only behind the same
        // resource checks.
        if (getResources().getBoolean(R.bool.is_phone)) {

            llrow3 = (LinearLayout) v.findViewById(R.id.llrow3);
            tvTime = (CustomTextView) v.findViewById(R.id.tvTime);
        } else {
            tvNoTransaction = v.findViewById(R.id.tvNoTransaction);
        }
        llTableNumber = (LinearLayout) v.findViewById(R.id.llTableNumber);
        tvTableNumber = (CustomTextView) v.findViewById(R.id.tvTableNumber);
        tvVoided = (CustomTextView) v.findViewById(R.id.tvVoided);
        tvPajakTerbayar = (CustomTextView) v.findViewById(R.id.tvPajakTerbayar);
        rlPajakTerbayar = (LinearLayout) v.findViewById(R.id.rlPajakTerbayar);
        rlSubtotal = (LinearLayout) v.findViewById(R.id.rlSubtotal);
        rlDiskon = (LinearLayout) v.findViewById(R.id.rlDiskon);
        rlPajak = (LinearLayout) v.findViewById(R.id.rlPajak);
        tvCashierName = (CustomTextView) v.findViewById(R.id.tvCashierName);
        tvReceiptCode = (CustomTextView) v.findViewById(R.id.tvReceiptCode);
        tvPaymentType = (CustomTextView) v.findViewById(R.id.tvPaymentType);
        tvCustomerName = (CustomTextView) v.findViewById(R.id.tvCustomerName);
        rvItemList = (RecyclerView) v.findViewById(R.id.rvItemList);
        tvSubtotal = (CustomTextView) v.findViewById(R.id.tvSubtotal);
        tvDiskon = (CustomTextView) v.findViewById(R.id.tvDiskon);
        tvTax = (CustomTextView) v.findViewById(R.id.tvTax);
        tvTaxName = (CustomTextView) v.findViewById(R.id.tvTaxName);
        tvTotalPrice = (CustomTextView) v.findViewById(R.id.tvTotalPrice);
        llSalesType = (LinearLayout) v.findViewById(R.id.ll_sales_type);
        llCustomerName = (LinearLayout) v.findViewById(R.id.llCustomerName);
        llPrint = (LinearLayout) v.findViewById(R.id.llPrint);
        llVoid = (LinearLayout) v.findViewById(R.id.llVoid);

        tvButtonVoid = (TextView) v.findViewById(R.id.tvButtonVoid);

        btnVoid = (Button) v.findViewById(R.id.tvButtonVoid);
        btnPrint = (Button) v.findViewById(R.id.tvButtonPrint);
        nsvContent = (NestedScrollView) v.findViewById(R.id.nsvContent);
        rlRoundAmount = (LinearLayout) v.findViewById(R.id.rlRoundAmount);
        tvRoundAmount = (CustomTextView) v.findViewById(R.id.tvRoundAmount);
        // Nested scrolling is turned off so the list scrolls as part of nsvContent rather than on
        // its own.
        rvItemList.setNestedScrollingEnabled(false);
        // Starts with an empty list; calculateSubtotal and clearTransactionData later replace the
        // items through setItems.
        adapter = new TransactionDetailRvAdapter(getActivity(), new ArrayList<>());
        rvItemList.setAdapter(adapter);

        btnPrint.setOnClickListener(this);
        btnVoid.setOnClickListener(this);

        // The sales type row stays visible only for accounts that HelperSetting reports as V2
        // users.
        if (!HelperSetting.isV2User(getContext())) {
            llSalesType.setVisibility(View.GONE);
        }

    }

    public void setTransactionData(int orderId) {
        // Checks is_tablet, while bindViews binds tvNoTransaction whenever is_phone is false, so
        // this relies on exactly one of the two resources being true.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvNoTransaction.setVisibility(View.GONE);
        }
        this.orderId = orderId;
        // The result is dereferenced right away, so orderId must refer to a stored order.
        modelOrder = controllerOrder.getOrderById(orderId);
        // The table is looked up by the order's table number; no match leaves "-" as the name that
        // is shown and printed.
        ModelTable table = new ControllerTable(getActivity()).getTableById(modelOrder.getTable_number());
        if (table != null) {
            tableNumber = table.getName();
        } else {
            tableNumber = "-";
        }
        List<ModelItem> modelItem = controllerItem.getItemsByOrderIdForTransaction(orderId);
        // Printing is re-enabled here because clearTransactionData disables it while no order is
        // shown.
        llPrint.setEnabled(true);
        btnPrint.setEnabled(true);
        // Status 'v' marks a voided order. The void button background turns grey for a voided
        // order or when the operator lacks the VOID permission, and red otherwise; grey is applied
        // again below whenever voiding ends up disabled.
        if (modelOrder.getStatus() == 'v') {
            isVoid = true;
            tvVoided.setVisibility(View.VISIBLE);

            llVoid.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_3dp));
        } else {
            isVoid = false;
            tvVoided.setVisibility(View.GONE);
            if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.VOID)) {
                llVoid.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_3dp));
            } else {
                llVoid.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_red_3dp));
            }
        }

        // A null or empty customer name shows "-" here and also hides the customer row a few lines
        // below.
        tvCustomerName.setText((modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0) ? "" + modelOrder.getCustomerName() : "-");
        // The total shown is the order's stored payment, not a value recomputed by
        // calculateSubtotal.
        tvTotalPrice.setText(HelperNumber.format(modelOrder.getPayment()));
        calculateSubtotal(modelItem, modelOrder);
        tvReceiptCode.setText(modelOrder.getReceiptCode());
        tvCashierName.setText(ControllerOperator.getNameById(modelOrder.getOperatorId()));

        llCustomerName.setVisibility((modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0) ? View.VISIBLE : View.GONE);
        // A table number of 0 or less hides the table row.
        llTableNumber.setVisibility(modelOrder.getTable_number() > 0 ? View.VISIBLE : View.GONE);
        tvTableNumber.setText(tableNumber);

        // The rounding row is hidden only for an exact zero; a negative amount, as on a reversing
        // order, is still shown.
        rlRoundAmount.setVisibility(modelOrder.getRoundAmount() == 0 ? View.GONE : View.VISIBLE);
        tvRoundAmount.setText(HelperNumber.format(modelOrder.getRoundAmount()));

        // Phone only: the third row is hidden when both the customer and table rows are gone, and
        // the order's millisecond timestamp is shown as hours and minutes, e.g. 14:05.
        if (getResources().getBoolean(R.bool.is_phone)) {
            if (llCustomerName.getVisibility() == View.GONE && llTableNumber.getVisibility() == View.GONE) {
                llrow3.setVisibility(View.GONE);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(modelOrder.getTimestamp());
            tvTime.setText(HelperDate.formatString(calendar.getTime(), "HH:mm"));
        }

        // Void is re-enabled before the payment-type switch so that a disabled state left by a
        // previously shown order does not carry over; the switch and the check after it may
        // disable it again.
        llVoid.setEnabled(true);
        btnVoid.setEnabled(true);
        // Each known payment code picks a label and an icon, and only the QR case also disables
        // voiding; an unknown code shows its raw text with the card icon.
        switch (modelOrder.getPaymentType()) {
            case "multi":
                tvPaymentType.setText(getString(R.string.multi));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tunai_24dp), null, null, null);
                break;
            case "cash":
                tvPaymentType.setText(getString(R.string.cash));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_tunai_24dp), null, null, null);
                break;
            case "pay-up":
                tvPaymentType.setText(getString(R.string.label_pay_uc));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_credit_card_24dp), null, null, null);
                break;
            case "pay_by_qr":
                tvPaymentType.setText(getString(R.string.dimo));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_pay_by_qr), null, null, null);
                llVoid.setEnabled(false);
                btnVoid.setEnabled(false);
                break;
            case "e-cash":
                tvPaymentType.setText(getString(R.string.ecash_title));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_credit_card_24dp), null, null, null);
                break;
            case "yap!":
                tvPaymentType.setText(getString(R.string.yap_title));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_credit_card_24dp), null, null, null);
                break;
            case "card":
                tvPaymentType.setText(getString(R.string.card));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_credit_card_24dp), null, null, null);
                break;
            case "kartuku":
                tvPaymentType.setText(getString(R.string.kartuku));
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_credit_card_24dp), null, null, null);
                break;
            default:
                tvPaymentType.setText(modelOrder.getPaymentType());
                tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_credit_card_24dp), null, null, null);
        }
        // A non-null value from this order getter also disables voiding, whatever the payment
        // type.
        if (modelOrder.getPonta() != null) {
            btnVoid.setEnabled(false);
            llVoid.setEnabled(false);
        }
        // The grey background follows the disabled state and overrides the red set above when the
        // payment type or the previous check blocked voiding.
        if (!llVoid.isEnabled()) {
            llVoid.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_grey_3dp));
        }
        // Scrolls back to the top so a newly selected order is shown from its header.
        nsvContent.smoothScrollTo(0, 0);
    }

    /**
     * Rebuilds the adapter's cart items and the summary rows from the stored items, their
     * modifiers and the order-level discount and tax. Each item's unit price is reduced by its
     * discount, taxed, and raised by its modifiers. The unit total and the unit tax are then
     * multiplied by qty and added into long sums, and the cast truncates each addition. Negative
     * quantities, as on reversing orders, give negative totals.
     */
    public void calculateSubtotal(List<ModelItem> items, ModelOrder order) {

        List<BeanCartItem> cartItems = new ArrayList<>();
        double taxPrice = 0;
        long totalTax = 0;
        long subtotalPrice = 0;
        for (ModelItem item : items) {
            HelperLog.d("[FragmentTransactionDetail] rudi order.getCartDiscountUnit() : " + item.getTitle());
            // Each item becomes a product cart item that carries its discount, note and modifiers
            // in the form the adapter displays.
            BeanCartItem cartItem = new BeanCartItem(item.getId() + "", item.getOrderId(), item.getTitle(), item.getPrice(), item.getTax(), BeanCartItem.Type.PRODUCT, item.getQty(), item.getProductId() + "", item.getDiscount(), item.getDiscountUnit(), item.getRevision());
            cartItem.setNotes(item.getNote());
            double itemPrice = item.getPrice();
            HelperLog.d("rudis itemPrice : " + itemPrice);
            // A RUPIAH discount is a fixed amount per unit, and any other unit is a percentage of
            // the price; e.g. price 10000 with 10 percent gives 1000 off, leaving 9000.
            double discount = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? item.getDiscount() : (item.getDiscount() * itemPrice) / 100;
            HelperLog.d("rudis itemDiscount : " + discount);
            itemPrice = itemPrice - discount;
            HelperLog.d("rudis itemPriceAfterDiscount : " + itemPrice);
            // With a fixed discount the tax is taken on the undiscounted price, otherwise on the
            // discounted one. With price 10000 and tax 10, a 10 percent discount gives 900 tax and
            // a unit total of 9900; a fixed 1000 discount gives 1000 tax and a unit total of
            // 10000.
            taxPrice = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? (item.getPrice() * item.getTax()) / 100 : (itemPrice * item.getTax()) / 100;

            HelperLog.d("rudis itemTax : " + taxPrice);
            itemPrice = itemPrice + taxPrice;
            HelperLog.d("rudis itemPriceAfterTax : " + itemPrice);

            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
            List<BeanModifier> bmodifiers = new ArrayList<>();
            for (ModelModifier mod : modifiers) {
                BeanModifier modifier = new BeanModifier();
                modifier.setId(mod.getProductId());
                modifier.setName(mod.getTitle());
                HelperLog.d("[FragmentTransactionDetail] displayname " + mod.getDisplayName());
                modifier.setDisplayName(mod.getDisplayName());
                modifier.setPrice(mod.getPrice());
                modifier.setTax(mod.getTax());
                modifier.setDiscount(mod.getDiscount());
                modifier.setDiscountUnit(mod.getDiscountUnit());
                bmodifiers.add(modifier);
                double mdprice = mod.getPrice();
                double mdtaxPrice = 0;
                // Modifiers get only the item's percentage discount, never a fixed one, and are
                // taxed at the item's rate. A 2000 modifier on an item with a 10 percent discount
                // and 10 percent tax becomes 1800 plus 180 tax, adding 1980 to the unit total and
                // 180 to the unit tax.
                double mddv = (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? item.getDiscount() * mdprice / 100 : 0);
                mdprice = mdprice - mddv;
                mdtaxPrice = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? (mdprice * item.getTax()) / 100 : (mdprice * item.getTax()) / 100;
                itemPrice = itemPrice + mdprice + mdtaxPrice;
                taxPrice = taxPrice + mdtaxPrice;
            }

            cartItem.setModifier(bmodifiers);
            cartItems.add(cartItem);
            // Continuing the example with qty 2, tax adds (900 + 180) × 2 = 2160 and the subtotal
            // adds (9900 + 1980) × 2 = 23760; the long cast on each addition drops any fraction.
            totalTax = (long) (totalTax + (taxPrice * item.getQty()));
            subtotalPrice = (long) (subtotalPrice + (itemPrice * item.getQty()));
            HelperLog.d("rudis totalTax : " + totalTax);
        }
        long roundedSubtotal = Math.round(subtotalPrice);
        HelperLog.d("rudi order.getCartDiscountUnit() : " + order.getCartDiscountUnit().toString());
        // A RUPIAH cart discount is used as stored. A percentage discount is taken from the
        // absolute subtotal, rounded and given the subtotal's sign, so a negative subtotal yields
        // a negative discount; e.g. 23760 at 10 percent gives 2376.
        double cartDiscount = order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? order.getCartDiscount() : Math.round((double) Math.round(Math.abs(roundedSubtotal * order.getCartDiscount() / 100)) * (roundedSubtotal < 0 ? -1 : 1));
        // a percentage cart discount of 100% or more covers all taxes
        boolean isKeseluruhanPajakTerbayar = order.getCartDiscountUnit() != ModelCart.DiscountUnit.RUPIAH && order.getCartDiscount() >= 100;

        // Location tax is applied after the cart discount: 23760 - 2376 = 21384, and at a 10
        // percent rate 2138.4 rounds to 2138.
        long subtotal = (long) (roundedSubtotal - cartDiscount);
        HelperLog.d("rudi order.getCartDiscount() : " + order.getCartDiscount());
        HelperLog.d("rudi cartDiscount : " + cartDiscount);
        HelperLog.d("rudi totalTax : " + totalTax);
        HelperLog.d("rudi subtotalPrice : " + subtotalPrice);
        double locationTax = Math.round(((double) subtotal * order.getLocationTaxRate()) / 100);
        HelperLog.d("rudi locationTax : " + locationTax);
        // The paid-tax row shows only when item tax is non-zero and the cart discount is not the
        // full percentage case above; its amount is item tax plus location tax, e.g. 2160 + 2138 =
        // 4298.
        rlPajakTerbayar.setVisibility(isKeseluruhanPajakTerbayar ? View.GONE : (totalTax != 0 ? View.VISIBLE : View.GONE));

        if (totalTax != 0) {
            double pajakTerbayar = totalTax + locationTax;
            HelperLog.d("rudi pajakTerbayar : " + pajakTerbayar);
            tvPajakTerbayar.setText(HelperNumber.format(pajakTerbayar));
        }

        // With no cart discount, no location tax and no rounding, all three summary rows are
        // hidden; otherwise each row shows only when its own value is non-zero. This reads
        // modelOrder, so setTransactionData must load the order before calling this method.
        if (cartDiscount == 0 && locationTax == 0 && modelOrder.getRoundAmount() == 0) {
            rlSubtotal.setVisibility(View.GONE);
            rlDiskon.setVisibility(View.GONE);
            rlPajak.setVisibility(View.GONE);
        } else {
            rlDiskon.setVisibility(cartDiscount != 0 ? View.VISIBLE : View.GONE);
            rlPajak.setVisibility(locationTax != 0 ? View.VISIBLE : View.GONE);
            rlSubtotal.setVisibility(subtotalPrice == 0 ? View.GONE : View.VISIBLE);

            // The subtotal row shows the item sum before the cart discount, and the discount is
            // shown negated, so a discount of 2376 displays as -2376.
            tvSubtotal.setText(HelperNumber.format(subtotalPrice));
            tvDiskon.setText(HelperNumber.format(cartDiscount * -1));
            tvTaxName.setText(getString(R.string.tax) + " (" + order.getLocationTaxRate() + "%)");
            tvTax.setText("" + HelperNumber.format(locationTax));
        }
        adapter.setItems(cartItems);
    }

    /**
     * Resets the view to the no-order state: clears texts and items, hides the voided label, and
     * disables both buttons until setTransactionData loads an order. On tablets it also shows the
     * empty-state view.
     */
    public void clearTransactionData() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvNoTransaction.setVisibility(View.VISIBLE);
        }
        tvVoided.setVisibility(View.GONE);
        tvButtonVoid.setEnabled(false);
        llVoid.setEnabled(false);
        llPrint.setEnabled(false);
        btnPrint.setEnabled(false);
        tvCustomerName.setText("");
        tvTotalPrice.setText("");
        tvReceiptCode.setText("");
        adapter.setItems(new ArrayList<>());
        tvPaymentType.setText("");
        tvCashierName.setText("");
        tvSubtotal.setText("");
        tvDiskon.setText("");
        tvTaxName.setText(getString(R.string.tax));
        tvTax.setText("");
    }


    /*UNTUK PRINTING*/
    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();

        // Points the printing singleton at this fragment's context on every resume, enables its
        // dialog, rebuilds the dialog for that context and clears any earlier finish listener.
        PrintingStar.getInstance().setContext(getContext());
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(getContext());
        PrintingStar.getInstance().setFinishListener(null);
    }

    /**
     * Queues a receipt reprint for the current orderId in the background job manager. The table
     * name is sent only when the order's table number is not 0, and an empty string otherwise;
     * needs modelOrder loaded.
     */
    public void onPrintInvoice() {
        int data = orderId; // ini order_id
        HelperLog.d("[onPrintReceipt] order_id: " + data);
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.RECEIPT_REPRINT, data, modelOrder.getTable_number() == 0 ? "" : tableNumber));
    }

    /**
     * Queues a print of all kitchen items for the same order with the same table-name rule, and
     * passes an extra true flag to the job.
     */
    public void onPrintKitchen() {
        int data = orderId; // ini order_id
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN_ALL, data, modelOrder.getTable_number() == 0 ? "" : tableNumber, true));
    }
    /*AKHIR PRINTING*/

    public void clickCetak() {
        HelperLog.d("Rudi clickCetak");
        // Stops with a toast only when the operator has neither print permission; otherwise the
        // dialog shows just the options the operator is allowed to use.
        if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_RECEIPT) && !HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN)) {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk mencetak ulang", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean printKitchen = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN);
        boolean printReceipt = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_RECEIPT);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View dialogView = inflater.inflate(R.layout.dialog_view_cetak, null);


        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        LinearLayout llCetakStruk = (LinearLayout) dialogView.findViewById(R.id.llCetakStruk);
        LinearLayout llCetakDapur = (LinearLayout) dialogView.findViewById(R.id.llCetakDapur);

        llCetakStruk.setVisibility(printReceipt ? View.VISIBLE : View.GONE);
        llCetakDapur.setVisibility(printKitchen ? View.VISIBLE : View.GONE);

        // One listener serves both options and the close icon. The close icon matches no case, so
        // it only dismisses the dialog, while each option queues its job before dismissing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llCetakDapur:
                        onPrintKitchen();
                        break;
                    case R.id.llCetakStruk:
                        onPrintInvoice();
                        break;
                }
                alertDialog.dismiss();
            }
        };
        llCetakStruk.setOnClickListener(onClickListener);
        llCetakDapur.setOnClickListener(onClickListener);
        ivClose.setOnClickListener(onClickListener);

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    public void clickVoid() {
        HelperLog.d("Rudi clickVoid");
        // Voiding needs the VOID permission and an order that is not already void; either failure
        // shows a toast and no dialog opens.
        if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.VOID)) {
            Toast.makeText(getActivity(),
                    "Anda tidak memiliki akses untuk membatalkan transaksi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isVoid) {
            Toast.makeText(getActivity(), "Transaksi sudah dibatalkan", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.tansaction_void_confirmation));

        builder.setPositiveButton(getString(R.string.void_transaction), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // An order whose payment type equals that payment method's name, ignoring case,
                // goes through the external activity first, with its stored trace number and its
                // card amount as the total. doVoid then runs only after that activity returns
                // success; other orders are voided at once.
                if (modelOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.toString())) {
                    doVoidKartuku(modelOrder.getTraceNumber(), modelOrder.getCard());
                } else {
                    doVoid();
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    // marks the order as void and stores a reversing order with negated amounts
    private void doVoid() {

        // Uses fresh controllers rather than the fields; only the modifier controller is opened
        // explicitly before its reads below.
        ControllerOrder controllerOrder = new ControllerOrder(getActivity());
        ControllerItem controllerItem = new ControllerItem(getActivity());
        ControllerModifier controllerModifier = new ControllerModifier(getActivity());
        controllerModifier.open();
        ModelOrder mOrder = controllerOrder.getOrderById(orderId);
        // currentOrderId holds the original id during the writes and is moved one past the new
        // order's id at the end.
        HelperSetting.currentOrderId = mOrder.getId();  // set current ID

        // The original is marked void and flagged for upload, then reloaded, so the copy below
        // starts from the stored record that is already void and also carries status 'v'.
        mOrder.setStatus('v');
        mOrder.setUploaded(false);
        controllerOrder.updateOrder(mOrder);

        mOrder = controllerOrder.getOrderById(mOrder.getId());
        // Server id 0, a new timestamp and the cleared reconciled and uploaded flags prepare the
        // copy as a separate record for sync.
        mOrder.setServerId(0);
        mOrder.setTimestamp(System.currentTimeMillis());
        // Only a fixed cart discount is negated; a percentage one stays positive because
        // calculateSubtotal gives it the sign of the subtotal, which is now negative.
        if (mOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            mOrder.setCartDiscount(mOrder.getCartDiscount() * -1);
        }
        // Payment, rounding, cash, card and change are negated so the copy offsets the original,
        // e.g. a payment of 50000 becomes -50000; the operator is set to the one performing the
        // void.
        mOrder.setPayment(mOrder.getPayment() * -1);

        mOrder.setRoundAmount(mOrder.getRoundAmount() * -1);
        mOrder.setCash(mOrder.getCash() * -1);
        mOrder.setCard(mOrder.getCard() * -1);
        mOrder.setChange(mOrder.getChange() * -1);
        mOrder.setOperatorId(HelperSetting.getOpId(getActivity()));
        mOrder.setReconciled(false);
        mOrder.setUploaded(false);
        // The receipt code is encoded again from the altered copy instead of reusing the original
        // one.
        String encodedReceiptCode = controllerOrder.encodeReceiptCode(mOrder);
        mOrder.setReceiptCode(encodedReceiptCode);
        // Items are read with the original id, which mOrder still holds until it is set to -1
        // below.
        List<ModelItem> items = controllerItem.getItemsByOrderId(mOrder.getId());

        List<ModelItem> voidItems = new ArrayList<>();

        // Each item's quantity is negated, e.g. 2 becomes -2, and its modifiers are attached to
        // it; since totals are price times quantity, the copy's totals come out negative.
        for (ModelItem mi : items) {
            mi.setOrderId(mOrder.getId());
            mi.setQty(mi.getQty() * -1);
            List<ModelModifier> mods = controllerModifier.getModifiersByItemId(mi.getId());
            List<ModelModifier> voidMods = new ArrayList<>();
            for (ModelModifier m : mods) {
                m.setItemId(mi.getId());
                voidMods.add(m);
            }
            mi.setModifiers(voidMods);
            voidItems.add(mi);
        }

        mOrder.setItems(voidItems);
        // The id is cleared to -1 and the order number is set one past the last inserted one
        // before createWholeOrder stores the copy with its items.
        mOrder.setId(-1);
        mOrder.setOrder_number(controllerOrder.getLastInsertedOrderNumber() + 1);
        controllerOrder.createWholeOrder(mOrder);

        HelperLog.d("[rudi] old order_id " + orderId);
        // orderId now points at the reversing order, so the view, later prints and the callback
        // all refer to it.
        orderId = controllerOrder.getLastInsertedId();
        HelperLog.d("[rudi] new order_id " + orderId);

        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;

        // Reloading shows the reversing order; isVoid is then forced true so clickVoid refuses
        // another void of it.
        setTransactionData(orderId);

        isVoid = true;
        if (callbackVoid != null)
            callbackVoid.onVoid(orderId);
    }

    /**
     * A null trace number stops with a toast. Otherwise the request message is built from the
     * trace number and currentOrderId, the total goes along as an extra, and the result comes back
     * to onActivityResult under the request code used here.
     */
    public void doVoidKartuku(String traceNumber, long total) {
        if (traceNumber == null) {
            Toast.makeText(getActivity(), "Trace Number not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // logic lanjut jika payment type adalah KARTUKu
        String message = KartukuRequest.createVoidRequest(getActivity(), traceNumber, "" + (HelperSetting.currentOrderId));
        // redirect to activity KARTUKU
        Intent intent = new Intent(getActivity(), KartukuActivity.class);
        intent.putExtra("KARTUKU", message);
        intent.putExtra("EXTRA_TOTAL", total);
        startActivityForResult(intent, KartukuRequest.REQUEST_KARTUKU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored without any message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case KartukuRequest.REQUEST_KARTUKU:
                // data must carry this map and the map a RETURN_CODE entry, since both are
                // dereferenced. Code "00" counts as success and runs doVoid, then a success toast;
                // any other code shows a failure toast, or an IP-address error when the configured
                // IP title is blank.
                Map<String, String> map = (HashMap<String, String>) data.getSerializableExtra("KARTUKU");
                String returnCode = map.get("RETURN_CODE");
                if (returnCode.equals("00")) {
                    doVoid();
                    Toast.makeText(getActivity(), R.string.label_void_transaction_success, Toast.LENGTH_SHORT).show();
                } else {
                    String ip = HelperSetting.getKartukuIpTitle(getActivity());
                    if (ip.trim().length() != 0) {
                        Toast.makeText(getActivity(), R.string.label_failed_void_transaction, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons were registered in bindViews; clicks on other ids do nothing.
        switch (v.getId()) {
            case R.id.tvButtonPrint:
                clickCetak();
                break;
            case R.id.tvButtonVoid:
                clickVoid();
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the notification off.
     */
    public void setCallbackVoid(CallbackTransactionVoid callback) {
        this.callbackVoid = callback;
    }

}
