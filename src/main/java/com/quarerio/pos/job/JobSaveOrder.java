/*
 * Saves the current cart as a finished order on the job queue and reports the outcome through an
 * EventOrderSaved event. onRun may first save a split bill's remaining part, then loads the order
 * by id or starts a new one. buildWholeOrder then copies totals, payment, customer and items out
 * of static cart, table and setting state. After the order is created or updated, the table is
 * released, the cart is cleared and waiter sockets are notified; each early return posts the event
 * with isSuccess false. Failed runs are retried up to five times with exponential backoff, and
 * cancellation posts a failure event.
 */
package com.quarerio.pos.job;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ServerAsyncSingleton;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.event.EventOrderSaved;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.utils.OrderUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.koushikdutta.async.http.WebSocket;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

/**
 * buildWholeOrder reads the cart, so within onRun it has to come before ControllerCart.clear.
 */
public class JobSaveOrder extends Job {

    private static final int PRIORITY = 1;

    private int orderId;
    private BeanOrder.PaymentMethod paymentMethod;
    /**
     * Amount handed over by the customer. It is stored as cash or as card depending on the method,
     * and change is worked out from it.
     */
    private long pay;
    private String customerEmail;
    /**
     * Reset on each run and set to true only when no stored order matched orderId. It is passed
     * into every EventOrderSaved.
     */
    private boolean isCreateOrder;
    private ModelTransactionPonta transactionPonta;
    /**
     * When empty, buildWholeOrder encodes a code from the order and stores it here, so a later run
     * of this same instance reuses it.
     */
    private String receiptCode;
    private String note;
    private int trialCount = 0;

    /**
     * A value of 0 means unset. buildWholeOrder then takes the current time and keeps it here, so
     * a rerun of this instance stamps the same time.
     */
    private long timestamp;

    public void setTransactionPonta(ModelTransactionPonta transactionPonta) {
        this.transactionPonta = transactionPonta;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Requires network. Ponta data, receipt code and timestamp come only through their setters,
     * which have to be called before the job runs.
     */
    public JobSaveOrder(int orderId, BeanOrder.PaymentMethod paymentMethod, long pay, String customerEmail, String note) {
        super(new Params(PRIORITY).requireNetwork());
        this.orderId = orderId;
        this.paymentMethod = paymentMethod;
        this.pay = pay;
        this.customerEmail = customerEmail;
        this.note = note;
        HelperLog.d("[Calculation] josbsaveorder pay : "+pay);
    }

    /**
     * Build the whole order with its items and modifiers.
     */
    private void buildWholeOrder(ModelOrder order) {

        Context context = getApplicationContext();

        int ownerId = HelperSetting.getOwnerId(context);
        // Totals, discount, tax rate and rounding come from static cart state, so they reflect the
        // cart when the job runs, not when it was queued.
        long totalPrice = ControllerCart.getTotalPriceInLong(context);
        long discount = ControllerCart.getCartDiscountInLong();
        ModelCart.DiscountUnit discountUnit = ControllerCart.getCartDiscountUnit();

        int taxRate = ControllerCart.getLocationTaxRate();

        int roundAmount = (int) ControllerCart.roundAmount;

        long change;
        long paid = pay;

        // Redeemed Ponta points count as paid only when a member id is present. Example: pay
        // 50000, redeem 5000 and total 52000 give paid 55000 and change 3000. Without Ponta,
        // change is pay minus total.
        if (transactionPonta != null && !TextUtils.isEmpty(transactionPonta.getMemberId())) {
            order.setPonta(transactionPonta);
            HelperLog.d("[JobSaveOrderV2] ponta: " + transactionPonta);
            paid = pay + transactionPonta.getRedeemPoint();
        }

        change = paid - totalPrice;

        order.setUserId(ownerId);
        order.setStatus('s');
        // Payment holds the cart total, while cash or card below holds the amount handed over.
        order.setPayment(totalPrice);
        order.setRoundAmount(roundAmount);
        // PAYUP, KARTUKU, PayByQR, CARD, ECash and BNI_YAP store pay as card with zero cash. Any unlisted method,
        // null included, falls through to cash.
        if (paymentMethod == BeanOrder.PaymentMethod.PAYUP) {
            order.setPaymentType("pay-up");
            order.setCash(0);
            order.setCard(pay);
        } else if (paymentMethod == BeanOrder.PaymentMethod.KARTUKU) {
            order.setPaymentType("kartuku");
            order.setCash(0);
            order.setCard(pay);
            // Kartuku and PayByQR also record the static trace number from settings; the other
            // methods do not.
            order.setTraceNumber(HelperSetting.traceNumber);
        } else if (paymentMethod == BeanOrder.PaymentMethod.PayByQR) {
            order.setPaymentType(context.getResources().getString(R.string.dimo_tag_value));
            order.setCash(0);
            order.setCard(pay);
            order.setTraceNumber(HelperSetting.traceNumber);
        } else if (paymentMethod == BeanOrder.PaymentMethod.CARD) {
            order.setPaymentType("card");
            order.setCash(0);
            order.setCard(pay);
        } else if (paymentMethod == BeanOrder.PaymentMethod.ECash) {
            order.setPaymentType("e-cash");
            order.setCash(0);
            order.setCard(pay);
        } else if (paymentMethod == BeanOrder.PaymentMethod.BNI_YAP) {
            order.setPaymentType("yap!");
            order.setCash(0);
            order.setCard(pay);
        } else {
            order.setPaymentType("cash");
            order.setCash(pay);
            order.setCard(0);
        }
        order.setCartDiscount(discount);
        order.setCartDiscountUnit(discountUnit);
        order.setLocationTaxRate(taxRate);

        order.setCardNumber("");
        order.setCustomerEmail(customerEmail);

        order.setTable_number(ControllerTable.currentTableNumber);

        // A customer found by the order list's current id supplies server id, name and phone.
        // Otherwise the order gets id 0, the order list's current name and an empty phone.
        ModelCustomer customer = new ControllerCustomer(context).getCustomerById(ControllerOrderList.gettCurrentCustomerId());
        if (customer != null) {
            order.setCustomerId(customer.getServerId());
            order.setCustomerName(customer.getName());
            order.setCustomerPhone(customer.getPhone());
        } else {
            order.setCustomerId(0);
            order.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
            order.setCustomerPhone("");
        }

        order.setChange(change);

        // The time is taken only once per instance, so retries keep the first run's time.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }

        order.setTimestamp(timestamp);

        order.setLocationId((int) HelperSetting.getLocation(context));
        order.setDeviceId((int) HelperSetting.getDevice(context));
        order.setOperatorId(HelperSetting.getUserId(context));
        order.setNote(note);

        order.setReconciled(false);
        order.setUploaded(false);

        order.setOrder_number(HelperSetting.currentOrderNumber);

        ControllerOrder controllerOrder = new ControllerOrder(context);

        // A receipt code passed in through the setter takes priority over a newly encoded one.
        if (TextUtils.isEmpty(receiptCode)) {
            receiptCode = controllerOrder.encodeReceiptCode(order);
        }
        order.setReceiptCode(receiptCode);

        List<ModelItem> listOfItems = new ArrayList<>();

        for (BeanCartItem cartItem : ControllerCart.getCartItemList()) {
            ModelItem item = new ModelItem();

            item.setOrderId(order.getId());

            // Cart item types map to stored strings. Anything that is not a discount, free product
            // or custom amount is stored as product.
            if (cartItem.getType() == BeanCartItem.Type.DISCOUNT)
                item.setType("discount");
            else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT)
                item.setType("free_product");
            else if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT)
                item.setType("custom_amount");
            else
                item.setType("product");

            // Both ids share one try. If the product id cannot be parsed, the promo id is not set
            // either; if only the promo id fails, the product id set just before it is kept.
            try {
                item.setProductId(Integer.parseInt(cartItem.getProduct_id()));
                item.setPromoId(Integer.parseInt(cartItem.getPromoId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            item.setTitle(cartItem.getTitle());

            item.setQty(cartItem.getQty());

            // Store the price without tax
            item.setPrice(Math.round(cartItem.getPrice() / (100.0 + cartItem.getTax()) * 100.0));
            // The price above treats tax as an included percentage: a price of 11000 with tax 10
            // becomes round(11000 / 110 * 100) = 10000.
            item.setTax(cartItem.getTax());

            item.setDiscount(cartItem.getDiscount());
            item.setDiscountUnit(cartItem.getDiscountUnit());

            item.setRevision(cartItem.getRevision());
            item.setStatus(cartItem.getStatus());

            item.setNote(cartItem.getNotes());

            List<ModelModifier> listOfModifiers = new ArrayList<>();

            for (BeanModifier cartModifier : cartItem.getModifier()) {
                ModelModifier modifier = new ModelModifier();

                modifier.setItemId(item.getId());

                modifier.setProductId(cartModifier.getId());
                modifier.setTitle(cartModifier.getName());
                modifier.setDisplayName(cartModifier.getDisplayName());
                modifier.setPrice(cartModifier.getPrice());

                // Modifiers take tax and discount from their parent item, not from the cart
                // modifier.
                modifier.setTax(item.getTax());
                modifier.setDiscount(item.getDiscount());

                modifier.setServerId(cartModifier.getServer_id());

                listOfModifiers.add(modifier);
            }

            item.setModifiers(listOfModifiers);

            listOfItems.add(item);
        }

        order.setItems(listOfItems);
    }

    public void finish(int orderId, String tableNumber, boolean isSuccess) {
        EventBus.getDefault().post(new EventOrderSaved(orderId, tableNumber, isSuccess, isCreateOrder));
    }

    @Override
    public void onAdded() {
        HelperLog.d("[JobSaveOrderV2] [onAdded]");
    }

    @Override
    public void onRun() {
        HelperLog.d("[JobSaveOrderV2] [onRun]");

        Context context = getApplicationContext();


        HelperLog.d("onPayment HelperSetting.currentOrderId ControllerCart.getSplitBillItems().size()"+ ControllerCart.getSplitBillItems().size());
        // When split-bill items are pending, the remaining part is saved first. This job then
        // targets the id after the last inserted one, for example 42 after 41, and that id is also
        // stored as the current order id.
        if (ControllerCart.getSplitBillItems().size() > 0){
            // Save auto split bill here
            OrderUtils.saveSplitBillRemaining(context);
            orderId = new ControllerOrder(context).getLastInsertedId() + 1;

            HelperSetting.currentOrderId = orderId;
        }

        // Reset on each run, so the event reports whether this run created the order.
        isCreateOrder = false;

        ControllerOrder controller = new ControllerOrder(context);
        ModelOrder order = controller.getOrderById(orderId);
        // No stored order for the id means the order below is created rather than updated.
        if (order == null) {
            order = new ModelOrder();

            isCreateOrder = true;
        }
        // Must come before ControllerCart.clear further down, since it reads the cart.
        buildWholeOrder(order);

        String tableNumber = "";
        // An order with no items is not saved, and the event reports failure with an empty table
        // name.
        if (order.getItems() != null && order.getItems().size() >= 1) {

            QuarerioApplication.getInstance().getJobManager();

            ControllerTable tableController = new ControllerTable(context);

            int currentTableNumber = ControllerTable.currentTableNumber;

            // The table name is read before the table is reset below, so the event can still carry
            // it.
            if (currentTableNumber > 0) {
                ModelTable modelTable = tableController.getTableById(currentTableNumber);
                if (modelTable != null)
                    tableNumber = modelTable.getName();
            }

            ModelOrder orderNew;
            if (isCreateOrder) {
                orderNew = controller.createWholeOrder(order);
                // A new order fails when it got no positive id or when its stored copy has no
                // items. An update is checked only for items.
                if (orderNew.getId() <= 0 || !controller.isOrderHasItems(orderNew)) {
                    finish(orderNew.getId(), tableNumber, false);
                    return;
                }
            } else {
                orderNew = controller.updateWholeOrder(order);
                if (!controller.isOrderHasItems(orderNew)) {
                    finish(orderNew.getId(), tableNumber, false);
                    return;
                }
            }

            // The current table is unlocked, freed with order id -1 and given a version one above
            // the latest. The previous table, if there is one, is freed the same way. Both static
            // table numbers are then set back to 0.
            if (ControllerTable.currentTableNumber > 0) {
                HelperLog.d("[ControllerTable] [Reset table]");

                tableController.lockTable(ControllerTable.currentTableNumber, false);

                ModelTable t;
                t = tableController.getTableById(ControllerTable.currentTableNumber);

                t.setOrderId(-1);
                t.setVersion(tableController.getLatestTablesByVersion().getVersion() + 1);

                tableController.updateTable(t);

                if (ControllerTable.lastTableNumber > 0) {

                    t = tableController.getTableById(ControllerTable.lastTableNumber);

                    t.setOrderId(-1);
                    t.setVersion(tableController.getLatestTablesByVersion().getVersion() + 1);

                    tableController.updateTable(t);

                    ControllerTable.lastTableNumber = 0;
                }

                ControllerTable.currentTableNumber = 0;

            } else {
                // Without a current table, each table still holding the current order id is freed,
                // and its version is left unchanged.
                List<ModelTable> tables = tableController.getAllTables();
                for (ModelTable t : tables) {
                    if (t.getOrderId() == HelperSetting.currentOrderId) {
                        t.setOrderId(-1);
                        tableController.updateTable(t);
                    }
                }
            }

            ControllerCart.clear(context);

            // Each connected waiter socket is sent the message 101.
            if (HelperSetting.getWaiterAppEnabled(context)) {
                for (WebSocket webSocket : ServerAsyncSingleton.getInstance().getSockets()) {
                    HelperLog.d("[WebSocket] [message] 101");
                    webSocket.send("101");
                }
            }

            // Success carries the saved order's id, which can differ from orderId when the order
            // was just created.
            finish(orderNew.getId(), tableNumber, true);

        } else {
            finish(order.getId(), "", false);
        }
    }

    @Override
    public int getRetryLimit() {
        // Caps the runs at five. After the last failure the queue cancels the job, and onCancel
        // posts the failure event.
        return 5;
    }

    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {
        HelperLog.d("[JobSaveOrderV2] [onCancel] cancelReason: " + cancelReason);
        // Uses the job's orderId, which the split-bill path may have replaced, and no table name.
        finish(this.orderId, "", false);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        HelperLog.d("[JobSaveOrderV2] [shouldReRunOnThrowable] runCount: " + runCount + ", maxRunCount: " + maxRunCount);
        // The retry delay grows exponentially with runCount, starting from a base of 1000 ms.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }
}
