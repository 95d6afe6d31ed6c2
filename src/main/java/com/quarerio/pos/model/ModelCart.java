/*
 * Keeps one shared point-of-sale cart in static fields and works out its quantities, promotions,
 * discounts and taxes. Cart changes go through add, updateItem, updateItemQty, updateMod and
 * removeItem. The add, update and remove paths run applyPromo on the changed line, which loads
 * active promos through ControllerPromo and stores the free-product and discount lines it builds
 * in mapItemPromo, not in the cart list. mergeWithPromoItem then cuts the list back to PRODUCT
 * lines, reruns those promos, places each product's promo lines right after it and applies
 * minimum-transaction promos. Status strings and revision numbers on each line record what changed
 * since the lines were marked "old". The totals build up as subtotal, then after cart discount,
 * then plus location tax.
 */
package com.quarerio.pos.model;

import android.content.Context;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerPromo;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.util.QuarerioUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all callers share one cart; clear and revertChanges are the only
 * methods that reset it as a whole.
 */
public class ModelCart {

    /**
     * Raw cart lines in insertion order. Lines with qty 0, such as those removeItem marks
     * "delete", stay here, so UI positions index getCartItemListNoDelete rather than this list.
     */
    private static List<BeanCartItem> cartItemList = new ArrayList<>();
    /**
     * A percentage or a currency amount, depending on cartDiscountUnit; setCartDiscount always
     * stores it rounded to a whole number.
     */
    private static double cartDiscount = 0;
    private static DiscountUnit cartDiscountUnit = DiscountUnit.PERCENT;
    /**
     * Whole-number percentage that getLocationTax applies to the cart-discounted total; clear and
     * the admin path of revertChanges reload it from HelperSetting.
     */
    private static int locationTaxRate = 0;
    /**
     * Replaced with a new ModelTransactionPonta by clear; otherwise changed only through setPonta.
     */
    private static ModelTransactionPonta ponta;
    /**
     * Lines edited or deleted get stamped with this value, and isCurrentCartChanged and
     * revertChanges compare line revisions against it.
     */
    private static int currentRevision = 0;
    /**
     * Generated promo lines, keyed by QuarerioUtil.generatePromoKeyMap(cartLine, kind) with kind
     * "FREE_PRODUCT", "DISCOUNT" or "DISCOUNT_DISPLAY". A rerun for the same line updates or
     * replaces its entry instead of adding a second one, and insertion order sets the order of
     * promo lines after their product in mergeWithPromoItem.
     */
    private static LinkedHashMap<String, BeanCartItem> mapItemPromo = new LinkedHashMap<>();
    /**
     * Holds whatever list setSplitBillItems was last given; clear does not reset it.
     */
    private static List<BeanCartItem> splitBillItems = new ArrayList<>();

    /**
     * Adds item-level tax and location tax and rounds the sum, e.g. 1,000 item tax plus 550
     * location tax gives 1,550.
     */
    private static double getTaxIncludeLocationTax(Context pContext) {

        return Math.round(getTax() + getLocationTax(pContext));
    }

    /**
     * Returns the raw cartItemList index of the merged or appended line, so get(lPosition) is
     * always valid. Promos are rerun on that line because a larger quantity can cross a promo
     * threshold.
     */
    public static int add(Context pContext, BeanCartItem pItem) {
        int lPosition = addItem(pContext, pItem);
        HelperLog.d("[ModelCart] item cart position:" + lPosition);
        applyPromo(pContext, cartItemList.get(lPosition));
        return lPosition;
    }

    /**
     * Two lines merge when id, type and revision match, the cart line is not "delete", and the
     * modifier ids match in the same order, or both lists are empty. The same modifiers in another
     * order give a separate line.
     */
    private static int addItem(Context pContext, BeanCartItem pItem) {
        boolean lFound = false;
        HelperLog.d("[ModelCart] [add] Add item (" + pItem.getId() + ", " + pItem.getTitle() + ", " + pItem.getPrice() + ", " + pItem.getQty() + ")");
        HelperLog.d("[ModelCart] [add] cartItemList.size(): " + cartItemList.size());
        List<BeanModifier> lModifierAllItem = pItem.getModifier();

        // Look for the same item (with the same modifiers) already in cart
        int i;
        // After the loop, i holds either the matching index or cartItemList.size(). If nothing
        // matched, that size becomes the index of the line appended below, e.g. 3 lines and no
        // match gives i = 3.
        for (i = 0; i < cartItemList.size(); i++) {
            BeanCartItem lItem = cartItemList.get(i);
            if (lItem.getId().equals(pItem.getId()) && lItem.getType() == pItem.getType() && lItem.getRevision() == pItem.getRevision() && !lItem.getStatus().equals("delete")) {
                List<BeanModifier> lModifierAllItemInCart = lItem.getModifier();
                // Non-empty modifier lists of equal length start as a match and stop at the first
                // position where the ids differ.
                if (lModifierAllItemInCart.size() == lModifierAllItem.size() && lModifierAllItemInCart.size() > 0 && lModifierAllItem.size() > 0) {
                    lFound = true;
                    for (int j = 0; j < lModifierAllItemInCart.size(); j++) {
                        HelperLog.d("[ModelCart] [add] cartMod id: " + lModifierAllItemInCart.get(j).getId() + ", name: " + lModifierAllItemInCart.get(j).getName());
                        HelperLog.d("[ModelCart] [add] itemMod id: " + lModifierAllItem.get(j).getId() + ", name: " + lModifierAllItem.get(j).getName());
                        if (lModifierAllItemInCart.get(j).getId() != lModifierAllItem.get(j).getId()) {
                            lFound = false;
                            HelperLog.d("[ModelCart] [add] found false");
                            break;
                        }
                    }
                    if (lFound) {
                        HelperLog.d("[ModelCart] [add] found true");
                        break;
                    }
                } else if (lModifierAllItemInCart.size() == lModifierAllItem.size() && lModifierAllItemInCart.size() == 0 && lModifierAllItem.size() == 0) {
                    lFound = true;
                    HelperLog.d("[ModelCart] [add] found true, no modifier");
                    break;
                }
            }
        }

        if (lFound) {
            // On a merge only the quantity moves over; pItem's price, notes and other fields are
            // dropped.
            cartItemList.get(i).addCount(pItem.getQty());
        } else {
            // A new line is always "add" and gets a 1-based position one past the visible line
            // count, e.g. 2 visible lines give position 3. applyPromo uses this position to tell
            // lines of the same product apart.
            pItem.setStatus("add");
            pItem.setPosition(getCartItemListNoDelete().size() + 1);
            cartItemList.add(pItem);
        }
        return i;
    }

    /**
     * In percent mode the amount is rounded from the subtotal, e.g. 45,000 at 10 gives 4,500. In
     * amount mode the stored value is returned as it is.
     */
    public static double getCartDiscountAmount() {
        if (cartDiscountUnit == DiscountUnit.PERCENT) {
            return Math.round(getTotalPrice() * cartDiscount / 100);
        } else {
            return cartDiscount;
        }
    }

    /**
     * Builds a new list on each call with only lines whose qty is above 0, so deleted or zero
     * lines are hidden. Adding to the result does not change the cart, but changing its elements
     * does.
     */
    public static List<BeanCartItem> getCartItemListNoDelete() {
        List<BeanCartItem> lResult = new ArrayList<>();
        for (BeanCartItem lItem : cartItemList) {
            if (lItem.getQty() > 0) {
                lResult.add(lItem);
            }
        }
        return lResult;
    }

    public static int getCurrentRevision() {
        return currentRevision;
    }

    public static void setCurrentRevision(int pCurrentRevision) {
        currentRevision = pCurrentRevision;
    }

    /**
     * Rebuilds a cart line from a stored ModelItem and its modifiers and appends it without
     * merging or running promos. Each existing line id must parse as an int, or parseInt throws
     * NumberFormatException.
     */
    public static void addModelItem(ModelItem pModelItem, List<ModelModifier> pModifierList) {
        HelperLog.d("Add Model item (" + pModelItem.getId() + ", " + pModelItem.getTitle() + ", " + pModelItem.getPrice() + ", " + pModelItem.getQty() + ")");

        // Look for the same item already in cart
        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem lItem = cartItemList.get(i);
            int lId = Integer.parseInt(lItem.getId());
            if (lId == (pModelItem.getId())) {
                HelperLog.d("Found, modelItem.getuuid(): " + pModelItem.getId());
                break;
            }
        }
        // Maps the stored type text: "discount" becomes DISCOUNT, "free_product" becomes
        // FREE_PRODUCT, and any other value becomes PRODUCT.
        BeanCartItem.Type lItemType = BeanCartItem.Type.PRODUCT;
        if (pModelItem.getType().equals("discount")) {
            lItemType = BeanCartItem.Type.DISCOUNT;
        } else if (pModelItem.getType().equals("free_product")) {
            lItemType = BeanCartItem.Type.FREE_PRODUCT;
        }
        // The line's id and its product id are both set from the model's product id.
        BeanCartItem lItem = new BeanCartItem(String.valueOf(pModelItem.getProductId()), pModelItem.getOrderId(), pModelItem.getTitle(), pModelItem.getPrice(), pModelItem.getTax(), lItemType, pModelItem.getQty(), String.valueOf(pModelItem.getProductId()), pModelItem.getDiscount(), pModelItem.getDiscountUnit(), pModelItem.getRevision());
        lItem.setNotes(pModelItem.getNote());
        // Set modifier.
        List<BeanModifier> lModifierList = new ArrayList<>();
        for (ModelModifier lModelModifier : pModifierList) {
            BeanModifier lProductModifier = new BeanModifier();
            lProductModifier.setId(lModelModifier.getId());
            lProductModifier.setName(lModelModifier.getTitle());
            lProductModifier.setDisplayName(lModelModifier.getDisplayName());
            lProductModifier.setPrice(lModelModifier.getPrice());
            lProductModifier.setTax(lModelModifier.getTax());
            lProductModifier.setServer_id(lModelModifier.getServerId());
            lProductModifier.setDiscount(lModelModifier.getDiscount());

            lModifierList.add(lProductModifier);
        }
        lItem.setModifier(lModifierList);
        // Status comes from the stored item instead of "add", so reloaded lines keep the saved
        // state the edit methods check.
        lItem.setStatus(pModelItem.getStatus());
        // prevQty starts at the loaded quantity and serves as the baseline that later quantity
        // edits compare against.
        lItem.setPrevQty(pModelItem.getQty());
        lItem.setPromoId(String.valueOf(pModelItem.getPromoId()));
        lItem.setPosition(getCartItemListNoDelete().size() + 1);

        cartItemList.add(lItem);
    }

    /**
     * pPosition indexes the visible list. A qty of 0 removes the line and returns the previous
     * position, or 0 at the top. Otherwise the price, discount and notes are updated, the quantity
     * is handled by status, promos are rerun for the edited line and the resulting visible
     * position is returned.
     */
    public static int updateItem(Context pContext, int pPosition, double pSpecialPrice, double pQty, double pDiscount, String pNotes, DiscountUnit pDiscountUnit) {
        int lResult = 0;
        if (pQty == 0) {
            removeItem(pContext, pPosition, false);
            if (pPosition > 0) {
                lResult = pPosition - 1;
            }
        } else {
            BeanCartItem lItemToUpdate = getCartItemListNoDelete().get(pPosition);

            HelperLog.d("[ModelCart] [updateItem] item.getuuid(): " + lItemToUpdate.getId() + ", qty: " + pQty + ", item.getPrevQty(): " + lItemToUpdate.getPrevQty());
            lItemToUpdate.setSpecialPrice(pSpecialPrice);
            lItemToUpdate.setDiscount(pDiscount);
            lItemToUpdate.setDiscountUnit(pDiscountUnit);
            lItemToUpdate.setNotes(pNotes);

            // Raising the quantity of a line that contains "old" or "subtract" leaves that line
            // alone and appends a clone holding only the extra units. For example, prevQty 2 and
            // pQty 5 append a new "add" line of 3 stamped with the current revision.
            if (pQty > lItemToUpdate.getPrevQty() && (lItemToUpdate.getStatus().contains("old") || lItemToUpdate.getStatus().contains("subtract"))) {
                HelperLog.d("[ModelCart] [updateItem] qty > item.getPrevQty() ");
                try {
                    BeanCartItem lClonedItemToStore = (BeanCartItem) lItemToUpdate.clone();
                    lClonedItemToStore.setQty(pQty - lItemToUpdate.getPrevQty());
                    lClonedItemToStore.setStatus("add");
                    lClonedItemToStore.setRevision(getCurrentRevision());
                    cartItemList.add(lClonedItemToStore);
                    // The clone is appended at the end of the raw list, so its visible index is
                    // treated as the last one.
                    pPosition = getCartItemListNoDelete().size() - 1;
                } catch (CloneNotSupportedException pCloneNotSupportedException) {
                    pCloneNotSupportedException.printStackTrace();
                    // If cloning fails, nothing is appended and the caller gets position 0.
                    pPosition = 0;
                }
            } else {
                HelperLog.d("[ModelCart] [updateItem] qty > item.getPrevQty() else ");
                if (pQty != lItemToUpdate.getPrevQty()) {
                    HelperLog.d("[ModelCart] [updateItem] qty != item.getPrevQty() ");
                    // When the quantity changes, the line takes the new qty and prevQty and its
                    // status is updated. On an increase "old" becomes "add" and "change_modifier"
                    // becomes "add_change_modifier"; on a decrease they become "subtract" and
                    // "subtract_change_modifier". Other statuses stay. For example, "old", prevQty
                    // 4 and pQty 2 give "subtract" with qty 2.
                    boolean lIsIncrease = pQty > lItemToUpdate.getPrevQty();
                    lItemToUpdate.setQty(pQty);
                    lItemToUpdate.setPrevQty(pQty);
                    if (lIsIncrease) {
                        if (lItemToUpdate.getStatus().equals("old")) {
                            lItemToUpdate.setStatus("add");
                        } else if (lItemToUpdate.getStatus().equals("change_modifier")) {
                            lItemToUpdate.setStatus("add_change_modifier");
                        }
                    } else {
                        if (lItemToUpdate.getStatus().equals("old")) {
                            lItemToUpdate.setStatus("subtract");
                        } else if (lItemToUpdate.getStatus().equals("change_modifier")) {
                            lItemToUpdate.setStatus("subtract_change_modifier");
                        }
                    }

                } else {
                    HelperLog.d("[ModelCart] [updateItem] qty != item.getPrevQty() else ");
                    lItemToUpdate.setQty(pQty);
                    lItemToUpdate.setPrevQty(pQty);
                }
            }
            // Promos are rerun for the original line, not the clone, so the check uses that line's
            // quantity.
            applyPromo(pContext, lItemToUpdate);
            lResult = pPosition;
        }
        return lResult;
    }

    /**
     * pPosition indexes the visible list returned by ControllerCart. The incoming modifiers first
     * take the line's tax, discount and discount unit, which changes the passed objects. The line
     * keeps its old modifier objects unless the sequence of modifier ids differs.
     */
    public static void updateMod(int pPosition, List<BeanModifier> pModifierList) {
        String lOldStringModifier;
        String lCurrStringModifier = "";
        BeanCartItem lItem = ControllerCart.getCartItemListNoDelete().get(pPosition);
        for (int i = 0; i < pModifierList.size(); i++) {
            pModifierList.get(i).setTax(lItem.getTax());
            pModifierList.get(i).setDiscount(lItem.getDiscount());
            pModifierList.get(i).setDiscountUnit(lItem.getDiscountUnit());
        }
        // Joins ids as "ModId<id>" in list order, e.g. ids 3 and 7 give "ModId3ModId7", and
        // compares MD5 hashes of the two strings, so reordering the ids also counts as a change.
        StringBuilder lStringBuilder = new StringBuilder();
        if (lItem.getModifier() != null) {
            for (BeanModifier lMod : lItem.getModifier()) {
                lStringBuilder.append("ModId" + lMod.getId());
            }
        }

        try {
            lOldStringModifier = QuarerioUtil.md5(lStringBuilder.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable the old side becomes "" and the current side keeps its initial
            // "".
            lOldStringModifier = "";
        }
        StringBuilder lCurrStringBuilder = new StringBuilder();

        for (BeanModifier lMod : pModifierList) {
            lCurrStringBuilder.append("ModId" + lMod.getId());
        }

        try {
            lCurrStringModifier = QuarerioUtil.md5(lCurrStringBuilder.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        HelperLog.d("[ModelCart] updateMod old " + lStringBuilder.toString());
        HelperLog.d("[ModelCart] updateMod old " + lOldStringModifier);
        HelperLog.d("[ModelCart] updateMod old " + lCurrStringBuilder.toString());
        HelperLog.d("[ModelCart] updateMod curr " + lCurrStringModifier);

        // Only update when the set of modifier ids changed.
        if (!lOldStringModifier.equals(lCurrStringModifier)) {
            lItem.setModifier(pModifierList);
            if (lItem.getStatus().contains("old")) {
                lItem.setStatus("change_modifier");
            } else if (lItem.getStatus().contains("subtract")) {
                lItem.setStatus("subtract_change_modifier");
            }
        }
    }


    /**
     * Loads the active promos for the line's product and handles two kinds. "buy a, get b" adds or
     * removes a free product; "minimum qty product discount" adds or removes a quantity discount
     * line. Other types are skipped here; order-level promos are handled in promoMinTrx.
     */
    private static void applyPromo(Context pContext, BeanCartItem pItem) {
        ControllerPromo lControllerPromo = new ControllerPromo(pContext);
        lControllerPromo.open();
        List<ModelPromo> lListPromo = lControllerPromo.getActivePromosByProductId(pItem.getProduct_id());
        lControllerPromo.close();
        HelperLog.d("[ModelCart] [applyPromo] listPromo.size(): " + lListPromo.size());

        // Orders promos by descending minPurchase, e.g. thresholds 2, 5 and 3 become 5, 3 and 2.
        // Ties keep their order because Collections.sort is stable.
        Collections.sort(lListPromo, new Comparator<ModelPromo>() {
            @Override
            public int compare(ModelPromo promo, ModelPromo t1) {
                if (promo.getMinPurchase() > t1.getMinPurchase()) {
                    return -1;
                } else if (promo.getMinPurchase() < t1.getMinPurchase()) {
                    return 1;
                }
                return 0;
            }
        });
        ControllerCart.getCartDiscount().doubleValue();

        for (ModelPromo lPromo : lListPromo) {
            HelperLog.d("[ModelCart] [applyPromo] promo id: " + lPromo.getId());

            switch (lPromo.getType()) {
                case "buy a, get b":
                    // check whether the promo's product matches the added one.
                    if (lPromo.getProductId().equals(pItem.getProduct_id())) {

                        // Adds up the quantity of PRODUCT lines matched to pItem by product id,
                        // revision, position and modifier list, cutting the sum to int.
                        int lTotalQty = 0;
                        for (BeanCartItem lTempItem : cartItemList) {
                            if (lTempItem.getType() == BeanCartItem.Type.PRODUCT && lTempItem.getProduct_id() == pItem.getProduct_id() && lTempItem.getRevision() == pItem.getRevision() && lTempItem.getPosition() == pItem.getPosition() && lTempItem.getModifier().equals(pItem.getModifier())) {
                                lTotalQty = (int) (lTotalQty + lTempItem.getQty());
                            }
                        }

                        if (lTotalQty >= lPromo.getMinPurchase()) {
                            if (lPromo.isMultiple()) {
                                // With a repeating promo, each full group earns getGetFree items,
                                // e.g. qty 7, min 3 and getFree 1 give 2 free items. Without one,
                                // a single getGetFree batch is added.
                                addPromoToCart(pContext, lPromo, (int) Math.floor(lTotalQty / lPromo.getMinPurchase()) * lPromo.getGetFree(), pItem);
                            } else {
                                addPromoToCart(pContext, lPromo, lPromo.getGetFree(), pItem);
                            }

                        } else {
                            removePromoFromCart(pContext, pItem, lPromo);

                        }
                    }
                    break;
                case "minimum qty product discount":

                    // check whether the promo's product matches the added one.
                    if (lPromo.getProductId().equals(pItem.getProduct_id())) {
                        // Compares the threshold with this line's own quantity only, not with
                        // other lines of the same product.
                        if (lPromo.getMinPurchase() <= pItem.getQty()) {
                            addPromoProductQtyToCart(pContext, lPromo, pItem);
                        } else {
                            removePromoProductQtyFromCart(pContext, lPromo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ControllerCart.getGlobalDiscountListner();

    }

    /**
     * Applies the active promotions of the item's product, except free product promotions.
     *
     * @param pContext <i>context</i> of the class where this method called
     * @param pItem    The item the promotions are applied to
     */
    private static void applyPromoNoFreeProduct(Context pContext, BeanCartItem pItem) {
        ControllerPromo lControllerPromo = new ControllerPromo(pContext);
        lControllerPromo.open();
        List<ModelPromo> lListPromo = lControllerPromo.getActivePromosByProductId(pItem.getProduct_id());
        lControllerPromo.close();
        HelperLog.d("[ModelCart] [applyPromo] listPromo.size(): " + lListPromo.size());
        for (ModelPromo lPromo : lListPromo) {
            HelperLog.d("[ModelCart] [applyPromo] promo id: " + lPromo.getId());
            switch (lPromo.getType()) {
                case "minimum qty product discount":
                    // check whether the promo's product matches the added one.
                    if (lPromo.getProductId().equals(pItem.getProduct_id())) {
                        if (lPromo.getMinPurchase() <= pItem.getQty()) {
                            addPromoProductQtyToCart(pContext, lPromo, pItem);
                        } else {
                            removePromoProductQtyFromCart(pContext, lPromo);
                        }
                    }
                    break;
                case "minimum amount order discount":
                    HelperLog.d("[ModelCart] [applyPromo] getSubtotalPrice(): " + getSubtotalPrice());

                    DiscountUnit lGlobalDiscountUnit;
                    // Discount type "a" means a fixed amount; any other value means a percentage.
                    // A repeating fixed promo multiplies per full threshold, e.g. subtotal
                    // 250,000, min 100,000 and discount 10,000 give 20,000. A repeating percentage
                    // promo leaves the cart discount unchanged.
                    if (lPromo.getMinPurchase() <= getSubtotalPrice()) {
                        if (lPromo.getDiscountType().equals("a")) {
                            lGlobalDiscountUnit = DiscountUnit.RUPIAH;
                        } else {
                            lGlobalDiscountUnit = DiscountUnit.PERCENT;
                        }
                        if (lPromo.isMultiple()) {
                            if (lGlobalDiscountUnit == DiscountUnit.RUPIAH) {
                                setCartDiscount(Math.floor(getSubtotalPrice() / lPromo.getMinPurchase()) * lPromo.getDiscount());
                                setCartDiscountUnit(lGlobalDiscountUnit);
                            }
                        } else {
                            setCartDiscount(lPromo.getDiscount());
                            setCartDiscountUnit(lGlobalDiscountUnit);
                        }
                    } else {
                        // Below the threshold, only the amount is reset to 0 and the unit keeps
                        // its last value.
                        setCartDiscount(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up the free product and returns silently if it is missing. Otherwise it records a
     * FREE_PRODUCT line and a matching negative DISCOUNT line with the same qty, both stamped with
     * the triggering line's revision. For example, a 12,000 product with qty 2 adds 24,000 and
     * -24,000 to the subtotal, a net of 0.
     */
    private static void addPromoToCart(Context pContext, ModelPromo pPromo, int pQty, BeanCartItem pCurrItem) {

        HelperLog.d("[ModelCart] [addPromo] promo.getParentId(): " + pPromo.getProductId() + ", qty: " + pQty);

        ControllerProduct lControllerProduct = new ControllerProduct(pContext);
        lControllerProduct.open();
        ModelProduct lProduct = lControllerProduct.getProductById(String.valueOf(pPromo.getFreeProductId()));
        lControllerProduct.close();

        if (lProduct == null) {
            return;
        }

        // The free line has no own discount (0 percent), so getSubtotalPrice counts it at full
        // price.
        BeanCartItem lItem = new BeanCartItem(lProduct.getId(), 0, lProduct.getName(), lProduct.getPrice(), lProduct.getTax(), BeanCartItem.Type.FREE_PRODUCT, pQty, lProduct.getId(), 0, DiscountUnit.PERCENT, pCurrItem.getRevision());
        lItem.setPromoId(pPromo.getId());
        addPromoItem(pContext, lItem, pPromo, pCurrItem);

        for (int i = 0; i < cartItemList.size(); i++) {
            if (cartItemList.get(i).getProduct_id().equals(lProduct.getId()) && cartItemList.get(i).getType() == BeanCartItem.Type.DISCOUNT && cartItemList.get(i).getPromoId().equals(pPromo.getId())) {
                break;
            }
        }

        // An existing display entry only gets the new qty; its price and "Diskon: " title stay as
        // they were first built.
        String lItemDisPromoKeyMap = QuarerioUtil.generatePromoKeyMap(pCurrItem, "DISCOUNT_DISPLAY");
        BeanCartItem lItemMapDiscount = mapItemPromo.get(lItemDisPromoKeyMap);
        if (lItemMapDiscount != null) {
            lItemMapDiscount.setQty(pQty);
            mapItemPromo.put(lItemDisPromoKeyMap, lItemMapDiscount);
        } else {
            // The unit price is the rounded negative product price, so getDiscountTotal counts it
            // as a positive discount of price times qty.
            BeanCartItem lItemPromo = new BeanCartItem(lProduct.getId(), 0, "Diskon: " + pPromo.getTitle(), Math.round(-1 * lProduct.getPrice()), lProduct.getTax(), BeanCartItem.Type.DISCOUNT, pQty, lProduct.getId(), 0, DiscountUnit.RUPIAH, pCurrItem.getRevision());
            lItemPromo.setPromoId(pPromo.getId());
            lItemPromo.setStatus("add");
            mapItemPromo.put(lItemDisPromoKeyMap, lItemPromo);
        }

    }

    /**
     * Stores pMainItem under the triggering line's "FREE_PRODUCT" key, replacing any earlier
     * entry. Only a first-time entry is set to "add"; a replacement keeps whatever status the new
     * object already had. Returns the index where the cart scan stopped.
     */
    private static int addPromoItem(Context pContext, BeanCartItem pMainItem, ModelPromo pPromo, BeanCartItem pCurrItem) {
        HelperLog.d("[ModelCart] [addPromoItem] item (" + pMainItem.getId() + ", " + pMainItem.getTitle() + ", " + pMainItem.getPrice() + ", " + pMainItem.getQty() + ")");

        // Look for the same item (with the same modifiers) already in cart
        int i;
        Boolean lFound = false;
        List<BeanModifier> lModifierAllItem = pMainItem.getModifier();

        for (i = 0; i < cartItemList.size(); i++) {
            BeanCartItem lItem = cartItemList.get(i);
            if (lItem.getId() == (pMainItem.getId()) && (lItem.getType() == pMainItem.getType()) && lItem.getPromoId() == (pMainItem.getPromoId())) {
                List<BeanModifier> lModifierAllItemInCart = lItem.getModifier();
                if (lModifierAllItemInCart.size() == lModifierAllItem.size() && lModifierAllItemInCart.size() > 0 && lModifierAllItem.size() > 0) {
                    for (int j = 0; j < lModifierAllItemInCart.size(); j++) {
                        HelperLog.d("[ModelCart] [add] cartMod id: " + lModifierAllItemInCart.get(j).getId() + ", name: " + lModifierAllItemInCart.get(j).getName());
                        HelperLog.d("[ModelCart] [add] itemMod id: " + lModifierAllItem.get(j).getId() + ", name: " + lModifierAllItem.get(j).getName());
                        if (lModifierAllItemInCart.get(j).getId() != lModifierAllItem.get(j).getId()) {
                            lFound = false;
                            HelperLog.d("[ModelCart] [add] found false");
                            break;
                        } else {
                            // Found match
                            lFound = true;
                        }
                    }
                    if (lFound) {
                        HelperLog.d("[ModelCart] [add] found true");
                        break;
                    }
                } else if (lModifierAllItemInCart.size() == lModifierAllItem.size() && lModifierAllItemInCart.size() == 0 && lModifierAllItem.size() == 0) {
                    lFound = true;
                    HelperLog.d("[ModelCart] [add] found true, no modifier");
                    break;
                }
            }
        }

        BeanCartItem lFoundItem;
        String lItemPromoKeyMap = QuarerioUtil.generatePromoKeyMap(pCurrItem, "FREE_PRODUCT");
        lFoundItem = mapItemPromo.get(lItemPromoKeyMap);
        if (lFoundItem != null) {
            mapItemPromo.put(lItemPromoKeyMap, pMainItem);
        } else {
            pMainItem.setStatus("add");
            mapItemPromo.put(lItemPromoKeyMap, pMainItem);
        }
        return i;
    }

    /**
     * Builds or updates the "DISCOUNT" map entry for a line that met a quantity threshold.
     */
    private static void addPromoProductQtyToCart(Context pContext, ModelPromo pPromo, BeanCartItem pCurrItem) {

        HelperLog.d("context " + pContext);
        HelperLog.d("[ModelCart] [addPromoProductQtyToCart] promo.getParentId(): " + pPromo.getProductId());

        ControllerProduct lControllerProduct = new ControllerProduct(pContext);
        lControllerProduct.open();
        ModelProduct lProduct = lControllerProduct.getProductById(String.valueOf(pPromo.getProductId()));
        lControllerProduct.close();

        for (int i = 0; i < cartItemList.size(); i++) {
            if (cartItemList.get(i).getProduct_id().equals(lProduct.getId()) && cartItemList.get(i).getType() == BeanCartItem.Type.DISCOUNT && cartItemList.get(i).getPromoId().equals(pPromo.getId())) {
                break;
            }
        }

        double lItemQty;
        double lDiscount;
        // For a fixed-amount promo, the qty is the number of full groups if the promo repeats and
        // 1 if not, at -discount each. For example, qty 7, min 3 and 5,000 repeating give 2 ×
        // -5,000.
        if (pPromo.getDiscountType().equals("a")) {
            if (pPromo.isMultiple()) {
                lItemQty = (int) Math.floor(pCurrItem.getQty() / pPromo.getMinPurchase());
            } else {
                lItemQty = 1;
            }
            lDiscount = pPromo.getDiscount() * -1;
        } else {
            // For a percentage promo, the qty is the units inside full groups, e.g. qty 7 and min
            // 3 give 6. The unit price is the item price plus each modifier price with that
            // modifier's own tax, so a 20,000 item with a 2,000 modifier at 10 comes to 22,200. At
            // 10 percent that gives -2,220 per unit.
            lItemQty = (int) Math.floor(pCurrItem.getQty() / pPromo.getMinPurchase()) * pPromo.getMinPurchase();
            double lItemPrice = pCurrItem.getPrice();
            HelperLog.d("[ModelCart] [addPromoProductQtyToCart] price: " + lItemPrice);

            if (pCurrItem.getModifier() != null && pCurrItem.getModifier().size() > 0) {
                List<BeanModifier> lModGeneral = pCurrItem.getModifier();
                for (BeanModifier lModifier : lModGeneral) {
                    double lModPrice = lModifier.getPrice();
                    double lTaxPrice = Math.round(lModifier.getTax() / 100.0 * lModPrice);
                    lItemPrice = lItemPrice + Math.round((lModPrice + lTaxPrice));
                }
            }
            lDiscount = Math.round((lItemPrice * pPromo.getDiscount() / 100) * -1);
        }

        String lMapPromoKey = QuarerioUtil.generatePromoKeyMap(pCurrItem, "DISCOUNT");
        HelperLog.d("[SAM] [SHOPCO] mapPromoKey addPromoProductQtyToCart" + lMapPromoKey);

        BeanCartItem lItemMapDiscount = mapItemPromo.get(lMapPromoKey);
        // An existing entry only takes the new qty; its per-unit discount is not recalculated.
        if (lItemMapDiscount != null) {
            lItemMapDiscount.setQty(lItemQty);
            mapItemPromo.put(lMapPromoKey, lItemMapDiscount);
        } else {
            BeanCartItem lItemPromo = new BeanCartItem(lProduct.getId(), 0, pPromo.getTitle(), lDiscount, 0, BeanCartItem.Type.DISCOUNT, lItemQty, lProduct.getId(), 0, DiscountUnit.RUPIAH, pCurrItem.getRevision());
            lItemPromo.setPromoId(pPromo.getId());
            lItemPromo.setStatus("add");
            mapItemPromo.put(lMapPromoKey, lItemPromo);
        }

    }

    private static void removePromoFromCart(Context pContext, BeanCartItem pCurrItem, ModelPromo pPromo) {

        HelperLog.d("[ModelCart] [removePromo] promo.getParentId(): " + pPromo.getProductId());

        ControllerProduct lControllerProduct = new ControllerProduct(pContext);
        lControllerProduct.open();
        // Looks up the promo's free product and returns early when it is not found.
        ModelProduct lProduct = lControllerProduct.getProductById(String.valueOf(pPromo.getFreeProductId()));
        lControllerProduct.close();

        if (lProduct == null) {
            return;
        }

        // Each scan logs every line and stops at the first FREE_PRODUCT line, then the first
        // DISCOUNT line, for this promo's free product.
        for (int j = 0; j < getCartItemList().size(); j++) {
            BeanCartItem scannedItem = getCartItemList().get(j);
            HelperLog.d("[ModelCart] [removePromoFromCart] scannedItem.getProduct_Uuid(): " + scannedItem.getProduct_id());
            HelperLog.d("[ModelCart] [removePromoFromCart] scannedItem.getType(): " + scannedItem.getType());
            HelperLog.d("[ModelCart] [removePromoFromCart] scannedItem.getPromoJson(): " + scannedItem.getPromoId());

            if (scannedItem.getProduct_id().equals(lProduct.getId()) && scannedItem.getType() == BeanCartItem.Type.FREE_PRODUCT && scannedItem.getPromoId().equals(pPromo.getId())) {
                break;
            }
        }

        for (int j = 0; j < getCartItemList().size(); j++) {
            BeanCartItem scannedItem = getCartItemList().get(j);
            HelperLog.d("[ModelCart] [removePromoFromCart] scannedItem.getProduct_Uuid(): " + scannedItem.getProduct_id());
            HelperLog.d("[ModelCart] [removePromoFromCart] scannedItem.getType(): " + scannedItem.getType());
            HelperLog.d("[ModelCart] [removePromoFromCart] scannedItem.getPromoJson(): " + scannedItem.getPromoId());
            if (scannedItem.getProduct_id().equals(lProduct.getId()) && scannedItem.getType() == BeanCartItem.Type.DISCOUNT && scannedItem.getPromoId().equals(pPromo.getId())) {
                break;
            }
        }

    }

    /**
     * Removes at most one line from cartItemList: the first DISCOUNT line whose product and promo
     * ids match. Entries in mapItemPromo are left unchanged.
     */
    private static void removePromoProductQtyFromCart(Context pContext, ModelPromo pPromo) {

        HelperLog.d("[ModelCart] [removePromo] promo.getParentId(): " + pPromo.getProductId());

        ControllerProduct lControllerProduct = new ControllerProduct(pContext);
        lControllerProduct.open();
        ModelProduct lProduct = lControllerProduct.getProductById(String.valueOf(pPromo.getProductId()));
        lControllerProduct.close();

        boolean lIsFound = false;
        int lCartItem = 0;
        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem lItem = cartItemList.get(i);
            if (lItem.getProduct_id().equals(lProduct.getId()) && lItem.getType() == BeanCartItem.Type.DISCOUNT && lItem.getPromoId().equals(pPromo.getId())) {
                lIsFound = true;
                lCartItem = i;
                break;
            }
        }
        if (lIsFound) {
            cartItemList.remove(lCartItem);
        }
    }

    /**
     * True if any line carries the current revision or a later one. An empty cart returns false.
     */
    public static boolean isCurrentCartChanged() {
        for (BeanCartItem lItem : cartItemList) {
            if (lItem.getRevision() >= currentRevision) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cart whose lines all have qty 0, such as only deleted lines, counts as empty.
     */
    public static boolean isEmpty() {
        if (cartItemList.isEmpty()) {
            return true;
        }
        for (BeanCartItem lItem : cartItemList) {
            if (lItem.getQty() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resets lines, promo entries, the discount amount, the location tax rate and ponta. The
     * discount unit, currentRevision and splitBillItems are kept.
     */
    public static void clear(Context pContext) {
        cartItemList.clear();
        mapItemPromo.clear();
        setCartDiscount(0);
        setLocationTaxRate(HelperSetting.getLocationTaxRate(pContext));
        ponta = new ModelTransactionPonta();
    }

    /**
     * With EDIT_ORDER, removeItem(0) is applied until nothing is visible. That works because each
     * call either drops an "add" line or sets the line's qty to 0, which shrinks the visible list
     * by one. Without the permission, only lines stamped with the current revision are removed.
     * Returns whether the permission was held.
     */
    public static boolean revertChanges(Context pContext) {
        boolean lIsAdmin = HelperPermission.validatePermission(pContext, HelperPermission.Permission.EDIT_ORDER);
        if (lIsAdmin) {
            while (getCartItemListNoDelete().size() > 0) {
                removeItem(pContext, 0, false);
            }
            setCartDiscount(0);
            setLocationTaxRate(HelperSetting.getLocationTaxRate(pContext));
        } else {
            for (int i = 0; i < cartItemList.size(); i++) {
                if (cartItemList.get(i).getRevision() == currentRevision) {
                    cartItemList.remove(i);
                    // Steps back after a removal so the element that moved into slot i is checked
                    // too.
                    i--;
                }
            }
        }

        return lIsAdmin;
    }

    public static double getTotalPrice() {
        return getSubtotalPrice();
    }


    public static double getTotalPriceAfterDiscount() {
        double lTotalPrice = getTotalPrice();
        // Takes the cart-level discount off the subtotal: a fixed amount as is, or a rounded
        // percentage. For example, 80,000 at 15 loses 12,000 and gives 68,000.
        double lGlobalDiscount = cartDiscountUnit == DiscountUnit.RUPIAH ? cartDiscount : Math.round(cartDiscount * lTotalPrice / 100);
        return lTotalPrice - lGlobalDiscount;
    }

    public static double getTotalPriceIncludeLocationTax(Context pContext) {
        // Adds location tax to the discounted total, e.g. 68,000 at rate 10 gives 74,800.
        return Math.round(getTotalPriceAfterDiscount() + getLocationTax(pContext));
    }

    /**
     * Takes the subtotal before cart discount and adds location tax, which getLocationTax still
     * computes from the discounted total.
     */
    public static double getTotalPriceWithoutDiscount(Context pContext) {
        return Math.round(getTotalPrice() + getLocationTax(pContext));
    }

    public static double getTotalTax(Context pContext) {
        return getTaxIncludeLocationTax(pContext);
    }

    /**
     * Adds up every raw line, including promo, free and qty-0 lines. Each unit price minus the
     * line discount (an amount, or a rounded percentage) is multiplied by qty. Each modifier price
     * is reduced by a percentage discount only, then the line's tax rate is added. For example,
     * 20,000 at 10 percent with qty 2 gives 36,000, and a 5,000 modifier comes to 4,500 plus 450
     * tax, times 2, giving 9,900.
     */
    public static double getSubtotalPrice() {
        double lSubTotal = 0;

        for (int i = 0; i < cartItemList.size(); i++) {
            double lItemPrice = cartItemList.get(i).getPrice();
            double lItemPriceAfterDiscount;
            BeanCartItem lCartItem = cartItemList.get(i);

            if (lCartItem.getDiscountUnit() == DiscountUnit.RUPIAH) {
                lItemPriceAfterDiscount = Math.round(lItemPrice - lCartItem.getDiscount());
            } else {
                lItemPriceAfterDiscount = Math.round(lItemPrice - Math.round((lCartItem.getDiscount() * lItemPrice / 100)));
            }
            HelperLog.d("[ModelCart] [mGridViewProduct onItemClick] pnt: " + lItemPrice);
            HelperLog.d("[ModelCart] [mGridViewProduct onItemClick] pntnd: " + lItemPriceAfterDiscount);
            // The item price is used as stored, while modifier prices get tax added below.
            lSubTotal = lSubTotal + Math.round((lItemPriceAfterDiscount * cartItemList.get(i).getQty()));
            if (cartItemList.get(i).getModifier().size() > 0) {
                for (BeanModifier aModifier : cartItemList.get(i).getModifier()) {
                    double lModPrice = aModifier.getPrice();

                    if (lCartItem.getDiscountUnit() == DiscountUnit.PERCENT) {
                        lModPrice = lModPrice - Math.round(lCartItem.getDiscount() / 100 * lModPrice);
                    }
                    double lModPriceAfterTax = Math.round(lModPrice + Math.round(lCartItem.getTax() / 100.0 * lModPrice));
                    lSubTotal = lSubTotal + Math.round(lModPriceAfterTax * cartItemList.get(i).getQty());
                }
            }

        }

        HelperLog.d("[ModelCart] getsubtotalprice " + lSubTotal);
        return lSubTotal;
    }

    /**
     * Adds up tax per line using one of two methods, chosen by whether getSpecialPrice equals
     * getTaxedPrice. Each result is rounded and multiplied by qty. Modifier tax uses each
     * modifier's own rate; updateMod sets that rate to the line's.
     */
    public static double getTax() {
        double lTax = 0;

        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem lCartItem = cartItemList.get(i);
            // In the first method, a percentage discount takes the same share off getTaxAmount. A
            // fixed discount instead takes the tax out of the discounted price, e.g. 11,000 at 10
            // percent gives 10,000 net and 1,000 tax per unit.
            if (lCartItem.getSpecialPrice() == lCartItem.getTaxedPrice()) {
                if (lCartItem.getDiscountUnit() == DiscountUnit.PERCENT) {
                    double lValue = Math.round(lCartItem.getTaxAmount() * lCartItem.getDiscount() / 100);
                    lTax = lTax + Math.round((lCartItem.getTaxAmount() - lValue) * lCartItem.getQty());
                } else {
                    double lItemPriceAfterDiscount = (lCartItem.getPrice() - lCartItem.getDiscount());
                    double lItemPriceWithoutTax = Math.round((lItemPriceAfterDiscount) / ((lCartItem.getTax() + 100)) * 100);
                    HelperLog.d("[ModelCart] [getTax] itemPriceAfterDiscount: " + lItemPriceAfterDiscount);
                    HelperLog.d("[ModelCart] [getTax] itemPriceWithoutTax: " + lItemPriceWithoutTax);
                    lTax = lTax + Math.round((lItemPriceAfterDiscount - lItemPriceWithoutTax) * lCartItem.getQty());
                }
            } else {
                // In the second method, the net price comes from the stored price, e.g. 11,000 at
                // 10 gives 10,000 and tax 1,000. A 20 percent discount then leaves 800 per unit.
                double lPriceWithoutTax = Math.round(lCartItem.getPrice() * (100) / (lCartItem.getTax() + (100)));
                double lTaxValue = Math.round(((lPriceWithoutTax * lCartItem.getTax()) / 100));
                if (lCartItem.getDiscountUnit() == DiscountUnit.PERCENT) {
                    double lValue = Math.round(lTaxValue * lCartItem.getDiscount() / 100);
                    lTax = lTax + Math.round((lTaxValue - lValue) * lCartItem.getQty());
                } else {
                    double lItemPriceAfterDiscount = Math.round(lCartItem.getPrice() - lCartItem.getDiscount());
                    double lItemPriceWithoutTax = Math.round((lItemPriceAfterDiscount) / ((lCartItem.getTax() + 100)) * 100);
                    HelperLog.d("[ModelCart] [getTax] itemPriceAfterDiscount: " + lItemPriceAfterDiscount);
                    HelperLog.d("[ModelCart] [getTax] itemPriceWithoutTax: " + lItemPriceWithoutTax);
                    lTax = lTax + Math.round((lItemPriceAfterDiscount - lItemPriceWithoutTax) * lCartItem.getQty());
                }
            }
            for (BeanModifier aModifier : cartItemList.get(i).getModifier()) {
                double lModPrice = aModifier.getPrice();
                if (lCartItem.getDiscountUnit() == DiscountUnit.PERCENT) {
                    lModPrice = lModPrice - Math.round(lCartItem.getDiscount() / 100 * lModPrice);
                }
                lTax = lTax + Math.round(Math.round(aModifier.getTax() / 100.0 * lModPrice) * lCartItem.getQty());
            }
        }
        HelperLog.d("[ModelCart] geTax getTotalPriceAfterDiscount " + getTotalPriceAfterDiscount());
        // A cart whose discounted total is 0 reports no tax at all.
        if (getTotalPriceAfterDiscount() == 0)
            lTax = 0;
        return lTax;
    }

    public static double getLocationTax(Context pContext) {
        // Rounded percentage of the cart-discounted total; pContext does not affect the result.
        return Math.round(getTotalPriceAfterDiscount() * locationTaxRate / 100);
    }

    /**
     * DISCOUNT lines add price × qty × -1, e.g. 6 × -2,220 adds 13,320. Other lines add their
     * per-unit discount times qty. Modifiers count only under a percentage discount, which applies
     * to the modifier price with the line's tax added. The cart-level discount amount is added
     * last.
     */
    public static double getDiscountTotal() {
        double lTotalDiscount = 0;

        for (int i = 0; i < cartItemList.size(); i++) {
            double lItemPrice = cartItemList.get(i).getPrice();
            BeanCartItem lTempItem = cartItemList.get(i);
            if (lTempItem.getType() == BeanCartItem.Type.DISCOUNT) {
                lTotalDiscount = lTotalDiscount + Math.round((lItemPrice * lTempItem.getQty() * -1));
            } else {

                double lDiscountValue;
                if (lTempItem.getDiscountUnit() == DiscountUnit.RUPIAH) {
                    lDiscountValue = lTempItem.getDiscount();
                } else {
                    lDiscountValue = Math.round((lItemPrice * lTempItem.getDiscount() / 100));
                }
                lTotalDiscount = lTotalDiscount + Math.round(lDiscountValue * lTempItem.getQty());

                if (cartItemList.get(i).getModifier().size() > 0) {
                    for (BeanModifier modifier : cartItemList.get(i).getModifier()) {
                        double lModPrice = modifier.getPrice();
                        double lModPriceTax = Math.round((lTempItem.getTax() * lModPrice / 100));
                        double lModPriceAfterTax = lModPrice + lModPriceTax;
                        double modDiscount = 0;
                        if (lTempItem.getDiscountUnit() == DiscountUnit.PERCENT) {
                            modDiscount = Math.round(lModPriceAfterTax * lTempItem.getDiscount() / 100);
                        }
                        lTotalDiscount = lTotalDiscount + Math.round((modDiscount * lTempItem.getQty()));
                    }
                }
            }

        }

        lTotalDiscount = lTotalDiscount + getCartDiscountAmount();

        return lTotalDiscount;
    }

    /**
     * Finds the last visible PRODUCT line whose id parses to pItemId. Editing is allowed when that
     * line is "add" or the user has EDIT_ORDER, and a missing line needs the permission. Each line
     * checked must have a numeric id.
     */
    public static boolean enableEditItem(Context pContext, int pItemId) {
        BeanCartItem lReturnItem = null;
        int i = getCartItemListNoDelete().size() - 1;
        boolean lFound = false;
        while (i > -1 && !lFound) {
            lReturnItem = getCartItemListNoDelete().get(i);
            if (Integer.parseInt(lReturnItem.getId()) == (pItemId) && lReturnItem.getType() == BeanCartItem.Type.PRODUCT) {
                lFound = true;
            } else
                i--;
        }

        boolean lIsAdmin = HelperPermission.validatePermission(pContext, HelperPermission.Permission.EDIT_ORDER);
        boolean lIsNewItem = lFound && lReturnItem.getStatus().equals("add");
        return (!lIsNewItem && !lIsAdmin) ? false : true;
    }

    /**
     * Only the exact status "add" counts as new, so "add_change_modifier" still needs EDIT_ORDER.
     */
    public static boolean enableEditItem(Context pContext, BeanCartItem pItem) {

        boolean lIsAdmin = HelperPermission.validatePermission(pContext, HelperPermission.Permission.EDIT_ORDER);
        boolean lIsNewItem = pItem.getStatus().equals("add");
        return (lIsNewItem || lIsAdmin);
    }

    /**
     * Works like updateItem's quantity handling but without price, discount or note changes and
     * without rerunning promos. The line is stamped with the current revision before the branch,
     * even when a clone takes the extra units.
     */
    public static int updateItemQty(Context pContext, int pPosition, double pQty) {
        int lResult = 0;

        HelperLog.d("[ModelCart] [updateItemQty] qty: " + pQty);
        if (pQty == 0) {
            removeItem(pContext, pPosition, false);
            if (pPosition > 0) {
                lResult = pPosition - 1;
            }
        } else {
            BeanCartItem lModifiedItem = getCartItemListNoDelete().get(pPosition);
            lModifiedItem.setRevision(getCurrentRevision());
            // An increase on a line containing "old" or "subtract" appends an "add" clone for the
            // difference, e.g. prevQty 2 and qty 5 give a clone of 3. Its index is taken as the
            // last visible position.
            if (pQty > lModifiedItem.getPrevQty() && (lModifiedItem.getStatus().contains("old") || lModifiedItem.getStatus().contains("subtract"))) {
                try {
                    BeanCartItem lClonedItemToStore = (BeanCartItem) lModifiedItem.clone();
                    lClonedItemToStore.setQty(pQty - lModifiedItem.getPrevQty());
                    lClonedItemToStore.setStatus("add");
                    lClonedItemToStore.setRevision(getCurrentRevision());
                    cartItemList.add(lClonedItemToStore);
                    lResult = getCartItemListNoDelete().size() - 1;
                } catch (CloneNotSupportedException pCloneNotSupportedException) {
                    pCloneNotSupportedException.printStackTrace();
                    lResult = 0;
                }
            } else {
                // prevQty is not updated here, so later comparisons still use the earlier
                // quantity. Any line containing "old" that reaches this branch becomes "subtract".
                lModifiedItem.setQty(pQty);
                if (lModifiedItem.getStatus().contains("old")) {
                    lModifiedItem.setStatus("subtract");
                }
                lResult = pPosition;
            }
        }

        return lResult;
    }

    /**
     * pPosition indexes the visible list; an empty list or an index out of range does nothing.
     * Lines whose status contains "add" are dropped outright. Other lines stay as "delete" with
     * qty 0 and the current revision, so they fall out of the visible list but stay in
     * cartItemList.
     */
    public static void removeItem(Context pContext, int pPosition, boolean pOnBack) {
        HelperLog.d("[ModelCart] [removeItem] position: " + pPosition);
        List<BeanCartItem> lCartList = getCartItemListNoDelete();
        if (!lCartList.isEmpty() && pPosition < lCartList.size()) {
            BeanCartItem lModifiedItem = lCartList.get(pPosition);
            if (lModifiedItem == null) {
                return;
            }
            if (lModifiedItem.getStatus().contains("add")) {
                try {
                    cartItemList.remove(lModifiedItem);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                lModifiedItem.setQty(0);
                lModifiedItem.setRevision(getCurrentRevision());
                lModifiedItem.setStatus("delete");
            }
            // Promos are rerun with the removed line so the check sees its final quantity.
            applyPromo(pContext, lModifiedItem);
        }
    }

    /**
     * Removes by raw cartItemList index, not visible position, with no status change and no promo
     * rerun.
     */
    public static void delete(int pPosition) {
        cartItemList.remove(pPosition);
    }

    /**
     * Applies the order-level "minimum amount order discount" promo and tells the global discount
     * listener when the cart discount changes.
     */
    private static void promoMinTrx(Context pContext) {
        double lPreviousDiscount = ControllerCart.getCartDiscount();
        ControllerPromo lControllerPromo = new ControllerPromo(pContext);
        lControllerPromo.open();
        List<ModelPromo> lListPromo = lControllerPromo.getActivePromosMinTrx();

        lControllerPromo.close();

        // Sorting by descending threshold together with lTultiMin means the first promo the
        // subtotal reaches wins and the rest are skipped. Promos before it that miss reset the
        // discount and set a removal message. For example, with thresholds 500,000 and 100,000 and
        // a subtotal of 150,000, the first is missed and the second applies, overwriting the
        // message.
        Collections.sort(lListPromo, new Comparator<ModelPromo>() {
            @Override
            public int compare(ModelPromo promo, ModelPromo t1) {
                if (promo.getMinPurchase() > t1.getMinPurchase()) {
                    return -1;
                } else if (promo.getMinPurchase() < t1.getMinPurchase()) {
                    return 1;
                }
                return 0;
            }
        });
        String lDiscountText = "";
        String lMessage = "";
        String lMessageTitle = "";
        boolean lTultiMin = false;

        for (ModelPromo lPromo : lListPromo) {

            switch (lPromo.getType()) {
                case "minimum amount order discount": {
                    HelperLog.d("[ModelCart] [applyPromo] getSubtotalPrice(): " + getSubtotalPrice());

                    DiscountUnit lGlobalDiscountUnit;
                    if (!lTultiMin) {
                        if (lPromo.getMinPurchase() <= getSubtotalPrice()) {
                            if (lPromo.getDiscountType().equals("a")) {
                                lGlobalDiscountUnit = DiscountUnit.RUPIAH;
                            } else {
                                lGlobalDiscountUnit = DiscountUnit.PERCENT;
                            }
                            if (lPromo.isMultiple()) {
                                if (lGlobalDiscountUnit == DiscountUnit.RUPIAH) {
                                    setCartDiscount(Math.floor(getSubtotalPrice() / lPromo.getMinPurchase()) * lPromo.getDiscount());
                                    setCartDiscountUnit(lGlobalDiscountUnit);

                                    lDiscountText = Math.floor(getSubtotalPrice() / lPromo.getMinPurchase()) * lPromo.getDiscount() + "";
                                }
                            } else {
                                setCartDiscount(lPromo.getDiscount());
                                setCartDiscountUnit(lGlobalDiscountUnit);

                                lDiscountText = lPromo.getDiscount() + "";
                            }
                            lMessageTitle = lPromo.getTitle();
                            // The message shows the discount as a percentage or as a currency
                            // amount, using the currency from TransactionSharedPref.
                            if (lGlobalDiscountUnit == DiscountUnit.PERCENT) {
                                lMessage = "Promo Diskon " + lDiscountText + "% telah ditambahkan.";
                            } else {
                                lMessage = "Promo Diskon " + TransactionSharedPref.getCurrency(pContext) + ". " + lDiscountText + " telah ditambahkan.";
                            }
                            lTultiMin = true;
                        } else {
                            // The removal message depends on the current unit: in percent mode it
                            // is always set, and in amount mode only when a discount exists. After
                            // that the discount is reset to 0.
                            if (ControllerCart.getCartDiscountUnit() == DiscountUnit.PERCENT) {
                                lMessage = "Diskon " + ControllerCart.getCartDiscount() + "% telah dihilangkan.";
                            } else if (ControllerCart.getCartDiscount() != 0) {
                                lMessage = "Diskon " + TransactionSharedPref.getCurrency(pContext) + ControllerCart.getCartDiscount() + " telah dihilangkan.";
                            }
                            setCartDiscount(0);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // The listener is called only when it exists, a message was built and the cart discount
        // differs from its value before the promos ran. An empty title falls back to "Diskon".
        if ((ControllerCart.getGlobalDiscountListner() != null) && (lMessage.trim().length() > 0) && (lPreviousDiscount != ControllerCart.getCartDiscount())) {
            if (lMessageTitle == null || lMessageTitle.length() == 0) {
                lMessageTitle = "Diskon";
            }
            ControllerCart.getGlobalDiscountListner().globalDiscountChanged(lMessage, lMessageTitle);
        }

    }

    /**
     * Returns the live shared list, so changes by callers change the cart directly.
     */
    public static List<BeanCartItem> getCartItemList() {
        return cartItemList;
    }

    public static double getCartDiscount() {
        return cartDiscount;
    }

    /**
     * Rounds to a whole number with Math.round, e.g. 12.5 becomes 13 and 2.4 becomes 2.
     */
    public static void setCartDiscount(double pCartDiscount) {
        cartDiscount = Math.round(pCartDiscount);
    }

    public static void setCartDiscountUnit(DiscountUnit pCartDiscountUnit) {
        cartDiscountUnit = pCartDiscountUnit;
    }

    public static DiscountUnit getCartDiscountUnit() {
        return cartDiscountUnit;
    }

    public static int getLocationTaxRate() {
        return locationTaxRate;
    }

    public static void setLocationTaxRate(int pLocationTaxRate) {
        locationTaxRate = pLocationTaxRate;
    }

    public static ModelTransactionPonta getPonta() {
        return ponta;
    }

    public static void setPonta(ModelTransactionPonta pPonta) {
        ponta = pPonta;
    }

    /**
     * Clears the promo map returned by ControllerCart and keeps only PRODUCT lines in their
     * existing order, including deleted product lines.
     */
    public static void splitPromoItem() {
        ControllerCart.getMapItemPromoList().clear();

        List<BeanCartItem> lItems = new ArrayList<>();

        for (BeanCartItem lSplitCartItem : cartItemList) {
            if (lSplitCartItem.getType().compareTo(BeanCartItem.Type.PRODUCT) == 0) {
                lItems.add(lSplitCartItem);
            }
        }

        cartItemList.clear();
        cartItemList.addAll(lItems);
    }

    public static List<BeanCartItem> getSplitBillItems() {
        return splitBillItems;
    }

    public static void setSplitBillItems(List<BeanCartItem> pBeanCartItemList) {
        splitBillItems = pBeanCartItemList;
    }

    /**
     * Returns the live map; changes by callers affect the next merge.
     */
    public static LinkedHashMap<String, BeanCartItem> getMapItemPromoList() {
        return mapItemPromo;
    }

    /**
     * Clears the promo map first and strips earlier promo lines, so entries from a previous merge
     * are not left in place. Promos are then rebuilt from the remaining product lines.
     */
    public static void mergeWithPromoItem(Context pContext) {

        ControllerCart.getMapItemPromoList().clear();
        List<BeanCartItem> lProduct = new ArrayList<>();
        for (BeanCartItem lNoPromoItem : ControllerCart.getCartItemList()) {
            if (lNoPromoItem.getType().compareTo(BeanCartItem.Type.PRODUCT) == 0) {
                lProduct.add(lNoPromoItem);
            }
        }
        cartItemList.clear();
        cartItemList.addAll(lProduct);

        lProduct.clear();

        // Add free product if eligibles
        for (BeanCartItem lMergeCartItem : ControllerCart.getCartItemListNoDelete()) {
            newApplyPromo(pContext, lMergeCartItem);
        }

        // Rebuilds the list so each product with a nonzero qty is followed by map entries whose
        // key, once its type part is removed, equals that product's key, ignoring case. Those
        // promo lines take the product's status. Products with qty 0 get no promo lines.
        List<BeanCartItem> lPromoItemList = new ArrayList<>();
        for (BeanCartItem lCartItemListFinal : ControllerCart.getCartItemList()) {
            lPromoItemList.add(lCartItemListFinal);
            if (lCartItemListFinal.getType().compareTo(BeanCartItem.Type.PRODUCT) == 0 && lCartItemListFinal.getQty() != 0) {
                for (Map.Entry<String, BeanCartItem> entry : ControllerCart.getMapItemPromoList().entrySet()) {
                    String lSplitCartItemMapKeyPromo = QuarerioUtil.generatePromoKeyMap(lCartItemListFinal, null);
                    String lMapPromoKeyTemp = QuarerioUtil.removeTypeFromKeyMap(entry.getKey());
                    if (lMapPromoKeyTemp.equalsIgnoreCase(lSplitCartItemMapKeyPromo)) {
                        entry.getValue().setStatus(lCartItemListFinal.getStatus());
                        lPromoItemList.add(entry.getValue());
                    }
                }
            }
        }

        cartItemList.clear();
        cartItemList.addAll(lPromoItemList);
        // Runs last because the order-level threshold is checked against a subtotal that includes
        // the promo lines just placed.
        promoMinTrx(pContext);
    }

    /**
     * Public entry point to the private applyPromo.
     */
    public static void newApplyPromo(Context pContext, BeanCartItem pItem) {
        HelperLog.d("[ModelCart] [addPromoProductQtyToCart] newApplyPromo");
        applyPromo(pContext, pItem);
    }

    /**
     * Marks every raw line "old", including deleted and promo lines. From then on, quantity
     * increases create clone lines and removals mark lines "delete" instead of dropping them.
     */
    public static void setStatusOld() {
        HelperLog.d("[ModelCart] [setStatusOld]");
        for (BeanCartItem lOldItem : getCartItemList()) {
            lOldItem.setStatus("old");
        }
    }

    /**
     * Lowers the last visible PRODUCT line with this id by one through updateItemQty. A qty of 1
     * becomes 0, which removes the line through removeItem; an unknown id does nothing.
     */
    public static void decreaseItemQtyById(Context pContext, long pId) {
        BeanCartItem lReturnItem = null;
        int i = getCartItemListNoDelete().size() - 1;
        boolean lFound = false;
        while (i > -1 && !lFound) {
            lReturnItem = getCartItemListNoDelete().get(i);
            if (Integer.parseInt(lReturnItem.getId()) == (pId) && lReturnItem.getType() == BeanCartItem.Type.PRODUCT) {
                lFound = true;
            } else
                i--;
        }

        if (lFound) {
            HelperLog.d("[ModelCart] [decreaseItemQtyById] i: " + i);
            HelperLog.d("[ModelCart] [decreaseItemQtyById] id: " + lReturnItem.getId());
            updateItemQty(pContext, i, lReturnItem.getQty() - 1);
        }
    }

    /**
     * PERCENT treats a discount value as a percentage of the price; RUPIAH treats it as a fixed
     * currency amount.
     */
    public enum DiscountUnit {
        PERCENT,
        RUPIAH
    }
}
