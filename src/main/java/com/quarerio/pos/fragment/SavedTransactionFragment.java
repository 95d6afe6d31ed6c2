/*
 * Shows a saved order that is not yet finished, and lets the operator print it or reopen it for
 * editing. setTransactionData loads the order, its table and its non-cancelled items, fills the
 * phone or tablet header fields, and then hands the items to calculateSubtotal. calculateSubtotal
 * fills the item list at once on the calling thread, works out the totals on a worker thread, and
 * posts them back to the UI thread. The calcGeneration counter is shared between those threads, so
 * only the latest calculation updates the screen. Printing goes through a dialog filtered by
 * permission, and the continue button stores the order id and table in static fields before
 * restarting the main activity in edit mode.
 */
package com.quarerio.pos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SavedTransactionFragment extends FragmentTransactionDetail {

    public static final int TRANSACTION_FINISH = 0;
    public static final int TRANSACTION_SAVED = 1;

    private LinearLayout llSavedCustomerName;

    private LinearLayout llHistoryContainer;
    private LinearLayout llSavedContainer;
    private TextView tvSavedCashierName;
    private LinearLayout llTime;
    private TextView tvSavedTime;
    private LinearLayout llPaymentType;
    private TextView tvSavedCustomerName;
    private TextView tvButtonPrint;
    private TextView tvSavedTableName;
    private LinearLayout llSalesType;

    /**
     * Incremented on the calling thread by each calculateSubtotal call. A worker's result is
     * applied only if the counter still equals the value that worker captured. So when two orders
     * are opened in quick succession, the older and slower calculation cannot overwrite the newer
     * totals.
     */
    private int calcGeneration = 0;

    public SavedTransactionFragment() {
    }


    @Override
    public void bindViews(View v) {
        // Runs the parent binding first, because tvButtonVoid, tvReceiptCode, llVoid and llPrint
        // are used below without being looked up here.
        super.bindViews(v);
        tvButtonPrint = (TextView) v.findViewById(R.id.tvButtonPrint);
        llSalesType = (LinearLayout) v.findViewById(R.id.ll_sales_type);

        // The phone layout shows a separate saved-order block in place of the history block, while
        // the tablet branch keeps the shared header and only restyles it. Each field is bound only
        // in its own branch and stays null on the other layout.
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        if (isPhone) {
            llHistoryContainer = (LinearLayout) v.findViewById(R.id.llHistoryContainer);
            llSavedContainer = (LinearLayout) v.findViewById(R.id.llSavedContainer);
            tvSavedCashierName = (TextView) v.findViewById(R.id.tvSavedCashierName);
            llTime = (LinearLayout) v.findViewById(R.id.llTime);
            tvSavedTime = (TextView) v.findViewById(R.id.tvSavedTime);
            llSavedCustomerName = (LinearLayout) v.findViewById(R.id.llSavedCustomerName);
            tvSavedCustomerName = (TextView) v.findViewById(R.id.tvSavedCustomerName);

            llSavedContainer.setVisibility(View.VISIBLE);
            llHistoryContainer.setVisibility(View.GONE);

            tvButtonVoid.setText(R.string.label_lanjutkan);
            tvButtonPrint.setText(R.string.cetak_struk);
            tvSavedTableName= (TextView) v.findViewById(R.id.tvSavedTableName);
        } else {
            llPaymentType = (LinearLayout) v.findViewById(R.id.llPaymentType);
            tvReceiptCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time_24dp, 0, 0, 0);
            tvButtonVoid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart_white, 0, 0, 0);
            tvButtonVoid.setText(R.string.lannjutkan_transaksi);
            tvButtonPrint.setText(R.string.cetak_struk);
            llPaymentType.setVisibility(View.GONE);
        }

        // Both the print and the continue areas are routed to this fragment's onClick.
        llVoid.setBackground(getResources().getDrawable(R.drawable.rounded_orange_3dp, null));
        llPrint.setOnClickListener(this);
        llVoid.setOnClickListener(this);

        // The sales type row is shown only for accounts that HelperSetting reports as V2 users.
        if (!HelperSetting.isV2User(getContext())) {
            llSalesType.setVisibility(View.GONE);
        }
    }

    /**
     * Both the list pass and the worker pass read the same items list and query controllerModifier
     * once per item. The list is filled straight away, and the prices are recomputed on a separate
     * thread.
     */
    @Override
    public void calculateSubtotal(final List<ModelItem> items, final ModelOrder order) {
        // Clearing first stops rows of a previously shown order from staying in the adapter.
        adapter.clearItems();

        final List<BeanCartItem> cartItems = new ArrayList<>();

        for (ModelItem item : items) {
            HelperLog.d("[FragmentTransactionDetail] alex order.getCartDiscountUnit() : " + item.getTitle());
            BeanCartItem cartItem = new BeanCartItem(
                    String.valueOf(item.getId()),
                    item.getOrderId(),
                    item.getTitle(),
                    item.getPrice(),
                    item.getTax(),
                    BeanCartItem.Type.PRODUCT,
                    item.getQty(),
                    String.valueOf(item.getProductId()),
                    item.getDiscount(),
                    item.getDiscountUnit(),
                    item.getRevision()
            );

            cartItem.setNotes(item.getNote());

            // Each stored modifier row of this item becomes a BeanModifier that copies its product
            // id as id, its names, price, tax and discount fields.
            List<ModelModifier> modelModifiers = controllerModifier.getModifiersByItemId(item.getId());
            List<BeanModifier> modifiers = new ArrayList<>();
            for (ModelModifier modifier : modelModifiers) {
                BeanModifier m = new BeanModifier();
                m .setId(modifier.getProductId());
                m .setName(modifier.getTitle());
                m.setDisplayName(modifier.getDisplayName());
                m.setPrice(modifier.getPrice());
                m.setTax(modifier.getTax());
                m.setDiscount(modifier.getDiscount());
                m.setDiscountUnit(modifier.getDiscountUnit());
                modifiers.add(m);
            }
            cartItem.setModifier(modifiers);
            cartItems.add(cartItem);
        }

        // add the items to the adapter in batches of five
        for (int i = 0; i < cartItems.size(); i = i + 5) {
            List<BeanCartItem> sub;
            int end = Math.min(i + 5, cartItems.size());
            sub = cartItems.subList(i, end);
            adapter.addItems(sub);
            HelperLog.d("[calculateSubtotal] alex sub size " + i + " end " + end);
        }

        // Captured on the calling thread before the worker starts, then compared against
        // calcGeneration on the UI thread when the result is posted.
        final int generation = ++calcGeneration;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                long subtotalPrice = 0;
                List<BeanCartItem> cartItems = new ArrayList<>();
                long totalTax = 0;
                double price = 0d;
                double priceAfterDiscount = 0;
                double taxPrice = 0;
                double itemTax = 0;
                for (ModelItem item : items) {
                    HelperLog.d("[FragmentTransactionDetail] alex order.getCartDiscountUnit() : " + item.getTitle());
                    BeanCartItem cartItem = new BeanCartItem(
                            String.valueOf(item.getId()),
                            item.getOrderId(),
                            item.getTitle(),
                            item.getPrice(),
                            item.getTax(),
                            BeanCartItem.Type.PRODUCT,
                            item.getQty(),
                            String.valueOf(item.getProductId()),
                            item.getDiscount(),
                            item.getDiscountUnit(),
                            item.getRevision()
                    );

                    cartItem.setNotes(item.getNote());

                    price = item.getPrice();
                    // Price per unit after the item discount. A RUPIAH discount is subtracted as
                    // it is, and a PERCENT discount is rounded first. Example: price 10000 with 10
                    // PERCENT gives 10000 - 1000 = 9000; with 500 RUPIAH it gives 9500.
                    priceAfterDiscount = price - (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? item.getDiscount() : Math.round(item.getDiscount() * price / 100));
                    // Under a RUPIAH discount the tax is taken from the undiscounted price, and
                    // under PERCENT from the discounted one. With tax 10: 500 RUPIAH on 10000
                    // gives a tax of 1000, while 10 PERCENT gives round(9000*10/100) = 900.
                    if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        taxPrice = Math.round(price * item.getTax() / 100);
                        itemTax = taxPrice;
                    } else {
                        taxPrice = Math.round(priceAfterDiscount * item.getTax() / 100);
                        itemTax = taxPrice;
                    }

                    double totalPriceEachItem = priceAfterDiscount + taxPrice;

                    List<ModelModifier> modelModifiers = controllerModifier.getModifiersByItemId(item.getId());
                    List<BeanModifier> modifiers = new ArrayList<>();
                    for (ModelModifier modifier : modelModifiers) {
                        BeanModifier m = new BeanModifier();
                        m .setId(modifier.getProductId());
                        m .setName(modifier.getTitle());
                        m.setDisplayName(modifier.getDisplayName());
                        m.setPrice(modifier.getPrice());
                        m.setTax(modifier.getTax());
                        m.setDiscount(modifier.getDiscount());
                        m.setDiscountUnit(modifier.getDiscountUnit());
                        modifiers.add(m);

                        double itemPriceModifier = modifier.getPrice();
                        // Modifiers receive only a PERCENT item discount; a RUPIAH discount leaves
                        // their price unchanged. Their tax follows the same split as the item's
                        // tax. Example with 10 PERCENT and tax 10: a 2000 modifier becomes 1800
                        // plus 180 tax. The item above then reaches 9000 + 900 + 1800 + 180 =
                        // 11880 per unit, with itemTax 1080.
                        double totalItemPriceModifier = itemPriceModifier - (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? Math.round(item.getDiscount() * itemPriceModifier / 100) : 0);
                        double itemTaxModifier = 0;
                        if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                            itemTaxModifier = Math.round(itemPriceModifier * item.getTax() / 100);
                        } else {
                            itemTaxModifier = Math.round(totalItemPriceModifier * item.getTax() / 100);
                        }

                        itemTax += itemTaxModifier;
                        totalPriceEachItem += (totalItemPriceModifier + itemTaxModifier);
                    }

                    cartItem.setModifier(modifiers);
                    cartItems.add(cartItem);
                    // The per-unit tax and price are multiplied by qty and rounded per item. With
                    // qty 2, the example adds 2160 to totalTax and 23760 to subtotalPrice, so
                    // subtotalPrice already contains the item taxes.
                    totalTax += Math.round(itemTax * item.getQty());

                    subtotalPrice += Math.round(totalPriceEachItem * item.getQty());
                }

                // kalkulasi diskon
                double cartDiscount = 0;
                HelperLog.d("alex order.getCartDiscountUnit() : " + order.getCartDiscountUnit().toString());
                // A RUPIAH cart discount is taken as it is. A PERCENT discount is computed on the
                // absolute subtotal, rounded, and then given the subtotal's sign, so a negative
                // subtotal yields a negative discount. Example: 5 PERCENT of 23760 gives 1188.
                if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    cartDiscount = order.getCartDiscount();
                } else {
                    cartDiscount = Math.round((double) Math.round(Math.abs(subtotalPrice * order.getCartDiscount() / 100.0)) * (subtotalPrice < 0 ? -1 : 1));
                }

                // The cast to long truncates toward zero before the value is stored as a double.
                // Example: 23760 - 1188 gives 22572.
                double discountSubtotalPrice = (long) (subtotalPrice - cartDiscount);

                HelperLog.d("alex order.getCartDiscount() : " + order.getCartDiscount());
                HelperLog.d("alex cartDiscount : " + cartDiscount);
                HelperLog.d("alex totalTax : " + totalTax);

                // Location tax is applied on top of the discounted subtotal, which already
                // includes item taxes. Example at 10%: round(2257.2) = 2257, giving a total of
                // 24829.
                double locationTax = Math.round(discountSubtotalPrice * order.getLocationTaxRate() / 100);
                HelperLog.d("alex locationTax : " + locationTax);
                double totalTaxPrice = discountSubtotalPrice + locationTax;
                // round the total to the nearest hundred
                double round = totalTaxPrice % 100;
                HelperLog.d("[ControllerCart] [getTotalPrice] round " + round);
                double roundAmount;

                double totalPriceIncludeLocationTax;
                if (round > 49) {
                    totalPriceIncludeLocationTax = totalTaxPrice + (100 - round);
                    roundAmount = 100 - round;
                    HelperLog.d("[ControllerCart] [getTotalPrice] round > 49 : " + roundAmount);
                } else {
                    totalPriceIncludeLocationTax = totalTaxPrice - round;
                    roundAmount = round * -1;
                }

                final double finalTotalPriceIncludeLocationTax = totalPriceIncludeLocationTax;
                final double finalRoundAmount = roundAmount;

                // If the fragment detached while the worker ran, getActivity returns null and the
                // results are dropped. isAdded is checked again on the UI thread, because
                // detaching can also happen after the post.
                if (getActivity() != null) {
                    Activity activity = getActivity();
                    final long finalTotalTax = totalTax;
                    final double finalCartDiscount = cartDiscount;
                    final long finalSubtotalPrice = subtotalPrice;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && generation == calcGeneration) {
                                // The paid-tax row shows item taxes plus location tax. It appears
                                // only when the item taxes are non-zero, even if the location tax
                                // alone is non-zero.
                                rlPajakTerbayar.setVisibility(finalTotalTax != 0 ? View.VISIBLE : View.GONE);
                                if (finalTotalTax != 0) {
                                    final double pajakTerbayar = finalTotalTax + locationTax;
                                    HelperLog.d("alex pajakTerbayar : " + pajakTerbayar);
                                    tvPajakTerbayar.setText(""+ HelperNumber.format(pajakTerbayar));
                                }

                                // With no cart discount, no location tax and no rounding, the
                                // total equals the subtotal, so all three summary rows are hidden.
                                // Otherwise each row shows only when its own amount is non-zero.
                                if(finalCartDiscount == 0 && locationTax == 0 && finalRoundAmount == 0){
                                    rlSubtotal.setVisibility(View.GONE);
                                    rlDiskon.setVisibility(View.GONE);
                                    rlPajak.setVisibility(View.GONE);
                                } else {
                                    rlDiskon.setVisibility(finalCartDiscount != 0 ? View.VISIBLE : View.GONE);
                                    rlPajak.setVisibility(locationTax != 0 ? View.VISIBLE : View.GONE);
                                    rlSubtotal.setVisibility(finalSubtotalPrice != 0 ? View.VISIBLE : View.GONE);
                                    tvSubtotal.setText(""+ HelperNumber.format(finalSubtotalPrice));
                                    // Negated so the discount reads as a deduction.
                                    tvDiskon.setText("" + HelperNumber.format(finalCartDiscount * -1));
                                    tvTaxName.setText(getString(R.string.tax) + " (" + order.getLocationTaxRate() + "%)");
                                    tvTax.setText("" + HelperNumber.format(locationTax));
                                }



                                // roundAmount keeps its sign: positive when the total was rounded
                                // up, negative when it was rounded down.
                                rlRoundAmount.setVisibility(finalRoundAmount != 0 ? View.VISIBLE : View.GONE);
                                tvRoundAmount.setText(""+ HelperNumber.format(finalRoundAmount));
                                tvTotalPrice.setText(""+ HelperNumber.format(finalTotalPriceIncludeLocationTax));
                            }
                        }
                    });
                }
            }
        });
        t.start();
    }

    @Override
    public void clearTransactionData() {
        super.clearTransactionData();
        // llPaymentType is bound only in the non-phone branch of bindViews. This therefore relies
        // on is_tablet being true only where is_phone is false.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            llPaymentType.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickCetak() {
        HelperLog.d("Alex clickCetak");
        if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN) &&
                !HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_INVOICE)) {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk mencetak ulang", Toast.LENGTH_SHORT).show();
            return;
        }

        final boolean printKitchen = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN);
        final boolean printReceipt = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_INVOICE);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.dialog_view_cetak, null);
        TextView txtPrint1 = (TextView) subView.findViewById(R.id.labelPrint1);
        ImageView mClose = (ImageView) subView.findViewById(R.id.ivClose);
        final LinearLayout cetakStruk = (LinearLayout) subView.findViewById(R.id.llCetakStruk);
        final LinearLayout cetakDapur = (LinearLayout) subView.findViewById(R.id.llCetakDapur);

        cetakStruk.setVisibility(printReceipt ? View.VISIBLE : View.GONE);
        cetakDapur.setVisibility(printKitchen ? View.VISIBLE : View.GONE);

        txtPrint1.setText(getResources().getString(R.string.cetak_bill));

        // One listener serves both print options and the close icon. The close icon matches no
        // case, so it only dismisses the dialog; each option calls its handler and then dismisses
        // it too.
        View.OnClickListener popupListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llCetakStruk:
                        onPrintInvoice();
                        break;

                    case R.id.llCetakDapur:
                        onPrintKitchen();
                        break;
                }
                alertDialog.dismiss();
            }
        };

        cetakStruk.setOnClickListener(popupListener);
        cetakDapur.setOnClickListener(popupListener);
        mClose.setOnClickListener(popupListener);

        alertDialog.setView(subView);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvButtonPrint:
                clickCetak();
                break;

            case R.id.tvButtonVoid:
                // The continue action leaves the order id in HelperSetting.editedOrderId and its
                // table in ControllerTable.currentTableNumber, both static, before launching the
                // main screen with action "edit".
                HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");
                HelperLog.d("[onEdit] id : " + orderId);
                HelperSetting.editedOrderId = orderId;
                // Reset to 0 so that an order with no matching table does not keep a table from an
                // earlier edit. The loop stops at the first table whose order id matches and
                // stores that table's row id.
                ControllerTable.currentTableNumber = 0;
                ControllerTable controllerTable = new ControllerTable(getActivity());
                controllerTable.open();
                List<ModelTable> tables = controllerTable.getAllTables();
                controllerTable.close();
                HelperLog.d("[FragmentTransactionDetail] [onEdit] tables.size(): " + tables.size());
                for (int i = 0; i < tables.size(); i++) {
                    ModelTable table = tables.get(i);
                    HelperLog.d("[FragmentTransactionDetail] [onEdit] table.getOrder_id(): " + table.getOrderId());
                    if (table.getOrderId() == orderId) {
                        ControllerTable.currentTableNumber = table.getRowId();
                        break;
                    }
                }

                // Picks the tablet or phone main activity. CLEAR_TOP closes any activities above
                // an existing instance in the task, so the screen is brought back rather than
                // stacked.
                Intent intent = null;
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    intent = new Intent(getActivity(), MainActivityTablet.class);
                } else {
                    intent = new Intent(getActivity(), MainActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("action", "edit");
                startActivity(intent);


                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HelperLog.d("onCreateView");
        HelperLog.d("[NewOrderListActivity] oncreateview");
        // The shared transaction-detail layout; bindViews decides which parts of it are used for
        // each device type.
        View v = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onPrintInvoice() {
        HelperLog.d("[onPrintReceipt] order_id: " + orderId);
        // Queues a BILL print job in the background for this order. The table name is passed only
        // when the order has a table number; otherwise an empty string is sent.
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.BILL, orderId, modelOrder.getTable_number() == 0 ? "" : tableNumber));
    }

    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();
        // An orderId of -1 marks that no order is selected, which clears the panel. Otherwise the
        // order is reloaded from storage each time the fragment resumes.
        if (this.orderId == -1) {
            clearTransactionData();
        } else {
            setTransactionData(this.orderId);
        }
    }

    @Override
    public void setTransactionData(int orderId) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvNoTransaction.setVisibility(View.GONE);
        }

        this.orderId = orderId;
        // Expects the order to exist, since modelOrder is dereferenced below without a null check.
        modelOrder = controllerOrder.getOrderById(orderId);

        ModelTable modelTable = null;
        ControllerTable controllerTable = new ControllerTable(getActivity());

        // The table is looked up only for positive table numbers. Otherwise tableNumber becomes
        // "-".
        if (modelOrder.getTable_number() > 0) {
            modelTable = controllerTable.getTableById(modelOrder.getTable_number());
        }


        tableNumber = modelTable != null ? modelTable.getName() : "-";
        List<ModelItem> modelItems = controllerItem.getItemsByOrderIdAndNotCancelled(orderId);

        // Re-enables the print and continue controls and hides the voided label, because the same
        // fragment may have shown a different order before.
        llPrint.setEnabled(true);
        tvButtonPrint.setEnabled(true);
        tvButtonVoid.setEnabled(true);
        tvVoided.setVisibility(View.GONE);

        HelperLog.d("[FragmentTransactionDetail] order " + modelOrder.getReceiptCode());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(modelOrder.getTimestamp());

        boolean isPhone = getResources().getBoolean(R.bool.is_phone);

        // On phones, cashier, time, customer and table go into the saved block. On tablets, the
        // receipt-code field shows the order time as HH:mm, and the customer and table rows are
        // hidden when empty. The customer name falls back to "-" when it is null or empty.
        if (isPhone) {
            tvSavedCashierName.setText(ControllerOperator.getNameById(modelOrder.getOperatorId()));
            tvSavedTime.setText(HelperDate.formatString(cal.getTime(), "HH:mm"));
            tvSavedCustomerName.setText(modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0 ? "" + modelOrder.getCustomerName() : "-");
            tvSavedTableName.setText(tableNumber);
        } else {
            tvCashierName.setText(ControllerOperator.getNameById(modelOrder.getOperatorId()));
            HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");
            tvReceiptCode.setText(HelperDate.formatString(cal.getTime(), "HH:mm"));
            tvCustomerName.setText(modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0 ? "" + modelOrder.getCustomerName() : "-");
            llCustomerName.setVisibility(modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0 ? View.VISIBLE : View.GONE);
            llTableNumber.setVisibility(modelOrder.getTable_number() > 0 ? View.VISIBLE : View.GONE);
            tvTableNumber.setText(tableNumber);
        }

        // Scrolls back to the top before calculateSubtotal refills the list.
        nsvContent.smoothScrollTo(0, 0);

        calculateSubtotal(modelItems, modelOrder);
    }


}
