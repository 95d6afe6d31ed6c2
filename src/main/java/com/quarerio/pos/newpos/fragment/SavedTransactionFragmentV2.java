/*
 * Displays a saved, not yet paid order, lets the cashier reprint it or reopen it for editing, and
 * recalculates its totals each time it is shown. onCreateView and onResume call
 * setTransactionData, or clearTransactionData when orderId is -1. setTransactionData loads the
 * order, its table and its non-cancelled items, fills the header and notes, and passes the items
 * to calculateSubtotal. calculateSubtotal fills the item list on the calling thread. A background
 * thread then recomputes subtotal, promo discount, service, tax and rounding, writes them back to
 * the order and its tax/service rows, and posts the figures to the summary views on the UI thread.
 */
package com.quarerio.pos.newpos.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.BaseActivityCancelVoucher;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.UtilsTransaction;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;

/**
 * Inherited views and fields used here (adapter, controllers, orderId, modelOrder, tableNumber,
 * summary rows) come from FragmentTransactionDetailV2. This class overrides binding, data loading,
 * totals and the two action buttons for the saved-order case.
 */
public class SavedTransactionFragmentV2 extends FragmentTransactionDetailV2 {

    public static final int TRANSACTION_FINISH = 0;
    public static final int TRANSACTION_SAVED = 1;
    public LinearLayout llSalesType, llNotes;
    private TextView tvSalesType;
    private TextView tvButtonPrint;
    private TextView titleDiscount;
    private LinearLayout llGrabOrder;
    private LinearLayout llStatus;
    private LinearLayout llHistoryContainer;
    private LinearLayout llSavedContainer;
    private TextView tvSavedCashierName;
    private LinearLayout llTime;
    private TextView tvSavedTime;
    private LinearLayout llSavedCustomerName;
    private TextView tvSavedCustomerName;
    private TextView tvSavedTableName;
    private LinearLayout llPaymentType;
    private ControllerUserV2 controllerUserV2;
    private Context context;
    /**
     * The five final* fields are written by the calculateSubtotal worker thread and read by the
     * runnable it posts to the UI thread, so the two must stay paired.
     */
    private double finalCartDiscount;
    private double finalTotalTax;
    private double finalRoundAmount;
    private double finalTotalAmount;
    private double finalSubtotalPrice;

    @Override
    public void bindViews(View view) {
        // The parent binds the shared views first; tvButtonVoid, llVoid, llPrint and tvReceiptCode
        // below depend on that.
        super.bindViews(view);
        tvButtonPrint = view.findViewById(R.id.tvButtonPrint);
        titleDiscount = view.findViewById(R.id.label_discount);
        llSalesType = view.findViewById(R.id.ll_sales_type);
        llGrabOrder = view.findViewById(R.id.llGrabOrder);
        llStatus = view.findViewById(R.id.llStatus);
        llNotes = view.findViewById(R.id.ll_notes);
        tvSalesType = view.findViewById(R.id.tv_sales_type);

        // A saved order has no delivery-platform block or status row, so both are hidden on every
        // layout.
        llGrabOrder.setVisibility(View.GONE);
        llStatus.setVisibility(View.GONE);

        // Phone and tablet layouts differ: the saved-container views, such as tvSavedCashierName
        // and tvSavedTableName, are bound only on phones, and llPaymentType only in the else
        // branch. Code that touches them later must use the same resource check.
        if (getResources().getBoolean(R.bool.is_phone)) {
            llHistoryContainer = view.findViewById(R.id.llHistoryContainer);
            llSavedContainer = view.findViewById(R.id.llSavedContainer);
            tvSavedCashierName = view.findViewById(R.id.tvSavedCashierName);
            llTime = view.findViewById(R.id.llTime);
            tvSavedTime = view.findViewById(R.id.tvSavedTime);
            llSavedCustomerName = view.findViewById(R.id.llSavedCustomerName);
            tvSavedCustomerName = view.findViewById(R.id.tvSavedCustomerName);
            llSavedContainer.setVisibility(View.VISIBLE);
            llHistoryContainer.setVisibility(View.GONE);
            // The void button is reused as a continue-transaction button; onClick routes llVoid
            // and tvButtonVoid to reopening the order, not to voiding it.
            tvButtonVoid.setText(R.string.label_lanjutkan);
            tvButtonPrint.setText(R.string.cetak_struk);
            tvSavedTableName = view.findViewById(R.id.tvSavedTableName);
        } else {
            llPaymentType = view.findViewById(R.id.llPaymentType);
            tvReceiptCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time_24dp, 0, 0, 0);
            tvButtonVoid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart_white, 0, 0, 0);
            tvButtonVoid.setText(R.string.lannjutkan_transaksi);
            tvButtonPrint.setText(R.string.cetak_struk);
            llPaymentType.setVisibility(View.GONE);
        }
        // Orange background marks the reused void button as the continue action.
        llVoid.setBackground(getResources().getDrawable(R.drawable.rounded_orange_3dp, null));
        llPrint.setOnClickListener(this);
        llVoid.setOnClickListener(this);
        // Sales type is shown only for accounts where HelperSetting.isV2User is true.
        if (!HelperSetting.isV2User(getContext())) {
            llSalesType.setVisibility(View.GONE);
        }
    }

    @Override
    public void calculateSubtotal(List<ModelItemV2> items, ModelOrderV2 order) {
        // The adapter is cleared first, so repeated calls (onCreateView then onResume) do not
        // duplicate rows.
        adapter.clearItems();
        final List<BeanCartItem> cartItems = new ArrayList<>();
        for (ModelItemV2 item :
                items) {
            HelperLog.d("[FragmentTransactionDetail] alex order.getCartDiscountUnit() : " + item.getTitle());
            BeanCartItem.Type type;
            // Only "discount" must match exactly; the other types are substring matches checked in
            // order, so a type containing both "free_product" and "ppob" becomes FREE_PRODUCT.
            if (item.getType().equals("discount")) {
                type = BeanCartItem.Type.DISCOUNT;
            } else if (item.getType().contains("free_product")) {
                type = BeanCartItem.Type.FREE_PRODUCT;
            } else if (item.getType().contains("ppob")) {
                type = BeanCartItem.Type.PPOB;
            } else if (item.getType().contains("custom_amount")) {
                type = BeanCartItem.Type.CUSTOM_AMOUNT;
            } else {
                type = BeanCartItem.Type.PRODUCT;
            }
            BeanCartItem beanCartItem = new BeanCartItem(
                    String.valueOf(item.getId()),
                    item.getOrderId(),
                    item.getTitle(),
                    item.getPrice(),
                    item.getPriceAmount(),
                    item.getTax(),
                    type,
                    item.getQty(),
                    item.getProduct_uuid(),
                    item.getProductId(),
                    item.getDiscount(),
                    item.getDiscountUnitV2(), item.getRevision(),
                    item.isUseOutletTax(), item.getCategory());
            beanCartItem.setNotes(item.getNote());
            // Only PPOB rows carry the raw data JSON and status on to the cart item.
            if (beanCartItem.getType().equals(BeanCartItem.Type.PPOB)) {
                beanCartItem.setDataJson(item.getDataJson());
                beanCartItem.setDataStatus(item.getDataStatus());
            }
            // Each modifier is copied field by field into a new ModelModifierV2, so the cart item
            // holds its own objects, not the ones returned by getModifiersByItemId.
            ArrayList<ModelModifierV2> modifierPassDbAll = controllerModifier.getModifiersByItemId(item.getId());
            ArrayList<ModelModifierV2> modifierPassDb = new ArrayList<>();
            for (ModelModifierV2 modi :
                    modifierPassDbAll) {
                ModelModifierV2 modifier = new ModelModifierV2();
                modifier.setId(modi.getId());
                modifier.setName(modi.getName());
                modifier.setDisplayName(modi.getDisplayName());
                modifier.setProduct_uuid(modi.getProduct_uuid());
                modifier.setPrice(modi.getPrice());
                modifier.setBasePrice(modi.getBasePrice());
                modifier.setTax(modi.getTax());
                modifier.setQty(modi.getQty());
                modifier.setDiscount(modi.getDiscount());
                modifier.setDiscountUnit(modi.getDiscountUnit());
                modifierPassDb.add(modifier);
            }
            beanCartItem.setModifierV2(modifierPassDb);
            beanCartItem.setItemBasePrice(item.getItemBasePrice());
            cartItems.add(beanCartItem);
        }
        // Items are added in slices of five. For example, 12 items go in as [0,5), [5,10) and
        // [10,12). An empty list adds nothing.
        int start = 0;
        int offset = 5;
        while (start < cartItems.size()) {
            int end = Math.min(start + offset, cartItems.size());
            List<BeanCartItem> subList = cartItems.subList(start, end);
            adapter.addItems(subList);
            HelperLog.d("[calculateSubtotal] alex sub size " + start + " end " + end);
            start = end;
        }

        // The worker synchronizes on the fragment. Because onCreateView and onResume can each
        // start a run for the same order, two runs execute one after the other instead of
        // interleaving their database writes and final* updates.
        Thread runner = new Thread(() -> { synchronized (SavedTransactionFragmentV2.this) {
            long subtotalCart = 0;
            long subtotalCartTax = 0;
            // This second pass rebuilds the cart items only to compute money totals; cartItemList
            // is never handed to the adapter.
            List<BeanCartItem> cartItemList = new ArrayList<>();
            for (ModelItemV2 itemManual : items) {
                HelperLog.d("[FragmentTransactionDetail] alex order.getCartDiscountUnit() : " + itemManual.getTitle());
                BeanCartItem.Type type;
                if (itemManual.getType().equals("discount")) {
                    type = BeanCartItem.Type.DISCOUNT;
                } else if (itemManual.getType().contains("free_product")) {
                    type = BeanCartItem.Type.FREE_PRODUCT;
                } else if (itemManual.getType().contains("ppob")) {
                    type = BeanCartItem.Type.PPOB;
                } else if (itemManual.getType().contains("custom_amount")) {
                    type = BeanCartItem.Type.CUSTOM_AMOUNT;
                } else {
                    type = BeanCartItem.Type.PRODUCT;
                }
                BeanCartItem beanCartItem = new BeanCartItem(
                        String.valueOf(itemManual.getId()),
                        itemManual.getOrderId(),
                        itemManual.getTitle(),
                        itemManual.getPrice(),
                        itemManual.getPriceAmount(),
                        itemManual.getTax(),
                        type,
                        itemManual.getQty(),
                        itemManual.getProduct_uuid(),
                        itemManual.getProductId(),
                        itemManual.getDiscount(),
                        itemManual.getDiscountUnitV2(), itemManual.getRevision(),
                        itemManual.isUseOutletTax(), itemManual.getCategory());

                beanCartItem.setNotes(itemManual.getNote());
                // The unit price is rounded to a whole amount before quantity and discount are
                // applied.
                double priceItem = Math.round(itemManual.getPrice());
                double totalItemsAmountTemp = 0;
                ArrayList<ModelModifierV2> modifierPassDbAll = controllerModifier.getModifiersByItemId(itemManual.getId());
                ArrayList<ModelModifierV2> modifierPassDb = new ArrayList<>();
                for (ModelModifierV2 modi : modifierPassDbAll) {
                    HelperLog.d("[SavedTransactionFragmentV2] saved Product UUID" + modi.getProduct_uuid());
                    HelperLog.d("[SavedTransactionFragmentV2] saved Modifier Title " + modi.getName());
                    ModelModifierV2 modifier = new ModelModifierV2();
                    modifier.setId(modi.getId());
                    modifier.setName(modi.getName());
                    modifier.setDisplayName(modi.getDisplayName());
                    modifier.setProduct_uuid(modi.getProduct_uuid());
                    modifier.setPrice(modi.getPrice());
                    modifier.setBasePrice(modi.getBasePrice());
                    modifier.setTax(modi.getTax());
                    modifier.setQty(modi.getQty());
                    modifier.setDiscount(modi.getDiscount());
                    modifier.setDiscountUnit(modi.getDiscountUnit());
                    modifierPassDb.add(modifier);
                    double discountModiV2 = 0;
                    // Modifiers share the item's percent discount but not a rupiah one. Price
                    // 2000, modifier qty 1, item qty 2, 10% gives a discount of
                    // round(4000*10/100)=400, adding 3600.
                    if (itemManual.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                        discountModiV2 = Math.round((modi.getPrice() * modi.getQty() * itemManual.getQty() * (itemManual.getDiscount()) / 100.0));
                    }
                    totalItemsAmountTemp = totalItemsAmountTemp + (modi.getPrice() * modi.getQty() * itemManual.getQty() - (discountModiV2));
                }
                beanCartItem.setItemBasePrice(itemManual.getItemBasePrice());
                beanCartItem.setModifierV2(modifierPassDb);
                cartItemList.add(beanCartItem);

                double totalItemsAmount = 0;
                // A rupiah discount is per unit. Price 10000, qty 2, discount 1000 gives
                // 20000-2000=18000, plus the modifier total.
                if (itemManual.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    totalItemsAmount = (priceItem * itemManual.getQty()) - (itemManual.getDiscount() * itemManual.getQty()) + totalItemsAmountTemp;
                } else {
                    // A percent discount applies to price times quantity. Price 10000, qty 2, 10%
                    // gives discount 2000 and 18000, plus modifiers (for example 3600, so 21600).
                    double discount = Math.round((priceItem * itemManual.getQty() * itemManual.getDiscount()) / 100.0);
                    totalItemsAmount = (itemManual.getQty() * priceItem) - discount + totalItemsAmountTemp;
                }
                double priceItemCheck = totalItemsAmount;
                // A discount row with a negative stored price amount contributes that amount
                // directly, so it lowers the subtotal instead of using the computed price.
                if (beanCartItem.getType().equals(BeanCartItem.Type.DISCOUNT)) {
                    if (itemManual.getPriceAmount() < 0) {
                        priceItemCheck = itemManual.getPriceAmount();
                    }
                }
                // Each line is rounded before summing, so the subtotal is a whole number.
                priceItemCheck = Math.round(priceItemCheck);
                subtotalCart += priceItemCheck;
                // Only items flagged to use outlet tax feed the taxable subtotal that service and
                // tax are later computed on.
                if (itemManual.isUseOutletTax()) {
                    subtotalCartTax += priceItemCheck;
                }
            }
            double cartDiscountValue = 0; //sub total discount
            long cartDiscountPercentOfTax = 0; // part of the cart discount on items with outlet tax

            // The stored promo is re-evaluated each time totals are computed, and its result
            // overwrites the order's cart discount fields.
            if (order.getPromoJson() != null && order.getPromoJson().length() > 0) {
                ModelPromoV2 promo = new Gson().fromJson(order.getPromoJson(), ModelPromoV2.class);
                HelperLog.d("[SavedTransactionDetailVievModel][calculatePrice] _order 1 : " + order.getPromoJson());
                ModelPromoV2 _promoTemp;
                // For "special" promos, the promo is kept only if the active promo with the same
                // id is not limited to customer types, or if the order's customer type appears in
                // that promo's customer-type list.
                if (promo != null && promo.getMPromoType().equals("special")) {
                    ControllerCustomer controllerCustomer = new ControllerCustomer(getContext());
                    ModelCustomer customer = new ModelCustomer();
                    if (order.getCustomerIdV2() != null) {
                        customer = controllerCustomer.getCustomerByUUID(order.getCustomerIdV2());
                    }
                    ControllerPromoV2 controllerPromo = new ControllerPromoV2(getContext());
                    ModelPromoV2 promoTemp = controllerPromo.getActivePromoByPromoId(promo.getMId());
                    if (customer != null && customer.getCustomerTypeId() != null) {
                        if (promoTemp != null && promoTemp.isAppliedToCustomerType()) {
                            // Starts as null so the promo is dropped when no customer-type entry
                            // matches.
                            _promoTemp = null;
                            // The loop requires getData() to return an ArrayList. Any other list
                            // type throws a ClassCastException here.
                            for (PromoCustomerTypeData item : promoTemp.getPromoCustomerType().getData()) {
                                if (item.getMId() != null && item.getMId().equals(customer.getCustomerTypeId())) {
                                    _promoTemp = ModelCartV2.getPromo(getContext(), promo);
                                    break;
                                }
                            }
                        } else {
                            _promoTemp = ModelCartV2.getPromo(getContext(), promo);
                        }
                    } else {
                        // An order without a customer type loses any promo that is restricted to
                        // customer types.
                        if (promoTemp != null && promoTemp.isAppliedToCustomerType()) {
                            _promoTemp = null;
                        } else {
                            _promoTemp = ModelCartV2.getPromo(getContext(), promo);
                        }
                    }
                } else {
                    _promoTemp = ModelCartV2.getPromo(getContext(), promo);
                }
                // The order is stamped with a fixed app version string before its promo JSON is
                // rewritten.
                order.setAppVersion("2.37.1");
                // The re-evaluated promo, possibly null, replaces the stored promo JSON.
                order.setPromoJson(new Gson().toJson(_promoTemp));
                if (_promoTemp != null) {
                    order.setCartDiscount(_promoTemp.getMDiscount());
                    // "percentage" maps to PERCENT; any other discount type is treated as a rupiah
                    // amount.
                    order.setCartDiscountUnit(_promoTemp.getMDiscountType().equals("percentage") ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH);
                } else {
                    // A special promo that no longer applies clears the cart discount, so the
                    // rupiah or percent value left on the order has no effect.
                    if (promo != null && promo.getMPromoType().equals("special")) {
                        order.setCartDiscount(0);
                    }
                }

            }

            // This runs off the main thread, so the discount title is set via a post to the view.
            final Context titleContext = context != null ? context : getContext();
            titleDiscount.post(() -> new UtilsTransaction(titleContext).setTitleDiscount(order, titleDiscount));
            double cartDiscountUnit = 0;
            // A rupiah cart discount is split by taxable share. With discount 5000, subtotal 50000
            // and taxable 30000, the taxable part is round(0.6*5000)=3000.
            if (order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                cartDiscountUnit = order.getCartDiscount();
                cartDiscountPercentOfTax = Math.round((((double) subtotalCartTax / (double) subtotalCart) * order.getCartDiscount()));
                cartDiscountValue = cartDiscountUnit;
            } else {
                // A percent discount keeps the subtotal's sign. At 10%, 50000 gives 5000, and
                // -50000 gives abs 5000, then -5000. The taxable part is taxable*percent/100, for
                // example 30000*10/100=3000.
                cartDiscountValue = Math.round(Math.abs(subtotalCart * order.getCartDiscount() / 100));
                cartDiscountValue = Math.round(cartDiscountValue * (subtotalCart < 0 ? -1 : 1));
                cartDiscountPercentOfTax = Math.round((subtotalCartTax * order.getCartDiscount()) / 100);
            }
            long subtotalAfterDiscount = (long) (subtotalCart - cartDiscountValue);
            // Service and tax use only the discounted taxable amount, for example
            // 30000-3000=27000.
            long priceItemForTaxFinal = subtotalCartTax - cartDiscountPercentOfTax;
            UtilsTax utilsTax = new UtilsTax(context != null ? context : getContext());
            ArrayList<ModelTaxServiceOrder> listTaxServiceHelper = new ArrayList<>();
            ArrayList<ModelTaxServiceOrder> listTaxServiceFinal = new ArrayList<>();
            float serviceFinal, taxFinal;
            // For order type 3, service, tax, rounding and final amount are read from the order as
            // stored. They are not recomputed, and nothing is written back below.
            if (order.getOrderType() == 3) {
                serviceFinal = order.getTotalServiceAmount();
                taxFinal = order.getTotalTaxAmount();

            } else {
                // Service is computed on the discounted taxable amount. Each call fills
                // listTaxServiceHelper with its breakdown entries, which are appended to
                // listTaxServiceFinal.
                float serviceHelper = Math.round((float) utilsTax.getValueTaxOrService("service", priceItemForTaxFinal, listTaxServiceHelper, order.getUseServiceCharge()));
                serviceFinal = serviceHelper;
                if (listTaxServiceHelper.size() > 0) {
                    listTaxServiceFinal.addAll(listTaxServiceHelper);
                }
                // Tax is computed on the taxable amount plus the service, so service is itself
                // taxed. For example, with 27000 and service 1350, tax is computed on 28350.
                float taxHelper = Math.round((float) utilsTax.getValueTaxOrService("tax", priceItemForTaxFinal + serviceFinal, listTaxServiceHelper, order.getUseServiceCharge()));
                taxFinal = taxHelper;
                if (listTaxServiceHelper.size() > 0) {
                    listTaxServiceFinal.addAll(listTaxServiceHelper);
                }
            }
            double roundAmount, finalAmout;
            if (order.getOrderType() == 3) {
                roundAmount = order.getRoundAmount();
                finalAmout = order.getFinalAmount();
            } else {
                UtilsRound roundUtils = new UtilsRound();
                // Rounding is applied to the grand total of discounted subtotal, tax and service;
                // the util returns both the rounding difference and the rounded amount.
                ModelRound resultRound = roundUtils.getAmountUsingRound(context != null ? context : getContext(), (long) (subtotalAfterDiscount + (double) taxFinal + (double) serviceFinal));
                roundAmount = resultRound.getRound();
                finalAmout = resultRound.getAmount();
            }
            double roundAmountFinal = roundAmount;
            double finalTotalAmountTemp = finalAmout;

            finalCartDiscount = cartDiscountValue;
            finalTotalTax = taxFinal;
            finalSubtotalPrice = subtotalCart;
            finalRoundAmount = roundAmountFinal;
            finalTotalAmount = finalTotalAmountTemp;
            // The recomputed service, tax and breakdown are saved to the order, and its
            // tax/service rows are replaced: all rows for the order id are deleted, then each
            // non-zero entry is re-inserted with the order id set.
            if (order.getOrderType() != 3) {
                order.setListTaxService(listTaxServiceFinal);
                order.setTotalServiceAmount((long) serviceFinal);
                order.setTotalTaxAmount((long) finalTotalTax);
                DaoOrderV2 orderDao = new DaoOrderV2(getContext());
                orderDao.updateOrder(order);
                ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(getContext());
                controllerTaxServiceOrder.write();
                try {
                    // A failed delete or insert is only logged, and the loop goes on with the
                    // remaining entries.
                    controllerTaxServiceOrder.delete("order_id=" + order.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (order.getListTaxService() != null) {
                    for (ModelTaxServiceOrder item :
                            order.getListTaxService()) {
                        item.setOrderId(order.getId());
                        if (item.getAmount() != 0) {
                            try {
                                controllerTaxServiceOrder.createData(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The tax/service controller is closed after the rewrite; a new controller is
                // created on the next run.
                controllerTaxServiceOrder.closeDatabase();
            }
            // The UI is updated only if the fragment still has an activity and is still added,
            // since it may have been detached while the worker ran.
            if (getActivity() != null)
                getActivity().runOnUiThread(() -> {
                    if (isAdded()) {
                        rlPajakTerbayar.setVisibility(View.GONE);
                        // When discount, service, tax and rounding are all zero, the breakdown
                        // rows are hidden and only the total shows.
                        if (finalCartDiscount == 0 && serviceFinal == 0 && taxFinal == 0 && finalTotalTax == 0 && finalRoundAmount == 0) {
                            rlSubtotal.setVisibility(View.GONE);
                            rlDiskon.setVisibility(View.GONE);
                            rlService.setVisibility(View.GONE);
                            rlPajak.setVisibility(View.GONE);
                        } else {
                            rlDiskon.setVisibility(finalCartDiscount == 0 ? View.GONE : View.VISIBLE);
                            rlPajak.setVisibility(finalTotalTax == 0 ? View.GONE : View.VISIBLE);
                            rlSubtotal.setVisibility(finalSubtotalPrice == 0 ? View.GONE : View.VISIBLE);
                            tvSubtotal.setText(HelperNumber.format(finalSubtotalPrice));
                            // The displayed discount is capped at the subtotal. A discount of
                            // 60000 on a 50000 subtotal shows -50000.
                            tvDiskon.setText(HelperNumber.format(-1 * (finalCartDiscount > finalSubtotalPrice ? finalSubtotalPrice : finalCartDiscount)));
                            if (serviceFinal != 0) {
                                rlService.setVisibility(View.VISIBLE);
                                tvServiceName.setText(utilsTax.getTitleTaxOrService("service", order.getUseServiceCharge()));
                                tvService.setText(HelperNumber.format(serviceFinal));
                            } else {
                                rlService.setVisibility(View.GONE);
                            }
                            if (taxFinal != 0) {
                                tvTaxName.setText(utilsTax.getTitleTaxOrService("tax", order.getUseServiceCharge()));
                                tvTax.setText(HelperNumber.format(taxFinal));
                            } else {
                                rlPajak.setVisibility(View.GONE);
                            }
                        }
                        // Negative tax or service amounts are hidden even if set visible above.
                        if (finalTotalTax < 0) {
                            rlPajak.setVisibility(View.GONE);
                        }
                        if (serviceFinal < 0) {
                            rlService.setVisibility(View.GONE);
                        }
                        rlRoundAmount.setVisibility(finalRoundAmount != 0 ? View.VISIBLE : View.GONE);
                        tvRoundAmount.setText(HelperNumber.format(finalRoundAmount));
                        tvTotalPrice.setText(HelperNumber.format(finalTotalAmount));
                    }
                });
        }});
        runner.start();
    }

    @Override
    public void clearTransactionData() {
        // The parent resets the shared views; printing is then disabled because no order is
        // selected.
        super.clearTransactionData();

        // llPaymentType is bound only in the non-phone branch of bindViews, so it is touched only
        // on tablets.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            llPaymentType.setVisibility(View.GONE);
        }
        llPrint.setEnabled(false);
        tvButtonPrint.setEnabled(false);
    }

    @Override
    public void clickCetak() {
        HelperLog.d("Alex clickCetak");
        // Either print permission is enough to open the dialog; with neither, a toast is shown and
        // no dialog opens.
        if (!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN) && !HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_INVOICE)) {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk mencetak ulang", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean kitchenPrinterAccess = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN);
        boolean invoicePrinterAccess = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_INVOICE);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_view_cetak, null);
        TextView labelPrint1 = view.findViewById(R.id.labelPrint1);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        LinearLayout llCetakStruk = view.findViewById(R.id.llCetakStruk);
        LinearLayout llCetakDapur = view.findViewById(R.id.llCetakDapur);

        // Each print option is shown only if the user holds its permission.
        llCetakStruk.setVisibility(invoicePrinterAccess ? View.VISIBLE : View.GONE);
        llCetakDapur.setVisibility(kitchenPrinterAccess ? View.VISIBLE : View.GONE);

        labelPrint1.setText(getResources().getString(R.string.cetak_bill));

        OnSafeClickListener onSafeClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // The close icon shares this listener, falls to the default case, and only
                // dismisses. The other two start a print and then dismiss.
                switch (v.getId()) {
                    case R.id.llCetakStruk:
                        HelperLog.d("Cek Button llCetakStruk 2 ");
                        onPrintInvoice();
                        break;
                    case R.id.llCetakDapur:
                        HelperLog.d("Cek Button llCetakDapur 2 ");
                        onPrintKitchen();
                        break;
                    default:
                        break;
                }
                alertDialog.dismiss();
            }
        };

        llCetakStruk.setOnClickListener(onSafeClickListener);
        llCetakDapur.setOnClickListener(onSafeClickListener);
        ivClose.setOnClickListener(onSafeClickListener);

        alertDialog.setView(view);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPrint:
            case R.id.tvButtonPrint:
                clickCetak();
                break;
            case R.id.llVoid:
            case R.id.tvButtonVoid:
                HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");
                HelperLog.d("[onEdit] id : " + orderId);
                // Marks this order as the one being edited before the main screen is reopened.
                HelperSetting.editedOrderId = orderId;
                // Both table selections are reset, then the legacy table holding this order, if
                // any, is made current. The first matching row wins, and the number stays 0 when
                // none matches.
                ControllerTable.currentTableNumber = 0;
                ControllerTableV2.currentTableNumberTemp = 0;
                ControllerTable controllerTable = new ControllerTable(getActivity());
                controllerTable.open();
                List<ModelTable> tables = controllerTable.getAllTables();
                controllerTable.close();
                Intent intent;
                HelperLog.d("[FragmentTransactionDetail] [onEdit] tables.size(): " + tables.size());
                for (int i = 0; i < tables.size(); i++) {
                    ModelTable table = tables.get(i);
                    HelperLog.d("[FragmentTransactionDetail] [onEdit] table.getOrder_id(): " + table.getOrderId());
                    if (table.getOrderId() == orderId) {
                        ControllerTable.currentTableNumber = table.getRowId();
                        break;
                    }
                }
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    intent = new Intent(getActivity(), MainActivityTabletV2.class);
                } else {
                    intent = new Intent(getActivity(), MainActivity2.class);
                }
                // CLEAR_TOP with NEW_TASK returns to the existing main activity instance, if one
                // is in the task, instead of stacking a new one; the "edit" action tells it to
                // load the edited order.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action", "edit");
                if (modelOrder.getCustomerName() != null)
                    ControllerOrderList.setmCurrentCustomerName(modelOrder.getCustomerName());
                ((BaseActivityCancelVoucher) getActivity()).setIntentToPayOrder(true);
                startActivity(intent);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HelperLog.d("onCreateView");
        HelperLog.d("[SavedTransactionFragmentV2] oncreateview");
        View view = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        bindViews(view);
        controllerUserV2 = new ControllerUserV2(getContext());
        // orderId -1 means no order is selected, so the detail view is cleared instead of loaded.
        if (orderId == -1) {
            clearTransactionData();
        } else {
            setTransactionData(orderId);
        }
        // context is captured after loading, and the worker thread falls back to getContext() if
        // it is still null.
        context = getContext();
        return view;
    }

    @Override
    public void onPrintInvoice() {
        HelperLog.d("[onPrintReceipt] order_id: " + orderId);
        // Queues a bill print job in the background; the table label is empty when the order has
        // no table, otherwise the name that setTransactionData stored in tableNumber.
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.BILL, orderId, modelOrder.getTable_number() == 0 ? "" : tableNumber));
    }

    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();
        if (orderId == -1) {
            clearTransactionData();
        } else {
            setTransactionData(orderId);
        }
        context = getContext();
    }

    @Override
    public void setTransactionData(int orderId) {

        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvNoTransaction.setVisibility(View.GONE);
        }
        this.orderId = orderId;
        modelOrder = controllerOrder.getOrderById(orderId);
        // If the order is not found, the method returns here and leaves the previously shown data
        // in place.
        if (null == modelOrder) return;

        ControllerTableV2 controllerTable = new ControllerTableV2(getActivity());
        ModelTableV2 table = null;
        if (modelOrder.getTable_number() > 0) {
            table = controllerTable.getTableById(modelOrder.getTable_number());
        }
        // "-" is shown when the order has no table or its table id no longer resolves.
        tableNumber = "-";

        if (table != null) tableNumber = table.getName();

        final List<ModelItemV2> items = controllerItem.getItemsByOrderIdAndNotCancelled(orderId);

        llPrint.setEnabled(true);
        tvVoided.setVisibility(View.GONE);

        HelperLog.d("[FragmentTransactionDetail] order " + modelOrder.getReceiptCode());

        Calendar calendar = Calendar.getInstance();
        // The saved order's timestamp is shown as HH:mm; on tablets it replaces the receipt code
        // text.
        calendar.setTimeInMillis(modelOrder.getTimestamp());

        if (getResources().getBoolean(R.bool.is_phone)) {
            tvSavedCashierName.setText(controllerUserV2.getNameById(modelOrder.getOperatorId()));
            tvSavedTime.setText(HelperDate.formatString(calendar.getTime(), "HH:mm"));
            tvSavedCustomerName.setText(modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0 ? "" + modelOrder.getCustomerName() : "-");
            tvSavedTableName.setText(tableNumber);

        } else {
            tvCashierName.setText(controllerUserV2.getNameById(modelOrder.getOperatorId()));
            HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");
            tvReceiptCode.setText(HelperDate.formatString(calendar.getTime(), "HH:mm"));
            tvCustomerName.setText(modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0 ? "" + modelOrder.getCustomerName() : "-");
            llCustomerName.setVisibility(modelOrder.getCustomerName() != null && modelOrder.getCustomerName().length() > 0 ? View.VISIBLE : View.GONE);
            llTableNumber.setVisibility(modelOrder.getTable_number() > 0 ? View.VISIBLE : View.GONE);
            tvTableNumber.setText(tableNumber);
        }
        // salesTypeJson may parse to null, in which case the sales type text keeps its previous
        // value.
        final SalesType salesType = new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
        if (salesType != null) tvSalesType.setText(salesType.getName());

        llNotes.setVisibility(View.GONE);
        String notes = "";
        if (!TextUtils.isEmpty(modelOrder.getNote())) notes = modelOrder.getNote();
        String courierLabel = "";
        // Courier details are added only when the delivery JSON has a non-empty method. Missing
        // courier name or phone show as "-".
        if (!TextUtils.isEmpty(modelOrder.getDeliveryJson())) {
            Delivery delivery = new Gson().fromJson(modelOrder.getDeliveryJson(), Delivery.class);
            if (delivery != null) {
                if (!TextUtils.isEmpty(delivery.getMethod())) {
                    courierLabel += "Nama Kurir : " + (TextUtils.isEmpty(delivery.getCourierName()) ? "-" : delivery.getCourierName());
                    courierLabel += ", " + "No Hp Kurir : " + (TextUtils.isEmpty(delivery.getCourierPhone()) ? "-" : delivery.getCourierPhone());
                }
            }
        }
        // The courier label is joined to the note with ", ". For example, a note "Extra ice"
        // becomes "Extra ice, Nama Kurir : -, No Hp Kurir : -".
        notes += (!TextUtils.isEmpty(courierLabel) ? ", " : "") + courierLabel;
        if (!TextUtils.isEmpty(notes)) {
            llNotes.setVisibility(View.VISIBLE);
            tvNote.setText(notes);
        }
        // The order's customer ids are copied into static HelperSetting fields, replacing whatever
        // customer was set there.
        HelperSetting.customerUUID = modelOrder.getCustomerIdV2();
        HelperSetting.customerId = modelOrder.getCustomerId();
        nsvContent.smoothScrollTo(0, 0);
        // Totals are computed last, after modelOrder and tableNumber are set, because
        // calculateSubtotal reads and updates the same order object.
        calculateSubtotal(items, modelOrder);

    }

}
