/*
 * Exposes the waiter cart as static methods that forward to the static ModelCartWaiterV2, so every
 * caller shares one cart. Most getters log the value and return what the model computes. A few
 * methods scan the model's item lists here, such as item counts, custom-amount totals and the
 * product or type filters. Totals flow from the model's tax, service and discount figures into
 * getTotalPrice, which applies rounding and leaves the rounding part in roundAmount. The
 * global-discount listener and the order id are held in this class rather than in the model.
 */
package com.quarerio.pos.newpos.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCartWaiterV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ControllerCartWaiterV2 {

    /**
     * Single listener shared by every caller. It is set through setGlobalDiscountListner and is
     * null until then; setting it again replaces the previous one.
     */
    private static CallbackGlobalDiscount mListener;
    private static int mOrderId;
    public static int useServiceCharge = 0;
    /**
     * Rounding part from the most recent getTotalPrice call. Only that call refreshes it, directly
     * or through getTotalPriceInLong, so read it after computing the total.
     */
    public static double roundAmount;

    public static void addModelItem(final ModelItemV2 newItem, final List<ModelModifierV2> modifiers) {
        HelperLog.d("[ControllerCartWaiterV2] [addItem] newItem {id: " + newItem.getId() + "}");
        ModelCartWaiterV2.addModelItem(newItem, modifiers);
    }

    public static void addModelItems(final List<ModelItemV2> modelItemList) {
        HelperLog.d("[ControllerCartWaiterV2] [addItem] addModelItems");

        for (ModelItemV2 modelItem : modelItemList) {
            ModelCartWaiterV2.addModelItem(modelItem, modelItem.getModifiers());
        }
    }

    /**
     * Turns the stored cart discount into an amount. With the PERCENT unit it is a share of the
     * subtotal asked for with withDiscount false: a subtotal of 80000 and a discount of 15 gives
     * 80000 * 15 / 100 = 12000. Any other unit returns the stored value as a flat amount.
     */
    public static Double getCartDiscountAmount(boolean isSplitBillItems) {
        double cartDiscount;
        if (ModelCartWaiterV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.PERCENT)
            cartDiscount = ModelCartWaiterV2.getSubtotalPrice(false, isSplitBillItems) * ModelCartWaiterV2.getCartDiscount() / 100;
        else cartDiscount = ModelCartWaiterV2.getCartDiscount();
        HelperLog.d("[ControllerCartWaiterV2] [getDiscountTotal] getCartDiscountAmount " + cartDiscount);
        return cartDiscount;
    }

    public static List<BeanCartItem> getCartItemList() {
        return ModelCartWaiterV2.getCartItemList();
    }

    /**
     * Walks every non-deleted custom-amount item and overwrites note each time, so the result is
     * the note of the last such item in cart order. It is null when there is no such item.
     */
    public static String getCustomAmountNote() {
        String note = null;
        List<BeanCartItem> customAmountItems = getCartItemList(BeanCartItem.Type.CUSTOM_AMOUNT);
        for (BeanCartItem cartItem : customAmountItems) {
            note = cartItem.getNotes();
        }
        return note;
    }

    public static double getDiscountTotal(boolean isSplitBillItems) {
        // The model total is computed twice, once for the log line and once for the return value.
        HelperLog.d("[ControllerCartWaiterV2] [getDiscountTotal] return " + ModelCartWaiterV2.getDiscountTotal(isSplitBillItems));
        return ModelCartWaiterV2.getDiscountTotal(isSplitBillItems);
    }

    /**
     * Linear search over the full list from getCartItemList, not the NoDelete list, for the first
     * line whose string id parses to itemId. It returns that line's quantity, or 0 when nothing
     * matches. Each id goes through Integer.parseInt, so a non-numeric id throws
     * NumberFormatException. The loop stops at the first match, so later lines with the same id
     * are not counted.
     */
    public static double getItemCount(final int itemId) {
        boolean status = false;
        double result = 0;
        int a = 0;
        while (!status && a < ModelCartWaiterV2.getCartItemList().size()) {
            if (Integer.parseInt(ModelCartWaiterV2.getCartItemList().get(a).getId()) == itemId) {
                result = ModelCartWaiterV2.getCartItemList().get(a).getQty();
                status = true;
            } else {
                a++;
            }
        }
        HelperLog.d("[ControllerCartWaiterV2] [getItemCount] return " + result);
        return result;
    }

    /**
     * Builds a new list with all tax entries followed by all service entries, so callers can
     * reorder or add to it without changing the model's lists.
     */
    public static ArrayList<ModelTaxServiceOrder> getListTaxService() {
        ArrayList<ModelTaxServiceOrder> listTaxService = new ArrayList<>();
        listTaxService.addAll(ModelCartWaiterV2.getModelTaxOrders());
        listTaxService.addAll(ModelCartWaiterV2.getModelServiceOrders());

        return listTaxService;
    }

    public static double getLocationTax(Context context, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartWaiterV2] [getLocationTax] return " + ModelCartWaiterV2.getLocationTax(context, isSplitBillItems));
        return ModelCartWaiterV2.getLocationTax(context, isSplitBillItems);
    }

    /**
     * Same as the two-argument overload called with isSplitBillItems false.
     */
    public static long getOutletServiceAmount(Context context) {
        long outletServiceAmount = ModelCartWaiterV2.getOutletServiceAmount(context, false);
        HelperLog.d("[ControllerCartWaiterV2] [getOutletServiceAmount] outletServiceAmount:" + outletServiceAmount);
        return outletServiceAmount;
    }

    public static long getOutletTaxAmount(Context context) {
        long outletTaxAmount = ModelCartWaiterV2.getOutletTaxAmount(context, false);
        HelperLog.d("[ControllerCartWaiterV2] [getOutletTaxAmount] outletTaxAmount:" + outletTaxAmount);
        return outletTaxAmount;
    }

    /**
     * Sums quantities over getCartItemList. getTotalItemQty sums the NoDelete list instead, so the
     * two results can differ.
     */
    public static int getQuantity() {
        List<BeanCartItem> listItem = ModelCartWaiterV2.getCartItemList();
        int quantity = 0;
        for (int i = 0; i < listItem.size(); i++) {
            quantity += listItem.get(i).getQty();
        }
        return quantity;
    }

    /**
     * Always passes withDiscount false; use the two-argument overload to choose it explicitly.
     */
    public static long getSubtotalPrice(boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartWaiterV2] [getSubtotalPrice] return " + ModelCartWaiterV2.getSubtotalPrice(false, isSplitBillItems));
        return ModelCartWaiterV2.getSubtotalPrice(false, isSplitBillItems);
    }

    public static double getTax(boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartWaiterV2] [getTax] return " + ModelCartWaiterV2.getTax(isSplitBillItems));
        return ModelCartWaiterV2.getTax(isSplitBillItems);
    }

    private static long getTotalAmount(Context context, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartWaiterV2] [getTotalAmount] return " + ModelCartWaiterV2.getTotalAmount(context, isSplitBillItems));
        return ModelCartWaiterV2.getTotalAmount(context, isSplitBillItems);
    }

    public static int getTotalItemQty() {
        int qty = 0;
        for (BeanCartItem item : ModelCartWaiterV2.getCartItemListNoDelete()) {
            qty += item.getQty();
        }
        return qty;
    }

    /**
     * Takes the model's total, passes it through UtilsRound with the given context, stores the
     * rounding part in roundAmount and returns the rounded amount. Every call overwrites
     * roundAmount, so the stored value matches only the last total computed.
     */
    public static long getTotalPrice(Context context, boolean isSplitBillItems) {
        long subtotal = getTotalAmount(context, isSplitBillItems);
        HelperLog.d("[ControllerCartWaiterV2] [getTotalPrice] subtotal " + subtotal);
        ModelRound modelRound = new UtilsRound().getAmountUsingRound(context, subtotal);
        roundAmount = modelRound.getRound();
        return modelRound.getAmount();
    }

    /**
     * Adds the prices of all non-deleted custom-amount lines; the result is 0 for a cart with
     * none.
     */
    public static long getTotalPriceCustomAmount() {
        long customAmount = 0;
        List<BeanCartItem> customAmountItems = getCartItemList(BeanCartItem.Type.CUSTOM_AMOUNT);
        for (BeanCartItem cartItem : customAmountItems) {
            customAmount += cartItem.getPrice();
        }
        return customAmount;
    }

    private static double getTotalPriceIncludeLocationTax(Context context, boolean b) {
        HelperLog.d("[ControllerCartWaiterV2] [getTotalPriceIncludeLocationTax] return " + ModelCartWaiterV2.getTotalPriceIncludeLocationTax(context, b));
        return ModelCartWaiterV2.getTotalPriceIncludeLocationTax(context, b);
    }

    public static double getTotalTax(Context context, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartWaiterV2] [getTotalTax] return " + ModelCartWaiterV2.getTotalTax(context, isSplitBillItems));
        return ModelCartWaiterV2.getTotalTax(context, isSplitBillItems);
    }

    /**
     * Value and unit are stored as a pair because getCartDiscountAmount reads the value as a
     * percentage or a flat amount depending on the unit. Setting only one of them would make the
     * other be read the wrong way.
     */
    public static void setCartDiscount(double discValue, ModelCartV2.DiscountUnit discUnit) {
        ModelCartWaiterV2.setCartDiscount(discValue);
        ModelCartWaiterV2.setCartDiscountUnit(discUnit);
    }

    /**
     * Writes the same two model fields, in the same order, as setCartDiscount.
     */
    public static void setCartDiscountUsed(double cartDiscountUsed, ModelCartV2.DiscountUnit cartDiscountUnitUsed) {
        ModelCartWaiterV2.setCartDiscount(cartDiscountUsed);
        ModelCartWaiterV2.setCartDiscountUnit(cartDiscountUnitUsed);
    }

    public static void setPonta(ModelTransactionPonta modelTransactionPonta) {
        HelperLog.d("[ControllerCartWaiterV2] [setPonta] ponta.getMemberId(): " + modelTransactionPonta.getMemberId());
        ModelCartWaiterV2.setPonta(modelTransactionPonta);
    }

    /**
     * Returns a new list of the non-deleted lines whose product id equals productId, kept in cart
     * order. The list is empty when none match.
     */
    public static List<BeanCartItem> getCartItemList(String productId) {
        List<BeanCartItem> listItem = new ArrayList<>();
        for (BeanCartItem item : ModelCartWaiterV2.getCartItemListNoDelete()) {
            if (item.getProduct_id().equals(productId))
                listItem.add(item);
        }
        return listItem;
    }

    public static long getOutletServiceAmount(Context context, boolean isSplitBillItems) {
        long outletServiceAmount = ModelCartWaiterV2.getOutletServiceAmount(context, isSplitBillItems);
        HelperLog.d("[ControllerCartWaiterV2] [getOutletServiceAmount] isSplitBillItems " + isSplitBillItems + ", outletServiceAmount:" + outletServiceAmount);
        return outletServiceAmount;
    }

    public static long getOutletTaxAmount(Context context, boolean isSplitBillItems) {
        long outletTaxAmount = ModelCartWaiterV2.getOutletTaxAmount(context, isSplitBillItems);
        HelperLog.d("[ControllerCartWaiterV2] [getOutletTaxAmount] isSplitBillItems " + isSplitBillItems + ", outletTaxAmount:" + outletTaxAmount);
        return outletTaxAmount;
    }

    public static long getSubtotalPrice(boolean withDiscount, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartWaiterV2] [getSubtotalPrice] return " + ModelCartWaiterV2.getSubtotalPrice(withDiscount, isSplitBillItems));
        return ModelCartWaiterV2.getSubtotalPrice(withDiscount, isSplitBillItems);
    }

    /**
     * Filters the non-deleted lines by type into a new list, kept in cart order. The custom-amount
     * helpers above rely on it.
     */
    public static List<BeanCartItem> getCartItemList(@NonNull BeanCartItem.Type type) {
        List<BeanCartItem> customAmountItems = new ArrayList<>();
        for (BeanCartItem cartItem : ModelCartWaiterV2.getCartItemListNoDelete()) {
            if (cartItem.getType().equals(type))
                customAmountItems.add(cartItem);
        }
        return customAmountItems;
    }

    public static void clear(Context context) {
        ModelCartWaiterV2.clear(context);
    }

    public static Double getCartDiscount() {
        return ModelCartWaiterV2.getCartDiscount();
    }

    public static double getCartDiscountInLong() {
        return ModelCartWaiterV2.getCartDiscount();
    }

    public static ModelCartV2.DiscountUnit getCartDiscountUnitV2() {
        return ModelCartWaiterV2.getCartDiscountUnit();
    }

    public static List<BeanCartItem> getCartItemListNoDelete() {
        return ModelCartWaiterV2.getCartItemListNoDelete();
    }

    public static int getCurrentRevision() {
        return ModelCartWaiterV2.getCurrentRevision();
    }

    public static CallbackGlobalDiscount getGlobalDiscountListner() {
        return mListener;
    }

    public static Float getLocationTaxRate() {
        return ModelCartWaiterV2.getLocationTaxRate();
    }

    public static LinkedHashMap<String, BeanCartItem> getMapItemPromoList() {
        return ModelCartWaiterV2.getMapItemPromoList();
    }

    /**
     * Counts cart lines from getCartItemList, not quantities. getTotalItemCount counts the
     * NoDelete list instead.
     */
    public static int getNumberOfOrder() {
        return getCartItemList().size();
    }

    public static int getOrderId() {
        return mOrderId;
    }

    public static ModelTransactionPonta getPonta() {
        return ModelCartWaiterV2.getPonta();
    }

    public static List<BeanCartItem> getSplitBillItems() {
        return ModelCartWaiterV2.getSplitBillItems();
    }

    public static int getTotalItemCount() {
        return ModelCartWaiterV2.getCartItemListNoDelete().size();
    }

    /**
     * Delegates to getTotalPrice, so it also refreshes roundAmount.
     */
    public static long getTotalPriceInLong(Context context, boolean isSplitBillItems) {
        return getTotalPrice(context, isSplitBillItems);
    }

    public static double getTotalService(Context context, boolean isSplitBillItems) {
        return ModelCartWaiterV2.getTotalService(context, isSplitBillItems);
    }

    public static boolean isEmpty() {
        return ModelCartWaiterV2.isEmpty();
    }

    public static void setCurrentRevision(int currentRevision) {
        ModelCartWaiterV2.setCurrentRevision(currentRevision);
    }

    /**
     * Replaces the single static listener for every caller of this class.
     */
    public static void setGlobalDiscountListner(CallbackGlobalDiscount callbackGlobalDiscount) {
        ControllerCartWaiterV2.mListener = callbackGlobalDiscount;
    }

    public static void setLocationTaxRate(Float value) {
        ModelCartWaiterV2.setLocationTaxRate(value);
    }

    public static void setSplitBillItems(List<BeanCartItem> cartItemList) {
        ModelCartWaiterV2.setSplitBillItems(cartItemList);
    }

    public static void updateMod(int qty, ArrayList<ModelModifierV2> listModifier, ArrayList<String> listLastModifier, String notes) {
        ModelCartWaiterV2.updateMod(qty, listModifier, listLastModifier, notes);
    }

    public static void updateVariant(int pos, ArrayList<String> listVariant, String notes) {
        ModelCartWaiterV2.updateVariant(pos, listVariant, notes);
    }
}
