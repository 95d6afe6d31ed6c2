/*
 * Static front for the V1 cart held by ModelCart. Most methods hand straight through to ModelCart.
 * The add methods build a BeanCartItem from a product, stamp it with mOrderId and the current cart
 * revision, attach its modifiers and return what ModelCart.add gives back. The discount setter
 * clamps its input before storing it. getTotalPrice takes ModelCart's total with the location tax
 * and applies the outlet's rounding. As a side effect it records the rounding in roundAmount, so
 * that value is only current after getTotalPrice has been called.
 */
package com.quarerio.pos.controller;

import android.content.Context;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The cart of the V1 till (ModelCart), as ControllerCartV2 is for ModelCartV2: adds products with
 * their modifiers, and gives the totals with the cart discount, the location tax and the rounding
 * of the outlet (roundAmount holds the last rounding).
 */
public class ControllerCart {

    /**
     * The rounding from the latest getTotalPrice call, as returned by ModelRound.getRound. Every
     * call overwrites it.
     */
    public static double roundAmount;
    /**
     * Stamped on each item built here and returned by getOrderId. It is shared by all callers
     * because it is static.
     */
    private static int mOrderId;
    /**
     * Only stored and handed out here; nothing in this class calls it.
     */
    private static CallbackGlobalDiscount mListener;

    public static void addItem(Context context, BeanCartItem item) {
        HelperLog.d("[ControllerCart] [addItem] newItem {id: " + item.getId() + "}");
        // The item goes in exactly as given; its modifiers and discount are not touched.
        ModelCart.add(context, item);
    }

    /**
     * The modifiers are the chosen modifiers of the product, given as BeanModifier or by id.
     */
    public static int addItemByIdWithMod(Context context, String id, List<?> modifier) {
        HelperLog.d("[ControllerCart] [addItemByIdWithMod] id: " + id);

        // The product controller is opened for this single lookup and closed again before the item
        // is built.
        ControllerProduct controllerProduct = new ControllerProduct(context);
        controllerProduct.open();
        ModelProduct product = controllerProduct.getProductById(id);
        controllerProduct.close();

        // Built from the product's name, price and tax at the current cart revision, with a
        // discount of 0 in percent.
        BeanCartItem newItem = new BeanCartItem(
                id,
                mOrderId,
                product.getName(),
                product.getPrice(),
                product.getTax(),
                BeanCartItem.Type.PRODUCT,
                1,
                product.getId(),
                0,
                ModelCart.DiscountUnit.PERCENT,
                ModelCart.getCurrentRevision()
        );

        List<BeanModifier> modifierList = new ArrayList<>();
        if (modifier != null) {
            // A BeanModifier is taken as is. A Number is treated as a modifier id of this product.
            // Any other element, and a null list, adds nothing.
            for (Object selected : modifier) {
                if (selected instanceof BeanModifier) {
                    modifierList.add((BeanModifier) selected);
                } else if (selected instanceof Number) {
                    // Every product modifier whose id matches is added. An id that matches none is
                    // skipped without an error.
                    for (BeanModifier productModifier : product.getModifiers()) {
                        if (productModifier.getId() == ((Number) selected).intValue()) {
                            modifierList.add(productModifier);
                        }
                    }
                }
            }
        }
        // Each chosen modifier gets the item's discount and unit (0 and PERCENT here), so the
        // modifiers and their item agree.
        for (BeanModifier beanModifier : modifierList) {
            beanModifier.setDiscount(newItem.getDiscount());
            beanModifier.setDiscountUnit(newItem.getDiscountUnit());
        }
        newItem.setModifier(modifierList);
        // Returns whatever ModelCart.add returns for the new item.
        return ModelCart.add(context, newItem);
    }

    public static int addItemByProduct(Context context, ModelProduct product, List<BeanModifier> modifier) {
        // Stays -1 when product is null, and the cart is left unchanged.
        int result = -1;
        if (product != null) {
            HelperLog.d("[ControllerCart] [addItemByProduct] product {id: " + product.getId() + "}");
            BeanCartItem newItem = new BeanCartItem(
                    product.getId(),
                    mOrderId,
                    product.getName(),
                    product.getPrice(),
                    product.getTax(),
                    BeanCartItem.Type.PRODUCT,
                    1,
                    product.getId(),
                    0,
                    ModelCart.DiscountUnit.PERCENT,
                    ModelCart.getCurrentRevision()
            );
            // A null list becomes an empty one, so the item always has a modifier list. Unlike
            // addItemByIdWithMod, these modifiers keep their own discount fields.
            newItem.setModifier(modifier != null ? modifier : new ArrayList<BeanModifier>());
            result = ModelCart.add(context, newItem);
        }
        return result;
    }

    public static void addModelItem(ModelItem newItem, List<ModelModifier> mod) {
        HelperLog.d("[ControllerCart] [addModelItem] newItem {id: " + newItem.getId() + "}");
        ModelCart.addModelItem(newItem, mod);
    }

    public static int updateItem(Context context, int position, double price, double qty, double discount, String notes, ModelCart.DiscountUnit discountUnit) {
        return ModelCart.updateItem(context, position, price, qty, discount, notes, discountUnit);
    }

    public static void updateMod(int cartPosition, List<BeanModifier> mod) {
        ModelCart.updateMod(cartPosition, mod);
    }

    public static void removeItem(Context context, int cartPosition) {
        ModelCart.removeItem(context, cartPosition, true);
    }

    public static void decreaseItemQtyById(Context context, long id) {
        HelperLog.d("[ControllerCart] [decreaseItemQtyById] id: " + id);
        ModelCart.decreaseItemQtyById(context, id);
    }

    public static void clear(Context context) {
        ModelCart.clear(context);
    }

    public static boolean isEmpty() {
        return ModelCart.isEmpty();
    }

    public static List<BeanCartItem> getCartItemList() {
        return ModelCart.getCartItemList();
    }

    public static List<BeanCartItem> getCartItemList(String productId) {
        // A new list of the items that are not deleted and belong to productId. Changing this list
        // does not change the cart, but its items are the cart's own objects.
        List<BeanCartItem> tempList = new ArrayList<BeanCartItem>();
        for (BeanCartItem item : ModelCart.getCartItemListNoDelete()) {
            if (item.getProduct_id().equals(productId)) {
                tempList.add(item);
            }
        }
        return tempList;
    }

    public static List<BeanCartItem> getCartItemListNoDelete() {
        return ModelCart.getCartItemListNoDelete();
    }

    public static LinkedHashMap<String, BeanCartItem> getMapItemPromoList() {
        return ModelCart.getMapItemPromoList();
    }

    public static List<BeanCartItem> getSplitBillItems() {
        return ModelCart.getSplitBillItems();
    }

    public static void setSplitBillItems(List<BeanCartItem> beanCartItemList) {
        ModelCart.setSplitBillItems(beanCartItemList);
    }

    public static int getCurrentRevision() {
        return ModelCart.getCurrentRevision();
    }

    public static void setCurrentRevision(int revision) {
        ModelCart.setCurrentRevision(revision);
    }

    public static int getOrderId() {
        return mOrderId;
    }

    public static int getTotalItemCount() {
        // Counts cart lines, not units. For example, lines with quantities 2 and 3 count as 2
        // here.
        return ModelCart.getCartItemListNoDelete().size();
    }

    public static int getTotalItemQty() {
        // Sums the quantities of the lines that are not deleted. With quantities 2 and 3 the
        // result is 5.
        int qtyTotal = 0;
        for (BeanCartItem bci : ModelCart.getCartItemListNoDelete()) {
            qtyTotal += bci.getQty();
        }
        return qtyTotal;
    }

    public static Double getCartDiscount() {
        return ModelCart.getCartDiscount();
    }

    public static long getCartDiscountInLong() {
        // Math.round rounds half up, so a discount of 12.5 becomes 13.
        return Math.round(ModelCart.getCartDiscount());
    }

    public static Double getCartDiscountAmount() {
        return ModelCart.getCartDiscountAmount();
    }

    public static ModelCart.DiscountUnit getCartDiscountUnit() {
        return ModelCart.getCartDiscountUnit();
    }

    /**
     * A discount above the subtotal is cut down to the subtotal; a percent above 100 is cut down to 100.
     */
    public static void setCartDiscount(double cartDiscount, ModelCart.DiscountUnit discountUnit) {
        // A percent is capped at 100, so 150 is saved as 100. An amount is capped at the current
        // subtotal, so 50000 on a subtotal of 30000 is saved as 30000. The subtotal is read at
        // this moment, so the cap does not follow later changes to the cart.
        if (discountUnit == ModelCart.DiscountUnit.PERCENT) {
            if (cartDiscount > 100) {
                cartDiscount = 100;
            }
        } else if (cartDiscount > getSubtotalPrice()) {
            cartDiscount = getSubtotalPrice();
        }
        ModelCart.setCartDiscount(cartDiscount);
        ModelCart.setCartDiscountUnit(discountUnit);
    }

    public static CallbackGlobalDiscount getGlobalDiscountListner() {
        return mListener;
    }

    public static void setGlobalDiscountListner(CallbackGlobalDiscount callback) {
        mListener = callback;
    }

    public static double getDiscountTotal() {
        return ModelCart.getDiscountTotal();
    }

    public static double getSubtotalPrice() {
        return ModelCart.getSubtotalPrice();
    }

    public static double getTax() {
        return ModelCart.getTax();
    }

    public static double getTotalTax(Context context) {
        return ModelCart.getTotalTax(context);
    }

    public static double getLocationTax(Context context) {
        return ModelCart.getLocationTax(context);
    }

    public static int getLocationTaxRate() {
        return ModelCart.getLocationTaxRate();
    }

    public static void setLocationTaxRate(int rate) {
        ModelCart.setLocationTaxRate(rate);
    }

    /**
     * Total after discount with the location tax, rounded as the outlet is set to round.
     */
    public static long getTotalPrice(Context context) {
        // The total is first rounded to a whole number, so 10449.6 becomes 10450. Only then is the
        // outlet rounding applied to it.
        long total = Math.round(ModelCart.getTotalPriceIncludeLocationTax(context));
        ModelRound pembulatan = new UtilsRound().getAmountUsingRound(context, total);
        // Saved for callers that show the rounding line after asking for the total.
        roundAmount = pembulatan.getRound();
        return pembulatan.getAmount();
    }

    public static long getTotalPriceInLong(Context context) {
        // Same as getTotalPrice, including the update of roundAmount.
        return getTotalPrice(context);
    }
}
