/*
 * Turns the current point-of-sale cart into a saved order record, as a persistent job run on a job
 * queue. Before queueing, callers build the job with the order id, payment method, amount paid and
 * contact details, then optionally call setters for the timestamp, receipt code, sales type, Ponta
 * or point transaction and coordinates. onRun loads the existing order or starts a new one, and
 * buildWholeOrder fills it from static cart, table and setting state. The DAO then creates or
 * updates the order, the table is released and the cart is cleared. The outcome is always reported
 * by posting EventOrderSaved through finish. Thrown errors are retried with exponential backoff,
 * and a cancelled job posts a failed event.
 */
package com.quarerio.pos.newpos.job;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ServerAsyncSingleton;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.OrderUtilsV2;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.util.UtilsPaymentMethodOrder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.koushikdutta.async.http.WebSocket;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.google.gson.Gson;

/**
 * State set by the constructors and setters is read later in onRun, after the job has been queued;
 * the cart and table data come from static fields at run time instead.
 */
public class JobSaveOrderV2 extends Job {

    /**
     * When the DAO finds no order for this id, onRun builds a new one. onRun resets it to 0 after
     * saving the split-bill remainder.
     */
    private int orderId;
    private PaymentCustomOrder paymentCustomOrder;
    /**
     * Amount tendered. It is used to work out the change and is stored as cash or card depending
     * on the payment method.
     */
    private long pay;
    /**
     * lat and lng are copied only onto newly created orders. receiptCode is generated once when
     * empty and kept here, so a later run of the same job reuses it.
     */
    private String customerEmail,lat,lng,customerPhone,note,receiptCode;
    /**
     * Priority passed to the queue params by both constructors.
     */
    private static final int PRIORITY = 1;

    private ControllerTable controllerTable;
    private ControllerTableV2 controllerTableV2;
    /**
     * When true, onRun overwrites the order's card amount and change with totals the DAO sums
     * across the order's payments.
     */
    private boolean lastSplitPayment;
    private ModelCustomer customer;
    private ModelTransactionPonta transactionPonta;

    /**
     * Set at the start of each run and reported in EventOrderSaved. onCancel reports whatever
     * value the last run left.
     */
    private boolean isCreateOrder;
    private ModelPoint modelPoint;
    /**
     * total is the amount due after any point redemption. A timestamp of 0 means it is not set
     * yet; the first build fills it and later runs keep it.
     */
    private long total,timestamp;
    private String paymentMethod;

    private int trialCount = 0;
    private SalesType salesType;
    /**
     * Set to true in buildWholeOrder when the point transaction redeems more than zero points.
     */
    private boolean isPoint;

    /**
     * Params.persist() makes the queue store the job so it can run after a restart. This
     * constructor leaves lastSplitPayment false.
     */
    public JobSaveOrderV2(int i, PaymentCustomOrder paymentCustomOrder, long pay, String customerEmail, String notes, String customerPhone) {
        super(new Params(PRIORITY).persist());
        this.orderId=i;
        this.paymentCustomOrder = paymentCustomOrder;
        this.pay=pay;
        this.customerEmail=customerEmail;
        this.customerPhone=customerPhone;
        this.note=notes;
    }

    /**
     * Only applied when onRun creates a new order.
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Fills modelOrderV2 in place from the static cart, customer and table state, plus this job's
     * fields. It reads the cart, so it must run before ControllerCartV2.clear in onRun. Totals,
     * change and payment split are set first, then discounts, promos, voucher and customer, then
     * timestamp and receipt code, and finally one item per cart line.
     */
    public void buildWholeOrder(ModelOrderV2 modelOrderV2, Context context){
        int user = HelperSetting.getOwnerId(context);
        //checking poin transaction
        if(modelPoint != null){
            if (modelPoint.getRedeemedPoint() > 0)
                isPoint = true;
        }

        // Cart total before point redemption. The Ponta branch keeps this total and only the point
        // branch below replaces it.
        total = ControllerCartV2.getTotalPriceInLong(context,false);
        final double dicsount = ControllerCartV2.getCartDiscountInLong();
        final ModelCartV2.DiscountUnit unit = ControllerCartV2.getCartDiscountUnitV2();
        final Float tax = new UtilsTax(context).getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
        // The cast drops any fractional part of the rounding amount.
        final int roundAmount = (int)ControllerCartV2.roundAmount;
        long change = 0;
        // Ponta applies only when a member id is present and takes precedence over a point
        // transaction. Redeemed Ponta points count as money paid, e.g. total 50000, pay 40000,
        // redeem 10000 gives change 0.
        if(transactionPonta != null && !TextUtils.isEmpty(transactionPonta.getMemberId())){
            modelOrderV2.setPonta(transactionPonta);
            change = (pay + transactionPonta.getRedeemPoint()) - total;
            if (HelperSetting.customerUUID != null) {
                customer = new ControllerCustomer(context).getCustomerByUUID(HelperSetting.customerUUID);
            }
        }else if(modelPoint != null){
            modelOrderV2.setPoint(modelPoint);
            modelOrderV2.setPointTransactionId(modelPoint.getPointTransactionId());
            //issued point plus registration point
            final long totalRegistrationPoint = modelPoint.getIssuedPoint() + modelPoint.getRegistraionPoint();
            //set point transaction info whole order
            modelOrderV2.setIssuedPoint(totalRegistrationPoint);
            // Redeemed points are stored as a negative figure, e.g. 500 redeemed becomes -500.
            modelOrderV2.setRedeemedPoint(modelPoint.getRedeemedPoint() * -1);
            modelOrderV2.setTotalPoint(modelPoint.getTotalPoint());
            // Redeemed points reduce the amount due, e.g. cart 50000 with 5000 points redeemed
            // gives total 45000; pay 50000 then leaves change 5000.
            total = ControllerCartV2.getTotalPriceInLong(context,false) - modelPoint.getRedeemedPoint();
            change = pay - total;

            final ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            customer = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);

        } else {
            // No loyalty transaction, so change is just pay minus the cart total; the customer
            // stays unset when no UUID is selected.
            change = pay - total;
            final ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            if (HelperSetting.customerUUID != null) {
                customer = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
            }
        }

        modelOrderV2.setUserId(user);
        modelOrderV2.setStatus('s');
        modelOrderV2.setUseServiceCharge(ControllerCartV2.useServiceCharge);
        // Payment and final amount both take total, so after point redemption they hold the
        // reduced figure.
        modelOrderV2.setPayment(total);
        modelOrderV2.setRoundAmount(roundAmount);
        modelOrderV2.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false, false));
        modelOrderV2.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(context));
        modelOrderV2.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(context));
        modelOrderV2.setListTaxService(ControllerCartV2.getListTaxService());
        modelOrderV2.setFinalAmount(total);
        new UtilsPaymentMethodOrder(context).setMethod(paymentCustomOrder);

        if(paymentCustomOrder != null){
            paymentCustomOrder.setOrderID(orderId);
            // The order counts as integrated when the DAO already lists integrated payment
            // transactions for it. Otherwise it counts as integrated for any payment type other
            // than "custom".
            if(new DaoOrderV2(context).getListTransactionIntegratedPayment(modelOrderV2).size() > 0){
                modelOrderV2.setIntegrations(true);
            }else{
                modelOrderV2.setIntegrations(!paymentCustomOrder.getType().equals("custom"));
            }
            // Integrated payments use the method's MName as the method label; custom ones keep
            // their own method.
            paymentCustomOrder.setMethod(modelOrderV2.isIntegrations() ? paymentCustomOrder.getMName() : paymentCustomOrder.getMethod());
            paymentMethod = paymentCustomOrder.getMethod();
            modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
        }


        // paymentMethod is only set when paymentCustomOrder is present, so without one the payment
        // type, cash and card are left as they were. Only the cash label puts pay into cash;
        // multi, card and any other method put it into card, e.g. cash label with pay 100000 gives
        // cash 100000 and card 0.
        if (paymentMethod != null) {
            // An order already marked with the localized multi string keeps a multi payment type,
            // whatever the current method is.
            if(modelOrderV2.getPaymentType() != null && modelOrderV2.getPaymentType().equalsIgnoreCase(context.getString(R.string.multi))){
                modelOrderV2.setPaymentType("multi");
                modelOrderV2.setCash(0);
                modelOrderV2.setCard(pay);
            }else {
               if (paymentMethod.equalsIgnoreCase(context.getString(R.string.card_label))) {
                    modelOrderV2.setPaymentType("card");
                    modelOrderV2.setCash(0);
                    modelOrderV2.setCard(pay);
                } else if (paymentMethod.equalsIgnoreCase(context.getString(R.string.cash_label))) {
                    modelOrderV2.setPaymentType("cash");
                    modelOrderV2.setCash(pay);
                    modelOrderV2.setCard(0);

                } else {
                    // Methods that are neither card nor cash use the method's MName as the payment
                    // type.
                    modelOrderV2.setPaymentType(paymentCustomOrder.getMName());
                    modelOrderV2.setCash(0);
                    modelOrderV2.setCard(pay);

                }
            }
        }

        if (unit == ModelCartV2.DiscountUnit.RUPIAH) {
            modelOrderV2.setCartDiscount(dicsount);
        } else {
            modelOrderV2.setCartDiscount(dicsount);
        }

        // The unit is stored alongside the discount, so the discount value is read as an amount or
        // a percentage by whoever uses the order.
        modelOrderV2.setCartDiscountUnit(unit);
        modelOrderV2.setLocationTaxRate(tax);

        modelOrderV2.setCardNumber("");

        modelOrderV2.setCustomerEmail(customerEmail);
        modelOrderV2.setCustomerPhone(customerPhone);

        modelOrderV2.setTable_number(ControllerTableV2.currentTableNumber);
        // Promo JSON is stored only when the order carries a cart discount. Serialization errors
        // are printed and swallowed, so the order is still saved without it.
        if(ModelCartV2.promoTransaction != null && modelOrderV2.getCartDiscount() > 0){
           //set promo json
           try {
               modelOrderV2.setPromoJson(new Gson().toJson(ModelCartV2.promoTransaction));
           }catch (Exception e){
               e.printStackTrace();
           }
        }
        // The promo list is serialized whenever present, regardless of the discount.
        if(ModelCartV2.promosTransaction != null){
            modelOrderV2.setPromosJson(new Gson().toJson(ModelCartV2.promosTransaction));
        }

        //set transaction redeem voucher if any in this transaction
        final ReedemVoucher reedemVoucher = ModelCartV2.redeemVoucherTransaction;
        // The transaction id is stored even when the voucher details are missing; name, type,
        // title, amount and id need the voucher object.
        if(reedemVoucher != null){
            modelOrderV2.setTransIdVoucher(reedemVoucher.getUuid());
            if(reedemVoucher.getVoucher() != null){
                modelOrderV2.setVoucherName(reedemVoucher.getVoucher().getCode());
                modelOrderV2.setVoucherType(reedemVoucher.getVoucherType());
                modelOrderV2.setVoucherTitle(reedemVoucher.getVoucher().getName());
                modelOrderV2.setVoucherAmount(reedemVoucher.getVoucher().getAmount());
                modelOrderV2.setVoucherID(reedemVoucher.getVoucher().getUuid());
            }
        }

        // A known customer contributes ids, name and, if a customer type id resolves in the
        // repository, that type as JSON. Otherwise typeJson stays null.
        if (customer != null) {
            modelOrderV2.setCustomerId(customer.getId());
            modelOrderV2.setCustomerIdV2(customer.getUuid());
            modelOrderV2.setCustomerName(customer.getName());
            String typeId = customer.getCustomerTypeId();
            String typeJson = null;
            if(!TextUtils.isEmpty(typeId)){
                final CustomerType customerType = CustomerTypeRepository.getInstance(context).get(typeId);
                if(customerType != null){
                    typeJson = new Gson().toJson(customerType);
                }
            }
            modelOrderV2.setCustomerTypeJson(typeJson);
        } else {
            // With no customer, the id is 0 and the name falls back to the name held by the order
            // list controller.
            modelOrderV2.setCustomerId(0);
            modelOrderV2.setCustomerName(ControllerOrderList.getmCurrentCustomerName());

            //V2 save customer type json
            modelOrderV2.setCustomerTypeJson(null);
        }


        modelOrderV2.setChange(change);

        // A timestamp preset by setTimestamp or an earlier run is kept; only 0 is replaced by the
        // current time.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        //set created date order with this condition once order type should appear in case future order
        if(modelOrderV2.getOrderType() == 3){ //indicate future order
            // Future orders keep the date already on the order, and the field is updated too, so
            // later runs reuse it.
            timestamp = modelOrderV2.getTimestamp();
        }
        modelOrderV2.setTimestamp(timestamp);
        modelOrderV2.setLocationId((int) HelperSetting.getLocation(context));
        modelOrderV2.setDeviceId((int) HelperSetting.getDevice(context));
        modelOrderV2.setOperatorId(HelperSetting.getEmployeeId(context));
        modelOrderV2.setNote(note);
        modelOrderV2.setReconciled(false);
        modelOrderV2.setUploaded(false);
        /**
         * Add order number on order
         * **/
        modelOrderV2.setOrder_number(HelperSetting.currentOrderNumber);

        final DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        // The code is encoded from the order as it stands here, so it reflects the fields set
        // above. It is generated for every order type but stored only for type 0.
        if(TextUtils.isEmpty(receiptCode)){
            receiptCode = daoOrderV2.encodeReceiptCode(modelOrderV2);
        }

        if(modelOrderV2.getOrderType() == 0){ //set receipt code only for order type 0
            modelOrderV2.setReceiptCode(receiptCode);
        }

        final ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);
        List<ModelItemV2> modelItemV2List = new ArrayList<ModelItemV2>();
        List<BeanCartItem> list = ControllerCartV2.getCartItemList();

        // Each cart line becomes one ModelItemV2. The list order follows the cart order.
        for (int i = 0; i < list.size(); i++) {
            BeanCartItem cart = list.get(i);
            ModelItemV2 item = new ModelItemV2();

            item.setOrderId(modelOrderV2.getId());
            // Lines whose type is none of the listed special types, including plain products, are
            // saved as "product".
            if (cart.getType() == BeanCartItem.Type.DISCOUNT) {
                item.setType("discount");
            }else if(cart.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                item.setType("free_product");
            }else if(cart.getType() == BeanCartItem.Type.PPOB){
                item.setType("ppob");
            }else if(cart.getType() == BeanCartItem.Type.CUSTOM_AMOUNT){
                item.setType("custom_amount");
            }else if(cart.getType() == BeanCartItem.Type.BUNDLING){
                item.setType("bundling");
            } else {
                item.setType("product");
            }
            item.setProductId(cart.getProduct_id());
            item.setProduct_Uuid(cart.getProduct_Uuid());
            item.setPromoId(cart.getPromoId());
            item.setTitle(cart.getTitle());
            item.setQty(cart.getQty());
            // The cart price includes tax, and the stored price removes it, e.g. price 11000 at
            // tax 10 gives 11000 / 110 * 100 = 10000.
            item.setPrice(Math.round((cart.getPrice() / (cart.getTax() + 100.0) * 100.0)));
            // A zero base price is left unset. Otherwise the same tax removal applies, e.g. 22000
            // at tax 10 gives 20000.
            if(cart.getItemBasePrice() != 0){
                //set base price
                final double itemBasePrice = cart.getItemBasePrice();
                item.setItemBasePrice(Math.round((itemBasePrice * 100.0) / (cart.getTax() + 100.0)));
            }
            item.setPriceAmount(Math.round(cart.getPriceAmount()));
            item.setTax(cart.getTax());
            //set promo v2 selected
            if(cart.getMappedPromoItem() != null){
                item.setModelPromoV2s(cart.getMappedPromoItem());
            }else if(cart.getModelPromoV2s() != null){
                item.setModelPromoV2s(cart.getModelPromoV2s());
            }
            item.setDiscount(cart.getDiscount());
            item.setDiscountUnitV2(cart.getDiscountUnitV2());
            item.setRevision(cart.getRevision());
            item.setStatus(cart.getStatus());
            item.setNote(cart.getNotes());
            item.setUseOutletTax(cart.isUseOutletTax());
            item.setCategory(cart.getCategory());
            item.setItemBundling(cart.isItemBundling());

            // Modifiers are copied into new objects. Each takes its tax and discount from the
            // parent item, not from the cart modifier.
            List<ModelModifierV2> modifierList = new ArrayList<ModelModifierV2>();

            for (ModelModifierV2 modifierV2 : cart.getModifierV2()) {
                ModelModifierV2 addModifier = new ModelModifierV2();

                addModifier.setItemId(item.getId());
                addModifier.setId(modifierV2.getId());
                addModifier.setName(modifierV2.getName());
                addModifier.setDisplayName(modifierV2.getDisplayName());
                addModifier.setPrice(modifierV2.getPrice());
                // As with items, a zero base price is not copied.
                if(modifierV2.getBasePrice() != 0){
                    addModifier.setBasePrice(modifierV2.getBasePrice());
                }
                addModifier.setTax(item.getTax());
                addModifier.setQty(modifierV2.getQty());
                addModifier.setDiscount(item.getDiscount());
                addModifier.setProduct_uuid(modifierV2.getProduct_uuid());
                addModifier.setProduct_modifier_uuid(modifierV2.getProduct_modifier_uuid());

                modifierList.add(addModifier);
            }

            item.setModifiers(modifierList);
            // Data status is copied only together with a data JSON.
            if(cart.getDataJson() != null){
                item.setDataJson(cart.getDataJson());//for ppob item
                item.setDataStatus(cart.getDataStatus());
            }

            item.setModelItemTaxServices(cart.getModelItemTaxServices());

            // Staff commission results are kept on the item as a JSON string.
            if(cart.getCommissionStaffResult() != null){
                //save as json
                final String employeeJson = new Gson().toJson(cart.getCommissionStaffResult());
                item.setEmployeeJson(employeeJson);
            }

            modelItemV2List.add(item);

        }

        modelOrderV2.setItems(modelItemV2List);

        // Sales type is stored as JSON only when setSalesType supplied one.
        if(salesType != null){
           String json = new Gson().toJson(salesType);
           modelOrderV2.setSalesTypeJson(json);
        }

        return;
    }

    /**
     * Nothing happens when the job is queued; all work is done in onRun.
     */
    @Override
    public void onAdded() {

    }

    /**
     * Reloads the selected customer by UUID and overwrites email or phone when the matching send
     * setting is on and the value is non-empty, then persists the customer. With no UUID selected,
     * it works on whatever customer the last build left in the field.
     */
    public void updateCustomer() {
        final ControllerCustomer controllerCustomer = new ControllerCustomer(getApplicationContext());
        if (HelperSetting.customerUUID != null) {
            customer = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
        }
        if (customer != null) {

            if (SharedPreferenceProvider.getInstance().isSendEmail(getApplicationContext()) && customerEmail.length() > 0) {
                customer.setEmail(customerEmail);
            }

            if (SharedPreferenceProvider.getInstance().isSendWhatsApp(getApplicationContext()) && customerPhone.length() > 0) {
                customer.setPhone(customerPhone);
            }

            HelperLog.d("[JobSaveOrderV2][updateCustomer] customer : " + new Gson().toJson(customer));
            controllerCustomer.updateCustomerV2(customer);
        }
    }

    /**
     * Runs on the queue's worker. Any throwable goes to shouldReRunOnThrowable, and every other
     * ending goes through finish.
     */
    @Override
    public void onRun() {
        HelperLog.d("[JobSaveOrderV2] [onRun] orderId:"+orderId);
        HelperLog.d("[JobSaveOrderV2] [onRun] paymentCustomOrder:"+paymentCustomOrder);
        HelperLog.d("[JobSaveOrderV2] [onRun] pay:"+pay);
        HelperLog.d("[JobSaveOrderV2] [onRun] customerEmail:"+customerEmail);
        HelperLog.d("[JobSaveOrderV2] [onRun] customerPhone:"+customerPhone);
        HelperLog.d("[JobSaveOrderV2] [onRun] note:"+note);
        HelperLog.d("[JobSaveOrderV2] [onRun] lastSplitPayment:"+lastSplitPayment);

        Context context = getApplicationContext();

        // Remaining split-bill items are saved first as their own order. The ids are then zeroed
        // so the lookup below does not load the remaining bill's id.
        if(ControllerCartV2.getSplitBillItems().size() > 0){ //need update temporary order
            OrderUtilsV2.saveSplitBillRemaining(context,salesType);
            //after save split bill remaing we dont need this again then we need set orderID 0
            orderId = 0;
            HelperSetting.currentOrderId = 0;
        }

        // Reset on every run so a retry does not report a value from an earlier attempt.
        isCreateOrder = false;

        //Order Normal + Part Payment
        final DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(orderId);

        // A missing order means this run creates one, and only then are the coordinates applied.
        if (modelOrderV2 == null) {
            modelOrderV2 = new ModelOrderV2();
            isCreateOrder = true;
            modelOrderV2.setLatitude(lat);
            modelOrderV2.setLongitude(lng);
        }

        HelperLog.d("[JobSaveOrderV2] [onRun] 1 modelOrderV2:"+modelOrderV2);
        buildWholeOrder(modelOrderV2, getApplicationContext());
        HelperLog.d("[JobSaveOrderV2] [onRun] 2 modelOrderV2:"+modelOrderV2);

        String tableName = "";
        // An empty cart produces a failed event and nothing is saved.
        if (modelOrderV2.getItems() == null || modelOrderV2.getItems().size() < 1) {
            finish(modelOrderV2.getId(), tableName, false);
            return;
        } else {
            final ControllerTableV2 controllerTableV2 = new ControllerTableV2(context);
            if (ControllerTableV2.currentTableNumber > 0) {
                ModelTableV2 modelTableV2 = controllerTableV2.getTableById(ControllerTableV2.currentTableNumber);
                if(modelTableV2 != null)
                    tableName = modelTableV2.getName();
            }

            // Future orders drop their existing custom payments before the order is saved again.
            if (modelOrderV2.getOrderType() == 3){
                daoOrderV2.deleteCustomPayments(modelOrderV2);
            }
            // On the last split payment, the card amount and change become the DAO's sums under
            // the keys "totalAmount" and "totalChange".
            if (lastSplitPayment){ //if split payment complate recalculate paid bill as a total bill
                modelOrderV2.setPaymentCustomOrder(paymentCustomOrder);
                Map<String,Long> totalRest =  daoOrderV2.getTotalTransactionPayment(modelOrderV2);
                modelOrderV2.setCard(totalRest.get("totalAmount"));
                modelOrderV2.setChange(totalRest.get("totalChange"));
            }

            ModelOrderV2 savedOrder = null;
            // When a save yields no items, or a create yields no positive id, a failed event is
            // posted and the method returns before the table and cart are touched.
            if (isCreateOrder) {
                savedOrder = daoOrderV2.createWholeOrder(modelOrderV2);
                if(savedOrder.getId() > 0 && daoOrderV2.isOrderHasItems(savedOrder)){
                   //ok
                }else{ //once order dont have items
                    finish(savedOrder.getId(),tableName,false);
                    return;
                }

            } else {
                savedOrder = daoOrderV2.updateWholeOrder(modelOrderV2,lastSplitPayment);
                if(daoOrderV2.isOrderHasItems(savedOrder)){
                    //ok
                }else{ //once order dont have items
                    finish(savedOrder.getId(),tableName,false);
                    return;
                }
            }
            // In split-bill mode the table stays linked to the order, and only the cart reset
            // below runs.
            if(!HelperSetting.inSplitBillMode){
                //once current table > 0
                if (ControllerTableV2.currentTableNumber > 0) {
                    // The table is unlocked and its order link set to -1. Its version is set one
                    // above the latest stored version, e.g. latest 7 gives 8.
                    controllerTableV2.lockTable(ControllerTableV2.currentTableNumber, false);

                    ModelTableV2 currentTable = controllerTableV2.getTableById(ControllerTableV2.currentTableNumber);
                    if (currentTable != null) {
                        currentTable.setOrderId(-1);
                        currentTable.setVersion(controllerTableV2.getLatestTablesByVersion().getVersion()+1);
                        controllerTableV2.updateTable(currentTable);
                    }

                    // A previously used table is released the same way, and its number is reset so
                    // it is not released again.
                    if (ControllerTableV2.lastTableNumber > 0) {
                        ModelTableV2 lastModelTable = controllerTableV2.getTableById(ControllerTableV2.lastTableNumber);
                        lastModelTable.setOrderId(-1);
                        lastModelTable.setVersion(controllerTableV2.getLatestTablesByVersion().getVersion()+1);
                        controllerTableV2.updateTable(lastModelTable);
                        ControllerTableV2.lastTableNumber = 0;
                    }

                    ControllerTableV2.currentTableNumber = 0;
                    ControllerTableV2.currentTableNumberTemp = 0;
                }else{//once current table <= 0   ex: -5
                    // Without a positive table number, every table still pointing at the current
                    // order id is unlinked; their versions are not changed.
                    List<ModelTableV2> list = controllerTableV2.getAllTables();
                    for (ModelTableV2 modelTableV2 : list) {
                        if (modelTableV2.getOrderId() == HelperSetting.currentOrderId) {
                            modelTableV2.setOrderId(-1);
                            controllerTableV2.updateTable(modelTableV2);
                        }
                    }
                }
            }

            // Cleared only after a successful save, since buildWholeOrder reads the cart; a failed
            // run leaves the cart for a retry.
            ControllerCartV2.clear(context);
            //update also customer back to default
            HelperSetting.currentCustomerType = "default";
            HelperSetting.currentOrderIdCustomer = null;
            if (HelperSetting.getWaiterAppEnabled(context)) {
                // When the waiter app is enabled, each socket held by the server singleton is sent
                // the same fixed message.
                for (WebSocket socket : ServerAsyncSingleton.getInstance().getSockets()) {
                    socket.send("101");
                }
            }

            // The success event carries the saved order's id; the edited-order marker is reset to
            // -1 after posting.
            finish(savedOrder.getId(), tableName,true);
            HelperSetting.editedOrderId = -1;
        }
    }

    /**
     * All outcomes report through this single EventBus post, which also carries whether the order
     * was newly created.
     */
    public void finish(int orderId, String tableName, boolean success) {

        EventBus.getDefault().post(new EventOrderSaved(orderId, tableName, success,isCreateOrder));
    }

    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Uses the job's current orderId, which is 0 if the run already saved the split-bill
        // remainder.
        finish(orderId, "", false);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable is retried, with a delay that grows exponentially with runCount,
        // starting from 1000 ms.
        return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    }

    @Override
    public int getRetryLimit() {
        // Once this many runs fail, the queue cancels the job and onCancel posts the failed event.
        return 5;
    }

    /**
     * Same as the other constructor, but also sets lastSplitPayment.
     */
    public JobSaveOrderV2(int i, PaymentCustomOrder paymentCustomOrder, long pay, String customerEmail, String note, boolean lastSplitPayment, String customerPhone) {
        super(new Params(PRIORITY).persist());
        this.orderId=i;
        this.paymentCustomOrder = paymentCustomOrder;
        this.pay=pay;
        this.customerEmail=customerEmail;
        this.customerPhone=customerPhone;
        this.note=note;
        this.lastSplitPayment = lastSplitPayment;
    }

    /**
     * A non-zero value replaces the current time in buildWholeOrder, except for future orders.
     */
    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    /**
     * A non-empty code stops buildWholeOrder from encoding a new one.
     */
    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    /**
     * Passed to the split-bill save in onRun and stored on the order as JSON.
     */
    public void setSalesType(SalesType salesType) {
        this.salesType = salesType;
    }

    /**
     * Used only when the member id is non-empty; it then takes precedence over any point
     * transaction.
     */
    public void setTransactionPonta(ModelTransactionPonta transactionPonta) {
        this.transactionPonta = transactionPonta;
    }

    /**
     * Redeemed points reduce the order total, and a redemption above zero sets isPoint.
     */
    public void setTransactionPoin(ModelPoint poin) {
        this.modelPoint = poin;
    }

    /**
     * Only applied when onRun creates a new order.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }
}
