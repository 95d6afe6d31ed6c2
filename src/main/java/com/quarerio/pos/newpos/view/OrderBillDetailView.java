/*
 * A panel that shows an order's bill: its item list, bill name, total item count, tax, service,
 * admin fee, discount, rounding and grand total, plus a payment button. The owning screen fills it
 * through the setters, which only set text or visibility on views cached once in init.
 * Payment-button taps and item taps go to the CallbackBillIDetail given to setListener, so
 * setListener must be called before the view can be tapped. The tax-repaid pair starts hidden and
 * is shown only by setTaxRepaidValue; nothing in this class hides it again.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackBillIDetail;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.util.ItemClickSupport;

import org.androidannotations.api.UiThreadExecutor;

import com.google.gson.Gson;

public class OrderBillDetailView extends LinearLayout implements View.OnClickListener{

    /**
     * Receives the payment and item-click events; it stays null until setListener is called.
     */
    private CallbackBillIDetail mListener;

    private RecyclerView rvOrderBillItemList;
    private TextView tvBillName, tvTax, tvService, tvAdminFee, labelDiscount, tvTaxValue,tvAdminFeeValue, tvServiceAmount, tvTaxRepaidValue, tvTaxRepaid, tvTotalValue, tvTotalItem, tvDiscountTotal, tvRoundAmount;
    private Button llPayment;
    private RelativeLayout rlTax,rlService, rlAdminFee, rlDetailPayment;
    private LinearLayout llEmpty;
    private LinearLayout llRoundAmount;


    /**
     * Gives the item list a vertical layout; it is created once here and never replaced.
     */
    private LinearLayoutManager linearLayoutManager;


    public OrderBillDetailView(Context context) {
        super(context);
        init();
    }

    public OrderBillDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors end here, so every instance inflates the same layout and caches its
     * children before any setter can run. The setters below rely on these fields and would fail on
     * a null view if a lookup here were dropped.
     */
    private void init() {
        inflate(getContext(), R.layout.view_order_bill_detail, this);

        tvBillName = (TextView) findViewById(R.id.tvBillName);
        llPayment = (Button) findViewById(R.id.llPayment);
        llRoundAmount = (LinearLayout) findViewById(R.id.llRoundAmount);
        rlTax = (RelativeLayout) findViewById(R.id.rlTax);
        rlService = (RelativeLayout) findViewById(R.id.rl_service);
        rlAdminFee = (RelativeLayout) findViewById(R.id.rlAdminFee);
        rlDetailPayment = (RelativeLayout) findViewById(R.id.rlDetailPayment);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvAdminFee = (TextView) findViewById(R.id.tvAdminFee);
        tvService = (TextView) findViewById(R.id.tv_service);
        labelDiscount = (TextView) findViewById(R.id.label_discount);
        tvTaxValue = (TextView) findViewById(R.id.tvTaxValue);
        tvAdminFeeValue = (TextView) findViewById(R.id.tvAdminFeeValue);
        tvServiceAmount = (TextView) findViewById(R.id.tv_service_amount);
        tvTaxRepaidValue = (TextView) findViewById(R.id.tvTaxRepaidValue);
        tvTaxRepaid = (TextView) findViewById(R.id.tvTaxRepaid);
        tvTotalValue = (TextView) findViewById(R.id.tvTotalValue);
        tvTotalItem = (TextView) findViewById(R.id.tvTotalItem);
        tvDiscountTotal = (TextView) findViewById(R.id.tvDiscountTotal);
        tvRoundAmount = (TextView) findViewById(R.id.tvRoundAmount);
        rvOrderBillItemList = (RecyclerView) findViewById(R.id.rvOrderBillItemList);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvOrderBillItemList.setLayoutManager(linearLayoutManager);
        llPayment.setOnClickListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);

        // The tax-repaid label and value are hidden until setTaxRepaidValue supplies a value.
        tvTaxRepaidValue.setVisibility(GONE);
        tvTaxRepaid.setVisibility(GONE);
    }



    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on every click before the click is handled.
        HelperUtils.closeKeyboard(getContext(), v);
        switch (v.getId()){
            case R.id.llPayment:
                // Disable the button until the queued task re-enables it, to block double taps
                llPayment.setEnabled(false);
                mListener.onPayment(v);
                // Re-enables the button after the platform double-tap timeout, so a second tap
                // inside that window falls on a disabled button and onPayment runs only once.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        llPayment.setEnabled(true);
                    }
                }, ViewConfiguration.getDoubleTapTimeout());
                break;
        }
    }


    public void setListener(CallbackBillIDetail mListener) {
        this.mListener = mListener;
    }


    /**
     * Sets the adapter and routes each row tap to mListener.onItemBillChoosen with the tapped
     * row's position, which the listener can use to find the matching bill item.
     */
    public void setAdapterItem(RecyclerView.Adapter adapter) {
        rvOrderBillItemList.setAdapter(adapter);

        ItemClickSupport.addTo(rvOrderBillItemList).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        mListener.onItemBillChoosen(v, position);
                    }
                }
        );
    }

    public void setAnimationDetailPayment(Animation animationShow) {
        rlDetailPayment.setAnimation(animationShow);
    }

    public void setBillName(String billName) {
        tvBillName.setText(billName);
    }

    public void setDiscountTotal(String discountTotal) {
        tvDiscountTotal.setText(discountTotal);
    }

    public void setRoundAmount(String roundAmount) {
        tvRoundAmount.setText(roundAmount);
    }

    public void setTotal(String total) {
        tvTotalValue.setText(total);
    }

    public void setTotalItem(String totalItem) {
        tvTotalItem.setText(totalItem);
    }

    /**
     * Takes one of the View visibility constants (VISIBLE, INVISIBLE or GONE), as do the other
     * setVisible and setVisiblity methods.
     */
    public void setVisibleDetailPayment(int visibility) {
        rlDetailPayment.setVisibility(visibility);
    }

    public void setVisiblityEmptyOrderBill(int visiblity) {
        llEmpty.setVisibility(visiblity);
    }

    public void setVisiblityEmptyRoundAmount(int visiblity) {
        llRoundAmount.setVisibility(visiblity);
    }


    public void setVisibleTaxLocation(int visibility) {
        rlTax.setVisibility(visibility);
    }

    public void setVisibleServiceLocation(int visibility) {
        rlService.setVisibility(visibility);
    }

    public void setVisibleAdminFeeLocation(int visibility) {
        rlAdminFee.setVisibility(visibility);
    }


    public void setTax(String tax) {
        tvTax.setText(tax);
    }

    /**
     * Sets the admin-fee label text; the value itself goes through setAdminFeeValue.
     */
    public void setAdminFee(String service) {
        tvAdminFee.setText(service);
    }

    public void setAdminFeeValue(String serviceValue) {
        tvAdminFeeValue.setText(serviceValue);
    }

    public void setService(String service) {
        tvService.setText(service);
    }

    public void setServiceValue(String serviceValue) {
        tvServiceAmount.setText(serviceValue);
    }

    public void setTaxValue(String taxValue) {
        tvTaxValue.setText(taxValue);
    }


    public void setVisiblityRvOrderBill(int visible) {
        rvOrderBillItemList.setVisibility(visible);
    }


    /**
     * Builds a temporary ModelOrderV2 that carries only the cart discount, its unit, the subtotal
     * and the promo serialized to JSON with Gson. UtilsTransaction then writes the discount title
     * into labelDiscount from that order, and no other order state is set.
     */
    public void setLabelDiscount(ModelPromoV2 modelPromo, double cartDiscount, ModelCartV2.DiscountUnit cartDiscountUnit, long subtotal) {
        ModelOrderV2 order = new ModelOrderV2();
        order.setCartDiscount(cartDiscount);
        order.setCartDiscountUnit(cartDiscountUnit);
        order.setSubtotalAmount(subtotal);
        order.setPromoJson(new Gson().toJson(modelPromo));
        UtilsTransaction utilsTransaction = new UtilsTransaction(getContext());
        utilsTransaction.setTitleDiscount(order, labelDiscount);
    }

    /**
     * Shows the tax-repaid label and value on every call; calling it again only replaces the text.
     */
    public void setTaxRepaidValue(String taxRepaidValue) {
        tvTaxRepaidValue.setVisibility(VISIBLE);
        tvTaxRepaid.setVisibility(VISIBLE);
        tvTaxRepaidValue.setText(taxRepaidValue);
    }

}
