/*
 * Loads the order attached to one table into an editable item list, shows it in a RecyclerView,
 * and moves items one unit at a time or all at once to a paired instance through the
 * SplitMergeUtilsListener callback, so two instances together split or merge table orders.
 * getOrder must run first, after context, idTable and optionally the RecyclerView are set, because
 * it creates the DAOs and fills listItem and modelOrderV2, which later calls read. Moves change
 * listItem in place on both sides. save then rebuilds the items through promo application,
 * recomputes totals and writes or creates the order, or cancels point/voucher use and deletes the
 * order when the list is empty; it also resets shared static cart and order state.
 * unRedeemPromoQuota reports its result through the public isResponseSuccess, isFailureResponse
 * and messageError fields.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.viewmodel.OrderViewModel;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.adapter.recycler.AdapterListItemTable;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.SplitMergeUtilsListener;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogTableTransfer;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaUnRedeem;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoRedeems;
import com.quarerio.pos.newpos.model.request.RequestCancelPoint;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseCancelPoint;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.util.UtilsRound;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.Gson;

public class SplitMergeUtils implements RecyclerListener, SplitMergeUtilsListener, ConnectionListener {

    /**
     * Working item list that the adapter shows and save writes back. moveAllMyItem replaces it
     * with a new list instead of clearing it, so the list handed to the counterpart stays intact.
     */
    private ArrayList<ModelItemV2> listItem = new ArrayList<>();
    public Context context;

    /**
     * Set once in getOrder and passed to every new AdapterListItemTable built here.
     */
    private boolean isOrigin;
    private RecyclerView recyclerView;
    @Getter @Setter
    private Transaction transaction ;
    @Getter
    private ModelTableV2 modelTableV2;
    /**
     * Order bound to the table. When the DAO returns null, getOrder puts a new empty order here
     * and sets create.
     */
    private ModelOrderV2 modelOrderV2;
    private ControllerTableV2 controllerTableV2;
    private UtilsRound utilsRound = new UtilsRound();

    private ControllerItemV2 controllerItemV2;
    private ControllerModifierV2 controllerModifierV2;


    /**
     * True when the table had no stored order. save then inserts a whole new order instead of
     * updating, and deleteOrder skips the database delete.
     */
    private boolean create;
    @Setter
    private int idTable;

    private DaoOrderV2 controllerOrderV2;

    /**
     * Written by unRedeemPromoQuota and its async listener. Both false means no internet; success
     * false with failure true means the server returned an error. While a request is pending the
     * fields keep their previous values.
     */
    public boolean isResponseSuccess;
    public boolean isFailureResponse;

    public String messageError;
    /**
     * Passed to utilsTax.getValueTaxOrService for tax and for service. setupTaxServiceRound then
     * joins them, service first, into the order's tax/service list. They are fields, so the same
     * lists are reused on every call.
     */
    private ArrayList<ModelTaxServiceOrder> modelTaxOrders = new ArrayList<>();
    private ArrayList<ModelTaxServiceOrder> modelServiceOrders = new ArrayList<>();

    @Setter
    public SplitMergeUtilsListener callBack;

    private SalesType originSalesType;
    /**
     * Created anew at the start of each save.
     */
    private UtilsTax utilsTax;

    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    @Override
    public void showDialogError(){}

    /**
     * Gathers redeemed promo quotas from every item's promo quota JSON. If there are none, it
     * reports success at once. If the device is offline, both flags are cleared and no request is
     * sent. Otherwise only entries with both a promo id and a redeem id are sent. The call is
     * asynchronous, so callers must wait for the flags to change.
     */
    public void unRedeemPromoQuota(){
        RequestPromoQuotaUnRedeem request = new RequestPromoQuotaUnRedeem();
        ArrayList<PromoRedeems> promoRedeems = new ArrayList<>();
        ArrayList<PromoQuotaRedeem> promoQuotaRedeems = new ArrayList<>();



        for(ModelItemV2 modelItemV2 : listItem){
            if(modelItemV2.getPromoQuotaJson() != null){
                new UtilsPromoQuota();
                // Redeems from all items go into one list, so a promo redeemed by several items
                // shows up once per item.
                promoQuotaRedeems.addAll(UtilsPromoQuota.getRedeemedPromos(modelItemV2.getPromoQuotaJson()));
                HelperLog.d("[SplitMergeUtils] [promoQuotaRedeems] "+promoQuotaRedeems);
            }
        }

        if(!promoQuotaRedeems.isEmpty()){
            if(HelperConnection.isInternetAvailable(context)){
                for(PromoQuotaRedeem promoQuotaRedeem : promoQuotaRedeems){
                    if(promoQuotaRedeem.getPromoId() != null
                            && promoQuotaRedeem.getRedeemId() != null){
                        PromoRedeems redeems = new PromoRedeems();
                        redeems.setId(promoQuotaRedeem.getRedeemId());
                        redeems.setPromoID(promoQuotaRedeem.getPromoId());

                        promoRedeems.add(redeems);
                    }

                }
                request.setRedeems(promoRedeems);
                request.setOutletId(HelperSetting.getOutletId(context));

                // Only onSuccessNull and onError act. An empty success body counts as success and
                // sets every item's promo quota JSON to an empty string.
                ConnectionListener connectionListener = new ConnectionListener() {
                    @Override
                    public void onMessageSuccess(String s) {

                    }

                    @Override
                    public void onSuccessWithData(Object o) {

                    }

                    @Override
                    public void onSuccessNull() {
                        isResponseSuccess = true;
                        for(ModelItemV2 modelItemV2: listItem){
                            modelItemV2.setPromoQuotaJson("");
                        }
                        HelperLog.d("[SplitMergeUtils] [UnRedeemSuccess] data:"+promoRedeems);
                    }

                    @Override
                    public void onError(Object obj, HttpRequest httpRequest) {
                        // A null error object returns early and leaves all three result fields
                        // unchanged.
                        if(obj == null){
                            return;
                        }
                        isResponseSuccess = false;
                        isFailureResponse = true;

                        String message = HttpConnectionManager.getErrorMessage(obj);

                        HelperLog.d("[SplitMergeUtils] [UnRedeemError] message: "+message);

                        messageError = message;
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {

                    }

                };

                // When every collected redeem lacked an id, nothing is sent and the call still
                // counts as a success.
                if(promoRedeems.isEmpty()){
                    isResponseSuccess = true;
                }else{
                    HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                            .setConnectionListener(connectionListener).setContext(context);
                    // Error display and the progress dialog are turned off, so failures surface
                    // only through the result fields.
                    httpConnectionManager.setShowError(false)
                            .showDialog(false)
                            .setConnectionListener(connectionListener);
                    httpConnectionManager.unRedeemPromoQuota(request);
                }


            }else{
                isResponseSuccess = false;
                isFailureResponse = false;
            }
        }else{
            isResponseSuccess = true;
        }

    }

    /**
     * With items, it converts them to cart beans, applies active promos, converts them back,
     * recomputes totals and stores the order, then links it to the table. With no items, it
     * cancels point or voucher use and deletes the order. Both paths save the table and reset
     * static order, cart, customer and table selection state.
     */
    public void save(){
        utilsTax = new UtilsTax(context);
        if(listItem.size() > 0){
            ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(context);
            controllerPromoV2.read();
            ArrayList<ModelPromoV2> promoList = controllerPromoV2.getAllPromoActive();
            controllerPromoV2.closeDatabase();

            // The first of these sales types is the fallback when the order carries none, and it
            // is also the type stored on newly created orders.
            ArrayList<SalesType> saleTypeList = SalesTypeRepository.getInstance(context).getAllFromLocal("manual");
            SalesType salesType = new UtilsSalesType().getSalesType(modelOrderV2);
            if (!saleTypeList.isEmpty() && salesType == null) {
                salesType = saleTypeList.get(0);
            }

            ArrayList<BeanCartItem> beanCartItemList = new ArrayList<>();
            for (ModelItemV2 modelItemV2 : listItem) {
                BeanCartItem.Type type = BeanCartItem.Type.PRODUCT;
                // The match ignores case, and any type other than bundling or custom_amount
                // becomes PRODUCT.
                if (modelItemV2.getType().equalsIgnoreCase("bundling")) {
                    type = BeanCartItem.Type.BUNDLING;
                } else if (modelItemV2.getType().equalsIgnoreCase("custom_amount")) {
                    type = BeanCartItem.Type.CUSTOM_AMOUNT;
                }

                // needToMarkup is set by setData, which first resets the price to the item base
                // price. So the markup applies to the base price and does not stack on an already
                // marked-up price.
                if (modelItemV2.isNeedToMarkup()
                        && salesType != null
                        && salesType.getMarkup() != null
                        && salesType.getMarkup().getProductMarkup() >= 0) {
                    double newPrice = UtilsProduct
                            .makeMarkupPrice(modelItemV2.getPrice(), salesType);
                    modelItemV2.setPrice(newPrice);
                }

                HelperLog.d("[SplitMergeUtils][save] modelItemV2: "+modelItemV2);
                // Each bean starts with a 0 percent discount and the current cart revision, so
                // item discounts are not carried into the promo pass. The product id is passed
                // twice.
                BeanCartItem beanCartItem = new BeanCartItem(
                        modelItemV2.getProductId(),
                        modelItemV2.getOrderId(),
                        modelItemV2.getTitle(),
                        modelItemV2.getPrice(),
                        modelItemV2.getTax(),
                        type,
                        modelItemV2.getQty(),
                        modelItemV2.getProduct_uuid(),
                        modelItemV2.getProductId(),
                        0,
                        ModelCartV2.DiscountUnit.PERCENT,
                        ModelCartV2.getCurrentRevision(),
                        modelItemV2.isUseOutletTax(),
                        modelItemV2.getCategory(),
                        modelItemV2.getItemBasePrice());

                // Gson returns null for a null JSON string, so items without employee JSON get a
                // null commission result.
                beanCartItem.setCommissionStaffResult(new Gson().fromJson(modelItemV2.getEmployeeJson(), ModelCommissionStaffs.class));

                if (modelItemV2.getNote() != null) {
                    beanCartItem.setNotes(modelItemV2.getNote());
                }
                // Builds a new list holding the same modifier objects. The ArrayList copy
                // constructor needs a non-null modifier list.
                beanCartItem.setModifierV2(new ArrayList<>(modelItemV2.getModifiers()));
                beanCartItemList.add(beanCartItem);
            }

            // The list returned by promo application replaces listItem entirely, so items added or
            // changed by promos become the order's items.
            ProductPromoUtils.ApplyPromoResult applyPromoResult = new ProductPromoUtils()
                    .applyPromo(context, salesType, beanCartItemList, promoList, ModelCartV2.getCurrentRevision());
            List<ModelItemV2> newItemList = OrderViewModel
                    .convertBeanCartItemIntoModelItemV2(context, applyPromoResult.getAppliedPromoItems(), modelOrderV2);

            listItem.clear();
            listItem.addAll(newItemList);
            HelperLog.d("[SplitMergeUtils][save] newItemList: "+newItemList);
            HelperLog.d("[SplitMergeUtils][save] applyPromoResult: "+applyPromoResult);
            HelperLog.d("[SplitMergeUtils][save] modelOrderV2: "+modelOrderV2);

            modelOrderV2.setItems(listItem);

            modelOrderV2.setTable_number(idTable);
            // Employee JSON is cleared on the merged or split order.
            modelOrderV2.setEmployeeJson(null);


            // New orders get default payment and customer fields, the current device, location and
            // operator, and the next order number held in HelperSetting. createWholeOrder returns
            // the stored order, whose id is then set on the table.
            if(create){
                modelOrderV2.setUserId(HelperSetting.getOwnerId(context));
                modelOrderV2.setStatus('p');
                modelOrderV2.setPayment(0);
                modelOrderV2.setPaymentType("cash");
                modelOrderV2.setCash(0);
                modelOrderV2.setCard(0);
                modelOrderV2.setCardNumber("");
                modelOrderV2.setChange(0);
                modelOrderV2.setCustomerId(0);
                modelOrderV2.setCustomerName("");
                modelOrderV2.setCustomerPhone("");
                modelOrderV2.setCustomerEmail("");
                modelOrderV2.setTimestamp(System.currentTimeMillis());
                modelOrderV2.setLocationId((int) HelperSetting.getLocation(context));
                modelOrderV2.setDeviceId((int) HelperSetting.getDevice(context));
                modelOrderV2.setOperatorId(HelperSetting.getEmployeeId(context));

                if (!saleTypeList.isEmpty()) {
                    SalesType tmpSaleType = saleTypeList.get(0);
                    modelOrderV2.setSalesTypeJson(new Gson().toJson(tmpSaleType));
                }
                modelOrderV2.setOrder_number(HelperSetting.currentOrderNumber);
                setupTaxServiceRound(modelOrderV2);
                modelOrderV2 = controllerOrderV2.createWholeOrder(modelOrderV2);
            }else{
                // Clearing the cart discount before setupTaxServiceRound matters because
                // getOutletTaxAmount reads it from this order, so tax and service are computed
                // with no cart discount.
                modelOrderV2.setCartDiscount(0);
                modelOrderV2.setPromoJson(null);
                setupTaxServiceRound(modelOrderV2);
                controllerOrderV2.updateWholeOrder(modelOrderV2, false);
            }

            modelTableV2.setOrderId(modelOrderV2.getId());
        }else{
            // The table's order id becomes -1 inside deleteOrder. That happens now or only after a
            // point or voucher cancellation succeeds.
            cancelPointAndVoucher();
        }

        if(MainActivity2.mEditedOrder != null){
            MainActivity2.mEditedOrder = null;
        }
        // This also runs on the empty-list path while a cancellation is pending. The table is then
        // saved with its old order id, and onSuccessWithData saves it again after the delete.
        controllerTableV2.updateTable(modelTableV2);

        //set system to default
        HelperSetting.currentOrderNumber = controllerOrderV2.getLastInsertedOrderNumber() + 1;
        HelperSetting.currentOrderId = 0;

        ControllerCartV2.getCartItemList().clear();
        ControllerOrderList.setmCurrentCustomerName("");
        ControllerTableV2.currentTableNumber = 0;
        ControllerTableV2.currentTableNumberTemp = 0;

        HelperSetting.customerUUID = null;
        HelperSetting.customerId = null;
        MainActivity2.mCustomerChoosenId = 0;

        HelperSetting.editedOrderId = -1;
        HelperSetting.currentOrderIdCustomer = null;


    }

    /**
     * Order matters: getOutletTaxAmount sets the service and tax totals before they are summed.
     * For example, subtotal 10000, service 500 and tax 1050 give a final amount of 11550. The
     * rounding amount from UtilsRound is then cast to int.
     */
    private void setupTaxServiceRound(ModelOrderV2 modelOrderV2) {
        getOutletTaxAmount(modelOrderV2);

        ArrayList<ModelTaxServiceOrder> taxService = new ArrayList<>();
        taxService.addAll(modelServiceOrders);
        taxService.addAll(modelTaxOrders);

        modelOrderV2.setListTaxService(taxService);
        modelOrderV2.setSubtotalAmount(makeSubtotal(modelOrderV2));

        long finalAmount = modelOrderV2
                .getSubtotalAmount()
                + modelOrderV2.getTotalServiceAmount()
                + modelOrderV2.getTotalTaxAmount();

        modelOrderV2.setFinalAmount(finalAmount);

        double roundAmount = utilsRound.getAmountUsingRound(context, finalAmount).getRound();
        modelOrderV2.setRoundAmount((int) roundAmount);
    }

    // Items come from the given order; cart discount and resulting totals use the current order.
    public void getOutletTaxAmount(ModelOrderV2 modelOrderV2) {
        // Builds a full subtotal and a taxable subtotal after item discounts, takes a share of the
        // cart discount off the taxable part, then computes service on that. Tax is computed on
        // the taxable amount plus service.
        long amountSubTotal = 0;
        long totalModifier = 0;
        long amountSubTotalTaxable = 0;

        for (ModelItemV2 modelItemV2 : modelOrderV2.getItems()) {
            // Bundling items count toward neither subtotal.
            if (modelItemV2.getType().equals("bundling")) continue;
            long price = Math.round(modelItemV2.getPrice());

            //CHECKING WETHER MODIFIER EXIST OR NOT
            if (modelItemV2.getModifiers() != null && modelItemV2.getModifiers().size() > 0) {
                // Each modifier's price times quantity is rounded on its own before it is added to
                // the unit price.
                for (ModelModifierV2 modelModifierV2 : modelItemV2.getModifiers()) {
                    totalModifier = Math
                            .round(modelModifierV2.getPrice() * modelModifierV2.getQty());
                    price += totalModifier;
                }
            }

            // Example: unit price 10000 plus a 2000 modifier gives 12000. A RUPIAH discount of
            // 1000 leaves 11000. A 10 percent discount leaves 12000 - 1200 = 10800, and a quantity
            // of 2 then gives 21600.
            price = (modelItemV2.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ?
                    Math.round(price - modelItemV2.getDiscount()) :
                    price - Math.round((double) price * modelItemV2.getDiscount() / 100));

            price = Math.round(price * modelItemV2.getQty());

            amountSubTotal += price;

            // Only items marked to use outlet tax add to the taxable subtotal.
            if (modelItemV2.isUseOutletTax()) {
                amountSubTotalTaxable += price;
            }
        }

        long cartDiscountValue;

        // A RUPIAH cart discount is capped at the subtotal and then scaled by the taxable share.
        // For example, subtotal 20000, taxable 15000 and discount 4000 give round(0.75 × 4000) =
        // 3000. A percent discount applies straight to the taxable amount: 15000 at 10 gives 1500.
        if (this.modelOrderV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
            double cartDiscount;
            if (this.modelOrderV2.getCartDiscount() > amountSubTotal) {
                cartDiscount = amountSubTotal;
            } else {
                cartDiscount = this.modelOrderV2.getCartDiscount();
            }

            cartDiscountValue = Math.round((double) amountSubTotalTaxable / (double) amountSubTotal * cartDiscount);
        } else {
            cartDiscountValue = Math.round(amountSubTotalTaxable * this.modelOrderV2.getCartDiscount() / 100);
        }
        amountSubTotalTaxable -= cartDiscountValue;

        // The global useServiceCharge flag is passed to both calculations. Tax uses the rounded
        // service amount just stored.
        this.modelOrderV2.setTotalServiceAmount(Math.round(utilsTax
                .getValueTaxOrService("service", amountSubTotalTaxable, modelServiceOrders, ControllerCartV2.useServiceCharge)));

        this.modelOrderV2.setTotalTaxAmount(Math.round(utilsTax
                .getValueTaxOrService("tax", amountSubTotalTaxable + this.modelOrderV2.getTotalServiceAmount(), modelTaxOrders, ControllerCartV2.useServiceCharge)));
    }

    /**
     * Adds each item's price with its modifiers, times its quantity.
     */
    private long makeSubtotal(ModelOrderV2 modelOrderV2) {
        // Unlike getOutletTaxAmount, this includes bundling items, ignores item discounts and
        // rounds only the per-item total. For example, price 10000 with a 1500 modifier ×2 at
        // quantity 3 gives 39000.
        long subTotal = 0;
        for (ModelItemV2 modelItemV2 : modelOrderV2.getItems()) {
            double price = modelItemV2.getPrice();
            for (ModelModifierV2 modelModifierV2 : modelItemV2.getModifiers()) {
                price += modelModifierV2.getPrice() * modelModifierV2.getQty();
            }
            subTotal += Math.round(price * modelItemV2.getQty());
        }

        return subTotal;
    }

    /**
     * Point use takes precedence over voucher use, and only one cancellation is sent. This
     * instance is the listener, so the delete happens in onSuccessWithData. onError does nothing
     * here, so a failed cancellation leaves the order in place.
     */
    private void cancelPointAndVoucher() {
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(context);
        if (modelOrderV2.getPoint() != null) {
            httpConnectionManager.cancelPoint(new RequestCancelPoint()
            .setPointTransactionId(modelOrderV2.getPointTransactionId()));
        } else if (modelOrderV2.getTransIdVoucher() != null) {
            httpConnectionManager.cancelVoucher(new RequestCancelVoucher()
                    .setVoucherTransactionId(modelOrderV2.getTransIdVoucher()));
        } else {
            deleteOrder();
        }
    }

    private void deleteOrder() {
        // The table always loses its order link, but only this in-memory object changes; callers
        // save the table.
        modelTableV2.setOrderId(-1);
        // For a new order nothing was stored, so there is nothing to delete and no counters to
        // reset.
        if(!create){
            //delete iteems
            controllerOrderV2.deleteOrder(modelOrderV2);

            //set system to default
            HelperSetting.currentOrderNumber = controllerOrderV2.getLastInsertedOrderNumber() + 1;
            HelperSetting.currentOrderId = 0;

        }
    }

    /**
     * Creates the DAOs and controllers that every later method uses, so it must run before them.
     * Items are loaded by the table's order id even when no order row exists. It appends to
     * listItem, so calling it twice duplicates items.
     */
    public void getOrder(boolean isOrigin) {
        this.isOrigin = isOrigin;

        controllerOrderV2 = new DaoOrderV2(context);
        controllerTableV2 = new ControllerTableV2(context);

        controllerModifierV2 = new ControllerModifierV2(context);
        controllerItemV2 = new ControllerItemV2(context);

        modelTableV2 = controllerTableV2.getTableById(idTable);
        modelOrderV2 = controllerOrderV2.getOrderById(modelTableV2.getOrderId());

        //create data
        listItem.addAll(controllerItemV2.getItemsByOrderId(modelTableV2.getOrderId()));
        HelperLog.d("[SplitMergeUtils][getOrder] modelOrderV2 : "+modelOrderV2);
        HelperLog.d("[SplitMergeUtils][getOrder] modelTableV2.getOrderId() : "+modelTableV2.getOrderId());
        HelperLog.d("[SplitMergeUtils][getOrder] listItem : "+listItem);

        // Filtering runs before modifiers are loaded, so modifiers are fetched only for the items
        // that stay.
        filterItemOnly();

        for(ModelItemV2 modelItemV2: listItem){
            modelItemV2.setModifiers(controllerModifierV2.getModifiersByItemId(modelItemV2.getId()));
        }

        if(modelOrderV2 == null){
            create = true;
            modelOrderV2 = new ModelOrderV2();
        }

        //setup
        setListItem(isOrigin);
    }

    /**
     * Keeps only product, bundling and custom_amount items with a non-zero quantity. Every item's
     * promo list is reset first, including items that are then removed. Removals are collected
     * first because removing while iterating would throw.
     */
    private void filterItemOnly(){
        ArrayList<ModelItemV2> listRemove = new ArrayList<>();

        for(ModelItemV2 modelItemV2 : listItem){

            modelItemV2.setModelPromoV2s(new ArrayList<>());
            HelperLog.d("[SplitMergeUtils][filterItemOnly] modelItemV2 getType: "+modelItemV2.getType());
            if(!(modelItemV2.getType().equals("product") ||
                    modelItemV2.getType().equals("bundling")||
                    modelItemV2.getType().equals("custom_amount"))||modelItemV2.getQty()==0){
                listRemove.add(modelItemV2);
            }
        }

        for(ModelItemV2 modelItemV2 : listRemove){
            listItem.remove(modelItemV2);
        }

    }

    private void setListItem(boolean isOrigin) {
        // Without a RecyclerView nothing is shown. Click and move handlers still use recyclerView
        // directly, though.
        if(recyclerView != null){
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new AdapterListItemTable(listItem, this, isOrigin));
        }
    }

    @Override
    public void onSuccessWithData(Object obj) {
        // Only cancellation responses finish the empty-order path: the order is deleted and the
        // table is saved with order id -1.
        if (obj instanceof ResponseCancelPoint || obj instanceof ResponseCancelVoucher) {
            deleteOrder();
            controllerTableV2.updateTable(modelTableV2);
        }
    }

    @Override
    public void onError(Object objOrMessage, HttpRequest request) {}

    @Override
    public void unAuthorized(ExceptionHttpRequest httpExceptionRequest, HttpRequest request, String domainName) {}

    @Override
    public void onMessageSuccess(String message) {}

    @Override
    public void onSuccessNull() {}

    @Override
    public void notifyData(int position) {}

    /**
     * The item goes to the counterpart before its quantity drops, because the receiver reads the
     * current quantity to decide whether to add 1 or a fraction. Here it drops by 1, or by the
     * whole remainder below 1. For example, 2.5 goes to 1.5, then 0.5, then 0, and the item is
     * removed.
     */
    @Override
    public void onItemClick(Object object) {
        if(object instanceof ModelItemV2){
            ModelItemV2 item = (ModelItemV2) object;

            callBack.moveItem(item, modelOrderV2);

            double qty = item.getQty();
            item.setQty(qty- (qty < 1 ? qty : 1));

            if(item.getQty() <= 0){
                listItem.remove(item);
            }else{
                // The same object is written back at its own index. The adapter is then rebuilt
                // rather than notified.
                int position = listItem.indexOf(object);
                listItem.set(position, item);
            }

            recyclerView.setAdapter(new AdapterListItemTable(listItem, this, isOrigin));
        }
    }

    @Override
    public void moveItem(ModelItemV2 item, ModelOrderV2 itemV2) {
        setData(item, false, itemV2);
        recyclerView.setAdapter(new AdapterListItemTable(listItem, this, isOrigin));
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void moveAllItem(ArrayList<ModelItemV2> item, ModelOrderV2 itemV2) {
        for(ModelItemV2 itemV21: item){
            setData(itemV21, true, itemV2);
        }
        recyclerView.setAdapter(new AdapterListItemTable(listItem, this, isOrigin));
    }

    /**
     * The sales type of the source order decides repricing. When it has a non-negative product
     * markup, non-custom items go back to their base price and are flagged so save applies the
     * markup again. The item is then merged into a matching entry or added as a copy.
     */
    private void setData(ModelItemV2 addItem, boolean setAll , ModelOrderV2 itemV2){
        SalesType salesType = new UtilsSalesType().getSalesType(itemV2);
        HelperLog.d("[SplitMergeUtils][setData] salesType: "+salesType);
        HelperLog.d("[SplitMergeUtils][setData] addItem: "+addItem);
        HelperLog.d("[SplitMergeUtils][setData] modelOrderV2: "+itemV2);
        if(salesType != null
                && salesType.getMarkup() != null
                && salesType.getMarkup().getProductMarkup() >= 0) {
            if (!addItem.getType().equals("custom_amount")) {
                addItem.setPrice(addItem.getItemBasePrice());
            }
            addItem.setNeedToMarkup(true);
        }

        ModelItemV2 modelItemV2 = getSameItem(addItem);
        HelperLog.d("[SplitMergeUtils][setData] after addItem: "+addItem);
        HelperLog.d("[SplitMergeUtils][setData] original modelItemV2: "+modelItemV2);
        if(modelItemV2 != null){
            int position = listItem.indexOf(modelItemV2);
            double qty = addItem.getQty();

            // Example with an existing quantity of 2: a single move from a source of 3 gives 3, a
            // move-all of 3 gives 5, and a single move from a source of 0.5 gives 2.5.
            modelItemV2.setQty(modelItemV2.getQty() + (!setAll && !(qty < 1) ? 1 : qty));
            listItem.set(position, modelItemV2);
            HelperLog.d("[SplitMergeUtils][setData] change modelItemV2: "+modelItemV2);
        }else{
            ModelItemV2 item = cloneItem(addItem, setAll);
            listItem.add(item);
            HelperLog.d("[SplitMergeUtils][setData] clone modelItemV2: "+item);
        }

    }

    /**
     * A Gson round trip produces a separate object from the fields Gson serializes, so later
     * decrements on the source item do not change this copy. The quantity rule matches the merge
     * branch of setData.
     */
    private ModelItemV2 cloneItem(ModelItemV2 addItem, boolean setAll){
        Gson gson = new Gson();
        String json = gson.toJson(addItem);
        ModelItemV2 modelItemV2 = gson.fromJson(json, ModelItemV2.class);
        double qty = modelItemV2.getQty();
        modelItemV2.setQty(!setAll && !(qty < 1) ? 1 : qty);

        return modelItemV2;
    }

    /**
     * Returns the first item with the same product uuid and matching modifiers, or null.
     */
    private ModelItemV2 getSameItem(ModelItemV2 addItem) {
        for(ModelItemV2 item : listItem){
            if(item.getProduct_uuid().equals(addItem.getProduct_uuid())
                    && sameModifier(item.getModifiers(), addItem.getModifiers())
            )
                return item;
        }
        return null;
    }

    /**
     * Both null, or both empty, counts as equal. One null against a non-null list, even an empty
     * one, does not. Otherwise the sizes must match and each modifier in the first list needs one
     * in the second with the same modifier uuid and quantity.
     */
    private boolean sameModifier(List<ModelModifierV2> modifiers1, List<ModelModifierV2> modifiers2) {
        boolean result = false;
        if((modifiers1 == null && modifiers2 != null)
                || (modifiers1 != null && modifiers2 == null)){
            result = false;
        }else if((modifiers1 == null && modifiers2 == null)
                || (modifiers1 != null && modifiers1.size() == 0
                && modifiers2 != null && modifiers2.size() == 0)){
            result = true;
        }else if(modifiers1 != null && modifiers2 != null){
            if(modifiers1.size() != modifiers2.size()){
                result = false;
            }else{
                result = true;
                for(ModelModifierV2 modifierV20 : modifiers1){
                    boolean found = false;
                    for(ModelModifierV2 modifierV21 : modifiers2){
                        if(modifierV20.getProduct_modifier_uuid().equals(modifierV21.getProduct_modifier_uuid())
                                && modifierV20.getQty() == modifierV21.getQty()) found = true;
                    }
                    if(!found) result = false;
                }
            }
        }
        return result;
    }

    /**
     * The counterpart iterates the list during this synchronous call. Only after that is the field
     * given a fresh empty list.
     */
    public void moveAllMyItem(){
        callBack.moveAllItem(listItem, modelOrderV2);
        listItem = new ArrayList<>();
        recyclerView.setAdapter(new AdapterListItemTable(listItem, this, isOrigin));

    }

    /**
     * Builds a new Dialogmanager for each call and passes the caller's callback to the split/merge
     * info dialog.
     */
    public void showInfoMergeSplit(CallbackDialogTableTransfer callback, FragmentManager fragmentManager) {
        Dialogmanager dialogmanager = new Dialogmanager();
        dialogmanager.dialogSplitMergeInfo(callback, fragmentManager);
    }
}
