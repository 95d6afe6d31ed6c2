/*
 * Compound LinearLayout that inflates an order summary layout, caches its amount rows and buttons,
 * and lets a host screen push formatted amount strings, labels, row visibility and an item adapter
 * into them. Taps on the pay button, the save button and the cart-detail area go to the
 * CallbackOrderSummary given to setListener, and the tapped view is then disabled for one second.
 * setListener must be called before the first tap, because onClick uses the listener directly. The
 * discount label can also be built from raw cart and voucher data, which is packed into a
 * temporary ModelOrderV2 and handed to UtilsTransaction. A pay-button onboarding hint is shown
 * once through ShowCaseUtil and remembered in SessionOnboard.
 */
package com.quarerio.pos.newpos.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.adapter.OrderItemRvAdapter;
import com.quarerio.pos.newpos.adapter.OrderItemRvAdapterV2;
import com.quarerio.pos.newpos.callbackview.CallbackOrderSummary;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.util.ShowCaseUtil;

import com.showcase.faizfiaz.ShowCaseListener;

import com.google.gson.Gson;

public class OrderDetailView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the three tap events; it stays null until setListener is called.
     */
    private CallbackOrderSummary mListener;
    private RecyclerView rvOrderDetailList;
    private CustomTextView ctvSubtotal;
    private CustomTextView ctvDiscount;
    private CustomTextView ctvTax;
    private CustomTextView ctvService;
    private CustomTextView ctvTotal;
    private CustomTextView ctvPay;
    private CustomTextView ctvSave;
    private CustomTextView ctvRounding;
    private CustomTextView ctvPjkTrbyr;
    private CustomTextView label_discount;
    private CustomTextView label_tax;
    private CustomTextView labelService;

    private CustomTextView label_subtotal;
    private CustomTextView label_rounding;
    private CustomTextView label_PjkTrbyr;

    private LinearLayout llCartDetail;

    private LinearLayout holderSubTotal;
    private LinearLayout holderTax;
    private LinearLayout holderDiskon;
    private LinearLayout holderRounding;
    private LinearLayout holderTaxPay;
    private LinearLayout holderService;

    /**
     * Both constructors run init, so code-created and XML-inflated instances get the same child
     * lookups and click wiring.
     */
    public OrderDetailView(Context context) {
        super(context);
        init();
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Disables the view for a second to prevent double taps
    private void delayNextButtonTrigger(final View view) {
        view.setEnabled(false);
        // 1000L milliseconds is the one-second lockout, posted on the view itself so the re-enable
        // runs later on the UI thread.
        view.postDelayed((Runnable) () -> view.setEnabled(true), 1000L);
    }

    private void init() {
        // Inflates with this view as root, so the layout's children attach directly to this
        // LinearLayout; every findViewById below depends on this running first.
        inflate(getContext(), R.layout.view_order_detail, this);

        rvOrderDetailList = findViewById(R.id.rvOrderDetailList);
        ctvSubtotal = findViewById(R.id.ctvSubtotal);
        ctvDiscount = findViewById(R.id.ctvDiscount);
        ctvTax = findViewById(R.id.ctvTax);
        ctvService = findViewById(R.id.ctv_service);
        ctvTotal = findViewById(R.id.ctvTotal);
        label_discount = findViewById(R.id.label_discount);
        label_tax = findViewById(R.id.label_tax);
        labelService = findViewById(R.id.label_service);

        ctvPay = findViewById(R.id.ctvPay);
        ctvSave = findViewById(R.id.ctvSave);
        ctvRounding = findViewById(R.id.ctvRounding);
        label_rounding = findViewById(R.id.label_rounding);
        ctvPjkTrbyr = findViewById(R.id.ctvPjkTrbyr);
        label_PjkTrbyr = findViewById(R.id.label_pjktrbyr);

        // Both buttons and llCartDetail share this view as their listener, and onClick tells them
        // apart by id.
        ctvPay.setOnClickListener(this);
        ctvSave.setOnClickListener(this);
        label_subtotal = findViewById(R.id.label_subtotal);
        llCartDetail = findViewById(R.id.ll_cart_detail);
        holderSubTotal = findViewById(R.id.holder_subtotal);
        holderDiskon = findViewById(R.id.holder_diskon);
        holderTax = findViewById(R.id.holder_tax);
        holderRounding = findViewById(R.id.holder_rounding);
        holderTaxPay = findViewById(R.id.holder_tax_pay);
        holderService = findViewById(R.id.holder_service);
        llCartDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap whose id matches none of the three branches fires no callback but still gets the
        // one-second disable below.
        int id = view.getId();
        if (id == R.id.ctvPay) {
            mListener.onPaymentClicked(view);
        } else if (id == R.id.ctvSave) {
            mListener.onSaveClicked(view);
        } else if (id == R.id.ll_cart_detail) {
            mListener.onUseServiceChargeClicked(view);
        }

        // Runs after the callback for every tapped view, so the same control ignores further taps
        // for one second.
        delayNextButtonTrigger(view);
    }

    /**
     * Each call replaces the layout manager as well as the adapter; setAdapterV2 differs only in
     * the adapter type it accepts.
     */
    public void setAdapter(OrderItemRvAdapter adapter) {
        rvOrderDetailList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderDetailList.setAdapter(adapter);
    }


    public void setAdapterV2(OrderItemRvAdapterV2 adapter) {
        rvOrderDetailList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderDetailList.setAdapter(adapter);
    }

    public void setListener(CallbackOrderSummary listener) {
        mListener = listener;
    }

    /**
     * The amount setters take text that is already formatted; no number formatting happens in this
     * class.
     */
    public void setSubTotal(String price) {
        ctvSubtotal.setText(price);
    }

    public void setDiscountAmount(String price) {
        ctvDiscount.setText(price);
    }

    public void setTax(String price) {
        ctvTax.setText(price);
    }

    public void setService(String price) {
        ctvService.setText(price);
    }

    /**
     * The service label stands in for the whole service row, because setServiceVisibility gives
     * the label, amount and holder the same value; the result is View.VISIBLE, INVISIBLE or GONE.
     */
    public int getVisibilityService() {
        return labelService.getVisibility();
    }

    public void setTotal(String price) {
        ctvTotal.setText(price);
    }

    public void setSalesType(@Nullable String label) {

    }

    public void setDiscount(String label) {
        label_discount.setText(label);
    }

    /**
     * Builds a ModelOrderV2 that holds only the cart discount, its unit, the subtotal, voucher
     * fields and the promo JSON, lets UtilsTransaction write the discount title into
     * label_discount, and then discards the model.
     */
    public void setDiscount(double discountSummary, ModelPromoV2 tempPromoSelected, ModelCartV2.DiscountUnit typeDiscount, long totalCart, ReedemVoucher reedemVoucer) {
        ModelOrderV2 modelOrderV2 = new ModelOrderV2();
        ModelCartV2.DiscountUnit unit = typeDiscount;
        double discount = discountSummary;
        modelOrderV2.setCartDiscount(discount);
        modelOrderV2.setCartDiscountUnit(unit);
        modelOrderV2.setSubtotalAmount(totalCart);
        // Voucher id, code, title and amount are read only when both the wrapper and its inner
        // voucher exist, while the voucher type needs only the wrapper.
        modelOrderV2.setVoucherID(reedemVoucer != null && reedemVoucer.getVoucher() != null ? reedemVoucer.getVoucher().getUuid() : null);
        modelOrderV2.setVoucherName(reedemVoucer != null && reedemVoucer.getVoucher() != null ? reedemVoucer.getVoucher().getCode() : null);
        modelOrderV2.setVoucherType(reedemVoucer != null ? reedemVoucer.getVoucherType() : null);
        modelOrderV2.setVoucherTitle(reedemVoucer != null && reedemVoucer.getVoucher() != null ? reedemVoucer.getVoucher().getName() : null);
        // With no voucher the amount falls back to 0.0, not null; for example, a null reedemVoucer
        // gives null id, name, type and title and an amount of 0.0.
        modelOrderV2.setVoucherAmount(reedemVoucer != null && reedemVoucer.getVoucher() != null ? reedemVoucer.getVoucher().getAmount() : 0.0);
        // Gson writes a null promo as the string "null", not as a null reference.
        modelOrderV2.setPromoJson(new Gson().toJson(tempPromoSelected));

        new UtilsTransaction(getContext()).setTitleDiscount(modelOrderV2, label_discount);
    }

    public void setTaxLabel(String label) {
        label_tax.setText(label);
    }

    public void setServiceLabel(String label) {
        labelService.setText(label);
    }

    /**
     * Each visibility setter applies one value to the label, the amount and the holder row so the
     * row appears or disappears as a unit.
     */
    public void setDiscountVisibility(int visibility) {
        label_discount.setVisibility(visibility);
        ctvDiscount.setVisibility(visibility);
        holderDiskon.setVisibility(visibility);
    }

    public void setTaxVisibility(int visibility) {
        label_tax.setVisibility(visibility);
        ctvTax.setVisibility(visibility);
        holderTax.setVisibility(visibility);
    }

    public void setSubTotalVisibility(int visibility) {
        ctvSubtotal.setVisibility(visibility);
        label_subtotal.setVisibility(visibility);
        holderSubTotal.setVisibility(visibility);
    }

    public void setServiceVisibility(int visibility) {
        labelService.setVisibility(visibility);
        ctvService.setVisibility(visibility);
        holderService.setVisibility(visibility);
    }

    public void checkOnBoardSalesType(ShowCaseListener showCaseListener) {

    }

    public void showCasePay() {
        // The hint is shown only while the buttonPayPhone onboarding key is false; setting it to
        // true right after means later calls skip it.
        if (!new SessionOnboard(getContext()).getKey(SessionOnboard.buttonPayPhone)) {
            // The context must be an Activity for this cast to succeed; ctvPay's current width and
            // height are passed, and both are zero before the first layout pass.
            ShowCaseUtil.showCase(ctvPay, (Activity) getContext(), R.layout.onboard_pay, ctvPay.getWidth(), ctvPay.getHeight(), false, true, null);
            new SessionOnboard(getContext()).setKey(SessionOnboard.buttonPayPhone, true);

        }

        label_subtotal = findViewById(R.id.label_subtotal);
    }

    public void setPaidTaxVisibility(int visibility) {
        label_PjkTrbyr.setVisibility(visibility);
        ctvPjkTrbyr.setVisibility(visibility);
        holderTaxPay.setVisibility(visibility);
    }

    public void setRoundingVisibility(int visibility) {
        ctvRounding.setVisibility(visibility);
        label_rounding.setVisibility(visibility);
        holderRounding.setVisibility(visibility);
    }

    /**
     * Only the button itself changes, with no holder row, unlike the amount-row visibility
     * setters.
     */
    public void setButtonPayVisibility(int visibility) {
        ctvPay.setVisibility(visibility);
    }

    public void setButtonSaveVisibility(int visibility) {
        ctvSave.setVisibility(visibility);
    }


    public void setPaidTax(String paidTax) {
        ctvPjkTrbyr.setText(paidTax);
    }

    public void setRoundAmount(String roundAmount) {
        ctvRounding.setText(roundAmount);
    }


}
