/*
 * Keeps the "current" order, table and customer in static fields shared by every caller, and
 * forwards reads, edits and storage calls to ModelOrderList. An order id is also the order's index
 * in the model's order list. createOrder reserves the next index (the list size) before any order
 * exists there. The order only enters the list through saveOrder or addItemToOrder, so
 * getCurrentOrder and the setCurrentOrder* setters must come after that. Changes are written to
 * storage only by saveOrder, removeOrder and saveToStorage; the setters change the in-memory order
 * alone.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelOrderList;

import java.util.ArrayList;
import java.util.List;

public class ControllerOrderList {

    /**
     * Holds -1 while no customer is chosen; saveOrder treats -1 as "no customer" only when it
     * builds a new order.
     */
    private static int mCurrentCustomer;
    private static String mCurrentCustomerName,mCurrentCustomerPoint;
    private static int mCurrentOrderId;
    private static int mCurrentTable;

    static {
        // All three start at -1, meaning nothing is chosen yet, so any use of the current order
        // before createOrder or setCurrentOrderId indexes the list at -1.
        mCurrentCustomer = -1;
        mCurrentOrderId = -1;
        mCurrentTable = -1;
    }

    public ControllerOrderList() {
    }

    public static void addItemToCurrentOrder(BeanCartItem beanCartItem) {
        addItemToOrder(mCurrentOrderId, beanCartItem);
    }

    /**
     * An id at or past the end of the list means the order does not exist yet, so a new order
     * holding just this item is built with that id; with three orders, id 3 gives a new order 3,
     * while ids 0 to 2 add the item to the existing order.
     */
    public static void addItemToOrder(int orderId, BeanCartItem beanCartItem) {
        if (orderId >= ModelOrderList.getOrderList().size()) {
            List<BeanCartItem> lstCartItem = new ArrayList<>();
            lstCartItem.add(beanCartItem);
            BeanOrder newOrder = new BeanOrder(orderId, lstCartItem);
            ModelOrderList.addOrder(newOrder);
        } else {
            ModelOrderList.addItemToOrder(orderId, beanCartItem);
        }
    }

    public static void addOrder(BeanOrder beanOrder) {
        ModelOrderList.addOrder(beanOrder);
    }

    public static void createOrder(Context context) {
        // The next id is the current list size, so with orders 0 to 2 stored the new id is 3; the
        // cart is cleared and the id is copied to HelperSetting so both agree on the open order.
        mCurrentOrderId = ModelOrderList.getOrderList().size();
        ModelCart.clear(context);
        HelperSetting.currentOrderId = mCurrentOrderId;
        Log.d("Quarerio", "[ControllerOrderList] [createOrder] mCurrentOrderId: " + mCurrentOrderId);
    }

    public static void deleteOldData(Context context) {
        HelperLog.d("[ControllerOrderList] [deleteOldData] In");

        ModelOrderList.deleteOldData(context);

        HelperLog.d("[ControllerOrderList] [deleteOldData] Out");
    }

    /**
     * Indexes the list directly, so it throws IndexOutOfBoundsException if the current order has
     * not been saved yet or the id is still -1.
     */
    public static BeanOrder getCurrentOrder() {
        return ModelOrderList.getOrderList().get(mCurrentOrderId);
    }

    public static int getCurrentOrderId() {
        return mCurrentOrderId;
    }

    /**
     * Ids count from zero, so order id 0 is order number 1.
     */
    public static int getCurrentOrderNumber() {
        return mCurrentOrderId + 1;
    }

    public static int getCurrentTable() {
        return mCurrentTable;
    }

    public static Double getDiscountTotal(int orderId) {
        return ModelOrderList.getDiscountTotal(orderId);
    }

    public static List<BeanOrder> getOrderList() {
        Log.d("Quarerio", "[ControllerOrderList] [getOrderList]");
        return ModelOrderList.getOrderList();
    }

    public static List<BeanOrder> getOrderListByStatus(BeanOrder.Status status) {
        return ModelOrderList.getOrderListByStatus(status);
    }

    public static List<BeanOrder> getOrderListByStatus(List<BeanOrder.Status> lstStatus) {
        return ModelOrderList.getOrderListByStatus(lstStatus);
    }

    public static double getTax(int orderId) {
        return ModelOrderList.getTax(orderId);
    }

    public static double getTotalPrice(int orderId) {
        Log.d("Quarerio", "[ControllerOrderList]" + "[getTotalPrice]" + " index : " + orderId);
        return ModelOrderList.getTotalPrice(orderId);
    }

    public static double getTotalPriceAfterDiscount(int orderId) {
        Log.d("Quarerio", "[ControllerOrderList]" + "[getTotalPriceAfterDiscount]" + " index : " + orderId);
        return ModelOrderList.getTotalPriceAfterDiscount(orderId);
    }
    public static String getmCurrentCustomerName() {
        return mCurrentCustomerName;
    }

    public static String getmCurrentCustomerPoint() {
        return mCurrentCustomerPoint;
    }
    /**
     * Returns -1 when no customer is chosen.
     */
    public static int gettCurrentCustomerId() {
        return mCurrentCustomer;
    }

    /**
     * The bounds check lets a created but unsaved order simply report false. The scan stops at the
     * first match, and each item id string is parsed with Integer.parseInt, which throws
     * NumberFormatException for a non-numeric id.
     */
    public static boolean isCurrentOrderHasProduct(int productId) {
        boolean bSuccess = false;

        Log.d("Quarerio", "[ControllerOrderList] [isCurrentOrderHasProduct] productId: " + productId);
        Log.d("Quarerio", "[ControllerOrderList] [isCurrentOrderHasProduct] mCurrentOrderId: " + mCurrentOrderId);
        int orderListSize = ModelOrderList.getOrderList().size();
        // A freshly created order is not in the list until it is saved
        if (orderListSize > 0 && mCurrentOrderId >= 0 && mCurrentOrderId < orderListSize) {
            List<BeanCartItem> lstCartItem = ModelOrderList.getOrderList().get(mCurrentOrderId).getCartItemList();

            int i = 0;
            while ((!bSuccess) && (i < lstCartItem.size())) {
                if (Integer.parseInt(lstCartItem.get(i).getId()) == productId) {
                    bSuccess = true;
                }
                i++;
            }
        }

        return bSuccess;
    }

    public static void loadFromStorage(Context context) {
        ModelOrderList.loadFromStorage(context);
    }

    /**
     * Takes the server's order id rather than the local list index.
     */
    public static void reconcileOrderByServerId(int serverOrderId, int newReconciledStatus) {
        ModelOrderList.setReconcileStatus(serverOrderId, newReconciledStatus);
    }

    public static void removeCurrentOrder(Context context) {
        removeOrder(context, mCurrentOrderId);
    }

    /**
     * Removes the order, then writes the whole list to storage at once so storage does not keep
     * the deleted order.
     */
    public static void removeOrder(Context context, int orderId) {
        Log.d("Quarerio", "[ControllerOrderList] [removeOrder] order_id: " + orderId);
        ModelOrderList.removeOrderById(orderId);
        ModelOrderList.saveToStorage(context);
    }

    /**
     * The items are copied into a new ArrayList, so later changes to the caller's list do not
     * reach the stored order. An unsaved current order is built and appended. A stored one is
     * overwritten, and there the customer id is always set, so a -1 clears an earlier customer.
     */
    public static void saveOrder(Context context, List<BeanCartItem> lstCartItem) {
        Log.d("Quarerio", "[ControllerOrderList] [saveOrder] mCurrentOrderId: " + mCurrentOrderId);
        ArrayList arrLstCartItem = new ArrayList(lstCartItem);
        if (mCurrentOrderId >= ModelOrderList.getOrderList().size()) {
            BeanOrder newOrder = new BeanOrder(mCurrentOrderId, arrLstCartItem);
            if (mCurrentCustomer != -1) {
                newOrder.setCustomerId(mCurrentCustomer);
            }

            ModelOrderList.addOrder(newOrder);
        } else {
            ModelOrderList.getOrderList().get(mCurrentOrderId).setCustomerId(mCurrentCustomer);
            ModelOrderList.saveOrder(mCurrentOrderId, arrLstCartItem);
        }

        ModelOrderList.saveToStorage(context);
    }

    public static void saveToStorage(Context context) {
        ModelOrderList.saveToStorage(context);
    }

    public static void setCurrentCustomerId(int customerId) {
        mCurrentCustomer = customerId;
    }

    /**
     * This and the payment setters below change the stored order in memory only; a later
     * saveToStorage or saveOrder is needed to keep them.
     */
    public static void setCurrentOrderCard(double amount) {
        ModelOrderList.getOrderList().get(mCurrentOrderId).setCard(amount);
    }

    public static void setCurrentOrderCartDiscount(double amount) {
        ModelOrderList.getOrderList().get(mCurrentOrderId).setCartDiscount(amount);
    }

    public static void setCurrentOrderCash(double amount) {
        ModelOrderList.getOrderList().get(mCurrentOrderId).setCash(amount);
    }

    public static void setCurrentOrderChange(double amount) {
        ModelOrderList.getOrderList().get(mCurrentOrderId).setChange(amount);
    }

    public static void setCurrentOrderId(int orderId) {
        mCurrentOrderId = orderId;
    }

    public static void setCurrentOrderOperator(int operatorId) {
        ModelOrderList.getOrderList().get(mCurrentOrderId).setOperatorId(operatorId);
    }

    public static void setCurrentOrderPay(double amount) {
        ModelOrderList.getOrderList().get(mCurrentOrderId).setPay(amount);
    }

    public static void setCurrentOrderPaymentMethod(BeanOrder.PaymentMethod paymentMethod) {
        ModelOrderList.getOrderList().get(mCurrentOrderId).setPaymentMethod(paymentMethod);
    }

    /**
     * A status change also sets the timestamp to now, replacing any value set by
     * setCurrentOrderTimestamp.
     */
    public static void setCurrentOrderStatus(BeanOrder.Status status) {
        Log.d("Quarerio", "[ControllerOrderList] [setCurrentOrderStatus] mCurrentOrderId: " + mCurrentOrderId);
        Log.d("Quarerio", "[ControllerOrderList] [setCurrentOrderStatus] status: " + status);

        ModelOrderList.getOrderList().get(mCurrentOrderId).setStatus(status);
        ModelOrderList.getOrderList().get(mCurrentOrderId).setTimestamp(System.currentTimeMillis());
    }

    public static void setCurrentOrderTimestamp(long timestamp) {
        Log.d("Quarerio", "[ControllerOrderList] [setCurrentOrderTimestamp] mCurrentOrderId: " + mCurrentOrderId);
        Log.d("Quarerio", "[ControllerOrderList] [setCurrentOrderTimestamp] timestamp: " + timestamp);

        // Only a zero timestamp is replaced, so the first timestamp given is kept and later calls
        // are ignored.
        if (ModelOrderList.getOrderList().get(mCurrentOrderId).getTimestamp() == 0) {
            ModelOrderList.getOrderList().get(mCurrentOrderId).setTimestamp(timestamp);
        }
    }

    public static void setCurrentTable(int table) {
        mCurrentTable = table;
    }

    /**
     * The position is an index into the current order's cart items, and the item is changed in
     * place without saving to storage.
     */
    public static void updateItemOnCurrentOrder(int position, double price, int qty, double discount) {
        BeanCartItem beanCartItem = getCurrentOrder().getCartItemList().get(position);
        beanCartItem.setPrice(price);
        beanCartItem.setQty(qty);
        beanCartItem.setDiscount(discount);
    }
    /**
     * Customer name and points are kept only here in static fields; saveOrder stores just the
     * customer id on the order.
     */
    public static void setmCurrentCustomerName(String mCurrentCustomerName) {
        ControllerOrderList.mCurrentCustomerName = mCurrentCustomerName;
    }

    public static void setmCurrentCustomerPoint(String mCurrentCustomerPoint) {
        ControllerOrderList.mCurrentCustomerPoint = mCurrentCustomerPoint;
    }
}
