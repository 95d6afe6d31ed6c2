/*
 * Builds cart lines and answers cart queries for the point-of-sale screen, on top of the static
 * cart held in ModelCartV2. The add methods build a BeanCartItem with quantity 1 from a product
 * and pass it to ModelCartV2.add. The product comes from the in-memory product list, a database
 * lookup by UUID, or the caller. Most getters and setters forward to ModelCartV2 and log the
 * result, while a few filter, sum or round locally. Shared static state connects the calls:
 * mOrderId and salesType are read when items are built, and getTotalPrice overwrites roundAmount.
 * So setOrderId and setSalesType should run before items are added, and roundAmount is only
 * meaningful after getTotalPrice.
 */
package com.quarerio.pos.newpos.controller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.bean.BeanProduct;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelOrderList;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductList;
import com.quarerio.pos.model.ModelProductModifier;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelRound;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ControllerCartV2 {

    /**
     * Rounding adjustment from the most recent getTotalPrice or getTotalPriceInLong call, replaced
     * on every call. It stays at the default 0.0 until one of them runs.
     */
    public static double roundAmount;
    /**
     * Order id passed into each BeanCartItem built by the add methods here. It is written only by
     * setOrderId and is 0 until then.
     */
    private static int mOrderId;
    /**
     * Listener that is only stored and handed back through setGlobalDiscountListner and
     * getGlobalDiscountListner; nothing here invokes it.
     */
    private static CallbackGlobalDiscount mListener;
    /**
     * Read by UtilsProduct.makeMarkupPrice when addItemByIdWithMod and addItemByProduct price a
     * product. It is null until setSalesType runs; addItemById and addProductItemCustomAmount use
     * the plain product price instead.
     */
    @Nullable
    public static SalesType salesType = null;
    public static int useServiceCharge = 0;

    /**
     * Returns whatever ModelCartV2.revertChanges reports; no state in this class is touched.
     */
    public static boolean revertChanges(Context context) {
        return ModelCartV2.revertChanges(context);
    }

    /**
     * Replaces the modifiers, variant names and notes of the line at cartPosition through
     * ModelCartV2.
     */
    public static void updateMod(int cartPosition, ArrayList<ModelModifierV2> mod, ArrayList<String> variantDetailsNames, String notes) {
        ModelCartV2.updateMod(cartPosition, mod, variantDetailsNames, notes);
    }

    /**
     * Adds the caller's item unchanged, so its order id and revision are whatever the caller set,
     * not mOrderId.
     */
    public static void addItem(Context context, BeanCartItem item) {
        HelperLog.d("addItem newItem {id: " + item.getId() + "}");
        ModelCartV2.add(context, item);
    }

    public static void addItemById(Context context, String id) {
        HelperLog.d("[ControllerCartV2] [addItemById] id: " + id);

        // The id must be a decimal integer string, otherwise Integer.parseInt throws
        // NumberFormatException before anything is added.
        int product_id = Integer.parseInt(id);
        BeanProduct product = ModelProductList.getProductById(product_id);

        // Uses the product's raw price with no sales-type markup, keeps the product's own discount
        // as a percent, and takes the revision from ModelCart rather than ModelCartV2.
        BeanCartItem newItem = new BeanCartItem(
                id,
                mOrderId,
                product.getName(),
                product.getPrice(),
                product.getTax(),
                BeanCartItem.Type.PRODUCT, 1,
                product.getId(),
                product.getDiscount(),
                ModelCart.DiscountUnit.PERCENT,
                ModelCart.getCurrentRevision()
        );
        ModelCartV2.add(context, newItem);
        HelperLog.d("Cart item list size: " + ModelCartV2.getCartItemList().size());
    }

    /**
     * Returns the value of ModelCartV2.add for the new line. The product is read from the database
     * by UUID, and the passed id becomes the item id.
     */
    public static int addItemByIdWithMod(Context context, String id, String product_uuid, ArrayList<ModelModifierV2> modifier, ArrayList<String> variantResult, String categoryUUId) {
        HelperLog.d("[ControllerCartV2] [addItemByIdWith Mod V2] id: " + id);
        HelperLog.d("[ControllerCartV2] [addItemByIdWith Mod V2] product uuid: " + product_uuid);

        ControllerProductV2 controllerProduct = new ControllerProductV2(context);

        // The database controller is opened only for this single lookup and closed right after it,
        // so no connection stays open while the item is built.
        controllerProduct.open();
        ModelProduct p = controllerProduct.getProductByUUId(product_uuid);
        controllerProduct.close();

        HelperLog.d("[ControllerCartV2] newProduct Name: " + p.getName());

        // The item price is the marked-up price for the current salesType, and the raw
        // p.getPrice() is passed again as the last argument. The discount starts at 0 percent.
        BeanCartItem newItem = new BeanCartItem(
                id,
                mOrderId,
                p.getName(),
                UtilsProduct.makeMarkupPrice(p.getPrice(), salesType),
                p.getTax(),
                BeanCartItem.Type.PRODUCT,
                1,
                p.getUuid(),
                p.getId(),
                0,
                ModelCartV2.DiscountUnit.PERCENT,
                ModelCartV2.getCurrentRevision(),
                p.isUseOutletTax(),
                categoryUUId,
                p.getPrice()
        );

        // Each modifier takes the new item's discount and unit, so modifiers start with the same 0
        // percent as the item. These setters change the caller's modifier objects in place.
        if (modifier != null) {
            for (int i = 0; i < modifier.size(); i++) {
                modifier.get(i).setDiscount(newItem.getDiscount());
                modifier.get(i).setDiscountUnit(newItem.getDiscountUnitV2());
            }
            newItem.setModifierV2(modifier);
            // Variant names are attached whether or not modifiers were given; a null list leaves
            // the item's default untouched.
            if (variantResult != null) {
                newItem.setVariantResult(variantResult);
            }
        } else {
            if (variantResult != null) {
                newItem.setVariantResult(variantResult);
            }
        }
        return ModelCartV2.add(context, newItem);
    }

    public static int addVariantByProduct(Context context, ModelVariantDetails variantDetails, List<ModelProductModifier> modifiers) {
        HelperLog.d("[ControllerCartV2] [addItemByProduct] product {id: " + variantDetails.getName() + "}");
        return ModelCartV2.add(context, null);
    }

    /**
     * Returns -1 without touching the cart when product is null, otherwise the value of
     * ModelCartV2.add. product.getId() fills both the item id and the product id slot.
     */
    public static int addItemByProduct(Context context, ModelProduct product, ArrayList<String> variantResult) {
        int result = -1;
        if (product != null) {
            BeanCartItem newItem = new BeanCartItem(
                    product.getId(),
                    mOrderId,
                    product.getName(),
                    UtilsProduct.makeMarkupPrice(product.getPrice(), salesType),
                    product.getTax(),
                    BeanCartItem.Type.PRODUCT,
                    1,
                    product.getUuid(),
                    product.getId(),
                    0,
                    ModelCartV2.DiscountUnit.PERCENT,
                    ModelCartV2.getCurrentRevision(),
                    product.isUseOutletTax(),
                    product.getCategoryUUID(),
                    product.getPrice()
            );
            if (variantResult != null) {
                newItem.setVariantResult(variantResult);
            }
            result = ModelCartV2.add(context, newItem);
        }
        return result;
    }

    /**
     * Adds the product as a CUSTOM_AMOUNT line at its raw price with its notes and quantity 1.0.
     * It returns -1 for a null product, as addItemByProduct does.
     */
    public static int addProductItemCustomAmount(@NonNull Context context, @Nullable ModelProduct product) {
        int result = -1;
        if (product != null) {
            BeanCartItem newItem = new BeanCartItem(
                    product.getId(),
                    mOrderId,
                    product.getName(),
                    product.getPrice(),
                    product.getNotes(),
                    product.getTax(),
                    BeanCartItem.Type.CUSTOM_AMOUNT,
                    1.0,
                    product.getId(),
                    product.getId(),
                    0.0,
                    ModelCartV2.DiscountUnit.PERCENT,
                    ModelCartV2.getCurrentRevision(),
                    product.isUseOutletTax(),
                    product.getCategoryUUID()
            );
            result = ModelCartV2.add(context, newItem);
        }
        return result;
    }

    /**
     * Hands an already-built item and its modifiers to ModelCartV2 without creating a BeanCartItem
     * or reading mOrderId.
     */
    public static void addModelItem(ModelItemV2 newItem, List<ModelModifierV2> mod) {
        HelperLog.d("[ControllerCartV2] [addItem] newItem {id: " + newItem.getId() + "}");
        ModelCartV2.addModelItem(newItem, mod);
    }

    public static void clear(Context context) {
        ModelCartV2.clear(context);
    }

    public static void decreaseItemQtyById(Context context, String id) {
        HelperLog.d("[ControllerCartV2] [decreaseItemQtyById] id: " + id);
        ModelCartV2.decreaseItemQtyById(context, id);
    }

    public static Double getCartDiscount() {
        return ModelCartV2.getCartDiscount();
    }

    /**
     * Returns the same stored value as getCartDiscount, as a primitive double.
     */
    public static double getCartDiscountInLong() {
        return ModelCartV2.getCartDiscount();
    }

    /**
     * In PERCENT mode the amount is the subtotal times the percent over 100. For example, a
     * subtotal of 80000 with a 10 percent discount gives 8000. In any other unit the stored
     * discount is already an amount and is returned as is.
     */
    public static Double getCartDiscountAmount(boolean isSplitBillItems) {
        double discountAmount;
        if (ModelCartV2.getCartDiscountUnit() == ModelCartV2.DiscountUnit.PERCENT) {
            discountAmount = ModelCartV2.getSubtotalPrice(isSplitBillItems, false) * ModelCartV2.getCartDiscount() / 100;
        } else
            discountAmount = ModelCartV2.getCartDiscount();
        HelperLog.d("[ControllerCartV2] [getDiscountTotal] getCartDiscountAmount " + discountAmount);
        return discountAmount;
    }

    public static ModelCartV2.DiscountUnit getCartDiscountUnitV2() {
        return ModelCartV2.getCartDiscountUnit();
    }

    public static List<BeanCartItem> getCartItemList() {
        return ModelCartV2.getCartItemList();
    }

    /**
     * Walks every CUSTOM_AMOUNT line and keeps overwriting notes, so the last such line's notes
     * win. The result is null when there is none.
     */
    public static String getCustomAmountNote() {
        String notes = null;

        List<BeanCartItem> customAmountItems = getCartItemList(BeanCartItem.Type.CUSTOM_AMOUNT);
        for (BeanCartItem bean : customAmountItems) {
            notes = bean.getNotes();
        }

        return notes;
    }

    /**
     * Collects lines whose product id equals productId, in cart order, from
     * getCartItemListNoDelete. The result is a new list, so changing it does not change the cart.
     */
    public static List<BeanCartItem> getCartItemList(String productId) {
        List<BeanCartItem> tempList = new ArrayList<BeanCartItem>();
        for (BeanCartItem item : ModelCartV2.getCartItemListNoDelete()) {
            if (item.getProduct_id().equals(productId)) {
                tempList.add(item);
            }
        }
        return tempList;
    }

    /**
     * Same filter as above, keyed on the line type instead of the product id.
     */
    public static List<BeanCartItem> getCartItemList(@NonNull BeanCartItem.Type type) {
        List<BeanCartItem> tempList = new ArrayList<BeanCartItem>();
        for (BeanCartItem item : ModelCartV2.getCartItemListNoDelete()) {
            if (item.getType().equals(type)) {
                tempList.add(item);
            }
        }
        return tempList;
    }

    public static List<BeanCartItem> getCartItemListNoDelete() {
        return ModelCartV2.getCartItemListNoDelete();
    }

    public static int getCurrentRevision() {
        return ModelCartV2.getCurrentRevision();
    }

    public static double getDiscountTotal(boolean isSplitBillItems) {
        // The log line computes the discount total too, so ModelCartV2.getDiscountTotal runs twice
        // per call.
        HelperLog.d("[ControllerCartV2] [getDiscountTotal] return " + ModelCartV2.getDiscountTotal(isSplitBillItems));
        return ModelCartV2.getDiscountTotal(isSplitBillItems);
    }

    public static CallbackGlobalDiscount getGlobalDiscountListner() {
        return mListener;
    }

    /**
     * Linear search over getCartItemList for the first line whose id, parsed as an int, equals i.
     * It returns that line's quantity, or 0 when no line matches. A non-numeric id on any line
     * checked before a match throws NumberFormatException.
     */
    public static double getItemCount(int i) {
        int flag = 0;
        double count = 0;
        int index = 0;
        // find the first cart item whose id matches and take its quantity
        while (flag == 0 && index < ModelCartV2.getCartItemList().size()) {
            if (Integer.parseInt(ModelCartV2.getCartItemList().get(index).getId()) == i) {
                count = ModelCartV2.getCartItemList().get(index).getQty();
                // Setting flag and using continue skips index++ and ends the loop at the next
                // check, so only the first match counts.
                flag = 1;
                continue;
            }
            index++;
        }

        HelperLog.d("[ControllerCartV2] [getItemCount] return " + count);
        return count;
    }


    /**
     * returns LOCATION tax amount
     *
     * @param context         activity context
     * @param isSplitBillItem boolean
     * @return double
     */

    public static double getLocationTax(Context context, boolean isSplitBillItem) {
        // As in the other logged getters, the tax is computed once for the log and once for the
        // return value.
        HelperLog.d("[ControllerCartV2] [getLocationTax] return " + ModelCartV2.getLocationTax(context, isSplitBillItem));
        return ModelCartV2.getLocationTax(context, isSplitBillItem);
    }

    public static Float getLocationTaxRate() {
        return ModelCartV2.getLocationTaxRate();
    }

    public static LinkedHashMap<String, BeanCartItem> getMapItemPromoList() {
        return ModelCartV2.getMapItemPromoList();
    }

    /**
     * Counts lines from getCartItemList, while getTotalItemCount counts getCartItemListNoDelete,
     * so the two can differ.
     */
    public static int getNumberOfOrder() {

        return getCartItemList().size();
    }

    public static int getOrderId() {
        return mOrderId;
    }

    public static ModelTransactionPonta getPonta() {
        return ModelCartV2.getPonta();
    }

    /**
     * Same as the two-argument overload with isSplitBillItems set to false.
     */
    public static long getOutletServiceAmount(Context context) {
        long outletServiceAmount = ModelCartV2.getOutletServiceAmount(context, false);
        HelperLog.d("[ControllerCartV2] [getOutletServiceAmount] outletServiceAmount:" + outletServiceAmount);
        return outletServiceAmount;
    }

    public static long getOutletServiceAmount(Context context, boolean isSplitBillItems) {
        long outletServiceAmount = ModelCartV2.getOutletServiceAmount(context, isSplitBillItems);
        HelperLog.d("[ControllerCartV2] [getOutletServiceAmount] isSplitBillItems " + isSplitBillItems + ", outletServiceAmount:" + outletServiceAmount);
        return outletServiceAmount;
    }

    /**
     * Returns the calculated tax amount based on outlet tax rate.
     *
     * @param context Activity Context
     * @return long - outlet tax amount
     */

    public static long getOutletTaxAmount(Context context) {
        long outletTaxAmount = ModelCartV2.getOutletTaxAmount(context, false);
        HelperLog.d("[ControllerCartV2] [getOutletTaxAmount] outletTaxAmount:" + outletTaxAmount);
        return outletTaxAmount;
    }

    public static long getOutletTaxAmount(Context context, boolean isSplitBillItems) {
        long outletTaxAmount = ModelCartV2.getOutletTaxAmount(context, isSplitBillItems);
        HelperLog.d("[ControllerCartV2] [getOutletTaxAmount] isSplitBillItems " + isSplitBillItems + ", outletTaxAmount:" + outletTaxAmount);
        return outletTaxAmount;
    }

    public static long getOutletAdminFeeAmount(Context context, boolean isSplitBillItems) {
        long outletAdminFeeAmount = ModelCartV2.getOutletAdminFeeAmount(context, isSplitBillItems);
        HelperLog.d("[ControllerCartV2] [getOutletTaxAmount] isSplitBillItems " + isSplitBillItems + ", outletAdminFeeAmount:" + outletAdminFeeAmount);
        return outletAdminFeeAmount;
    }

    /**
     * Concatenates tax orders, then service orders, then admin-fee orders, in that order. The list
     * is new, but its elements are the model's own objects.
     */
    public static ArrayList<ModelTaxServiceOrder> getListTaxService() {
        ArrayList<ModelTaxServiceOrder> list = new ArrayList<>();
        list.addAll(ModelCartV2.getModelTaxOrders());
        list.addAll(ModelCartV2.getModelServiceOrders());
        list.addAll(ModelCartV2.getModelAdminFeeOrders());

        HelperLog.d("[ControllerCartV2][getListTaxService] outletServiceAmount:" + list);
        return list;
    }

    /**
     * Sums the quantity of every line from getCartItemList into an int, counting each line once
     * per unit of quantity.
     */
    public static int getQuantity() {
        int quantity = 0;
        List<BeanCartItem> queue = ModelCartV2.getCartItemList();
        for (int i = 0; i < queue.size(); i++) {
            quantity += queue.get(i).getQty();
        }

        return quantity;
    }

    public static List<BeanCartItem> getSplitBillItems() {
        return ModelCartV2.getSplitBillItems();
    }

    /**
     * Passes isSplitBillItems first and false second to ModelCartV2.getSubtotalPrice; the overload
     * below passes its two flags through in the order received.
     */
    public static long getSubtotalPrice(boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartV2] [getSubtotalPrice] return " + ModelCartV2.getSubtotalPrice(isSplitBillItems, false));
        return ModelCartV2.getSubtotalPrice(isSplitBillItems, false);
    }

    public static long getSubtotalPrice(boolean isOutletTaxAmount, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartV2] [getSubtotalPrice] return " + ModelCartV2.getSubtotalPrice(isOutletTaxAmount, isSplitBillItems));
        return ModelCartV2.getSubtotalPrice(isOutletTaxAmount, isSplitBillItems);
    }

    public static double getTax(boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartV2] [getTax] return " + ModelCartV2.getTax(isSplitBillItems));
        return ModelCartV2.getTax(isSplitBillItems);
    }

    public static double getTotalAdminFee(Context context, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartV2] [getTotalAdminFee] return " + ModelCartV2.getTotalAdminFee(context, isSplitBillItems));
        return ModelCartV2.getTotalAdminFee(context, isSplitBillItems);
    }

    private static long getTotalAmount(Context context, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartV2] [getTotalAmount] return " + ModelCartV2.getTotalAmount(context, isSplitBillItems));
        return ModelCartV2.getTotalAmount(context, isSplitBillItems);
    }

    public static int getTotalItemCount() {
        return ModelCartV2.getCartItemListNoDelete().size();
    }

    public static int getTotalItemQty() {
        int qtyTotal = 0;
        for (BeanCartItem bci : ModelCartV2.getCartItemListNoDelete()) {
            qtyTotal += bci.getQty();
        }
        return qtyTotal;
    }

    /**
     * Takes the model's total, lets UtilsRound round it, stores the rounding part in roundAmount
     * and returns the rounded amount. Each call therefore changes roundAmount as a side effect.
     */
    public static long getTotalPrice(Context context, boolean isSplitBillItems) {
        long subTotal = getTotalAmount(context, isSplitBillItems);
        HelperLog.d("[ControllerCartV2] [getTotalPrice] subtotal " + subTotal);
        ModelRound pembulatan = new UtilsRound().getAmountUsingRound(context, subTotal);
        roundAmount = pembulatan.getRound();
        return pembulatan.getAmount();
    }

    /**
     * Adds up getPrice of each CUSTOM_AMOUNT line; quantity is not multiplied in.
     */
    public static long getTotalPriceCustomAmount() {
        List<BeanCartItem> queue = getCartItemList(BeanCartItem.Type.CUSTOM_AMOUNT);
        long total = 0;
        for (BeanCartItem bci : queue) {
            total += bci.getPrice();
        }

        return total;
    }

    private static double getTotalPriceIncludeLocationTax(Context context, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartV2] [getTotalPriceIncludeLocationTax] return " + ModelCartV2.getTotalPriceIncludeLocationTax(context, isSplitBillItems));
        return ModelCartV2.getTotalPriceIncludeLocationTax(context, isSplitBillItems);
    }

    /**
     * Identical to getTotalPrice, including the update of roundAmount.
     */
    public static long getTotalPriceInLong(Context context, boolean isSplitBillItems) {
        return getTotalPrice(context, isSplitBillItems);
    }

    public static double getTotalService(Context context, boolean isSplitBillItems) {
        return ModelCartV2.getTotalService(context, isSplitBillItems);
    }

    public static double getTotalTax(Context context, boolean isSplitBillItems) {
        HelperLog.d("[ControllerCartV2] [getTotalTax] return " + ModelCartV2.getTotalTax(context, isSplitBillItems));
        return ModelCartV2.getTotalTax(context, isSplitBillItems);
    }

    public static boolean isEmpty() {
        return ModelCartV2.isEmpty();
    }

    /**
     * Removes the line at cartPosition, always passing true as the model's third argument.
     */
    public static void removeItem(Context context, int cartPosition) {
        ModelCartV2.removeItem(context, cartPosition, true);
    }

    public static void setCartDiscount(double cartDiscount, ModelCartV2.DiscountUnit discountUnit) {
        // A discount larger than the non-split subtotal, or a percent above 100, is cut down to
        // that bound, unless a promo transaction is set. For example, a subtotal of 40000 with a
        // discount of 50000 is stored as 40000.
        double max = discountUnit == ModelCartV2.DiscountUnit.PERCENT ? 100 : getSubtotalPrice(false);
        if (cartDiscount > max && ModelCartV2.promoTransaction == null)
            cartDiscount = max;
        // Value and unit are stored as a pair. getCartDiscountAmount reads the unit to decide
        // whether the value is a percent or an amount, so setting one without the other changes
        // its meaning.
        ModelCartV2.setCartDiscount(cartDiscount);
        ModelCartV2.setCartDiscountUnit(discountUnit);
    }

    /**
     * Stores the discount and unit with no upper bound, unlike setCartDiscount.
     */
    public static void setCartDiscountUsed(double cartDiscount, ModelCartV2.DiscountUnit discountUnit) {
        ModelCartV2.setCartDiscount(cartDiscount);
        ModelCartV2.setCartDiscountUnit(discountUnit);
    }

    public static void setCurrentRevision(int i) {
        ModelCartV2.setCurrentRevision(i);
    }

    public static void setGlobalDiscountListner(CallbackGlobalDiscount callback) {
        mListener = callback;
    }

    public static void setLocationTaxRate(Float rate) {
        ModelCartV2.setLocationTaxRate(rate);
    }

    /**
     * Switches the cart to another order: it records the id, clears the cart, then re-adds every
     * line of the stored order. If ModelOrderList has no such order, the cart is left empty under
     * the new id.
     */
    public static void setOrderId(Context context, int orderId) {
        HelperLog.d("[ControllerCartV2] [setOrderId] order_id: " + orderId);
        mOrderId = orderId;

        ModelCartV2.clear(context);

        BeanOrder order = ModelOrderList.getOrderById(orderId);

        if (order != null) {
            for (BeanCartItem item : order.getCartItemList()) {
                ModelCartV2.add(context, item);
            }
            // Only the order's discount value is copied back; the discount unit is not set here.
            ModelCartV2.setCartDiscount(order.getCartDiscount());
        }
    }

    public static void setPonta(ModelTransactionPonta modelPonta) {
        // modelPonta must be non-null, since its member id is read for the log before it is
        // stored.
        HelperLog.d("[ControllerCartV2] [setPonta] ponta.getMemberId(): " + modelPonta.getMemberId());
        ModelCartV2.setPonta(modelPonta);
    }

    public static void setSalesType(SalesType type) {
        salesType = type;
    }

    public static void setSplitBillItems(List<BeanCartItem> queue) {
        ModelCartV2.setSplitBillItems(queue);
    }

    /**
     * Forwards every argument to ModelCartV2.updateItem and returns its result.
     */
    public static int updateItem(Context context, String product_id, int quantityIncrease, double itemDiscount, double itemRawPrice, double itemTax, String notes, ModelCartV2.DiscountUnit discountUnit) {
        return ModelCartV2.updateItem(context, product_id, quantityIncrease, itemDiscount, itemRawPrice, itemTax, notes, discountUnit);
    }

    public static void updateVariant(int cartPosition, ArrayList<String> variants, String json) {
        ModelCartV2.updateVariant(cartPosition, variants, json);
    }
}
