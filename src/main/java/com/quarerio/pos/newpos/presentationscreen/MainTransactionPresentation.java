/*
 * Drives a customer-facing second screen, an Android Presentation, that mirrors the order being
 * rung up: cart lines, subtotal, discount, service, tax, admin fee, total, then the payment
 * method, change, a finish or success panel and a QR image. onCreate inflates the layout, setupUi
 * binds every view, and setData loads the outlet and company header and the Transaction before the
 * first refresh, so the public methods need onCreate to have run. Methods without the Main suffix
 * read static state in ControllerCartV2, HelperSetting, ControllerTableV2 and ControllerOrderList.
 * The Main methods read the same figures from the Transaction field. The payment methods build on
 * each other: each one refreshes the cart view, then the finish and QR methods call the matching
 * payment method and adjust visibility after it.
 */
package com.quarerio.pos.newpos.presentationscreen;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.adapter.OrderCartAdapterV2;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;

/**
 * Holds references to every view it changes, bound once in setupUi. Each public method except
 * setData catches any exception and prints it, so a failure partway leaves the screen half updated
 * instead of closing the presentation.
 */
public class MainTransactionPresentation extends Presentation {
    private RecyclerView rvOrderItemList;
    private TextView tvOutletName;
    private TextView tvCompanyName;
    private TextView tvSubtotal;
    private TextView tvTax;
    private TextView tvAdminFee;
    private TextView tvService;
    private TextView tvDiscount;
    private TextView tvTotal;

    private TextView tvNomorAntrianPresentation;
    private TextView tvNomorMejaPresentation;
    private TextView tvNamaPelangganPresentation;

    private LinearLayout llSubtotal;
    private LinearLayout llDiscount;
    private LinearLayout llPayment;
    private LinearLayout llService;
    private LinearLayout llTax;
    private LinearLayout llAdminFee;

    private TextView tvDiscountLabel;
    private TextView tvServiceLabel;
    private TextView tvTaxLabel;
    private TextView tvAdminFeeLabel;
    private TextView tvPaymentTotal;

    private LinearLayout llPaymentMethod;
    private TextView tvPaymentMethod;
    private TextView tvPaymentMethodAmount;
    private TextView tvPaymentChangeAmount;

    private ImageView ivQr;
    private ImageView ivLabelQr;

    private LinearLayout llPaymentChange;
    private LinearLayout llQr;
    private LinearLayout llPaymentSuccess;
    private LinearLayout llFinishPayment;

    /**
     * Set once in setData and read only by the Main methods. Each read goes through getValue() at
     * call time, so those methods show whatever the holders contain at that moment.
     */
    private Transaction transaction;

    /**
     * Created with an empty list in setupUi. Each refresh hands it the current cart list through
     * setBeanCartItemList instead of building a new adapter.
     */
    private OrderCartAdapterV2 orderCartAdapterV2;

    /**
     * The Display is the screen this presentation draws on. The outer Context is passed straight
     * to Presentation.
     */
    public MainTransactionPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before setupUi, or findViewById returns nothing to bind.
        // setupUi must run before setData, because setData writes into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_main_screen);
        setupUi();
        setData();
    }

    private void setupUi() {
        rvOrderItemList = (RecyclerView) findViewById(R.id.rv_order_item_list);
        tvOutletName = (TextView) findViewById(R.id.tv_outlet_name);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvSubtotal = (TextView) findViewById(R.id.tv_subtotal);
        tvTax = (TextView) findViewById(R.id.tv_tax);
        tvAdminFee = (TextView) findViewById(R.id.tv_admin_fee);
        tvService = (TextView) findViewById(R.id.tv_service);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvTotal = (TextView) findViewById(R.id.tv_total);

        tvNomorAntrianPresentation = (TextView) findViewById(R.id.tv_nomor_antrian_presentation);
        tvNomorMejaPresentation = (TextView) findViewById(R.id.tv_nomor_meja_presentation);
        tvNamaPelangganPresentation = (TextView) findViewById(R.id.tv_nama_pelanggan_presentation);

        llSubtotal = (LinearLayout) findViewById(R.id.ll_subtotal);
        llDiscount = (LinearLayout) findViewById(R.id.ll_discount);
        llPayment = (LinearLayout) findViewById(R.id.ll_payment);
        llService = (LinearLayout) findViewById(R.id.ll_service);
        llTax = (LinearLayout) findViewById(R.id.ll_tax);
        llAdminFee = (LinearLayout) findViewById(R.id.ll_admin_fee);
        tvDiscountLabel = (TextView) findViewById(R.id.tv_discount_label);
        tvServiceLabel = (TextView) findViewById(R.id.tv_service_label);
        tvTaxLabel = (TextView) findViewById(R.id.tv_tax_label);
        tvAdminFeeLabel = (TextView) findViewById(R.id.tv_admin_fee_label);
        tvPaymentTotal = (TextView) findViewById(R.id.tv_payment_total);

        llPaymentMethod = (LinearLayout) findViewById(R.id.ll_payment_method);
        tvPaymentMethod = (TextView) findViewById(R.id.tv_payment_method);
        tvPaymentMethodAmount = (TextView) findViewById(R.id.tv_payment_method_amount);
        tvPaymentChangeAmount = (TextView) findViewById(R.id.tv_payment_change_amount);

        ivQr = (ImageView) findViewById(R.id.iv_qr);
        ivLabelQr = (ImageView) findViewById(R.id.iv_label_qr);

        llPaymentChange = (LinearLayout)findViewById(R.id.ll_payment_change);
        llQr = (LinearLayout)findViewById(R.id.ll_qr);
        llPaymentSuccess = (LinearLayout)findViewById(R.id.ll_payment_success);
        llFinishPayment = (LinearLayout) findViewById(R.id.ll_finish_payment);

        // The adapter and layout manager are attached once here. Later refreshes only swap the
        // adapter's item list.
        orderCartAdapterV2 = new OrderCartAdapterV2(getContext(), new ArrayList<>(), true);
        rvOrderItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderItemList.setAdapter(orderCartAdapterV2);
    }

    /**
     * Cart view built from the static cart controllers.
     */
    public void refreshDetailTransaction() {
        try {
            // Only the payment-method row is reset here. The payment panel, change, success and QR
            // rows keep whatever a previous call set, which showPaymentMethod and showQr rely on
            // when they call this first.
            llPaymentMethod.setVisibility(View.GONE);


            // getCartItemListNoDelete() is called again for the log, for the adapter, for the
            // empty check and for the scroll, so each use fetches the list anew.
            HelperLog.d("[MainTransactionPresentation][refreshDetailTransaction] ControllerCartV2.getCartItemListNoDelete():" + ControllerCartV2.getCartItemListNoDelete().size());
            orderCartAdapterV2.setBeanCartItemList(ControllerCartV2.getCartItemListNoDelete());

            // With an empty cart only the subtotal block is hidden. The fee rows, order number,
            // table and customer texts are left as they were.
            if (ControllerCartV2.getCartItemListNoDelete().isEmpty()) {
                llSubtotal.setVisibility(View.GONE);
            } else {
                llSubtotal.setVisibility(View.VISIBLE);
                // Moves to the newest line. The list is non-empty in this branch, so size() - 1 is
                // at least 0.
                rvOrderItemList.smoothScrollToPosition(ControllerCartV2.getCartItemListNoDelete().size() - 1);
                // Appending "" turns the formatted value into a String for setText.
                tvSubtotal.setText(HelperNumber.formatAccounting(ControllerCartV2.getSubtotalPrice(false)) + "");

                // Each fee row is shown only when its amount is strictly greater than zero. A zero
                // or negative value hides the row. The discount is a boxed number, so a null would
                // throw on unboxing and land in the catch below.
                if (ControllerCartV2.getCartDiscountAmount(false) > 0) {
                    tvDiscount.setText(HelperNumber.formatAccounting(ControllerCartV2.getCartDiscountAmount(false).doubleValue()) + "");
                    llDiscount.setVisibility(View.VISIBLE);
                }
                else {
                    llDiscount.setVisibility(View.GONE);
                }

                // Service, tax and admin fee take their labels from MainActivity2's static
                // location names, so those names must be loaded before this runs or the label
                // shows stale text.
                if (ControllerCartV2.getOutletServiceAmount(getContext()) > 0) {
                    tvServiceLabel.setText(MainActivity2.locationServiceName);
                    tvService.setText(HelperNumber.formatAccounting(ControllerCartV2.getOutletServiceAmount(getContext())) + "");
                    llService.setVisibility(View.VISIBLE);
                }
                else {
                    llService.setVisibility(View.GONE);
                }

                if (ControllerCartV2.getTotalTax(getContext(), false) > 0) {
                    tvTaxLabel.setText(MainActivity2.locationTaxName);
                    tvTax.setText(HelperNumber.formatAccounting(ControllerCartV2.getTotalTax(getContext(), false)) + "");
                    llTax.setVisibility(View.VISIBLE);
                }
                else {
                    llTax.setVisibility(View.GONE);
                }

                if (ControllerCartV2.getTotalAdminFee(getContext(), false) > 0) {
                    tvAdminFeeLabel.setText(MainActivity2.locationAdminFeeName);
                    tvAdminFee.setText(HelperNumber.formatAccounting(ControllerCartV2.getTotalAdminFee(getContext(), false)) + "");
                    llAdminFee.setVisibility(View.VISIBLE);
                }
                else {
                    llAdminFee.setVisibility(View.GONE);
                }

                // The total is read from ControllerCartV2.getTotalPrice, not summed from the rows
                // shown above.
                tvTotal.setText(HelperNumber.formatAccounting(ControllerCartV2.getTotalPrice(getContext(), false)) + "");

                // String concatenation turns a null order number, table name or customer name into
                // the text null, not an empty field.
                tvNomorAntrianPresentation.setText(HelperSetting.currentOrderNumber + "");
                tvNomorMejaPresentation.setText("");
                tvNamaPelangganPresentation.setText("");

                // The table and customer texts are cleared just above and then set from the static
                // table and customer state.
                tvNomorMejaPresentation.setText(ControllerTableV2.currentTableName + "");
                tvNamaPelangganPresentation.setText(ControllerOrderList.getmCurrentCustomerName() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Same as refreshDetailTransaction, but reads the cart from the repository's Transaction
    public void refreshDetailTransactionMain() {
        // Unlike refreshDetailTransaction, this fills order number, table and customer even when
        // the cart is empty. Each text is blanked when its holder or its value is null.
        try {
            if (transaction.currentOrderNumber != null && transaction.currentOrderNumber.getValue() != null) {
                tvNomorAntrianPresentation.setText("" + String.valueOf(transaction.currentOrderNumber.getValue()));
            }
            else {
                tvNomorAntrianPresentation.setText("");
            }

            tvNomorMejaPresentation.setText("");
            tvNamaPelangganPresentation.setText("");

            if (transaction.modelTable != null && transaction.modelTable.getValue() != null) {
                tvNomorMejaPresentation.setText("" + transaction.modelTable.getValue().getName());
            }
            else {
                tvNomorMejaPresentation.setText("");
            }

            if (transaction.modelCustomer != null && transaction.modelCustomer.getValue() != null) {
                tvNamaPelangganPresentation.setText("" + transaction.modelCustomer.getValue().getName());
            }
            else {
                tvNamaPelangganPresentation.setText("");
            }

            // Resets the whole payment block: the panel is shown with a zero total, and the
            // method, change, success, QR and QR label rows are hidden. The Main payment methods
            // then overwrite these, so a QR left from an earlier call disappears when showQrMain
            // gets a null bitmap.
            llPayment.setVisibility(View.VISIBLE);
            tvPaymentTotal.setText(HelperNumber.formatAccounting(0L) + "");
            llPaymentMethod.setVisibility(View.GONE);
            llPaymentChange.setVisibility(View.GONE);
            llPaymentSuccess.setVisibility(View.GONE);
            llQr.setVisibility(View.GONE);
            ivLabelQr.setVisibility(View.GONE);


            // The log reports the size of the static cart list, not transaction.cartItems.
            HelperLog.d("[MainTransactionPresentation][refreshDetailTransaction] ControllerCartV2.getCartItemListNoDelete():" + ControllerCartV2.getCartItemListNoDelete().size());
            // A null cart list from getValue() would throw at the isEmpty check below and end in
            // the catch, leaving the cart block as it was.
            orderCartAdapterV2.setBeanCartItemList(transaction.cartItems.getValue());

            if (transaction.cartItems.getValue().isEmpty()) {
                llSubtotal.setVisibility(View.GONE);
            } else {
                llSubtotal.setVisibility(View.VISIBLE);
                rvOrderItemList.smoothScrollToPosition(transaction.cartItems.getValue().size() - 1);
                tvSubtotal.setText(HelperNumber.formatAccounting(transaction.subtotalPrice.getValue().doubleValue()) + "");

                // A percent discount is shown as its amount of the subtotal, as the till's cart reckons it.
                double discount = transaction.cartDiscount.getValue();
                // Worked example: subtotal 50000 with a 10 PERCENT discount gives Math.round(50000
                // * 10 / 100) = 5000. Any other unit takes cartDiscount as an amount. Math.round
                // returns a long, which is stored back into the double.
                if (transaction.cartDiscountUnit.getValue() == ModelCartV2.DiscountUnit.PERCENT) {
                    discount = Math.round(transaction.subtotalPrice.getValue() * discount / 100);
                }
                if (discount > 0) {
                    tvDiscount.setText(HelperNumber.formatAccounting(discount) + "");
                    llDiscount.setVisibility(View.VISIBLE);
                }
                else {
                    llDiscount.setVisibility(View.GONE);
                }

                // longValue() drops any fractional part before both the check and the display, so
                // an amount of 0.5 hides the row and 1500.75 shows as 1500.
                if (transaction.outletServiceAmount.getValue().longValue() > 0) {
                    tvServiceLabel.setText(MainActivity2.locationServiceName);
                    tvService.setText(HelperNumber.formatAccounting(transaction.outletServiceAmount.getValue().longValue()) + "");
                    llService.setVisibility(View.VISIBLE);
                }
                else {
                    llService.setVisibility(View.GONE);
                }

                if (transaction.outletTaxAmount.getValue().longValue() > 0) {
                    tvTaxLabel.setText(MainActivity2.locationTaxName);
                    tvTax.setText(HelperNumber.formatAccounting(transaction.outletTaxAmount.getValue().longValue()) + "");
                    llTax.setVisibility(View.VISIBLE);
                }
                else {
                    llTax.setVisibility(View.GONE);
                }

                if (transaction.outletAdminFeeAmount.getValue().longValue() > 0) {
                    tvAdminFeeLabel.setText(MainActivity2.locationAdminFeeName);
                    tvAdminFee.setText(HelperNumber.formatAccounting(transaction.outletAdminFeeAmount.getValue().longValue()) + "");
                    llAdminFee.setVisibility(View.VISIBLE);
                }
                else {
                    llAdminFee.setVisibility(View.GONE);
                }

                // The grand total is taken from the transaction as stored, not recomputed from the
                // rows above.
                tvTotal.setText(HelperNumber.formatAccounting(transaction.grandTotal.getValue().doubleValue()) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate and is public, so calling it again fetches the Transaction again and
     * redraws the header. It has no try block, so an exception here, for example from a null
     * company, propagates to the caller.
     */
    public void setData() {
        // Replaces the shared field read by every Main method. The false argument is passed
        // through to the repository as given.
        transaction = DataRepository.getInstance(getContext()).getTransactionRepository().getTransaction(false);
        ModelCompanyV2 modelCompanyV2 = new DaoCompanyV2(getContext()).getCompany();

        tvOutletName.setText(HelperSetting.getLocationName(getContext()));
        tvCompanyName.setText(modelCompanyV2.getName());

        // Starts the discount, tax and service rows hidden. A refresh then decides each of them,
        // but only when the cart has items.
        llDiscount.setVisibility(View.GONE);
        llTax.setVisibility(View.GONE);
        llService.setVisibility(View.GONE);

        // The first render uses the static cart path. The Main path is drawn only when a Main
        // method is called.
        refreshDetailTransaction();
    }

    /**
     * Shows the payment rows on the static cart path. Either argument may be null, but not both.
     */
    public void showPaymentMethod(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder) {
        try {
            HelperLog.d("[MainTransactionPresentation][showPaymentMethod] modelOrderV2:" + modelOrderV2);
            HelperLog.d("[MainTransactionPresentation][showPaymentMethod] paymentCustomOrder:" + paymentCustomOrder);

            // Runs first because the refresh hides the method row. The visibility set below must
            // come after it to stick.
            refreshDetailTransaction();

            llPayment.setVisibility(View.VISIBLE);
            // The payment total is the static cart total, read again here, not taken from either
            // argument.
            tvPaymentTotal.setText(HelperNumber.formatAccounting(ControllerCartV2.getTotalPrice(getContext(), false)) + "");

            // A non-null modelOrderV2 makes the method and change rows visible whatever
            // paymentCustomOrder is. When both are null, the else branch below throws on
            // paymentCustomOrder.getMName(), and the rows stay hidden as set here.
            if (paymentCustomOrder != null) {
                llPaymentMethod.setVisibility(View.VISIBLE);
                llPaymentChange.setVisibility(View.VISIBLE);
            }
            else {
                llPaymentMethod.setVisibility(View.GONE);
                llPaymentChange.setVisibility(View.GONE);
            }

            if (modelOrderV2 != null) {
                llPaymentMethod.setVisibility(View.VISIBLE);
                llPaymentChange.setVisibility(View.VISIBLE);

                // The method name is mapped case-insensitively: cash becomes Tunai and card
                // becomes Kartu. Any other name is shown as given.
                String namePayment = modelOrderV2.getPaymentCustomOrder().getMName();
                if (modelOrderV2.getPaymentCustomOrder().getMName().equalsIgnoreCase("cash")) {
                    namePayment = "Tunai";
                }
                else if (modelOrderV2.getPaymentCustomOrder().getMName().equalsIgnoreCase("card")) {
                    namePayment = "Kartu";
                }

                tvPaymentMethod.setText("" + namePayment);
                // With an order present, the amount comes from the order's own PaymentCustomOrder,
                // not from the paymentCustomOrder argument.
                tvPaymentMethodAmount.setText("" + HelperNumber.formatAccounting(modelOrderV2.getPaymentCustomOrder().getMAmount()));
            }
            else {
                String namePayment = paymentCustomOrder.getMName();
                if (paymentCustomOrder.getMName().equalsIgnoreCase("cash")) {
                    namePayment = "Tunai";
                }
                else if (paymentCustomOrder.getMName().equalsIgnoreCase("card")) {
                    namePayment = "Kartu";
                }

                tvPaymentMethod.setText("" + namePayment);
                tvPaymentMethodAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getMAmount()));
            }

            // The change follows the same choice: the order's change when an order is given,
            // otherwise the argument's.
            if (modelOrderV2 != null) {
                tvPaymentChangeAmount.setText("" + HelperNumber.formatAccounting(modelOrderV2.getChange()));
            }
            else {
                tvPaymentChangeAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getChange()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as showPaymentMethod, but the refresh and the total come from the Transaction.
     */
    public void showPaymentMethodMain(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder) {
        try {
            HelperLog.d("[MainTransactionPresentation][showPaymentMethod] modelOrderV2:" + modelOrderV2);
            HelperLog.d("[MainTransactionPresentation][showPaymentMethod] paymentCustomOrder:" + paymentCustomOrder);

            refreshDetailTransactionMain();

            llPayment.setVisibility(View.VISIBLE);
            // Overwrites the zero that refreshDetailTransactionMain put in the payment total with
            // the transaction's grand total.
            tvPaymentTotal.setText(HelperNumber.formatAccounting(transaction.grandTotal.getValue().doubleValue()) + "");

            if (paymentCustomOrder != null) {
                llPaymentMethod.setVisibility(View.VISIBLE);
                llPaymentChange.setVisibility(View.VISIBLE);
            }
            else {
                llPaymentMethod.setVisibility(View.GONE);
                llPaymentChange.setVisibility(View.GONE);
            }

            if (modelOrderV2 != null) {
                llPaymentMethod.setVisibility(View.VISIBLE);
                llPaymentChange.setVisibility(View.VISIBLE);

                String namePayment = modelOrderV2.getPaymentCustomOrder().getMName();
                if (modelOrderV2.getPaymentCustomOrder().getMName().equalsIgnoreCase("cash")) {
                    namePayment = "Tunai";
                }
                else if (modelOrderV2.getPaymentCustomOrder().getMName().equalsIgnoreCase("card")) {
                    namePayment = "Kartu";
                }

                tvPaymentMethod.setText("" + namePayment);
                tvPaymentMethodAmount.setText("" + HelperNumber.formatAccounting(modelOrderV2.getPaymentCustomOrder().getMAmount()));
            }
            else {
                String namePayment = paymentCustomOrder.getMName();
                if (paymentCustomOrder.getMName().equalsIgnoreCase("cash")) {
                    namePayment = "Tunai";
                }
                else if (paymentCustomOrder.getMName().equalsIgnoreCase("card")) {
                    namePayment = "Kartu";
                }

                tvPaymentMethod.setText("" + namePayment);
                tvPaymentMethodAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getMAmount()));
            }

            if (modelOrderV2 != null) {
                tvPaymentChangeAmount.setText("" + HelperNumber.formatAccounting(modelOrderV2.getChange()));
            }
            else {
                tvPaymentChangeAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getChange()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final screen on the static path. isMemberPayment only controls the success panel.
     */
    public void finish(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder, boolean isMemberPayment) {
        try {
            HelperLog.d("[MainTransactionPresentation][finish]:" + modelOrderV2);
            HelperLog.d("[MainTransactionPresentation][finish]:" + paymentCustomOrder);

            // showPaymentMethod refreshes the cart view again, so the cart is redrawn twice in one
            // call.
            refreshDetailTransaction();

            showPaymentMethod(modelOrderV2, paymentCustomOrder);

            // Forces the change row and the finish panel visible after showPaymentMethod, so
            // change is shown even when showPaymentMethod hid it.
            llPaymentChange.setVisibility(View.VISIBLE);
            llFinishPayment.setVisibility(View.VISIBLE);

            if (isMemberPayment) {
                llPaymentSuccess.setVisibility(View.VISIBLE);
            }
            else {
                llPaymentSuccess.setVisibility(View.GONE);
            }

            // Hides any QR and label left from an earlier showQr, because the refresh does not
            // reset them.
            llQr.setVisibility(View.GONE);
            ivLabelQr.setVisibility(View.GONE);

            // Overwrites the amount and change with the paymentCustomOrder argument even when an
            // order was given. A null argument throws here after the panels are already shown, and
            // the catch keeps that partial state.
            tvPaymentMethodAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getMAmount()));
            tvPaymentChangeAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getChange()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final screen on the Transaction path, with the same order of steps and overwrites as finish.
     */
    public void finishMain(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder, boolean isMemberPayment) {
        try {
            HelperLog.d("[MainTransactionPresentation][finish]:" + modelOrderV2);
            HelperLog.d("[MainTransactionPresentation][finish]:" + paymentCustomOrder);

            // showPaymentMethodMain repeats this refresh, which also resets the payment rows
            // before they are set again.
            refreshDetailTransactionMain();

            showPaymentMethodMain(modelOrderV2, paymentCustomOrder);

            llPaymentChange.setVisibility(View.VISIBLE);
            llFinishPayment.setVisibility(View.VISIBLE);

            if (isMemberPayment) {
                llPaymentSuccess.setVisibility(View.VISIBLE);
            }
            else {
                llPaymentSuccess.setVisibility(View.GONE);
            }

            llQr.setVisibility(View.GONE);
            ivLabelQr.setVisibility(View.GONE);

            // As in finish, these values come from the argument and replace what
            // showPaymentMethodMain wrote, so paymentCustomOrder must not be null.
            tvPaymentMethodAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getMAmount()));
            tvPaymentChangeAmount.setText("" + HelperNumber.formatAccounting(paymentCustomOrder.getChange()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QR payment screen on the static path: change and success are hidden, and the finish panel is
     * shown.
     */
    public void showQr(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder, Bitmap bitmapQr, Drawable drawableLabel) {
        try {
            HelperLog.d("[MainTransactionPresentation][showQr] modelOrderV2:" + modelOrderV2);
            HelperLog.d("[MainTransactionPresentation][showQr] modelOrderV2:" + paymentCustomOrder);

            // Neither refresh nor showPaymentMethod hides the QR rows on this path. So when
            // bitmapQr or drawableLabel is null, a QR or label from an earlier call stays on
            // screen.
            refreshDetailTransaction();
            showPaymentMethod(modelOrderV2, paymentCustomOrder);
            llPaymentChange.setVisibility(View.GONE);
            llFinishPayment.setVisibility(View.VISIBLE);
            llPaymentSuccess.setVisibility(View.GONE);

            // The QR and its label are each shown only when provided. A null leaves that view's
            // visibility unchanged.
            if (bitmapQr != null) {
                llQr.setVisibility(View.VISIBLE);
                ivQr.setImageBitmap(bitmapQr);
            }

            if (drawableLabel != null) {
                ivLabelQr.setVisibility(View.VISIBLE);
                ivLabelQr.setImageDrawable(drawableLabel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QR payment screen on the Transaction path, with the same steps as showQr.
     */
    public void showQrMain(ModelOrderV2 modelOrderV2, PaymentCustomOrder paymentCustomOrder, Bitmap bitmapQr, Drawable drawableLabel) {
        try {
            HelperLog.d("[MainTransactionPresentation][showQr] modelOrderV2:" + modelOrderV2);
            HelperLog.d("[MainTransactionPresentation][showQr] modelOrderV2:" + paymentCustomOrder);

            // refreshDetailTransactionMain hides both QR views first, so a null bitmapQr or
            // drawableLabel here leaves that view hidden.
            refreshDetailTransactionMain();
            showPaymentMethodMain(modelOrderV2, paymentCustomOrder);
            llPaymentChange.setVisibility(View.GONE);
            llFinishPayment.setVisibility(View.VISIBLE);
            llPaymentSuccess.setVisibility(View.GONE);

            if (bitmapQr != null) {
                llQr.setVisibility(View.VISIBLE);
                ivQr.setImageBitmap(bitmapQr);
            }

            if (drawableLabel != null) {
                ivLabelQr.setVisibility(View.VISIBLE);
                ivLabelQr.setImageDrawable(drawableLabel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
