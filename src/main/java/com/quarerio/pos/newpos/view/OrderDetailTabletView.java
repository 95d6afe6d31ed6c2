/*
 * Shows the tablet order summary panel: the cart list, the subtotal, discount, tax, service,
 * rounding and total rows, the table, customer and custom amount pickers, a sales type button and
 * the pay and save buttons. The caller formats every value and pushes it in through the setters.
 * User actions go back out through one shared click listener to CallbackCart. The panel keeps no
 * cart data of its own. After construction, call setCallbackCart and one of setCartAdapter or
 * setCartAdapterV2 before the matching list, selection or listener methods, because the callback
 * and both adapters stay null until then. The pay and sales type onboarding showcases run once
 * each, tracked by keys in SessionOnboard.
 */
package com.quarerio.pos.newpos.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.adapter.OrderCartAdapter;
import com.quarerio.pos.newpos.adapter.OrderCartAdapterV2;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.util.ShowCaseUtil;
import com.showcase.faizfiaz.MaterialShowcaseView;

import java.util.ArrayList;

import app.util.OnSafeClickListener;

import com.showcase.faizfiaz.ShowCaseListener;

import org.androidannotations.api.UiThreadExecutor;

import com.google.gson.Gson;

public class OrderDetailTabletView extends LinearLayout {

    private RecyclerView rvCart;
    /**
     * Set only by setCartAdapter; setUpdatedItemCart and updateCartList use it and need that call
     * first, while the V2 methods use adapterV2 instead.
     */
    private OrderCartAdapter adapter;
    /**
     * Set only by setCartAdapterV2; setUpdatedItemCartV2, updateCartListV2, getAdapterV2 and
     * setOrderItemListener depend on it.
     */
    private OrderCartAdapterV2 adapterV2;
    private CustomTextView ctvSubtotal;
    private CustomTextView ctvPajak;
    private CustomTextView ctvPjkTrbyr;
    private ImageView ivRemoveCustomer;
    /**
     * Receives every tap routed through singleClick; it is null until setCallbackCart is called,
     * so taps before that point have no handler.
     */
    private CallbackCart callbackCart;
    private RoundedView llBayar;
    private RoundedView llSimpan;
    private CustomTextView ctvTotal;
    private CustomTextView ctvRounding;
    private CustomTextView label_total;
    private ConstraintLayout clTableContainer;
    private ConstraintLayout clCustomAmountContainer;
    private ConstraintLayout clCustomerContainer;
    private CustomTextView tvTableNumber;
    private CustomTextView tvCustomAmount;
    private CustomTextView tvCustomer;
    private LinearLayout llNoOrder;
    private LinearLayout rlService;
    private LinearLayout rlPajak;
    private LinearLayout rlDiskon;
    private LinearLayout rlSubtotal;
    private ImageView ivRemoveTable;
    private View vCoverMejaPelanggan;
    private View vCoverDetail;
    private View vCoverMatchHeight;
    private LinearLayout rlPjkTrbyr;
    private LinearLayout rlRoundAmount;
    private CustomTextView label_diskon;
    private CustomTextView ctvDiskon;
    private CustomTextView label_pajak;
    private CustomTextView ctvService;
    private CustomTextView labelService;

    /**
     * Overlay shown by setPaymentInProgress while a payment runs; it is found under the layout id
     * layout_payment_in_progress_product_view.
     */
    private FrameLayout layoutPaymentInProgressOrderCategory;


    /**
     * Holds the pay button showcase created by checkOnboard, so setVisibilityNoOrder can stop its
     * animation when the empty cart layout comes back.
     */
    private MaterialShowcaseView materialShowcaseView;
    private ImageView ivTable;
    private ImageView ivCustomAmount;
    private ImageView ivCustomer;
    private ImageView ivTierTable;
    private ImageView ivTierCustomer;
    private Button btnSalesType;

    private LinearLayout ll_cart_detail;

    public OrderDetailTabletView(Context context) {
        super(context);
        init();
    }

    public OrderDetailTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Marks the row at index as selected in the first adapter; it needs setCartAdapter to have
     * been called, otherwise adapter is null.
     */
    public void setUpdatedItemCart(int index) {
        adapter.setSelected(index);
    }

    public void setUpdatedItemCartV2(int index) {
        adapterV2.setSelected(index);
    }

    public void smoothScrollList(int index) {
        rvCart.smoothScrollToPosition(index);
    }

    /**
     * Replaces whatever adapter rvCart had with a new, empty one; rows only appear after
     * updateCartList loads items from ControllerCart.
     */
    public void setCartAdapter() {
        adapter = new OrderCartAdapter(getContext(), new ArrayList<>());
        rvCart.setAdapter(adapter);
    }

    /**
     * Same as setCartAdapter but for the V2 adapter, which is flagged as an order summary before
     * it is attached; items arrive through updateCartListV2.
     */
    public void setCartAdapterV2() {
        adapterV2 = new OrderCartAdapterV2(getContext(), new ArrayList<>());
        adapterV2.setIsOrderSummery(true);
        rvCart.setAdapter(adapterV2);
    }

    /**
     * Tints the customer icon and text with the same text_result_tab colour; setColorTextViewMeja
     * below does the same for the table icon and number.
     */
    public void setColorTextViewCustomer(Context context) {
        ImageViewCompat.setImageTintList(ivCustomer, ColorStateList.valueOf(context.getResources().getColor(R.color.text_result_tab)));
        tvCustomer.setTextColor(ContextCompat.getColor(context, R.color.text_result_tab));
    }

    public void setColorTextViewMeja(Context context) {
        ImageViewCompat.setImageTintList(ivTable, ColorStateList.valueOf(context.getResources().getColor(R.color.text_result_tab)));
        tvTableNumber.setTextColor(ContextCompat.getColor(context, R.color.text_result_tab));
    }

    public void setNamaPelanggan(String namaPelanggan) {
        tvCustomer.setText(namaPelanggan);
    }

    /**
     * For zero or negative amounts the label shows the custom_amount string resource; only a
     * positive amount, for example 15000, is replaced by its HelperCurrency formatted text.
     */
    public void setCustomAmount(long customAmount) {
        String msgCustomAmount = getContext().getString(R.string.custom_amount);
        if (customAmount > 0) {
            msgCustomAmount = HelperCurrency.format(customAmount);
        }
        tvCustomAmount.setText(msgCustomAmount);
    }

    public void setNomorMeja(String nomorMeja) {
        tvTableNumber.setText(nomorMeja);
    }

    public void setSubtotal(String subtotal) {
        ctvSubtotal.setText(subtotal);
    }

    public void setPajak(String pajak) {
        ctvPajak.setText(pajak);
    }

    public void setPajakTerbayar(String pajakTerbayar) {
        ctvPjkTrbyr.setText(pajakTerbayar);
    }

    public void setRounding(String amount){
        ctvRounding.setText(amount);
    }

    public void setDiskon(String diskon){
        HelperLog.d("[OrderDetailTabletView] setDiskon " + diskon);
        ctvDiskon.setText(diskon);
    }

    /**
     * Builds a temporary ModelOrderV2 that is never saved, only so
     * UtilsTransaction.setTitleDiscount can write the discount title into label_diskon from the
     * same fields a stored order would carry.
     */
    public void setLabelDiscount(ModelPromoV2 selectedPromo, double cartDiscount, ModelCartV2.DiscountUnit cartDiscountUnit,
                                 long subTotalAmount, ReedemVoucher reedemVoucher){
        ModelOrderV2 modelOrder = new ModelOrderV2();
        modelOrder.setCartDiscount(cartDiscount);
        modelOrder.setCartDiscountUnit(cartDiscountUnit);
        modelOrder.setSubtotalAmount(subTotalAmount);
        // Each voucher field checks reedemVoucher and its voucher for null: with either missing,
        // the id, code and title become null and the amount 0.0, while the voucher type needs only
        // reedemVoucher itself.
        modelOrder.setVoucherID(reedemVoucher == null || reedemVoucher.getVoucher() == null ? null : reedemVoucher.getVoucher().getUuid());
        modelOrder.setVoucherName(reedemVoucher == null || reedemVoucher.getVoucher() == null ? null : reedemVoucher.getVoucher().getCode());
        modelOrder.setVoucherType(reedemVoucher == null ? null : reedemVoucher.getVoucherType());
        modelOrder.setVoucherTitle(reedemVoucher == null || reedemVoucher.getVoucher() == null ? null : reedemVoucher.getVoucher().getName());
        modelOrder.setVoucherAmount(reedemVoucher == null || reedemVoucher.getVoucher() == null ? 0.0 : reedemVoucher.getVoucher().getAmount());
        // The selected promo is passed as a Gson JSON string because that is how the order model
        // carries promo data.
        modelOrder.setPromoJson(new Gson().toJson(selectedPromo));
        new UtilsTransaction(getContext()).setTitleDiscount(modelOrder, label_diskon);
    }

    public void setLabelService(String pajak) {
        labelService.setText(pajak);
    }

    public void setService(String service) {
        ctvService.setText(service);
    }

    public void setLabelPajak(String pajak) {
        label_pajak.setText(pajak);
    }

    public void setTotal(String total) {
        ctvTotal.setText(total);
    }

    public void setVisibilityClearMeja(int value) {
        ivRemoveTable.setVisibility(value);
    }

    public void setVisibilityClearPelanggan(int value) {
        ivRemoveCustomer.setVisibility(value);
    }

    /**
     * A null or empty value disables and hides the button; the text is only updated when there is
     * a value, so a hidden button keeps its previous label.
     */
    public void setSalesType(@Nullable String value) {
        if(TextUtils.isEmpty(value)) {
            btnSalesType.setEnabled(false);
            btnSalesType.setVisibility(View.GONE);
        } else {
            btnSalesType.setEnabled(true);
            btnSalesType.setVisibility(View.VISIBLE);
            btnSalesType.setText(value);
        }
    }

    public void setVisibilityCoverMejaPelanggan(int value) {
        vCoverMejaPelanggan.setVisibility(value);
    }

    public void setVisibilityCoverDetail(int value) {
        vCoverDetail.setVisibility(value);
    }

    /**
     * GONE is turned into INVISIBLE so this cover always keeps its space in the layout; VISIBLE
     * and INVISIBLE pass through unchanged.
     */
    public void setVisibilityCoverMatchHeight(int value) {
        if(value == View.GONE) value = View.INVISIBLE;
        vCoverMatchHeight.setVisibility(value);
    }

    public void setVisibilityMeja(int value) {
        clTableContainer.setVisibility(value);
    }

    public void setVisibilityTierCustomer(int value) { ivTierCustomer.setVisibility(value); }

    public void setVisibilityTierTable(int value) { ivTierTable.setVisibility(value); }

    public void setVisibilityPajak(int value) {
        rlPajak.setVisibility(value);
    }

    public void setVisbilityPajakTerbayar(int value) {
        rlPjkTrbyr.setVisibility(value);
    }

    public void setVisibilityRounding (int value){ rlRoundAmount.setVisibility(value); }

    public void setVisibilityDiskon(int value) {
        rlDiskon.setVisibility(value);
    }

    public void setVisibilityService(int value) {
        rlService.setVisibility(value);
    }

    /**
     * Lets callers read back the service row state, for example to decide on a change before
     * calling setVisibilityService again.
     */
    public int getVisibilityService() {
        return rlService.getVisibility();
    }

    public void setVisibilitySubtotal(int value) {
        rlSubtotal.setVisibility(value);
    }

    /**
     * Showing the empty order layout stops the pay showcase animation; the try/catch keeps a
     * failure there from blocking the visibility change.
     */
    public void setVisibilityNoOrder(int value) {
        if(materialShowcaseView != null && value == View.VISIBLE){
            try {
                materialShowcaseView.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        llNoOrder.setVisibility(value);

        // Only GONE triggers the pay onboarding check, INVISIBLE does not; repeated GONE calls are
        // harmless because checkOnboard stops once its SessionOnboard key is set.
        if(value == View.GONE){
            checkOnboard();
        }
    }

    /**
     * One OnSafeClickListener that bindViews registers on the nine clickable views; it branches on
     * the view id and forwards each tap to callbackCart, and any other id is ignored.
     */
    public OnSafeClickListener singleClick = new OnSafeClickListener() {
        @Override
        public void performClick(View v) {
            switch (v.getId()) {
                // A tap anywhere on the cart detail block is reported as onClickUseServiceCharge.
                case R.id.ll_cart_detail:
                    callbackCart.onClickUseServiceCharge();
                    break;
                case R.id.btnSalesType:
                    callbackCart.onClickSalesType();
                    break;
                case R.id.clCustomAmountContainer:
                    callbackCart.onClickCustomAmountTablet();
                    break;
                case R.id.clCustomerContainer:
                    HelperLog.d("[OrderProductView] click choose pelanggan");
                    callbackCart.onClickPelangganTablet();
                    break;
                case R.id.llBayar:
                    // The button stays disabled while onClickBayar runs, so a repeat tap during
                    // the callback is not handled. It is re-enabled through UiThreadExecutor with
                    // zero delay rather than directly.
                    llBayar.setEnabled(false);
                    callbackCart.onClickBayar();
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            llBayar.setEnabled(true);
                        }
                    }, 0L);
                    break;
                case R.id.llSimpan:
                    callbackCart.onClickSimpanOrder();
                    break;
                case R.id.ivRemoveCustomer:
                    HelperLog.d("[OrderProductView] click remove pelanggan");
                    callbackCart.onClickClearPelanggan();
                    break;
                case R.id.ivRemoveTable:
                    HelperLog.d("[OrderProductView] click remove meja");
                    callbackCart.onClickClearMeja();
                    break;
                case R.id.clTableContainer:
                    callbackCart.onClickMejaTablet();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both constructors run this, so every bound field is ready once the view is constructed;
     * bindViews must come after inflate because findViewById searches the inflated children.
     */
    private void init() {
        inflate(getContext(), R.layout.view_order_detail_tablet, this);
        bindViews();
    }

    /**
     * The showcase appears only when the sales type key is unset and the button is visible. The
     * key is stored right after the showcase is started, so it shows once even if it is never
     * dismissed. getContext() must be an Activity for the cast.
     */
    public void checkOnBoardSalesType(ShowCaseListener listener){
        if(!new SessionOnboard(getContext()).getKey(SessionOnboard.buttonSalesType) &&
                btnSalesType.getVisibility() == VISIBLE) {
            ShowCaseUtil.showCaseView(btnSalesType, (Activity) getContext(), R.layout.onboard_sales_type,
                    btnSalesType.getWidth(), btnSalesType.getHeight(),
                    false, true, null, listener
            );
            new SessionOnboard(getContext()).setKey(SessionOnboard.buttonSalesType, true);
        }
    }

    public void checkOnboard() {
        HelperLog.d("[OrderDetailTabletView][checkOnboard] SessionOnboard.buttonPay : "+new SessionOnboard(getContext()).getKey(SessionOnboard.buttonPay));
        // Looks up the current order by HelperSetting.currentOrderId; when no order is found, the
        // check continues as if the type test did not apply.
        ModelOrderV2 modelOrderV2 = new DaoOrderV2(getContext()).getOrderById(HelperSetting.currentOrderId);
        // orders of type 3 skip the pay button onboarding
        if (modelOrderV2 != null && modelOrderV2.getOrderType() == 3) { return; }
        if(!new SessionOnboard(getContext()).getKey(SessionOnboard.buttonPay)) {
            // The size is read when this call runs, so before layout has finished llBayar reports
            // a width and height of 0.
            materialShowcaseView = ShowCaseUtil.showCaseView(llBayar, (Activity) getContext(), R.layout.onboard_pay,
                    llBayar.getWidth(),
                    llBayar.getHeight(),
                    false, true, null, new ShowCaseListener() {

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        }

                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                        }
                    });
            // The key is set as soon as the showcase starts, so the pay onboarding is offered at
            // most once; both listener callbacks are empty.
            new SessionOnboard(getContext()).setKey(SessionOnboard.buttonPay, true);
        }
    }

    public void setCallbackCart(CallbackCart callbackCart) {
        this.callbackCart = callbackCart;
    }

    private void bindViews() {
        clTableContainer = findViewById(R.id.clTableContainer);
        clCustomAmountContainer = findViewById(R.id.clCustomAmountContainer);
        clCustomerContainer = findViewById(R.id.clCustomerContainer);
        tvTableNumber =   findViewById(R.id.tvTableNumber);
        tvCustomAmount =   findViewById(R.id.tvCustomAmount);
        tvCustomer =   findViewById(R.id.tvCustomer);
        rvCart =   findViewById(R.id.rvCart);
        // The manager for the cart list is created here with auto measure turned off before it is
        // attached to rvCart.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);
        rvCart.setLayoutManager(layoutManager);

        ll_cart_detail =   findViewById(R.id.ll_cart_detail);
        rlDiskon = findViewById(R.id.rlDiskon);
        label_diskon =  findViewById(R.id.label_diskon);
        ctvDiskon =  findViewById(R.id.ctvDiskon);
        rlPajak = findViewById(R.id.rlPajak);
        rlService = findViewById(R.id.rl_service);
        label_pajak =   findViewById(R.id.label_pajak);
        labelService = findViewById(R.id.label_service);
        ctvPajak =    findViewById(R.id.ctvPajak);
        ctvService =   findViewById(R.id.ctv_service);
        rlRoundAmount = findViewById(R.id.rlRoundAmount);
        ctvRounding = findViewById(R.id.ctvRounding);
        label_total =   findViewById(R.id.label_total);
        ctvTotal =    findViewById(R.id.ctvTotal);
        llSimpan =   findViewById(R.id.llSimpan);
        llBayar =  findViewById(R.id.llBayar);
        llNoOrder = findViewById(R.id.llNoOrder);
        ivRemoveCustomer = findViewById(R.id.ivRemoveCustomer);
        ivRemoveTable = findViewById(R.id.ivRemoveTable);
        vCoverMejaPelanggan = findViewById(R.id.vCoverMejaPelanggan);
        vCoverDetail = findViewById(R.id.vCoverDetail);
        vCoverMatchHeight = findViewById(R.id.vCoverMatchHeight);
        rlPjkTrbyr = findViewById(R.id.rlPjkTrbyr);
        ctvPjkTrbyr =     findViewById(R.id.ctvPjkTrbyr);
        rlSubtotal = findViewById(R.id.rlSubtotal);
        ctvSubtotal = findViewById(R.id.ctvSubtotal);
        layoutPaymentInProgressOrderCategory = findViewById(R.id.layout_payment_in_progress_product_view);
        ivTable = findViewById(R.id.ivTable);
        ivCustomAmount = findViewById(R.id.ivCustomAmount);
        ivCustomer = findViewById(R.id.ivCustomer);
        ivTierTable = findViewById(R.id.ivTierTable);
        ivTierCustomer = findViewById(R.id.ivTierCustomer);
        btnSalesType = findViewById(R.id.btnSalesType);

        // All clickable views share singleClick, so adding a new clickable view needs both a
        // registration here and a case in its switch.
        llSimpan.setOnClickListener(singleClick);
        llBayar.setOnClickListener(singleClick);
        clTableContainer.setOnClickListener(singleClick);
        clCustomAmountContainer.setOnClickListener(singleClick);
        clCustomerContainer.setOnClickListener(singleClick);
        ivRemoveTable.setOnClickListener(singleClick);
        ivRemoveCustomer.setOnClickListener(singleClick);
        btnSalesType.setOnClickListener(singleClick);

        // For users who are not V2, the sales type button and the custom amount picker start
        // hidden; a later setSalesType call with text can still show the button.
        if(!HelperSetting.isV2User(getContext())) {
            btnSalesType.setVisibility( View.GONE );
            clCustomAmountContainer.setVisibility( View.GONE );
        }

        ll_cart_detail.setOnClickListener(singleClick);
    }



    /**
     * Pushes the list from ControllerCart.getCartItemListNoDelete into the first adapter; it needs
     * setCartAdapter to have run first.
     */
    public void updateCartList() {
        adapter.setBeanCartItemList(ControllerCart.getCartItemListNoDelete());
    }
    /**
     * The V2 counterpart, reading ControllerCartV2 into adapterV2; it needs setCartAdapterV2
     * first.
     */
    public void updateCartListV2() {
        adapterV2.setBeanCartItemList( ControllerCartV2.getCartItemListNoDelete());
    }

    public void clearCartList(){

    }

    public OrderCartAdapterV2 getAdapterV2() {
        return adapterV2;
    }

    public RecyclerView getRvCart() {
        return rvCart;
    }

    public ImageView getTierCustomer() {
        return ivTierCustomer;
    }

    public ImageView getTierTable() {
        return ivTierTable;
    }

    /**
     * Does nothing if the V2 adapter does not exist yet. A later setCartAdapterV2 creates a new
     * adapter without this listener, so call this after it.
     */
    public void setOrderItemListener(@NonNull OrderCartAdapterV2.OrderItemListener listener){
        if(adapterV2 == null)return;
        adapterV2.setOrderItemListener(listener);
    }

    /**
     * During payment only the table and customer pickers and the cart list are disabled and the
     * overlay is shown. Custom amount, sales type, pay and save keep their enabled state. Passing
     * false restores exactly these four views.
     */
    public void setPaymentInProgress(boolean isPaymentInProgress) {
        if (isPaymentInProgress) {
            clTableContainer.setEnabled(false);
            clCustomerContainer.setEnabled(false);
            rvCart.setEnabled(false);
            layoutPaymentInProgressOrderCategory.setVisibility(VISIBLE);
        } else {
            clTableContainer.setEnabled(true);
            clCustomerContainer.setEnabled(true);
            rvCart.setEnabled(true);
            layoutPaymentInProgressOrderCategory.setVisibility(GONE);
        }
    }
}
