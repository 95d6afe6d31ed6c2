/*
 * Keeps one point-of-sale cart in static fields: the item rows, a cart-level discount with its
 * unit, a revision number, stored tax, service and admin-fee order lists, a promo key map and the
 * rows of a split bill. Rows enter through add or addModelItem and change through updateItem,
 * updateItemQty, removeItem and updateMod. add calls applyPromoV2, and updateItem and removeItem
 * call it after changing a row; its subscriber replaces the row list with promo-applied rows and
 * may then run applyPromoTrx to set a minimum-amount cart discount. Totals are recomputed from the
 * rows on each call: countSubtotal feeds getSubtotalPrice, which also stores subtotalPrice for
 * getItemTaxService. The outlet tax, service and admin-fee methods spread the cart discount over
 * rows flagged for outlet tax, or return a stored order's totals when its order type is 3. Row
 * status strings, prevQty and revision record what changed since the rows were marked "old".
 */
package com.quarerio.pos.newpos.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.content.ModelVoucher;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.ProductCategory;
import com.quarerio.pos.newpos.model.promo.PromoDetail;
import com.quarerio.pos.newpos.utils.UtilsPromoAsync;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.util.QuarerioUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * Every field and method here is static, so the class holds a single cart shared by all callers in
 * the process rather than one per instance.
 */
public class ModelCartV2 {

    /**
     * Promo type tags compared with equals against ModelPromoV2.getMPromoType() in the switches
     * and check methods below, so the text must match the stored promo type exactly.
     */
    public static final String A_GET_B = "buy a get b";
    public static final String MIN_AMOUNT = "discount min n amount";
    public static final String SPECIAL = "special";
    public static final String MIN_QTY = "discount min n qty";
    public static final String A_B_GET_C = "buy a b get c";
    public static final String BUNDLING = "bundling";
    /**
     * Transaction-level promo whose discount sits in cartDiscount; promoMinAmmount sets it,
     * applyPromoTrx clears it when no minimum-amount promo qualifies unless its type is SPECIAL,
     * and getPromo(Context) reloads a SPECIAL one from the database.
     */
    public static ModelPromoV2 promoTransaction;
    /**
     * Replaced from the promo result's getPromosMultiItem() every time the applyPromoV2 subscriber
     * runs.
     */
    public static ArrayList<ModelPromoV2> promosTransaction;
    /**
     * While non-null, applyPromoV2 and merged skip applyPromoTrx, so a redeemed voucher's discount
     * is not overwritten by a minimum-amount promo.
     */
    public static ReedemVoucher redeemVoucherTransaction;

    /**
     * Master row list; saved rows that were removed stay here with qty 0 and status "delete", so
     * positions coming from the visible list returned by getCartItemListNoDelete do not index this
     * list directly.
     */
    private static List<BeanCartItem> cartItemList = new ArrayList<>();

    //cart
    private static double cartDiscount = 0;
    /**
     * Decides how cartDiscount is read: RUPIAH subtracts it as a fixed amount, PERCENT takes a
     * rounded share of the subtotal, for example 10 on a 50000 subtotal removes 5000.
     */
    private static DiscountUnit cartDiscountUnit = DiscountUnit.PERCENT;
    /**
     * Starts at -1 and is set from UtilsTax's total "tax" percentage by clear and by
     * revertChanges.
     */
    private static float locationTaxRate = -1;
    /**
     * Revision stamped on rows by removeItem, updateItemQty and the cloned rows of updateItem;
     * isCurrentCartChanged and revertChanges compare row revisions against it.
     */
    private static int currentRevision = 0;
    /**
     * Both order lists are replaced with entries from the stored order when its type is 3 and are
     * passed to UtilsTax when the outlet amounts are computed.
     */
    private static ArrayList<ModelTaxServiceOrder> modelTaxOrders = new ArrayList<>();
    private static ArrayList<ModelTaxServiceOrder> modelServiceOrders = new ArrayList<>();

    /**
     * Admin-fee entries of a type-3 stored order, rebuilt by getOutletAdminFeeAmount; Lombok
     * generates the static getter.
     */
    @Getter private static ArrayList<ModelTaxServiceOrder> modelAdminFeeOrders = new ArrayList<>();

    public static final String PERCENTAGE_KEY = "percentage";
    private static ModelTransactionPonta ponta;
    /**
     * Promo rows keyed by QuarerioUtil.generatePromoKeyMap; the LinkedHashMap keeps insertion
     * order, which filterItemPromo carries into the order promo rows are placed in the cart.
     */
    private static LinkedHashMap<String, BeanCartItem> mapItemPromo = new LinkedHashMap<>();
    /**
     * Unrounded subtotal written by each getSubtotalPrice call; getItemTaxService divides by it,
     * so it must reflect the current rows before per-item tax is computed.
     */
    public static double subtotalPrice;
    /**
     * Rows of the bill being split; every total method reads this list instead of cartItemList
     * when isSplit is true, and setSplitBillItems stores the caller's list reference.
     */
    private static List<BeanCartItem> splitBillItems = new ArrayList<>();
    /**
     * Returned as the subtotal by getSubtotalPrice when isPoint is true, instead of summing rows.
     */
    public static double subtotalPricePoint;
    public static double subtotalPriceNotCountPpob;

    /**
     * Last row added or edited, set by addItem, updateItem and updateItemQty; after a merge in
     * addItem it holds the incoming item, not the row it was merged into.
     */
    public static BeanCartItem latestItem;
    public static String KEY_PERCENTAGE = PERCENTAGE_KEY;
    /**
     * Set true by addItem and false when removeItem deletes an unsaved row outright.
     */
    public static boolean addOrRemove = true;

    /**
     * PERCENT means the discount value is a percentage; RUPIAH means it is an amount subtracted
     * directly.
     */
    public enum DiscountUnit {
        PERCENT, RUPIAH
    }

    /**
     * Merges or appends the item, then re-runs promos over the whole cart; the returned index
     * comes from addItem and its meaning depends on the item type.
     */
    public static int add(Context context, BeanCartItem item) {
        int position = addItem(context, item);
        applyPromoV2(context);
        return position;
    }

    /**
     * Returns a row index: for CUSTOM_AMOUNT it is the matching position in the visible list or
     * that list's size, for other types the matching index in cartItemList or its size before the
     * append.
     */
    private static int addItem(Context context, BeanCartItem item) {
        boolean result = false;

        int i = 0;

        // Custom-amount rows match only on product uuid among visible rows; an item with an empty
        // uuid never matches, so it is always appended.
        if (item.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
            for (i = 0; i < getCartItemListNoDelete().size(); i++) {
                BeanCartItem beanCartItem = getCartItemListNoDelete().get(i);

                if (beanCartItem != null) {
                    if (!TextUtils.isEmpty(beanCartItem.getProduct_Uuid()) && !TextUtils.isEmpty(item.getProduct_Uuid())) {
                        if (beanCartItem.getProduct_Uuid().equals(item.getProduct_Uuid())) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } else {

            // Other types search the full list, deleted rows included, for a row with the same
            // uuid, type and revision whose status is not "delete".
            List<ModelModifierV2> modifierV2List = item.getModifierV2();

            // position of the matching item, or the list size when nothing matches
            int o = cartItemList.size();
            boolean isTheSameModifierChoice = true;
            // A row with a null uuid on either side is skipped, so such items are never merged.
            for (int j = 0; j < cartItemList.size(); j++) {
                BeanCartItem beanCartItem = cartItemList.get(j);

                if (beanCartItem != null) {
                    if (beanCartItem.getProduct_Uuid() != null && item.getProduct_Uuid() != null) {
                        if (!beanCartItem.getProduct_Uuid().equals(item.getProduct_Uuid())
                                || beanCartItem.getType() != item.getType()
                                || beanCartItem.getRevision() != item.getRevision()
                                || beanCartItem.getStatus().equals("delete")) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    List<ModelModifierV2> modifierV2s = beanCartItem.getModifierV2();


                    // Non-empty modifier lists of equal length are compared index by index on id
                    // and qty, so the same modifiers in a different order do not match. Example:
                    // existing A×1, B×1 against new A×1, B×2 passes at index 0, fails on qty at
                    // index 1, and the item is appended as a new row.
                    if (modifierV2s != null && modifierV2List != null
                            && modifierV2s.size() == modifierV2List.size() && modifierV2s.size() > 0 && modifierV2List.size() > 0) {
                        isTheSameModifierChoice = true;
                        for (int k = 0; k < modifierV2s.size(); k++) {

                            if (modifierV2s.get(k).getId() != modifierV2List.get(k).getId()) {
                                isTheSameModifierChoice = false;
                                break;
                            }

                            if (modifierV2s.get(k).getId() == modifierV2List.get(k).getId()) {
                                if (modifierV2s.get(k).getQty() != modifierV2List.get(k).getQty()) {
                                    for (int l = 0; l < modifierV2s.size(); l++) {
                                        if (modifierV2s.get(l).getQty() != modifierV2List.get(l).getQty()) {
                                            isTheSameModifierChoice = false;
                                            break;
                                        } else {
                                            isTheSameModifierChoice = true;
                                        }
                                    }
                                }

                            } else if (modifierV2s.get(k).getId() == modifierV2List.get(k).getId()) {
                                if (modifierV2s.get(k).getQty() == modifierV2List.get(k).getQty()) {
                                    for (int l = 0; l < modifierV2s.size(); l++) {
                                        if (modifierV2s.get(l).getQty() != modifierV2List.get(l).getQty()) {
                                            isTheSameModifierChoice = false;
                                            break;
                                        } else {
                                            isTheSameModifierChoice = true;
                                        }
                                    }
                                }
                            }
                        }

                        if (isTheSameModifierChoice) {
                            o = j;
                            result = true;
                            break;
                        } else {
                            continue;
                        }

                    } else if (modifierV2s.size() == modifierV2List.size() && modifierV2s.size() == 0 && modifierV2List.size() == 0) {
                        if (beanCartItem.getProduct_Uuid().equals(item.getProduct_Uuid())) {
                            o = j;
                            result = true;
                            break;
                        } else {
                            continue;
                        }

                    }


                }
            }

            i = o;

        }

        // On a match, a custom amount with a positive price overwrites the matched row through
        // updateItem using PERCENT; a zero or negative price removes that row instead.
        if (result) {
            if (item.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                if (item.getPrice() > 0) {
                    updateItem(context, item.getTitle(), i, item.getPrice(), item.getQty(), item.getDiscount(), item.getNotes(), DiscountUnit.PERCENT);
                } else {
                    //remove
                    removeItem(context, i, true);
                }
            } else {
                // Products merge by adding the incoming qty to the matched row, using an index
                // into the full list.
                cartItemList.get(i).addCount(item.getQty());
            }
        } else {
            // New rows start as "add" with a 1-based position one past the current visible count.
            item.setStatus("add");
            item.setPosition(getCartItemListNoDelete().size() + 1);
            cartItemList.add(item);
        }

        latestItem = item;
        addOrRemove = true;
        return i;
    }

    /**
     * Rebuilds a row from a ModelItemV2 and its modifiers and appends it without merging or
     * re-running promos.
     */
    public static void addModelItem(ModelItemV2 item, List<ModelModifierV2> modifierV2s) {
        for (int i = 0; i < cartItemList.size(); i++) {
            // Each existing row id must parse as an int here, or parseInt throws before the new
            // row is built.
            if (Integer.parseInt(cartItemList.get(i).getId()) == item.getId()) {
                break;
            }
        }

        // "discount" must match exactly; the other types are found by substring in the order
        // free_product, ppob, custom_amount, and anything else becomes PRODUCT.
        BeanCartItem.Type type = item.getType().equals("discount") ? BeanCartItem.Type.DISCOUNT : (item.getType().contains("free_product") ? BeanCartItem.Type.FREE_PRODUCT : (item.getType().contains("ppob") ? BeanCartItem.Type.PPOB : (item.getType().contains("custom_amount") ? BeanCartItem.Type.CUSTOM_AMOUNT : BeanCartItem.Type.PRODUCT)));

        BeanCartItem beanCartItem = new BeanCartItem(String.valueOf(item.getId()), item.getOrderId(), item.getTitle(), item.getPrice(), item.getPriceAmount(), item.getTax(), type, item.getQty(), item.getProduct_uuid(), item.getProductId(), item.getDiscount(), item.getDiscountUnitV2(), item.getRevision(), item.isUseOutletTax(), item.getCategory());
        beanCartItem.setDataStatus(item.getDataStatus());
        beanCartItem.setDataJson(item.getDataJson());
        beanCartItem.setNotes(item.getNote());

        // Modifiers are copied into new objects with prevQty equal to the stored qty, so later
        // edits compare against the saved amount.
        ArrayList<ModelModifierV2> tmp = new ArrayList<>();
        for (ModelModifierV2 oldMod : modifierV2s) {

            ModelModifierV2 modifierV2 = new ModelModifierV2();
            modifierV2.setProduct_uuid(oldMod.getProduct_uuid());
            modifierV2.setDisplayName(oldMod.getDisplayName());
            modifierV2.setName(oldMod.getName());
            modifierV2.setPrice(oldMod.getPrice());
            modifierV2.setBasePrice(oldMod.getBasePrice());
            modifierV2.setTax(oldMod.getTax());
            modifierV2.setQty(oldMod.getQty());
            modifierV2.setPrevQty(oldMod.getQty());
            modifierV2.setDiscount(oldMod.getDiscount());
            modifierV2.setProduct_modifier_uuid(oldMod.getProduct_modifier_uuid());

            tmp.add(modifierV2);
        }

        beanCartItem.setModifierV2(tmp);
        beanCartItem.setStatus(item.getStatus());
        // The row's own prevQty starts at its qty, the baseline updateItem and updateItemQty use
        // to decide between editing the row and cloning an extra "add" row.
        beanCartItem.setPrevQty(item.getQty());
        beanCartItem.setPromoId(item.getPromoId());
        beanCartItem.setItemBasePrice(item.getItemBasePrice());
        beanCartItem.setPosition(getCartItemListNoDelete().size() + 1);

        cartItemList.add(beanCartItem);
    }

    /**
     * Stores beanCartItem in mapItemPromo under a key derived from currentItem, and returns the
     * index of the first row with the same id, type and promo id objects and matching modifier
     * ids, or the list size.
     */
    private static int addPromoItem(Context context, BeanCartItem beanCartItem, ModelPromoV2 modelPromoV2, BeanCartItem currentItem) {
        int i = 0;

        List<ModelModifierV2> modifierV2List = beanCartItem.getModifierV2();

        for (i = 0; i < cartItemList.size(); i++) {
            BeanCartItem tmpItem = cartItemList.get(i);
            if (tmpItem.getId() == beanCartItem.getId() && tmpItem.getType() == beanCartItem.getType() && tmpItem.getPromoId() == beanCartItem.getPromoId()) {
                List<ModelModifierV2> modifierV2s = tmpItem.getModifierV2();

                if (modifierV2s.size() == modifierV2List.size() && modifierV2s.size() > 0 && modifierV2List.size() > 0) {
                    Boolean isTheSameModifierChoice = true;
                    for (int j = 0; j < modifierV2s.size(); j++) {
                        if (modifierV2s.get(j).getId() != modifierV2List.get(j).getId()) {
                            isTheSameModifierChoice = false;
                            break;
                        }
                    }

                    if (isTheSameModifierChoice) {
                        break;
                    } else {
                        continue;
                    }
                } else if (modifierV2s.size() == modifierV2List.size() && modifierV2s.size() == 0 && modifierV2List.size() == 0) {
                    break;
                }
            }
        }

        // Two buy-a-get-b promos with the same minimum qty on one item get distinct keys: the
        // position from positionPromoAB is appended. Example: item promos p1 and p2, both A_GET_B
        // with min 2, applying p2 gives "FREE_PRODUCT2".
        boolean isSameProduct = checkPromoABDouble(currentItem, modelPromoV2);
        String typeMap = "FREE_PRODUCT";

        if (isSameProduct) {
            typeMap += positionPromoAB(currentItem.getModelPromoV2s(), modelPromoV2);
        }

        String prefixMap = QuarerioUtil.generatePromoKeyMap(currentItem, typeMap);
        BeanCartItem beanC = mapItemPromo.get(prefixMap);
        // An existing key is overwritten with its new row as is; only a first insert marks the row
        // "add".
        if (beanC != null) {
            mapItemPromo.put(prefixMap, beanCartItem);
        } else {
            beanCartItem.setStatus("add");

            mapItemPromo.put(prefixMap, beanCartItem);
        }

        return i;
    }

    /**
     * Builds, without adding it, a DISCOUNT row for a quantity promo on the promo's buy product,
     * or returns null when that product is not in the local database.
     */
    private static BeanCartItem addPromoProductQtyToCartV2(Context context, ModelPromoV2 modelPromoV2, BeanCartItem item, int qty, int revision) {
        HelperLog.d("[ModelCartV2][addPromoProductQtyToCartV2]");

        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        controllerProduct.open();

        ModelProduct modelProduct = controllerProduct.getProductByUUId(getProductBuyId(modelPromoV2));

        controllerProduct.close();

        // The scan stops at the promo's own discount row; before that, each row in the promo's
        // category reloads modelProduct, so a category promo ends up on the last such row reached.
        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem cartItem = cartItemList.get(i);
            if (modelProduct != null && cartItem != null && cartItem.getProduct_Uuid().equals(modelProduct.getUuid())
                    && cartItem.getType() == BeanCartItem.Type.DISCOUNT && cartItem.getPromoId().equals(modelPromoV2.getMId())) {
                break;
            }

            if (getProductCategoryId(modelPromoV2) != null && cartItem.getCategory() != null
                    && cartItem.getCategory().equals(getProductCategoryId(modelPromoV2))) {
                controllerProduct.open();
                modelProduct = controllerProduct.getProductByUUId(cartItem.getProduct_Uuid());
                controllerProduct.close();
            }
        }

        double discount = 0;
        double pricePPN = 0;

        // Amount discounts keep the per-unit discount as price and cap the line total in
        // priceAmount: discount 5000, qty 3, price 12000 gives 15000 above 12000, so priceAmount
        // is -12000.
        double price = modelPromoV2.getPriceProduct();

        if (modelPromoV2.getMDiscountType().equals("amount")) {
            discount = -1 * modelPromoV2.getMDiscount();
            double modDiscount = modelPromoV2.getMDiscount() * qty;

            if (modDiscount > price) {
                pricePPN = -1 * price;
            } else {
                pricePPN = -1 * modDiscount;
            }
        } else {
            HelperLog.d("[ModelCartV2][addPromoProductQtyToCartV2] price:" + price);
            HelperLog.d("[ModelCartV2][addPromoProductQtyToCartV2] promo.getMMinQty():" + modelPromoV2.getMMinQty());
            HelperLog.d("[ModelCartV2][addPromoProductQtyToCartV2] promo.getMDiscount():" + modelPromoV2.getMDiscount());

            // Percentage discounts scale by the promo's minimum qty when it is multiple, else by
            // qty, and are rounded: price 20000, 10%, qty 3, not multiple, gives -6000;
            // priceAmount stays 0.
            double tmpDiscount;

            if (modelPromoV2.isMMultiple()) {
                tmpDiscount = (price * modelPromoV2.getMDiscount() / 100) * modelPromoV2.getMMinQty();
            } else {
                tmpDiscount = (price * modelPromoV2.getMDiscount() / 100) * qty;
            }

            tmpDiscount = Math.round(tmpDiscount);

            discount = -1 * tmpDiscount;

            HelperLog.d("[ModelCartV2][addPromoProductQtyToCartV2] discount:" + discount);
        }

        if (modelProduct != null) {
            BeanCartItem beanCartItem = new BeanCartItem(modelProduct.getId(), 0, modelPromoV2.getMTitle(), discount, pricePPN, 0L, BeanCartItem.Type.DISCOUNT, qty, modelProduct.getUuid(), modelProduct.getId(), 0d, DiscountUnit.RUPIAH, revision, modelProduct.isUseOutletTax(), modelProduct.getCategoryUUID());
            beanCartItem.setPromoId(modelPromoV2.getMId());
            beanCartItem.setStatus("add");
            return beanCartItem;
        } else {
            return null;
        }
    }

    /**
     * Adds a FREE_PRODUCT row and a matching negative DISCOUNT row to tmpCartItem, not to the
     * cart, and does nothing when the promo's get product is missing locally.
     */
    private static void addPromoToCartV2(Context context, ModelPromoV2 modelPromoV2, int qty, BeanCartItem item, List<BeanCartItem> tmpCartItem, int revision) {

        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        controllerProduct.open();

        ModelProduct modelProduct = controllerProduct.getProductByUUId(getProductGetId(modelPromoV2));

        controllerProduct.close();

        if (modelProduct == null) {
            return;
        }

        // Free qty is qty times the whole part of the promo's get qty.
        BeanCartItem beanCartItem = new BeanCartItem(modelProduct.getId(), 0, modelProduct.getName(), modelProduct.getPrice(), modelProduct.getTax(), BeanCartItem.Type.FREE_PRODUCT, qty * Math.floor(modelPromoV2.getMGetQty()), modelProduct.getUuid(), modelProduct.getId(), 0d, DiscountUnit.PERCENT, revision, modelProduct.isUseOutletTax(), modelProduct.getCategoryUUID());

        beanCartItem.setPromoId(modelPromoV2.getMId());
        beanCartItem.setStatus("add");
        tmpCartItem.add(beanCartItem);

        // The discount is a per-unit negative price for the whole free amount, so it nets the free
        // row to zero: price 8000, get qty 2, qty 2 gives 32000 on the free row and -16000 × 2 on
        // the discount row.
        double discount = Math.round(modelProduct.getPrice() * -1L * Math.floor(modelPromoV2.getMGetQty()));

        BeanCartItem beanDiscount = new BeanCartItem(modelProduct.getId(), 0, "Diskon: " + modelPromoV2.getMTitle(), discount, modelProduct.getTax(), BeanCartItem.Type.DISCOUNT, qty, modelProduct.getUuid(), modelProduct.getId(), 0d, DiscountUnit.RUPIAH, revision, modelProduct.isUseOutletTax(), modelProduct.getCategoryUUID());
        beanDiscount.setPromoId(modelPromoV2.getMId());
        beanDiscount.setStatus("add");
        tmpCartItem.add(beanDiscount);
    }

    /**
     * Chooses the transaction discount among minimum-amount promos: keeps those whose minimum
     * purchase the subtotal reaches, narrows them with filterPromo, applies them, and clears a
     * non-SPECIAL promo when none qualifies.
     */
    public static void applyPromoTrx(Context context) {
        // Any PPOB row leaves every promo ineligible.
        boolean isTherePPOBItem = isTherePPOBItem();

        String msg = "";
        // Discount before any change; the listener below is told only when the discount actually
        // moved from this value.
        double _globalDiscount = ControllerCartV2.getCartDiscount();
        ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(context);
        controllerPromoV2.read();
        List<ModelPromoV2> rawPromos = controllerPromoV2.getActivePromosMinTrx();
        controllerPromoV2.closeDatabase();
        if (rawPromos != null && rawPromos.size() > 0) {
            double priceSubTotalTmp = getSubtotalPrice(false, false);

            // Flags run parallel to rawPromos by index; filterPromo removes from both lists
            // together to keep them aligned.
            ArrayList<Boolean> isEligiblePromos = new ArrayList<>();

            for (int i = 0; i < rawPromos.size(); i++) {
                ModelPromoV2 promoTrx = rawPromos.get(i);

                isEligiblePromos.add(false);

                if (isTherePPOBItem) continue;

                // A MIN_AMOUNT promo qualifies when its minimum purchase is at most the subtotal,
                // for example 100000 against 120000.
                switch (promoTrx.getMPromoType()) {
                    case ModelCartV2.MIN_AMOUNT:
                        if (promoTrx.getMMinPurchase() <= priceSubTotalTmp) {
                            isEligiblePromos.set(i, true);
                        }
                        break;
                }
            }

            // When several promos share the highest minimum purchase, each is applied in turn
            // below and the last one's discount remains in cartDiscount.
            filterPromo(rawPromos, isEligiblePromos, isTherePPOBItem);

            // msg is passed by value, so this call does not change it; the added-discount notice
            // is raised inside promoMinAmmount.
            for (int i = 0; i < rawPromos.size(); i++) {
                ModelPromoV2 promoTrx = rawPromos.get(i);

                switch (promoTrx.getMPromoType()) {
                    case ModelCartV2.MIN_AMOUNT:
                        if (isEligiblePromos.get(i))
                            promoMinAmmount(promoTrx, "", msg, false, "", _globalDiscount, context);
                        break;
                }
            }

            // This branch runs only when there were active minimum promos; with none returned from
            // the database, an existing cart discount is left in place.
            if (noPromo(isEligiblePromos)) {
                if (promoTransaction != null && !promoTransaction.getMPromoType().equals(SPECIAL)) {
                    if (ControllerCartV2.getCartDiscountUnitV2() == DiscountUnit.PERCENT) {
                        msg = "Diskon " + ControllerCartV2.getCartDiscount() + "% telah dihilangkan.";
                    } else {
                        // A fixed-amount discount builds a removal message only when it is
                        // non-zero; a percentage one always does.
                        if (ControllerCartV2.getCartDiscount().doubleValue() != 0) {
                            msg = "Diskon " + TransactionSharedPref.getCurrency(context) + ControllerCartV2.getCartDiscount() + " telah dihilangkan.";
                        }
                    }

                    if (promoTransaction != null && !promoTransaction.getMPromoType().equals(SPECIAL)) {
                        promoTransaction = null;

                    }

                    setCartDiscount(0);

                }
            }
        }

        // The listener receives the removal message only if it is non-empty and the cart discount
        // differs from the earlier snapshot.
        if (ControllerCartV2.getGlobalDiscountListner() != null && msg.trim().length() > 0 && _globalDiscount != ControllerCartV2.getCartDiscount()) {
            // UI
            ControllerCartV2.getGlobalDiscountListner().globalDiscountChanged(msg, "");
        }
    }

    /**
     * Re-evaluates every active promo over the current rows; the result replaces cartItemList
     * inside the subscriber, not in this method body.
     */
    @SuppressLint("CheckResult")
    public static void applyPromoV2(Context context) {
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(HelperSetting.currentOrderId);
        // Orders of type 3 keep their rows untouched by promos.
        if (modelOrderV2 != null) {
            if (modelOrderV2.getOrderType() == 3) {
                return;
            }
        }

        ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(context);
        controllerPromoV2.read();
        ArrayList<ModelPromoV2> modelPromos = controllerPromoV2.getAllPromoActive();
        controllerPromoV2.closeDatabase();

        UtilsPromoAsync utilsPromo = new UtilsPromoAsync();

        utilsPromo.applyPromo(context, ControllerCartV2.salesType, ControllerCartV2.getCartItemList(), modelPromos, getCurrentRevision())
                .subscribe(modelCartV2 -> {
                    // The list is cleared and refilled with the promo result, so promo rows are
                    // regenerated rather than accumulated.
                    cartItemList.clear();
                    cartItemList.addAll(modelCartV2.getAppliedPromoItems());
                    promosTransaction = modelCartV2.getPromosMultiItem();
                    // The transaction promo is re-checked only when no voucher is redeemed and the
                    // current transaction promo is not SPECIAL, so those two keep their discount.
                    if (redeemVoucherTransaction == null) {
                        if (promoTransaction == null || !ModelCartV2.SPECIAL.equalsIgnoreCase(promoTransaction.getMPromoType())) {
                            applyPromoTrx(context);
                            ControllerCartV2.getCartDiscount().doubleValue();
                            ControllerCartV2.getGlobalDiscountListner();
                        }
                    }
                });
    }

    /**
     * Applies the promo's discount to the cart only when its type is SPECIAL; null promos or types
     * are ignored.
     */
    public static void applySpecialPromo(ModelPromoV2 modelPromoV2, Context context) {
        String msg = "";
        double _globalDiscount = ControllerCartV2.getCartDiscount();

        if (modelPromoV2 != null && modelPromoV2.getMPromoType() != null) {
            switch (modelPromoV2.getMPromoType()) {
                case ModelCartV2.SPECIAL:
                    promoMinAmmount(modelPromoV2, "", msg, false, "", _globalDiscount, context);
                    break;
            }
        }

        ControllerCartV2.getGlobalDiscountListner();
    }

    /**
     * The voucher is stored even when null, which clears it without resetting the cart discount;
     * an amount type of "amount" maps to RUPIAH, any other to PERCENT.
     */
    public static void applyVoucher(ReedemVoucher reedemVoucher) {
        ModelCartV2.redeemVoucherTransaction = reedemVoucher;
        if (reedemVoucher != null && reedemVoucher.getVoucher() != null) {
            ModelVoucher modelVoucher = ModelCartV2.redeemVoucherTransaction.getVoucher();

            DiscountUnit globalDiscountUnit = DiscountUnit.PERCENT;
            if (modelVoucher.getAmountType().equals("amount")) {
                globalDiscountUnit = DiscountUnit.RUPIAH;
            }

            ControllerCartV2.setCartDiscount(modelVoucher.getAmount(), globalDiscountUnit);
        }
    }

    /**
     * Returns false when some row in tmpItems has the promo row's title and the promo row's id
     * equals the get-product id of one of beanCartItem's promos.
     */
    private static boolean approveEntry(BeanCartItem beanCartItem, List<BeanCartItem> tmpItems, BeanCartItem beanCartItemPromo) {
        boolean result = true;

        for (BeanCartItem tmpItem : tmpItems) {
            if (tmpItem.getTitle().equals(beanCartItemPromo.getTitle())) {
                ArrayList<ModelPromoV2> promos = beanCartItem.getModelPromoV2s();
                if (promos != null) {
                    for (ModelPromoV2 modelPromoV2 : promos) {
                        String idGetPromo = getProductGetId(modelPromoV2);
                        if (beanCartItemPromo.getId().equals(idGetPromo))
                            result = false;
                    }
                }
            }
        }

        return result;
    }


    /**
     * True when position is the last index of a row with the same product uuid, positive qty and
     * matching modifiers. Example: duplicates at 1 and 4 pass only for 4; with no match the index
     * stays 0, so position 0 passes.
     */
    private static boolean checkApply(BeanCartItem item, int position) {
        List<BeanCartItem> beanCartItems = ControllerCartV2.getCartItemList();

        int beanCartItemApply = 0;
        for (int i = 0; i < beanCartItems.size(); i++) {
            BeanCartItem beanCartItem = beanCartItems.get(i);

            if (item.getProduct_Uuid().equals(beanCartItem.getProduct_Uuid())
                    && beanCartItem.getQty() > 0) {
                if (checkModifier(item.getModifierV2(), beanCartItem.getModifierV2())) {
                    beanCartItemApply = i;
                }
            }
        }

        // The comparison uses indexes from ControllerCartV2.getCartItemList(), matching the index
        // merged passes in.
        if (beanCartItemApply == position) {
            return true;
        }

        return false;
    }

    /**
     * Returns 1 or 0 so callers can count matching rows; only the first promo detail's category is
     * checked.
     */
    private static int checkCategory(BeanCartItem item, ModelPromoV2 modelPromoV2) {

        if (modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null) {
            ArrayList<PromoDetail> modelPromoV2s = modelPromoV2.getPromoDetails().getData();
            if (modelPromoV2s != null && modelPromoV2s.size() > 0) {
                if (modelPromoV2s.get(0) != null && modelPromoV2s.get(0).getCategory() != null && modelPromoV2s.get(0).getCategory().getData() != null) {
                    ProductCategory category = modelPromoV2s.get(0).getCategory().getData();
                    if (category != null) {
                        if (category.getId().equals(item.getCategory())) {
                            return 1;
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * True when mapItems already has an entry with the same id and type, provided the current key
     * contains typeMap.
     */
    private static boolean checkExistItemPromo(LinkedHashMap<String, BeanCartItem> mapItems, Map.Entry<String, BeanCartItem> currentMapItem, String typeMap) {
        for (Map.Entry<String, BeanCartItem> item : mapItems.entrySet()) {
            if (item.getValue().getId().equals(currentMapItem.getValue().getId())) {
                if (item.getValue().getType() == currentMapItem.getValue().getType()) {
                    if (currentMapItem.getKey().contains(typeMap)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Among the list's MIN_QTY promos for the same buy product, returns false if one needs at
     * least as much qty as the new promo; smaller ones are removed, with i-- so the scan does not
     * skip the next element. Example: existing 3, new 5 removes the existing one and returns true.
     */
    private static boolean checkMinQtyBuyPromo(ArrayList<ModelPromoV2> modelPromoV2s, ModelPromoV2 modelPromoV21) {
        if (modelPromoV2s != null) {
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 promo = modelPromoV2s.get(i);

                if (promo.getMPromoType().equals(ModelCartV2.MIN_QTY)) {

                    String pIdBuy1 = getProductBuyId(promo);
                    String pIdBuy2 = getProductBuyId(modelPromoV21);

                    if (pIdBuy1.equals(pIdBuy2)) {
                        if (promo.getMMinQty() >= modelPromoV21.getMMinQty()) {
                            return false;
                        } else {
                            modelPromoV2s.remove(promo);
                            i--;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Same size, and every pair sharing a modifier uuid has the same qty; pairs with different
     * uuids are not compared, so one modifier X×1 against Y×2 counts as equal.
     */
    private static boolean checkModifier(ArrayList<ModelModifierV2> modifierV2s, ArrayList<ModelModifierV2> modifierV2s1) {
        if (modifierV2s.size() != modifierV2s1.size()) return false;

        for (ModelModifierV2 modifierV2 : modifierV2s) {
            for (ModelModifierV2 modifierV21 : modifierV2s1) {
                if (modifierV2.getProduct_modifier_uuid().equals(modifierV21.getProduct_modifier_uuid())) {
                    if (modifierV2.getQty() != modifierV21.getQty()) return false;
                }
            }
        }

        return true;
    }

    /**
     * Opens and closes the product database on each call.
     */
    private static boolean checkProductGetExist(ModelPromoV2 modelPromoV2, Context context) {
        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        controllerProduct.open();

        ModelProduct modelProduct = controllerProduct.getProductByUUId(getProductGetId(modelPromoV2));

        controllerProduct.close();

        if (modelProduct != null)
            return true;

        return false;
    }

    /**
     * Returns false only when the promo's minimum qty is at least the item's qty and the item
     * already has a promo of the same type with a smaller minimum.
     */
    private static boolean checkPromo(BeanCartItem item, ModelPromoV2 modelPromoV2) {

        if (item.getModelPromoV2s() != null) {
            if (modelPromoV2.getMMinQty() >= item.getQty()) {
                for (ModelPromoV2 promo : item.getModelPromoV2s()) {
                    if (promo.getMPromoType().equals(modelPromoV2.getMPromoType())) {
                        if (promo.getMMinQty() < modelPromoV2.getMMinQty()) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * True once any buy-a-get-b promo on the item has the same minimum qty as the given one,
     * including the given promo itself when already attached.
     */
    private static boolean checkPromoABDouble(BeanCartItem item, ModelPromoV2 modelPromoV2) {
        ArrayList<ModelPromoV2> promos = (item.getModelPromoV2s());
        int count = 0;
        if (promos != null) {
            for (int i = 0; i < promos.size(); i++) {
                ModelPromoV2 promo = promos.get(i);
                if (promo.getMPromoType().equals(ModelCartV2.A_GET_B)) {
                    count++;
                    if (promo.getMMinQty() == modelPromoV2.getMMinQty()) {
                        if (count != 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts matching rows, not units: two rows of qty 5 in the category count as 2, so a minimum
     * of 3 fails. On success beanCartItem is stored under the key of every matching row.
     */
    private static void checkPromoCategory(BeanCartItem beanCartItem, ModelPromoV2 modelPromoV2) {
        int totalQty = 0;

        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem beanCartItemCompare = cartItemList.get(i);
            totalQty += checkCategory(beanCartItemCompare, modelPromoV2);
        }

        if (totalQty >= modelPromoV2.getMMinQty()) {

            for (int i = 0; i < cartItemList.size(); i++) {
                BeanCartItem beanCartItemCompare = cartItemList.get(i);

                if (checkCategory(beanCartItemCompare, modelPromoV2) == 1) {

                    BeanCartItem tmpItem = beanCartItemCompare;
                    String prefixMap = QuarerioUtil.generatePromoKeyMap(tmpItem, "FREE_PRODUCT");
                    BeanCartItem beanC = mapItemPromo.get(prefixMap);
                    if (beanC != null) {
                        mapItemPromo.put(prefixMap, beanCartItem);
                    } else {
                        beanCartItem.setStatus("add");
                        mapItemPromo.put(prefixMap, beanCartItem);
                    }
                }
            }
        }
    }

    /**
     * Matches by promo id only.
     */
    private static boolean checkPromoExist(ArrayList<ModelPromoV2> modelPromoV2s, ModelPromoV2 modelPromoV21) {
        if (modelPromoV2s.size() > 0) {
            for (ModelPromoV2 promo : modelPromoV2s) {
                if (promo.getMId().equals(modelPromoV21.getMId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Empties rows and promo map, zeroes the discount, reloads the tax rate and resets ponta; the
     * transaction promo, voucher, discount unit, revision and split rows are left as they were.
     */
    public static void clear(Context context) {
        cartItemList.clear();
        mapItemPromo.clear();

        setCartDiscount(0);
        UtilsTax utilsTax = new UtilsTax(context);
        double taxPercentage = utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
        setLocationTaxRate((float) taxPercentage);

        ponta = new ModelTransactionPonta();
    }

    /**
     * Sums line totals after item discounts plus modifier totals; BUNDLING rows are skipped, and
     * PPOB rows too when excludePPOB is set.
     */
    public static double countSubtotal(List<BeanCartItem> cartItems, boolean excludePPOB) {
        double total = 0;
        double p;
        double pnt;

        for (BeanCartItem cartItem : cartItems) {
            // A percentage discount is rounded once on the whole line: price 15000, qty 2, 10%
            // gives 30000 - 3000 = 27000.
            if (cartItem.getType().equals(BeanCartItem.Type.BUNDLING)) {
                continue;
            }

            boolean isInclude = true;
            if (cartItem.getType() == BeanCartItem.Type.PPOB && excludePPOB) {
                isInclude = false;
            }

            if (isInclude) {
                p = cartItem.getPrice();

                // A fixed discount is per unit: (price - discount) × qty, rounded.
                if (cartItem.getDiscountUnitV2() == DiscountUnit.RUPIAH) {
                    pnt = Math.round((p - cartItem.getDiscount()) * cartItem.getQty());
                } else {
                    double discountAmt = cartItem.getQty() * p * (cartItem.getDiscount() / 100);
                    discountAmt = Math.round(discountAmt);

                    pnt = (cartItem.getQty() * p) - discountAmt;
                }

                // A discount row with a negative priceAmount already carries its line total, which
                // replaces the computed value.
                if (cartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && cartItem.getPriceAmount() < 0) {
                    pnt = cartItem.getPriceAmount();
                }
                double pntnd;

                HelperLog.d("[ModelCartV2][getSubtotalPrice] pnt:" + p);
                HelperLog.d("[ModelCartV2][getSubtotalPrice] pntnd:" + pnt);
                total += pnt;

                // Modifiers count price × modifier qty × row qty, less a rounded percentage
                // discount; a fixed discount on the row does not reduce modifiers. Example: 2000 ×
                // 1 × 2 at 10% adds 3600.
                if (cartItem.getModifierV2() != null) {
                    if (cartItem.getModifierV2().size() > 0) {
                        for (ModelModifierV2 modifierV2 : cartItem.getModifierV2()) {
                            double p_mod = modifierV2.getPrice();
                            double qty_mod = modifierV2.getQty();

                            HelperLog.d("[ModelCartV2][getSubtotalPrice] qty_mod:" + qty_mod);

                            pntnd = p_mod * qty_mod * cartItem.getQty();

                            double countDiscount = 0;
                            double modifierDiscount = 0;

                            if (cartItem.getDiscountUnitV2() == DiscountUnit.PERCENT) {
                                countDiscount = (pntnd * cartItem.getDiscount()) / 100;

                                HelperLog.d("[ModelCartV2][getSubtotalPrice] countDiscount:" + countDiscount);

                                modifierDiscount = Math.round(countDiscount);
                            }

                            HelperLog.d("[ModelCartV2][getSubtotalPrice] modifierDiscount:" + modifierDiscount);

                            double modifierPriceAfterDiscount = (p_mod * qty_mod * cartItem.getQty()) - modifierDiscount;

                            HelperLog.d("[ModelCartV2][getSubtotalPrice] modifierPriceAfterDiscount:" + modifierPriceAfterDiscount);

                            total += modifierPriceAfterDiscount;
                        }
                    }
                }
            }
        }

        return total;
    }

    /**
     * Walks the visible rows from the end, so the newest PRODUCT row whose id equals objectUuid
     * loses one unit; at zero updateItemQty removes it.
     */
    public static void decreaseItemQtyById(Context context, String objectUuid) {
        BeanCartItem beanCartItem = null;
        int position = 0;

        position = getCartItemListNoDelete().size() - 1;
        boolean isFind = false;
        while (position > -1 && !isFind) {
            beanCartItem = getCartItemListNoDelete().get(position);

            if (beanCartItem.getId().equals(objectUuid) && beanCartItem.getType() == BeanCartItem.Type.PRODUCT) {
                isFind = true;
            } else {
                position--;
            }
        }

        if (isFind) {
            updateItemQty(context, position, beanCartItem.getQty() - 1);
        }
    }


    /**
     * Removes the list's MIN_QTY promos whose first detail category equals the item's category,
     * editing the list in place.
     */
    private static void delPromoCategory(ArrayList<ModelPromoV2> modelPromoV2s, BeanCartItem item) {
        if (modelPromoV2s.size() > 0) {
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 promo = modelPromoV2s.get(i);

                if (promo.getMPromoType().equals(ModelCartV2.MIN_QTY) && getProductCategoryId(promo) != null) {
                    if (promo.getPromoDetails() != null && promo.getPromoDetails().getData() != null) {

                        Object objectDetails = promo.getPromoDetails().getData();

                        ArrayList<PromoDetail> modelPromoV21 = (ArrayList<PromoDetail>) objectDetails;

                        if (modelPromoV21 != null && modelPromoV21.size() > 0) {
                            if (modelPromoV21.get(0) != null && modelPromoV21.get(0).getCategory() != null && modelPromoV21.get(0).getCategory().getData() != null) {

                                ProductCategory category = modelPromoV21.get(0).getCategory().getData();

                                if (category != null && category.getId() != null) {
                                    if (category.getId().equals(item.getCategory())) {
                                        modelPromoV2s.remove(promo);
                                    }
                                }
                            }
                        }
                    } else {
                        if (getProductBuyId(promo) != null) {
                            if (getProductBuyId(promo).equals(item.getProduct_Uuid())) {
                                modelPromoV2s.remove(promo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes MIN_QTY promos from the list in place.
     */
    private static void delPromoMinQty(ArrayList<ModelPromoV2> modelPromoV2s) {
        if (modelPromoV2s.size() > 0) {
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 promo = modelPromoV2s.get(i);

                if (promo.getMPromoType().equals(ModelCartV2.MIN_QTY)) {
                    modelPromoV2s.remove(promo);
                }
            }
        }
    }

    /**
     * Only a SPECIAL transaction promo is cleared here, together with the cart discount.
     */
    public static void deletePromoSpecial() {
        if (promoTransaction != null && promoTransaction.getMPromoType().equals(SPECIAL)) {
            promoTransaction = null;
            setCartDiscount(0);
        }
    }

    /**
     * With isCleanTransation false the voucher reference is dropped but its discount stays on the
     * cart.
     */
    public static void deleteVoucher(boolean isCleanTransation) {
        if (redeemVoucherTransaction != null) {
            redeemVoucherTransaction = null;

            if (isCleanTransation) {
                setCartDiscount(0);
            }
        }
    }

    /**
     * Unsaved rows ("add") can always be edited; other statuses need the EDIT_ORDER permission.
     */
    public static boolean enableEditItem(Context context, BeanCartItem beanCartItem) {
        boolean isValidate = HelperPermission.validatePermission(context, HelperPermission.Permission.EDIT_ORDER);
        return beanCartItem.getStatus().equals("add") || isValidate;
    }

    /**
     * Builds a new ordered map for one product key: each FREE_PRODUCT entry not yet present by id
     * and type, followed by DISCOUNT_DISPLAY entries whose title contains its title, then
     * remaining keys containing "DISCOUNT".
     */
    private static LinkedHashMap<String, BeanCartItem> filterItemPromo(LinkedHashMap<String, BeanCartItem> mapItems, String prefixMap) {
        LinkedHashMap<String, BeanCartItem> tmpMapItem = new LinkedHashMap<>();
        for (Map.Entry<String, BeanCartItem> item : mapItems.entrySet()) {
            if (item.getValue().getType() == BeanCartItem.Type.FREE_PRODUCT) {
                if (item.getKey().contains(prefixMap)) {

                    boolean isExist = checkExistItemPromo(tmpMapItem, item, prefixMap);
                    if (!isExist) {
                        tmpMapItem.put(item.getKey(), item.getValue());
                        // The inner scan runs over the whole source map for each free row placed,
                        // pairing display discounts by title.
                        for (Map.Entry<String, BeanCartItem> itemDetail : mapItems.entrySet()) {
                            if (itemDetail.getKey().contains("DISCOUNT_DISPLAY")) {
                                if (itemDetail.getKey().contains(prefixMap)) {
                                    if (itemDetail.getValue().getTitle().contains(item.getValue().getTitle())) {
                                        boolean existChild = checkExistItemPromo(tmpMapItem, itemDetail, prefixMap);
                                        if (!existChild)
                                            tmpMapItem.put(itemDetail.getKey(), itemDetail.getValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // "DISCOUNT" also matches "DISCOUNT_DISPLAY" keys, so display entries not paired above are
        // added here.
        for (Map.Entry<String, BeanCartItem> item : mapItems.entrySet()) {
            if (item.getKey().contains("DISCOUNT")) {
                if (item.getKey().contains(prefixMap)) {
                    boolean isExist = checkExistItemPromo(tmpMapItem, item, prefixMap);
                    if (!isExist)
                        tmpMapItem.put(item.getKey(), item.getValue());
                }
            }
        }

        return tmpMapItem;
    }

    /**
     * Edits both lists in place: drops ineligible promos, then flags those whose minimum purchase
     * equals the highest one. Example: eligible minimums 50000, 100000 and 100000 leave two
     * flagged; with a PPOB row nothing is flagged.
     */
    public static void filterPromo(List<ModelPromoV2> modelPromos, ArrayList<Boolean> isEligiblePromos, boolean isTherePPOBItem) {
        double max = 0;
        for (int i = 0; i < modelPromos.size(); i++) {
            if (!isEligiblePromos.get(i)) {
                modelPromos.remove(i);
                isEligiblePromos.remove(i);
                i--;
            }
        }

        // Flags are reset first so only the maximum test below decides them.
        for (int i = 0; i < modelPromos.size(); i++) {
            isEligiblePromos.set(i, false);

            if (!isTherePPOBItem) {
                double priceFilter = modelPromos.get(i).getMMinPurchase();
                if (priceFilter > max) {
                    max = priceFilter;
                }
            }
        }

        for (int i = 0; i < modelPromos.size(); i++) {
            if (!isTherePPOBItem) {
                double priceFilter = modelPromos.get(i).getMMinPurchase();

                if (priceFilter == max) {
                    isEligiblePromos.set(i, true);
                }
            }
        }
    }

    /**
     * A fixed discount is returned as stored, even when larger than the subtotal; a percentage is
     * rounded on the subtotal, for example 8% of 125000 gives 10000.
     */
    public static double getCartDiscountAmount(boolean isSplit) {
        if (cartDiscountUnit == DiscountUnit.RUPIAH) {
            return cartDiscount;
        } else {
            return Math.round(getTotalPrice(isSplit) * cartDiscount / 100);
        }
    }

    /**
     * A fresh list of rows with qty above zero on each call, so removing from it does not change
     * the cart; UI positions index this view.
     */
    public static List<BeanCartItem> getCartItemListNoDelete() {
        List<BeanCartItem> itemsX = new ArrayList<>();
        for (BeanCartItem item : cartItemList) {
            if (item.getQty() > 0) {
                itemsX.add(item);
            }
        }
        return itemsX;
    }

    /**
     * The row loop reads cartItemList whatever isSplit is; isSplit only affects the cart discount
     * added at the end.
     */
    public static double getDiscountTotal(boolean isSplit) {
        double discountTotal = 0;

        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem item = cartItemList.get(i);

            if (item.getType().equals(BeanCartItem.Type.BUNDLING) || item.isItemBundling()) {
                continue;
            }
            double price = item.getPrice();
            // Discount rows contribute their positive value: -price × qty, or -priceAmount when a
            // line total is stored.
            if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                double tmpAmount = Math.round(price * item.getQty() * -1);

                if (item.getPriceAmount() < 0) {
                    tmpAmount = Math.round(item.getPriceAmount() * -1);
                }

                discountTotal += tmpAmount;
            } else {
                // Item discounts are per unit, a fixed amount or a rounded percentage of price,
                // then multiplied by qty and rounded.
                double itemDiscount = 0;
                if (item.getDiscountUnitV2() == DiscountUnit.RUPIAH) {
                    itemDiscount = item.getDiscount();
                } else {
                    itemDiscount = price * item.getDiscount() / 100;
                    itemDiscount = Math.round(itemDiscount);
                }

                discountTotal += Math.round(itemDiscount * item.getQty());

                if (item.getModifierV2() != null) {
                    if (item.getModifierV2().size() > 0) {
                        for (ModelModifierV2 modifierV2 : cartItemList.get(i).getModifierV2()) {
                            double priceMod = modifierV2.getPrice();
                            // Modifier discounts apply only to percentage rows and include the
                            // modifier's tax share: item tax 10 on a 5000 modifier adds 500, so
                            // 10% gives 550 per modifier unit, times row qty and modifier qty.
                            double tmpPriceMod = Math.round(item.getTax() * priceMod / 100);

                            double modDiscount = 0;
                            if (item.getDiscountUnitV2() == DiscountUnit.PERCENT) {
                                modDiscount = (priceMod + tmpPriceMod) * item.getDiscount() / 100;
                                modDiscount = Math.round(modDiscount);
                            }

                            discountTotal += Math.round(modDiscount * item.getQty() * modifierV2.getQty());
                        }
                    }
                }
            }
        }

        // Adds the cart-level discount for the same bill.
        discountTotal = discountTotal + getCartDiscountAmount(isSplit);

        return discountTotal;
    }

    /**
     * Splits one row's line total into a service-by-tax grid after its share of the cart discount;
     * an empty services list returns an empty result even when taxes exist.
     */
    public static List<ModelItemTaxService> getItemTaxService(long price, ArrayList<ModelOutletTax> services, ArrayList<ModelOutletTax> taxes) {
        HelperLog.d("[ModelCartV2][getItemTaxService] itemPriceTimesQty:" + price);

        long discount = 0;

        // A fixed cart discount is prorated by price / subtotalPrice, capped at the row's own
        // price when the discount exceeds the subtotal. Example: price 100000, subtotal 200000,
        // discount 20000 gives 10000.
        if (cartDiscountUnit == DiscountUnit.RUPIAH) {
            if (cartDiscount > subtotalPrice) {
                discount = Math.round((price / subtotalPrice) * subtotalPrice);
            } else {
                discount = Math.round((price / subtotalPrice) * cartDiscount);
            }
        } else {
            discount = Math.round(price * cartDiscount / 100);
        }

        long itemPriceIncludeDiscount = price - discount;

        List<ModelItemTaxService> modelItemTaxServices = new ArrayList<>();
        // Each pair computes service and item tax on the discounted price, tax on the service, and
        // tax on both: 90000 at 5% service and 10% tax gives 4500, 9000, 450 and 9450.
        for (int i = 0; i < services.size(); i++) {
            for (int j = 0; j < taxes.size(); j++) {
                ModelItemTaxService modelItemTaxService = new ModelItemTaxService();
                modelItemTaxService.setServiceId(services.get(i).getId());
                modelItemTaxService.setServicePercentage(services.get(i).getPercentage());
                modelItemTaxService.setServiceAmount((modelItemTaxService.getServicePercentage() * (double) itemPriceIncludeDiscount) / 100.0);

                modelItemTaxService.setTaxId(taxes.get(j).getId());
                modelItemTaxService.setTaxPercentage(taxes.get(j).getPercentage());
                modelItemTaxService.setItemTaxAmount((modelItemTaxService.getTaxPercentage() * (double) itemPriceIncludeDiscount) / 100.0);

                modelItemTaxService.setServiceTaxAmount((modelItemTaxService.getServiceAmount() * modelItemTaxService.getTaxPercentage()) / 100.0);
                modelItemTaxService.setTaxAmount(((modelItemTaxService.getServiceAmount() + (double) itemPriceIncludeDiscount) * modelItemTaxService.getTaxPercentage()) / 100.0);

                modelItemTaxServices.add(modelItemTaxService);
            }
        }

        return modelItemTaxServices;
    }

    /**
     * The location fee, service and tax methods pass the total after cart discount to UtilsTax and
     * round the result.
     */
    public static double getLocationAdminFee(Context context, boolean isSplit) {
        HelperLog.d("[ModelCartV2][getLocationAdminFee]");
        UtilsTax utilsTax = new UtilsTax(context);
        return Math.round(utilsTax.getValueTaxOrService("admin_fee", getTotalPriceAfterDiscount(isSplit), ControllerCartV2.useServiceCharge));
    }

    public static double getLocationService(Context context, boolean isSplit) {
        HelperLog.d("[ModelCartV2][getLocationService]");
        UtilsTax utilsTax = new UtilsTax(context);
        return Math.round(utilsTax.getValueTaxOrService("service", getTotalPriceAfterDiscount(isSplit), ControllerCartV2.useServiceCharge));
    }

    public static double getLocationTax(Context context, boolean isSplit) {
        HelperLog.d("[ModelCartV2][getLocationTax]");
        UtilsTax utilsTax = new UtilsTax(context);
        return Math.round(utilsTax.getValueTaxOrService("tax", getTotalPriceAfterDiscount(isSplit), ControllerCartV2.useServiceCharge));
    }

    /**
     * A type-3 stored order returns its stored admin-fee total after collecting its admin-fee
     * entries; other orders derive the fee from rows flagged for outlet tax.
     */
    public static long getOutletAdminFeeAmount(Context context, boolean isSplit) {
        HelperLog.d("[ModelCartV2][getOutletServiceAmount]");

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(HelperSetting.currentOrderId);
        // The stored order is read on each call for HelperSetting.currentOrderId.
        if (modelOrderV2 != null) {
            if (modelOrderV2.getOrderType() == 3) {
                modelAdminFeeOrders = new ArrayList<>();
                for (ModelTaxServiceOrder modelTaxServiceOrder : modelOrderV2.getListTaxService()) {
                    if (modelTaxServiceOrder.getType().equals("admin_fee")) {
                        modelAdminFeeOrders.add(modelTaxServiceOrder);
                    }
                }
                return modelOrderV2.getTotalAdminFeeAmount();
            }
        }

        List<BeanCartItem> beanCartItems = new ArrayList<>();
        if (isSplit) {
            beanCartItems = splitBillItems;
        } else {
            beanCartItems = cartItemList;
        }

        long total = 0;
        long leftTotal = 0;

        // Per-unit price includes modifiers × modifier qty before the item discount; a percentage
        // is rounded per unit, then times qty. A discount row's stored negative line total
        // replaces the value.
        for (BeanCartItem beanCartItem : beanCartItems) {
            if (beanCartItem.getType().equals(BeanCartItem.Type.BUNDLING)) {
                continue;
            }

            long price = Math.round(beanCartItem.getPrice());
            if (beanCartItem.getModifierV2() != null) {
                if (beanCartItem.getModifierV2().size() > 0) {
                    for (ModelModifierV2 modifier : beanCartItem.getModifierV2()) {
                        price += Math.round(modifier.getPrice() * modifier.getQty());
                    }
                }
            }

            // Unlike countSubtotal, a percentage discount here also reduces modifiers because it
            // is taken on the combined unit price.
            long sub = beanCartItem.getDiscountUnitV2() == DiscountUnit.RUPIAH ? Math.round(price - beanCartItem.getDiscount()) : price - Math.round(price * beanCartItem.getDiscount() / 100);
            sub = Math.round(sub * beanCartItem.getQty());
            if (beanCartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && beanCartItem.getPriceAmount() < 0) {
                sub = Math.round(beanCartItem.getPriceAmount());
            }

            total += sub;

            if (beanCartItem.isUseOutletTax()) {
                leftTotal += sub;
            }
        }

        // The cart discount is shared by the flagged rows' part of the total: total 200000,
        // flagged 150000, fixed 40000 gives 30000; above the total it is capped at the flagged
        // amount; a percentage applies to the flagged amount directly.
        long discount = 0;
        if (cartDiscountUnit == DiscountUnit.RUPIAH) {
            if (cartDiscount > total) {
                discount = Math.round(((double) leftTotal / total) * total);
            } else {
                discount = Math.round(((double) leftTotal / total) * cartDiscount);
            }
        } else {
            discount = Math.round(leftTotal * cartDiscount / 100);
        }

        long leftTotalAfterDiscount = leftTotal - discount;
        // The admin-fee base adds outlet tax and service, each recomputed with its own database
        // reads.
        long leftTotalAfterTax = leftTotalAfterDiscount + (getOutletTaxAmount(context, isSplit) + getOutletServiceAmount(context, isSplit));

        UtilsTax utilsTax = new UtilsTax(context);

        return Math.round(utilsTax.getValueTaxOrService("admin_fee", leftTotalAfterTax, modelAdminFeeOrders, ControllerCartV2.useServiceCharge));
    }

    /**
     * Same row and discount sharing as the admin fee; the service base is the flagged total after
     * discount, with stored totals for type-3 orders.
     */
    public static long getOutletServiceAmount(Context context, boolean isSplit) {
        HelperLog.d("[ModelCartV2][getOutletServiceAmount]");

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(HelperSetting.currentOrderId);
        if (modelOrderV2 != null) {
            if (modelOrderV2.getOrderType() == 3) {
                modelServiceOrders = new ArrayList<>();
                for (ModelTaxServiceOrder modelTaxServiceOrder : modelOrderV2.getListTaxService()) {
                    if (modelTaxServiceOrder.getType().equals("service")) {
                        modelServiceOrders.add(modelTaxServiceOrder);
                    }
                }
                return modelOrderV2.getTotalServiceAmount();
            }
        }

        List<BeanCartItem> beanCartItems = new ArrayList<>();
        if (isSplit) {
            beanCartItems = splitBillItems;
        } else {
            beanCartItems = cartItemList;
        }

        long total = 0;
        long leftTotal = 0;

        for (BeanCartItem beanCartItem : beanCartItems) {
            if (beanCartItem.getType().equals(BeanCartItem.Type.BUNDLING)) {
                continue;
            }

            long price = Math.round(beanCartItem.getPrice());
            if (beanCartItem.getModifierV2() != null) {
                if (beanCartItem.getModifierV2().size() > 0) {
                    for (ModelModifierV2 modifier : beanCartItem.getModifierV2()) {
                        price += Math.round(modifier.getPrice() * modifier.getQty());
                    }
                }
            }

            long sub = beanCartItem.getDiscountUnitV2() == DiscountUnit.RUPIAH ? Math.round(price - beanCartItem.getDiscount()) : price - Math.round(price * beanCartItem.getDiscount() / 100);
            sub = Math.round(sub * beanCartItem.getQty());
            if (beanCartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && beanCartItem.getPriceAmount() < 0) {
                sub = Math.round(beanCartItem.getPriceAmount());
            }

            total += sub;

            if (beanCartItem.isUseOutletTax()) {
                leftTotal += sub;
            }
        }

        long discount = 0;
        if (cartDiscountUnit == DiscountUnit.RUPIAH) {
            if (cartDiscount > total) {
                discount = Math.round(((double) leftTotal / total) * total);
            } else {
                discount = Math.round(((double) leftTotal / total) * cartDiscount);
            }
        } else {
            discount = Math.round(leftTotal * cartDiscount / 100);
        }

        long leftTotalAfterDiscount = leftTotal - discount;

        UtilsTax utilsTax = new UtilsTax(context);

        return Math.round(utilsTax.getValueTaxOrService("service", leftTotalAfterDiscount, modelServiceOrders, ControllerCartV2.useServiceCharge));
    }

    /**
     * Computes outlet tax on the flagged total after discount plus service, and stores a per-item
     * tax and service breakdown on each flagged row as a side effect.
     */
    public static long getOutletTaxAmount(Context context, boolean isSplit) {
        HelperLog.d("[ModelCartV2][getOutletTaxAmount]");

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(HelperSetting.currentOrderId);

        if (modelOrderV2 != null) {
            if (modelOrderV2.getOrderType() == 3) {
                // For a type-3 stored order the tax list takes both "tax" and "admin_fee" entries
                // before the stored tax total is returned.
                modelTaxOrders = new ArrayList<>();
                for (ModelTaxServiceOrder modelTaxServiceOrder : modelOrderV2.getListTaxService()) {
                    if (modelTaxServiceOrder.getType().equals("tax")) {
                        modelTaxOrders.add(modelTaxServiceOrder);
                    } else if (modelTaxServiceOrder.getType().equals("admin_fee")) {
                        modelTaxOrders.add(modelTaxServiceOrder);
                    }
                }
                return modelOrderV2.getTotalTaxAmount();
            }
        }

        List<BeanCartItem> beanCartItems = new ArrayList<>();
        if (isSplit) {
            beanCartItems = splitBillItems;
        } else {
            beanCartItems = cartItemList;
        }

        UtilsTax utilsTax = new UtilsTax(context);
        ControllerTaxServices controllerTaxServices = new ControllerTaxServices(context);
        ArrayList<ModelOutletTax> modelOutletTaxes = controllerTaxServices.getAllTaxService();

        ArrayList<ModelOutletTax> modelOutletTaxesFilter = new ArrayList<>();
        ArrayList<ModelOutletTax> modelOutletTaxesFilterNo = new ArrayList<>();

        // Definitions typed "tax" go to one list, every other type to the second, which
        // getItemTaxService treats as services.
        for (ModelOutletTax modelOutletTax : modelOutletTaxes) {
            HelperLog.d("[ModelCartV2][getOutletTaxAmount] modelOutletTax:" + modelOutletTax);
            if (modelOutletTax.getType().equals("tax")) {
                modelOutletTaxesFilter.add(modelOutletTax);
            } else {

                // With useServiceCharge equal to 1 the loaded non-tax definitions get percentage
                // 0, so the per-item breakdown carries no service.
                if (ControllerCartV2.useServiceCharge == 1) {
                    modelOutletTax.setPercentage(0f);
                }

                modelOutletTaxesFilterNo.add(modelOutletTax);
            }
        }

        long total = 0;
        long leftTotal = 0;

        for (BeanCartItem beanCartItem : beanCartItems) {
            if (beanCartItem.getType().equals(BeanCartItem.Type.BUNDLING)) {
                continue;
            }

            long price = Math.round(beanCartItem.getPrice());
            if (beanCartItem.getModifierV2() != null) {
                if (beanCartItem.getModifierV2().size() > 0) {
                    for (ModelModifierV2 modifier : beanCartItem.getModifierV2()) {
                        long modifierPrice = modifier.getPrice();
                        price += Math.round(modifier.getQty() * modifierPrice);
                    }

                }
            }

            long sub = beanCartItem.getDiscountUnitV2() == DiscountUnit.RUPIAH ? Math.round(price - beanCartItem.getDiscount()) : price - Math.round(price * beanCartItem.getDiscount() / 100);
            sub = Math.round(sub * beanCartItem.getQty());
            if (beanCartItem.getType().equals(BeanCartItem.Type.DISCOUNT) && beanCartItem.getPriceAmount() < 0) {
                sub = Math.round(beanCartItem.getPriceAmount());
            }

            total += sub;

            // getItemTaxService uses subtotalPrice from the latest getSubtotalPrice call for the
            // cart discount share.
            if (beanCartItem.isUseOutletTax()) {
                leftTotal += sub;

                List<ModelItemTaxService> modelItemTaxServices = getItemTaxService(sub, modelOutletTaxesFilterNo, modelOutletTaxesFilter);
                beanCartItem.setModelItemTaxServices(modelItemTaxServices);
            }
        }

        long discount = 0;
        if (cartDiscountUnit == DiscountUnit.RUPIAH) {
            if (cartDiscount > total) {
                discount = Math.round(((double) leftTotal / total) * total);
            } else {
                discount = Math.round(((double) leftTotal / total) * cartDiscount);
            }
        } else {
            discount = Math.round(leftTotal * cartDiscount / 100);
        }

        long leftTotalAfterDiscount = leftTotal - discount;
        // The tax base includes the service amount, recomputed here with another database read.
        long leftTotalAfterService = leftTotalAfterDiscount + (getOutletServiceAmount(context, isSplit));

        double temp = 0;
        temp = utilsTax.getValueTaxOrService("tax", leftTotalAfterService, modelTaxOrders, ControllerCartV2.useServiceCharge);
        return Math.round(temp);
    }

    /**
     * Id of the first buy product in the first promo detail, or "" when any level is missing; the
     * detail data is cast unchecked to a list of PromoDetail.
     */
    public static String getProductBuyId(ModelPromoV2 modelPromoV2) {
        String result = "";

        Object objectDetails = null;
        if (modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null) {
            objectDetails = modelPromoV2.getPromoDetails().getData();
        }

        ArrayList<PromoDetail> listPromo = (ArrayList<PromoDetail>) objectDetails;

        if (listPromo != null && listPromo.size() > 0) {
            if (listPromo.get(0).getProductBuy() != null
                    && listPromo.get(0).getProductBuy().getData() != null
                    && ((ArrayList) listPromo.get(0).getProductBuy().getData()).size() > 0) {
                result = listPromo.get(0).getProductBuy().getData().get(0).getMId();
            }
        }

        return result;
    }

    /**
     * Returns null, not "", when no category is set, which callers test for.
     */
    public static String getProductCategoryId(ModelPromoV2 modelPromoV2) {

        String result = null;

        ArrayList<PromoDetail> promoDetails = null;
        if (modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null) {
            promoDetails = modelPromoV2.getPromoDetails().getData();
        }

        if (promoDetails != null && promoDetails.size() > 0) {

            if (promoDetails.get(0).getCategory() != null && promoDetails.get(0).getCategory().getData() != null) {
                ProductCategory category = promoDetails.get(0).getCategory().getData();
                result = category.getId();
            }
        }

        return result;
    }

    /**
     * Id of the first get product in the first promo detail, or "" when missing.
     */
    public static String getProductGetId(ModelPromoV2 modelPromoV2) {
        String result = "";

        ArrayList<PromoDetail> promoDetails = null;
        if (modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null) {
            promoDetails = modelPromoV2.getPromoDetails().getData();
        }

        if (promoDetails != null && promoDetails.size() > 0) {
            if (promoDetails.get(0).getProductGet() != null
                    && promoDetails.get(0).getProductGet().getData() != null
                    && promoDetails.get(0).getProductGet().getData().size() > 0) {
                result = promoDetails.get(0).getProductGet().getData().get(0).getMId();
            }
        }

        return result;
    }

    /**
     * A SPECIAL transaction promo is reloaded by id: if no longer active it is cleared and the
     * discount zeroed, otherwise discount and unit are restored from it.
     */
    public static ModelPromoV2 getPromo(Context context) {

        if (promoTransaction != null && promoTransaction.getMPromoType().equals(SPECIAL)) {
            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
            controllerPromo.open();

            promoTransaction = controllerPromo.getActivePromoByPromoId(promoTransaction.getMId());
            controllerPromo.close();
            if (promoTransaction == null) {
                setCartDiscount(0);
            } else {
                setCartDiscount(promoTransaction.getMDiscount());
                // The unit test here is for "percentage", while promoMinAmmount tests for
                // "amount"; a type that is neither becomes RUPIAH here and PERCENT there.
                setCartDiscountUnit(promoTransaction.getMDiscountType().equals("percentage") ? DiscountUnit.PERCENT : DiscountUnit.RUPIAH);
            }
        }

        return promoTransaction;
    }

    /**
     * A multiple promo applies floor(product qty / minimum qty) times, for example 7 and 3 give 2;
     * otherwise once.
     */
    public static int getQtyPromoApply(ModelPromoV2 modelPromoV2) {
        float result = 1;
        if (modelPromoV2.isMMultiple()) {
            result = (float) Math.floor(modelPromoV2.getQtyProduct() / modelPromoV2.getMMinQty());
        }

        return (int) result;
    }

    /**
     * Highest revision among PRODUCT and FREE_PRODUCT rows with status "old", or 0 when none.
     */
    private static int getRevision(List<BeanCartItem> cartItems) {

        int result = 0;
        if (cartItems != null) {
            for (BeanCartItem beanCartItem : cartItems) {
                if ((beanCartItem.getType() == BeanCartItem.Type.PRODUCT || beanCartItem.getType() == BeanCartItem.Type.FREE_PRODUCT)) {
                    if (beanCartItem.getStatus().equals("old")) {
                        result = Math.max(result, beanCartItem.getRevision());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Writes the unrounded subtotal into subtotalPrice as a side effect and returns it rounded;
     * with isPoint the stored point subtotal is used instead of summing rows.
     */
    public static long getSubtotalPrice(boolean isSplit, boolean isPoint) {
        // count total
        subtotalPrice = 0;
        if (!isPoint) {
            subtotalPrice = countSubtotal(isSplit ? splitBillItems : cartItemList, false);
        } else {
            subtotalPrice = subtotalPricePoint;
        }
        HelperLog.d("[ModelCartV2][getSubtotalPrice] subtotalPrice:" + subtotalPrice);


        return Math.round(subtotalPrice);
    }

    /**
     * Sums the tax contained in each row's price after its discount; the total is forced to 0 when
     * the discounted total is 0.
     */
    public static double getTax(boolean isSplit) {
        double total = 0;
        List<BeanCartItem> taxItems = isSplit ? splitBillItems : cartItemList;
        for (int i = 0; i < taxItems.size(); i++) {
            BeanCartItem item = taxItems.get(i);

            double totalTax = 0;
            // When the special price equals the taxed price, percentage rows reduce getTaxAmount
            // by the discount share; fixed rows extract tax from price - discount.
            if (item.getSpecialPrice() == item.getTaxedPrice()) {
                if (item.getDiscountUnitV2() == DiscountUnit.PERCENT) {
                    double p = Math.round(item.getTaxAmount() * item.getDiscount() / 100);
                    totalTax = Math.round((item.getTaxAmount() - p) * item.getQty());

                } else {
                    double percent = 100 + item.getTax();
                    double p = item.getPrice() - item.getDiscount();
                    double pp = Math.round(p / percent * 100);

                    totalTax = Math.round((p - pp) * item.getQty());
                }
            } else {
                // Otherwise tax is extracted from the tax-inclusive price: 11000 at tax 10 gives
                // base 10000 and tax 1000, less 10% is 900 per unit; a fixed 1100 discount gives
                // 9900, base 9000, tax 900.
                double p = Math.round(item.getPrice() * 100 / (item.getTax() + 100));
                double pp = Math.round(p * item.getTax() / 100);

                if (item.getDiscountUnitV2() == DiscountUnit.PERCENT) {
                    double discount = Math.round(item.getDiscount() * pp / 100);
                    totalTax = Math.round((pp - discount) * item.getQty());
                } else {
                    double percent = 100 + item.getTax();
                    double p2 = Math.round(item.getPrice() - item.getDiscount());
                    double pp2 = Math.round(p2 / percent * 100);

                    totalTax = Math.round((p2 - pp2) * item.getQty());
                }
            }

            total += totalTax;
        }


        double totalAfterDisc = getTotalPriceAfterDiscount(isSplit);

        if (totalAfterDisc == 0) {
            total = 0;
        }

        return total;
    }

    /**
     * Grand total adds outlet tax, service and admin fee to the discounted total; each of these
     * reads the stored order and tax definitions again.
     */
    public static long getTotalAmount(Context context, boolean isSplit) {
        double grandTotal = 0;

        double amountAfterDisc = getTotalPriceAfterDiscount(isSplit);
        double amountFeeLocationTax = getOutletTaxAmount(context, isSplit);
        double amountFeeLocationService = getOutletServiceAmount(context, isSplit);
        double amountFeeLocationAdminFee = getOutletAdminFeeAmount(context, isSplit);

        grandTotal = amountAfterDisc + amountFeeLocationTax + amountFeeLocationService + amountFeeLocationAdminFee;
        return Math.round(grandTotal);
    }

    /**
     * A fixed discount larger than the subtotal makes the result negative; a percentage is
     * rounded, for example 125000 at 8% gives 115000.
     */
    public static double getTotalPriceAfterDiscount(boolean isSplit) {
        double totalPrice = getTotalPrice(isSplit);
        HelperLog.d("[ModelCartV2][getTotalPriceAfterDiscount] totalPrice 1:" + totalPrice);

        if (cartDiscountUnit == DiscountUnit.RUPIAH) {
            totalPrice -= cartDiscount;
        } else {
            totalPrice -= Math.round(totalPrice * cartDiscount / 100);
        }

        HelperLog.d("[ModelCartV2][getTotalPriceAfterDiscount] totalPrice 3:" + totalPrice);

        return totalPrice;
    }

    /**
     * True when any row has a revision at or above currentRevision.
     */
    public static boolean isCurrentCartChanged() {
        for (BeanCartItem item : cartItemList) {
            if (item.getRevision() >= currentRevision)
                return true;
        }

        return false;
    }

    /**
     * True for an empty list or when every row has qty 0, as with only deleted rows.
     */
    public static boolean isEmpty() {
        boolean result = false;

        if (cartItemList.isEmpty()) {
            result = true;
        } else {
            for (BeanCartItem beanCartItem : cartItemList) {
                if (beanCartItem.getQty() != 0) {
                    return false;
                }
            }

            return true;
        }

        return result;
    }

    private static boolean isTherePPOBItem() {
        if (ModelCartV2.cartItemList == null) return false;

        boolean result = false;
        for (BeanCartItem beanCartItem : ModelCartV2.cartItemList) {
            if (beanCartItem.getType() == BeanCartItem.Type.PPOB) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Rebuilds promo rows: keeps PRODUCT rows, re-runs promos per visible item, then puts each
     * product's promo rows from the promo map right after the last duplicate of that product, and
     * finally re-checks the transaction promo.
     */
    private static void merged(Context context) {
        ControllerCartV2.getMapItemPromoList().clear();

        List<BeanCartItem> tmpItems = new ArrayList<>();
        for (BeanCartItem item : ControllerCartV2.getCartItemList()) {
            if (item.getType().compareTo(BeanCartItem.Type.PRODUCT) == 0) {
                tmpItems.add(item);
            }
        }

        // Non-product rows, including earlier promo rows, are dropped here before promos are
        // re-evaluated.
        cartItemList.clear();
        cartItemList.addAll(tmpItems);
        tmpItems.clear();

        // newApplyPromo only calls applyPromoV2, which replaces the list in its subscriber.
        for (BeanCartItem item : ControllerCartV2.getCartItemListNoDelete()) {
            item.setModelPromoV2s(new ArrayList<>());
            newApplyPromo(context, item);
        }

        tmpItems = new ArrayList<>();
        List<BeanCartItem> beanCartItems = ControllerCartV2.getCartItemList();
        for (int i = 0; i < beanCartItems.size(); i++) {
            BeanCartItem item = beanCartItems.get(i);

            tmpItems.add(item);

            if (item.getType().compareTo(BeanCartItem.Type.PRODUCT) == 0 && item.getQty() != 0) {

                // Only the last duplicate of a product receives promo rows; earlier duplicates get
                // a null promo list.
                boolean isApply = checkApply(item, i);
                if (isApply) {
                    String prefixMap = QuarerioUtil.generatePromoKeyMap(item, null);

                    LinkedHashMap<String, BeanCartItem> mapItems = ControllerCartV2.getMapItemPromoList();

                    // Promo rows take the product row's status, and resetQtyPromo sets their qty
                    // from the product's total qty.
                    mapItems = filterItemPromo(mapItems, prefixMap);

                    for (Map.Entry<String, BeanCartItem> entry : mapItems.entrySet()) {
                        String prefixMapPromo = QuarerioUtil.removeTypeFromKeyMap(entry.getKey());
                        if (prefixMapPromo.equalsIgnoreCase(prefixMap)) {
                            BeanCartItem tmpItem = entry.getValue();
                            tmpItem.setStatus(item.getStatus());

                            resetQtyPromo(beanCartItems, item, tmpItem, tmpItems);

                            tmpItems.add(tmpItem);
                        }
                    }
                } else {
                    item.setModelPromoV2s(null);
                }
            }
        }

        cartItemList.clear();

        cartItemList.addAll(tmpItems);

        // Skipped when a voucher is redeemed or the stored order has type 1.
        if (redeemVoucherTransaction == null) {
            DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
            ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderById(HelperSetting.currentOrderId);
            if (modelOrderV2 == null || modelOrderV2.getOrderType() != 1) {
                applyPromoTrx(context);
            }
        }

    }

    /**
     * 1-based position of the promo among the item's buy-a-get-b promos, or one past their count
     * when absent: [A_GET_B p1, MIN_QTY, A_GET_B p2] gives 2 for p2 and 3 for another.
     */
    private static int positionPromoAB(ArrayList<ModelPromoV2> modelPromoV2s, ModelPromoV2 currentPromoV2) {

        int result = 0;
        if (modelPromoV2s != null) {
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 modelPromoV2 = modelPromoV2s.get(i);
                if (modelPromoV2.getMPromoType().equals(ModelCartV2.A_GET_B)) {
                    result++;
                    if (modelPromoV2.getMId().equals(currentPromoV2.getMId())) {
                        return result;
                    }
                }
            }
        }

        return ++result;
    }

    /**
     * Sets cart discount, unit and promoTransaction from a minimum-amount promo, then notifies the
     * listener; with hasSpecialUUID true only the notification step runs, using the passed msg.
     */
    private static void promoMinAmmount(ModelPromoV2 modelPromoV2, String title, String discountValue, boolean hasSpecialUUID, String msg, double _globalDiscount, Context context) {
        if (!hasSpecialUUID) {
            DiscountUnit globalDiscountUnit = DiscountUnit.PERCENT;
            if (modelPromoV2.getMDiscountType().equals("amount")) {
                globalDiscountUnit = DiscountUnit.RUPIAH;
            }

            double priceDiscount;

            // Multiple fixed promos repeat per minimum purchase: subtotal 250000, minimum 100000,
            // 10000 each gives 20000. A multiple percentage promo does not change the discount but
            // is still recorded.
            if (modelPromoV2.isMMultiple()) {
                double multiplier = Math.floor(getSubtotalPrice(false, false) / modelPromoV2.getMMinPurchase());
                if (globalDiscountUnit == DiscountUnit.RUPIAH) {
                    priceDiscount = multiplier * modelPromoV2.getMDiscount();
                    setCartDiscount(priceDiscount);
                    setCartDiscountUnit(globalDiscountUnit);

                    discountValue = "" + priceDiscount;
                }
            } else {

                priceDiscount = modelPromoV2.getMDiscount();
                setCartDiscount(priceDiscount);
                setCartDiscountUnit(globalDiscountUnit);
                discountValue = "" + modelPromoV2.getMDiscount();
            }

            String promoName = modelPromoV2.getMTitle();
            if (globalDiscountUnit == DiscountUnit.PERCENT) {
                msg = "Promo Diskon " + discountValue + "% telah ditambahkan.";
            } else {
                msg = "Promo Diskon " + TransactionSharedPref.getCurrency(context) + discountValue + " telah ditambahkan.";
            }

            ModelCartV2.promoTransaction = modelPromoV2;

            title = promoName;
        }

        // The listener is called only when the discount differs from the caller's snapshot; a null
        // title falls back to "Diskon".
        if (ControllerCartV2.getGlobalDiscountListner() != null && msg.trim().length() > 0 && _globalDiscount != ControllerCartV2.getCartDiscount()) {
            String finalTitle = title;
            if (finalTitle == null) {
                finalTitle = "Diskon";
            }

            ControllerCartV2.getGlobalDiscountListner().globalDiscountChanged(msg, finalTitle);
        }
    }

    /**
     * position indexes the visible list and must be within it; an empty visible list makes this a
     * no-op without promo re-run.
     */
    public static void removeItem(Context context, int position, boolean writeLog) {
        if (getCartItemListNoDelete().size() > 0) {
            BeanCartItem item = getCartItemListNoDelete().get(position);

            // Unsaved rows are deleted; saved rows stay with qty 0, current revision and status
            // "delete", which hides them from the visible list.
            if (item.getStatus().contains("add")) {
                try {
                    cartItemList.remove(item);
                    addOrRemove = false;

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                item.setQty(0);
                item.setRevision(ModelCartV2.getCurrentRevision());
                item.setStatus("delete");
            }

            applyPromoV2(context);
        }
    }

    private static void removePromoFromCart(Context context, BeanCartItem beanCartItem, ModelPromoV2 modelPromoV2) {
        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        controllerProduct.open();
        ModelProduct modelProduct = controllerProduct.getProductByUUId(getProductGetId(modelPromoV2));
        controllerProduct.close();
        if (modelProduct == null) {
            return;
        }

        for (int i = 0; i < getCartItemList().size(); i++) {
            BeanCartItem item = getCartItemList().get(i);
            if (item.getProduct_Uuid().equals(modelProduct.getUuid())) {
                if (item.getType().toString().contains(BeanCartItem.Type.FREE_PRODUCT.toString())) {
                    if (item.getPromoId().equals(modelPromoV2.getMId())) {
                        break;
                    }
                }
            }
        }

        for (int i = 0; i < getCartItemList().size(); i++) {
            BeanCartItem item = getCartItemList().get(i);
            if (item.getProduct_Uuid().equals(modelProduct.getUuid())) {
                if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                    if (item.getPromoId().equals(modelPromoV2.getMId())) {
                        break;
                    }
                }
            }
        }
    }

    private static void removePromoProductQtyFromCart(Context context, ModelPromoV2 modelPromoV2) {
        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        controllerProduct.open();

        ModelProduct modelProduct = controllerProduct.getProductByUUId(getProductBuyId(modelPromoV2));

        controllerProduct.close();

        if (modelProduct == null) {
            return;
        }

        if (ModelCartV2.cartItemList != null) {
            if (ModelCartV2.cartItemList.size() > 0) {

                for (int i = 0; i < ModelCartV2.cartItemList.size(); i++) {
                    BeanCartItem item = ModelCartV2.cartItemList.get(i);
                    if (item != null && ((item.getProduct_Uuid().equals(modelProduct.getUuid())
                            && item.getType() == BeanCartItem.Type.DISCOUNT && item.getPromoId().equals(modelPromoV2.getMId()))
                            || (ModelCartV2.getProductCategoryId(modelPromoV2) != null && item.getCategory().equals(ModelCartV2.getProductCategoryId(modelPromoV2))))) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Drops promos with the current promo's id from the item's own list, then sets that list back
     * on the item.
     */
    private static void removePromoSave(BeanCartItem beanCartItem, ModelPromoV2 currentPromoV2) {
        ArrayList<ModelPromoV2> modelPromoV2s = beanCartItem.getModelPromoV2s();
        if (modelPromoV2s != null) {
            if (modelPromoV2s.size() > 0) {
                for (int i = 0; i < modelPromoV2s.size(); i++) {
                    ModelPromoV2 modelPromoV2 = modelPromoV2s.get(i);
                    if (modelPromoV2.getMId().equals(currentPromoV2.getMId())) {
                        modelPromoV2s.remove(modelPromoV2);
                    }
                }
            }
        }

        beanCartItem.setModelPromoV2s(modelPromoV2s);
    }

    /**
     * Sums qty over rows sharing the product uuid, truncating the running sum to int, then sets
     * each promo row whose title contains a promo title: floor(sum / minimum) for multiple promos,
     * else 1. Example: 7 and 3 give 2.
     */
    private static void resetQtyPromo(List<BeanCartItem> beanCartItems, BeanCartItem beanCartItem, BeanCartItem tmpItem, List<BeanCartItem> tmpItems) {
        int qty = 0;
        for (BeanCartItem beanCartItem1 : beanCartItems) {
            if (beanCartItem1.getProduct_Uuid().equals(beanCartItem.getProduct_Uuid())) {
                qty += beanCartItem1.getQty();
            }
        }

        ArrayList<ModelPromoV2> beanCartItemPromos = beanCartItem.getModelPromoV2s();


        if (beanCartItemPromos != null) {
            for (ModelPromoV2 promoV2 : beanCartItemPromos) {
                if (tmpItem.getTitle().contains(promoV2.getMTitle())) {
                    if (promoV2.isMMultiple()) {
                        tmpItem.setQty(Math.floor(qty / promoV2.getMMinQty()));
                    } else {
                        tmpItem.setQty(1);
                    }
                }
            }
        }
    }

    /**
     * Users with EDIT_ORDER empty the cart through removeItem and reset discount and tax rate;
     * others only lose rows stamped with the current revision. Returns whether the permission was
     * held.
     */
    public static boolean revertChanges(Context context) {
        boolean isPowerUser = HelperPermission.validatePermission(context, HelperPermission.Permission.EDIT_ORDER);

        if (isPowerUser) {
            while (getCartItemListNoDelete().size() > 0) {
                removeItem(context, 0, false);
            }
            setCartDiscount(0);
            UtilsTax utilsTax = new UtilsTax(context);
            double taxPercentage = utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
            setLocationTaxRate((float) taxPercentage);
        } else {
            // i-- after each removal keeps the next row from being skipped.
            for (int i = 0; i < cartItemList.size(); i++) {
                BeanCartItem original = cartItemList.get(i);

                if (original.getRevision() == currentRevision) {
                    cartItemList.remove(i);
                    i--;
                }
            }
        }

        return isPowerUser;
    }

    /**
     * Attaches the promo to the row's promo list; a buy-a-get-b promo is attached only when its
     * get product exists locally, and a promo already attached by id is not added again.
     */
    private static void setPromoItem(BeanCartItem beanCartItem, ModelPromoV2 modelPromoV2, Context context) {
        boolean isHaveProduct = true;

        if (modelPromoV2.getMPromoType().equals(ModelCartV2.A_GET_B)) {
            isHaveProduct = checkProductGetExist(modelPromoV2, context);
        }

        if (isHaveProduct) {
            ArrayList<ModelPromoV2> modelPromoV2s = beanCartItem.getModelPromoV2s();
            if (modelPromoV2s == null) {
                modelPromoV2s = new ArrayList<>();
            }

            if (!checkPromoExist(modelPromoV2s, modelPromoV2)) {
                if (modelPromoV2.getMPromoType().equals(ModelCartV2.MIN_QTY)) {
                    delPromoCategory(modelPromoV2s, beanCartItem);

                    // If a MIN_QTY promo with an equal or higher minimum is already on the row,
                    // the new one is dropped and the list is not written back; otherwise the other
                    // MIN_QTY promos are removed so the new one is the only one left.
                    boolean push = checkMinQtyBuyPromo(modelPromoV2s, modelPromoV2);
                    if (!push)
                        return;
                    else
                        delPromoMinQty(modelPromoV2s);
                }

                modelPromoV2s.add(modelPromoV2);
            }

            beanCartItem.setModelPromoV2s(modelPromoV2s);

        }
    }

    /**
     * Marks every row saved; later edits turn these into "add", "subtract" or "change_modifier"
     * states.
     */
    public static void setStatusOld() {
        for (BeanCartItem beanCartItem : getCartItemList()) {
            beanCartItem.setStatus("old");
        }
    }

    /**
     * Keeps only PRODUCT rows, so custom amounts, PPOB and promo rows go, and clears the promo
     * map.
     */
    public static void splitPromoItem() {
        ControllerCartV2.getMapItemPromoList().clear();

        List<BeanCartItem> tmpItems = new ArrayList<>();
        for (BeanCartItem item : cartItemList) {
            if (item.getType().compareTo(BeanCartItem.Type.PRODUCT) == 0) {
                tmpItems.add(item);
            }
        }

        cartItemList.clear();
        cartItemList.addAll(tmpItems);
    }

    /**
     * qty 0 removes the row and returns the previous index; otherwise price, discount, unit, notes
     * and title are written to the visible row at position and promos re-run. Price goes to the
     * special price, and to price too for custom amounts.
     */
    public static int updateItem(Context context, String title, int position, double price, double qty, double discount, String note, DiscountUnit discountUnit) {
        int increasePos = 0;

        if (qty == 0) {
            removeItem(context, position, false);
            increasePos = position > 0 ? position - 1 : 0;
        } else {
            // position indexes the visible list.
            BeanCartItem selectedItem = getCartItemListNoDelete().get(position);
            selectedItem.setSpecialPrice(price);

            if (selectedItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                selectedItem.setPrice(price);
            }
            selectedItem.setDiscount(discount);
            selectedItem.setDiscountUnitV2(discountUnit);
            selectedItem.setNotes(note);
            selectedItem.setTitle(title);

            double prevQty = selectedItem.getPrevQty();

            // Raising qty on a saved row ("old", or any status containing "subtract") keeps it and
            // appends a clone for the difference, so the returned position is the last visible
            // index; the clone carries the edits made above.
            if (qty > selectedItem.getPrevQty() && (selectedItem.getStatus().contains("old") || selectedItem.getStatus().contains("subtract"))) {
                //qty awal = 4, ubah 5 berarti 5 - 4 = 1
                try {
                    BeanCartItem aditionalItem = (BeanCartItem) selectedItem.clone();
                    aditionalItem.setQty(qty - selectedItem.getPrevQty());
                    aditionalItem.setStatus("add");
                    aditionalItem.setPrevQty(prevQty);
                    aditionalItem.setRevision(ModelCartV2.getCurrentRevision());

                    cartItemList.add(aditionalItem);
                    position = getCartItemListNoDelete().size() - 1;
                    latestItem = aditionalItem;

                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    position = 0;
                }
            } else if (qty != selectedItem.getPrevQty()) {
                // "change_modifier" rows land here when raised and become "add_change_modifier";
                // "old" rows here are lowered and become "subtract". These keep the earlier
                // prevQty, while other statuses take the new qty as prevQty.
                selectedItem.setQty(qty);
                selectedItem.setPrevQty(qty);

                if (qty > prevQty) {
                    if (selectedItem.getStatus().equals("old")) {
                        selectedItem.setStatus("add");
                        selectedItem.setPrevQty(prevQty);
                    } else if (selectedItem.getStatus().equals("change_modifier")) {
                        selectedItem.setStatus("add_change_modifier");
                        selectedItem.setPrevQty(prevQty);
                    }
                } else {
                    if (selectedItem.getStatus().equals("old")) {
                        selectedItem.setStatus("subtract");
                        selectedItem.setPrevQty(prevQty);
                    } else if (selectedItem.getStatus().equals("change_modifier")) {
                        selectedItem.setStatus("subtract_change_modifier");
                        selectedItem.setPrevQty(prevQty);
                    }
                }

                latestItem = selectedItem;

            } else {
                selectedItem.setQty(qty);
                selectedItem.setPrevQty(qty);
                latestItem = selectedItem;
            }

            applyPromoV2(context);

            increasePos = position;

        }

        return increasePos;
    }

    /**
     * Changes qty without touching other fields; unlike updateItem it does not update prevQty and
     * does not re-run promos unless the row is removed.
     */
    public static int updateItemQty(Context context, int position, double qty) {
        int increasePos = 0;
        if (qty == 0) {
            removeItem(context, position, false);
            increasePos = position > 0 ? position - 1 : 0;
        } else {
            BeanCartItem selectedItem = getCartItemListNoDelete().get(position);

            // The revision is stamped before branching, so even the kept original row counts as
            // changed in this revision.
            selectedItem.setRevision(ModelCartV2.getCurrentRevision());

            // Raising a saved row appends a clone holding the difference, as in updateItem:
            // prevQty 4 set to 5 adds a row with qty 1.
            if (qty > selectedItem.getPrevQty() && (selectedItem.getStatus().contains("old") || selectedItem.getStatus().contains("subtract"))) {
                //qty awal = 4, ubah 5 berarti 5 - 4 = 1

                try {
                    BeanCartItem aditionalItem = (BeanCartItem) selectedItem.clone();
                    aditionalItem.setQty(qty - selectedItem.getPrevQty());
                    aditionalItem.setStatus("add");
                    aditionalItem.setRevision(ModelCartV2.getCurrentRevision());

                    cartItemList.add(aditionalItem);
                    position = getCartItemListNoDelete().size() - 1;
                    latestItem = aditionalItem;

                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    position = 0;
                }
            } else {
                // A saved "old" row set here becomes "subtract", even when its qty equals prevQty.
                selectedItem.setQty(qty);

                if (selectedItem.getStatus().contains("old")) {
                    selectedItem.setStatus("subtract");
                }
                latestItem = selectedItem;
            }

            increasePos = position;
        }

        return increasePos;
    }

    /**
     * Copies the row's tax and discount settings onto the new modifiers before comparing, so
     * tmpModifier is changed even if not applied.
     */
    public static void updateMod(int position, ArrayList<ModelModifierV2> tmpModifier, ArrayList<String> productVariantResult, String productUuid) {
        BeanCartItem beanCartItemUpdate = ControllerCartV2.getCartItemListNoDelete().get(position);

        for (int j = 0; j < tmpModifier.size(); j++) {
            tmpModifier.get(j).setTax(beanCartItemUpdate.getTax());
            tmpModifier.get(j).setDiscount(beanCartItemUpdate.getDiscount());
            tmpModifier.get(j).setDiscountUnit(beanCartItemUpdate.getDiscountUnitV2());
        }

        beanCartItemUpdate.setProductUuid(productUuid);

        // Old and new modifier sets are compared by MD5 of concatenated ids, so order matters and
        // qty changes alone are not detected or applied.
        StringBuilder stringBuilder = new StringBuilder();
        if (beanCartItemUpdate.getModifierV2() != null) {
            for (ModelModifierV2 modifierV2 : beanCartItemUpdate.getModifierV2()) {
                stringBuilder.append("ModId" + modifierV2.getId());
            }
        }

        String previous = "";
        try {
            previous = QuarerioUtil.md5(stringBuilder.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        StringBuilder stringBuilder2 = new StringBuilder();
        for (ModelModifierV2 modifierV2 : tmpModifier) {
            stringBuilder2.append("ModId" + modifierV2.getId());
        }

        String after = "";
        try {
            after = QuarerioUtil.md5(stringBuilder2.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // A changed set replaces the modifiers; "old" becomes "change_modifier", statuses
        // containing "subtract" become "subtract_change_modifier", and "add" rows keep their
        // status.
        if (!previous.equals(after)) {
            beanCartItemUpdate.setModifierV2(tmpModifier);

            if (beanCartItemUpdate.getStatus().contains("old")) {
                beanCartItemUpdate.setStatus("change_modifier");
            } else if (beanCartItemUpdate.getStatus().contains("subtract")) {
                beanCartItemUpdate.setStatus("subtract_change_modifier");
            }
        }

        if (productVariantResult != null) {
            beanCartItemUpdate.setVariantResult(productVariantResult);
        }
    }

    public static void updateVariant(int position, ArrayList<String> productVariantResult, String productUuid) {

        BeanCartItem beanCartItemUpdate = ControllerCartV2.getCartItemListNoDelete().get(position);

        if (productVariantResult != null) {
            beanCartItemUpdate.setVariantResult(productVariantResult);
        }

        beanCartItemUpdate.setProductUuid(productUuid);
    }

    /**
     * Unlike getPromo(Context), this returns a fresh active copy of a SPECIAL promo without
     * touching cart state, and null for other types.
     */
    public static ModelPromoV2 getPromo(Context context, ModelPromoV2 modelPromoV2) {
        ModelPromoV2 activePromo = null;
        if (modelPromoV2 != null && modelPromoV2.getMPromoType().equals(SPECIAL)) {
            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
            controllerPromo.open();

            activePromo = controllerPromo.getActivePromoByPromoId(modelPromoV2.getMId());
            controllerPromo.close();
        }

        return activePromo;
    }

    /**
     * Removes by index in the full list, with no status change or promo re-run.
     */
    public static void delete(int position) {
        cartItemList.remove(position);
    }

    /**
     * Multi-line dump of the static state for logging.
     */
    public static String desc() {
        return "promoTransaction:" + promoTransaction + "\n"
                + "redeemVoucherTransaction:" + redeemVoucherTransaction + "\n"
                + "cartItemList:" + cartItemList + "\n"
                + "cartDiscount:" + cartDiscount + "\n"
                + "cartDiscountUnit:" + cartDiscountUnit + "\n"
                + "locationTaxRate:" + locationTaxRate + "\n"
                + "currentRevision:" + currentRevision + "\n"
                + "modelTaxOrders:" + modelTaxOrders + "\n"
                + "modelServiceOrders:" + modelServiceOrders + "\n"
                + "ponta:" + ponta + "\n"
                + "mapItemPromo:" + mapItemPromo + "\n"
                + "subtotalPrice:" + subtotalPrice + "\n"
                + "subtotalPricePoint:" + subtotalPricePoint + "\n"
                + "splitBillItems:" + splitBillItems + "\n"
                + "latestItem:" + latestItem + "\n"
                + "latestItem:" + addOrRemove;
    }

    private static double getAdminFeeIncludeLocationAdminFee(Context context, boolean isSplit) {
        return Math.round(getLocationAdminFee(context, isSplit));
    }

    public static double getCartDiscount() {
        return cartDiscount;
    }

    public static DiscountUnit getCartDiscountUnit() {
        return cartDiscountUnit;
    }

    /**
     * Returns the live list, so callers' changes alter the cart.
     */
    public static List<BeanCartItem> getCartItemList() {
        return cartItemList;
    }

    public static int getCurrentRevision() {
        return currentRevision;
    }

    /**
     * Widens the stored float on return; it stays -1 until set.
     */
    public static Float getLocationTaxRate() {
        return locationTaxRate;
    }

    /**
     * Returns the live map.
     */
    public static LinkedHashMap<String, BeanCartItem> getMapItemPromoList() {
        return mapItemPromo;
    }

    public static ArrayList<ModelTaxServiceOrder> getModelServiceOrders() {
        return modelServiceOrders;
    }

    public static ArrayList<ModelTaxServiceOrder> getModelTaxOrders() {
        return modelTaxOrders;
    }

    public static ModelTransactionPonta getPonta() {
        return ponta;
    }

    private static double getServiceIncludeLocationService(Context context, boolean isSplit) {
        return Math.round(getLocationService(context, isSplit));
    }

    public static List<BeanCartItem> getSplitBillItems() {
        return splitBillItems;
    }

    /**
     * Item tax from getTax plus location tax on the discounted total, rounded together.
     */
    private static double getTaxIncludeLocationTax(Context context, boolean isSplit) {
        return Math.round(getTax(isSplit) + getLocationTax(context, isSplit));

    }

    public static double getTotalAdminFee(Context context, boolean isSplit) {
        return getAdminFeeIncludeLocationAdminFee(context, isSplit);
    }

    /**
     * Same as getSubtotalPrice(isSplit, false), so it also refreshes subtotalPrice.
     */
    public static double getTotalPrice(boolean isSplit) {
        return getSubtotalPrice(isSplit, false);
    }

    /**
     * Discounted total plus location tax computed on that same discounted total.
     */
    public static double getTotalPriceIncludeLocationTax(Context context, boolean isSplit) {
        return Math.round(getTotalPriceAfterDiscount(isSplit) + getLocationTax(context, isSplit));
    }

    /**
     * Undiscounted subtotal plus location tax, which getLocationTax still computes on the
     * discounted total.
     */
    public static double getTotalPriceWithoutDiscount(Context context, boolean isSplit) {
        return Math.round(getTotalPrice(isSplit) + getLocationTax(context, isSplit));
    }

    public static double getTotalService(Context context, boolean isSplit) {
        return getServiceIncludeLocationService(context, isSplit);
    }

    public static double getTotalTax(Context context, boolean isSplit) {
        return getTaxIncludeLocationTax(context, isSplit);
    }

    /**
     * Delegates to applyPromoV2, which re-evaluates the whole cart.
     */
    public static void mergeWithPromoItem(Context context) {
        applyPromoV2(context);
    }

    /**
     * Delegates to applyPromoV2, which re-evaluates the whole cart rather than one item.
     */
    public static void newApplyPromo(Context context, BeanCartItem beanCartItems) {
        applyPromoV2(context);
    }

    /**
     * True for an empty list or when no flag is set.
     */
    private static boolean noPromo(ArrayList<Boolean> isEligiblePromos) {

        for (Boolean isReadyPromo : isEligiblePromos) {
            if (isReadyPromo) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stored as given; its meaning depends on cartDiscountUnit, set separately.
     */
    public static void setCartDiscount(double cartDiscount) {
        ModelCartV2.cartDiscount = cartDiscount;
    }

    public static void setCartDiscountUnit(DiscountUnit cartDiscountUnit) {
        ModelCartV2.cartDiscountUnit = cartDiscountUnit;
    }

    public static void setCurrentRevision(int currentRevision) {
        ModelCartV2.currentRevision = currentRevision;
    }

    public static void setLocationTaxRate(float locationTaxRate) {
        ModelCartV2.locationTaxRate = locationTaxRate;
    }

    public static void setPonta(ModelTransactionPonta ponta) {
        ModelCartV2.ponta = ponta;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change split totals.
     */
    public static void setSplitBillItems(List<BeanCartItem> cartItems) {
        splitBillItems = cartItems;
    }
}
