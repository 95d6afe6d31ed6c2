/*
 * Keeps the waiter's current order in static fields shared by the whole process: the item lines,
 * one cart-wide discount and its unit, the applied promo and voucher, tax/service order lists,
 * split-bill lines and a map of promo lines. addModelItem copies a ModelItemV2 and its modifiers
 * into a new BeanCartItem stamped with the current revision. Totals are recomputed on each call by
 * walking the lines: countSubtotal gives line prices after line discounts,
 * getTotalPriceAfterDiscount removes the cart discount, and tax and service come from UtilsTax on
 * those figures. applyPromoTrx reads active minimum-transaction promos from the database and sets
 * the cart discount from them. getSubtotalPrice overwrites the public subtotalPrice that
 * getItemTaxService later divides by, so call order affects per-item tax results.
 */
package com.quarerio.pos.newpos.model;

import android.content.Context;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.controller.ControllerCartWaiterV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.content.ModelVoucher;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.ProductCategory;
import com.quarerio.pos.newpos.model.promo.PromoDetail;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.util.QuarerioUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so there is a single cart per process and all callers read and mutate
 * the same lines, discount and promo state.
 */
public class ModelCartWaiterV2 {
    /**
     * Promo type values compared with ModelPromoV2.getMPromoType() by the String switches and
     * equals calls below; the match is exact and case-sensitive.
     */
    public static final String A_GET_B = "buy a get b";
    public static final String A_B_GET_C = "buy a b get c";
    public static final String MIN_QTY = "discount min n qty";
    public static final String MIN_AMOUNT = "discount min n amount";
    public static final String SPECIAL = "special";
    public static final String PERCENTAGE_KEY = "percentage";

    /**
     * The promo whose discount is in cartDiscount: set by promoMinAmmount, cleared by
     * applyPromoTrx when nothing qualifies (unless SPECIAL) and by deletePromoSpecial (only when
     * SPECIAL), and reloaded from the database by getPromo(Context).
     */
    public static ModelPromoV2 promoTransaction ;
    public static ArrayList<ModelPromoV2> promosTransaction ;

    /**
     * Set by applyVoucher, including to null, and nulled by deleteVoucher.
     */
    public static ReedemVoucher redeemVoucherTransaction ;

    /**
     * Lines stay here even at quantity zero; getCartItemListNoDelete filters them out, while
     * delete and getCartItemList work on this full list, so an index into one list is not valid
     * for the other.
     */
    private static List<BeanCartItem> cartItemList = new ArrayList<>() ;
    /**
     * Read together with cartDiscountUnit: under RUPIAH it is subtracted as a fixed amount, under
     * PERCENT it is a percentage of the subtotal (10 means 10%).
     */
    private static double cartDiscount = 0d ;
    private static ModelCartV2.DiscountUnit cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT ;
    /**
     * Stays -1 until clear sets it from UtilsTax's total "tax" percentage.
     */
    private static float locationTaxRate = -1 ;
    /**
     * Copied into each line created by addModelItem; isCurrentCartChanged compares line revisions
     * against it.
     */
    private static int currentRevision = 0 ;
    /**
     * Passed by reference to UtilsTax.getValueTaxOrService by getOutletTaxAmount (tax) and
     * getOutletServiceAmount (service), and returned as the same list objects by their getters.
     */
    private static ArrayList<ModelTaxServiceOrder> modelTaxOrders = new ArrayList<ModelTaxServiceOrder>();
    private static ArrayList<ModelTaxServiceOrder> modelServiceOrders = new ArrayList<ModelTaxServiceOrder>();
    private static ModelTransactionPonta ponta ;
    /**
     * Promo lines keyed by QuarerioUtil.generatePromoKeyMap. Insertion order is kept.
     */
    private static LinkedHashMap<String, BeanCartItem> mapItemPromo = new LinkedHashMap<>();


    /**
     * Overwritten on every getSubtotalPrice call; getItemTaxService uses whatever value the last
     * call left as the denominator for a RUPIAH cart discount.
     */
    public static double subtotalPrice ;
    /**
     * Returned as the subtotal by getSubtotalPrice when isTransactionPPOB is true, in place of
     * summing the lines.
     */
    public static double subtotalPricePoint ;
    public static double subtotalPriceNotCountPpob;
    /**
     * Used instead of cartItemList by getSubtotalPrice, getOutletServiceAmount and
     * getOutletTaxAmount when their isSplitBill argument is true.
     */
    private static List<BeanCartItem> splitBillItems = new ArrayList<>();

    public static BeanCartItem latestItem ;
    public static String KEY_PERCENTAGE = "percentage" ;
    public static boolean addOrRemove = true ;

    public static List<BeanCartItem> getSplitBillItems() {
        return splitBillItems;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up in
     * split-bill totals.
     */
    public static void setSplitBillItems(List<BeanCartItem> splitBillItems) {
        ModelCartWaiterV2.splitBillItems = splitBillItems;
    }

    /**
     * Always appends a new line; an existing line with the same id is not merged or updated, so
     * the same product can occupy several lines.
     */
    public static void addModelItem(ModelItemV2 item, List<ModelModifierV2> modifiers){
        int j = 0;
        for (; j < cartItemList.size() ; j++) {

            // Each existing line id goes through Integer.parseInt, so every id already in the cart
            // must be numeric or NumberFormatException is thrown; the scan stops at the first line
            // whose id equals the new item's id.
            if (Integer.parseInt(cartItemList.get(j).getId()) == item.getId()) {
                break;
            }

        }


        // "discount" must match exactly while the other words only need to be contained, and the
        // first test that matches wins: a type containing both "free_product" and "ppob" becomes
        // FREE_PRODUCT. Any other type string stays PRODUCT.
        BeanCartItem.Type type = BeanCartItem.Type.PRODUCT;
        if (item.getType().equals("discount")) {
            type = BeanCartItem.Type.DISCOUNT;
        } else if (item.getType().contains("free_product")) {
            type = BeanCartItem.Type.FREE_PRODUCT;
        } else if (item.getType().contains("ppob")) {
            type = BeanCartItem.Type.PPOB;
        } else if (item.getType().contains("custom_amount")) {
            type = BeanCartItem.Type.CUSTOM_AMOUNT;
        } else if (item.getType().contains("bundling")) {
            type = BeanCartItem.Type.BUNDLING;
        }

        // The line is stamped with getCurrentRevision(), which isCurrentCartChanged and
        // getRevision later read.
        BeanCartItem beanCartItem = new BeanCartItem(String.valueOf(item.getId()),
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
                item.getDiscountUnitV2(),
                getCurrentRevision(),
                item.isUseOutletTax(),
                item.getCategory());
        beanCartItem.setDataStatus(item.getDataStatus());
        beanCartItem.setDataJson(item.getDataJson());
        beanCartItem.setNotes(item.getNote());
        // Each modifier is copied field by field into a new ModelModifierV2, so later edits to the
        // caller's modifier objects do not reach the cart line.
        ArrayList<ModelModifierV2> _modifiers = new ArrayList<>() ;
        for (ModelModifierV2 item_modifier: modifiers) {
            ModelModifierV2 m = new ModelModifierV2() ;
            m.setId(item_modifier.getId());
            m.setProduct_uuid(item_modifier.getProduct_uuid());
            m.setDisplayName(item_modifier.getDisplayName());
            m.setName(item_modifier.getName());
            m.setPrice(item_modifier.getPrice());
            m.setBasePrice(item_modifier.getBasePrice());
            m.setTax(item_modifier.getTax());
            m.setQty(item_modifier.getQty());
            // prevQty starts equal to qty, giving a baseline to compare later quantity edits
            // against; the line's own prevQty is set the same way below.
            m.setPrevQty(item_modifier.getQty());
            m.setDiscount(item_modifier.getDiscount());
            m.setProduct_modifier_uuid(item_modifier.getProduct_modifier_uuid());
            m.setBasePrice(item_modifier.getBasePrice());

            _modifiers.add(m) ;
        }
        beanCartItem.setModifierV2(_modifiers);
        beanCartItem.setStatus(item.getStatus());
        beanCartItem.setPrevQty(item.getQty());
        beanCartItem.setPromoId(item.getPromoId());
        beanCartItem.setItemBasePrice(item.getItemBasePrice());
        // The position is the count of lines with quantity above zero plus one, taken before the
        // add. With three lines of which one is at quantity 0, the new line gets position 3, so
        // positions can repeat once a line drops to zero.
        beanCartItem.setPosition(getCartItemListNoDelete().size() + 1);

        cartItemList.add(beanCartItem);

    }

    /**
     * Index into the full cartItemList, zero-quantity lines included; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public static void delete(int position) {
        cartItemList.remove(position);
    }

    /**
     * RUPIAH returns the stored amount as is; PERCENT rounds total × rate / 100, e.g. a 25000
     * total at 10 gives 2500. The total comes from getSubtotalPrice, which also rewrites
     * subtotalPrice.
     */
    public static double getCartDiscountAmount(boolean isTransactionPPOB) {
        if (cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            return cartDiscount;
        } else {
            return Math.round(getTotalPrice(isTransactionPPOB) * cartDiscount / 100);
        }

    }


    /**
     * The reference is stored even when null; only a non-null voucher changes the discount.
     */
    public static void applyVoucher(ReedemVoucher redeemVoucherTransaction) {
        ModelCartWaiterV2.redeemVoucherTransaction = redeemVoucherTransaction;
        if (redeemVoucherTransaction != null && redeemVoucherTransaction.getVoucher() != null) {
            ModelVoucher modelVoucher = ModelCartWaiterV2.redeemVoucherTransaction.getVoucher();
            // An amount type of exactly "amount" gives a fixed RUPIAH discount; any other type is
            // treated as a percentage.
            ControllerCartWaiterV2.setCartDiscount(modelVoucher.getAmount(),
                    (modelVoucher.getAmountType().equals("amount")) ? ModelCartV2.DiscountUnit.RUPIAH : ModelCartV2.DiscountUnit.PERCENT);
        }


    }

    /**
     * Does nothing when no voucher is held, whatever updateGlobalDiscount is.
     */
    public static void deleteVoucher(boolean updateGlobalDiscount) {
        if (redeemVoucherTransaction != null) {
            redeemVoucherTransaction = null;
            if (updateGlobalDiscount) {
                setCartDiscount(getCartDiscount());
            }
        }
    }

    /**
     * Rejects a promo only when the line already has promos, the new promo's minimum quantity is
     * at least the line's quantity, and an existing promo of the same type has a smaller minimum.
     * Example: line qty 3, new minimum 5, existing same-type minimum 2 gives false.
     */
    private static boolean checkPromo(BeanCartItem beanCartItem , ModelPromoV2 promo ){
        boolean approve = true ;
        // Lines with no promo list always pass.
        if(beanCartItem.getModelPromoV2s() != null && promo.getMMinQty() >= beanCartItem.getQty()) {
            for (ModelPromoV2 promoOld : beanCartItem.getModelPromoV2s()) {
                if (promoOld.getMPromoType().equals(promo.getMPromoType()) && promoOld.getMMinQty() < promo.getMMinQty()) {
                    approve = false ;
                }
            }
        }
        return approve ;
    }

    /**
     * Removes MIN_QTY entries from the given list in place; setPromoItem calls it before adding a
     * new MIN_QTY promo.
     */
    private static void delPromoMinQty(ArrayList<ModelPromoV2> modelPromoV2s){
        if (modelPromoV2s.size() > 0){
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 promoOld = modelPromoV2s.get(i);
                if(promoOld.getMPromoType().equals(MIN_QTY)){
                    modelPromoV2s.remove(promoOld) ;
                }
            }
        }
    }

    /**
     * Only MIN_QTY promos with a category id are considered; one is dropped when its first
     * detail's category id equals the line's category, otherwise when its buy-product uuid equals
     * the line's product uuid. The list is changed in place.
     */
    private static void delPromoCategory(ArrayList<ModelPromoV2> modelPromoV2s, BeanCartItem item){
        if (modelPromoV2s.size() > 0){
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 promoOld = modelPromoV2s.get(i);
                if(promoOld.getMPromoType().equals(MIN_QTY) && getProductCategoryId(promoOld) != null){
                    if (promoOld.getPromoDetails() != null && promoOld.getPromoDetails().getData() != null && promoOld.getPromoDetails().getData().size() > 0 &&
                            ((PromoDetail) ((ArrayList) promoOld.getPromoDetails().getData()).get(0)).getCategory() != null &&
                            ((PromoDetail) ((ArrayList) promoOld.getPromoDetails().getData()).get(0)).getCategory().getData() != null &&
                            ((PromoDetail) ((ArrayList) promoOld.getPromoDetails().getData()).get(0)).getCategory().getData().getId() != null){
                        if(((PromoDetail) ((ArrayList) promoOld.getPromoDetails().getData()).get(0)).getCategory().getData().getId().equals(item.getCategory())) {
                            modelPromoV2s.remove(promoOld);
                        }
                    }else
                        if(getProductBuyId(promoOld) != null && getProductBuyId(promoOld).equals(item.getProduct_Uuid())) {
                            modelPromoV2s.remove(promoOld);
                        }
                }
            }
        }
    }

    /**
     * Opens the product database, looks up the promo's get-product uuid and closes it again; true
     * when a product row comes back.
     */
    private static boolean checkProductGetExist(ModelPromoV2 promo, Context context){
        boolean exist = false ;
        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        controllerProduct.open();
        ModelProduct productGet = controllerProduct.getProductByUUId(getProductGetId(promo));
        controllerProduct.close();

        if (productGet != null){
            exist = true;
        }
        return exist ;
    }

    /**
     * Both lists must be the same length and are changed in place. Entries flagged false are
     * removed, then only those whose minimum purchase equals the highest remaining minimum stay
     * flagged. Example: qualifying minimums 50000 and 100000 leave only the 100000 promo flagged;
     * ties leave every tied promo flagged.
     */
    public static void filterPromo(List<ModelPromoV2> modelPromoV2s, ArrayList<Boolean> checkPromo, boolean isTransactionPPOB) {
        for (int j = 0; j < modelPromoV2s.size(); j++) {
            // Stepping j back after a removal keeps the next entry, which shifts into slot j, from
            // being skipped.
            if (!checkPromo.get(j)) {
                modelPromoV2s.remove(j);
                checkPromo.remove(j);
                j--;
            }
        }
        // For a PPOB cart this maximum stays 0 and the next loop flags nothing, so no promo
        // applies.
        double flagMinPrice = 0d;
        for (int j = 0; j < modelPromoV2s.size(); j++) {
            checkPromo.set(j, false);
            if (!isTransactionPPOB && modelPromoV2s.get(j).getMMinPurchase() > flagMinPrice) {
                flagMinPrice = modelPromoV2s.get(j).getMMinPurchase();
            }
        }

        // Every flag was reset to false above, so only promos at the top minimum end up true.
        for (int j = 0; j < modelPromoV2s.size(); j++) {
            if (!isTransactionPPOB && modelPromoV2s.get(j).getMMinPurchase() == flagMinPrice) {
                checkPromo.set(j, true);
            }
        }
    }

    /**
     * Recomputes the transaction promo from the database each time it runs; when nothing qualifies
     * it removes a non-SPECIAL promo discount and reports that through the global discount
     * listener.
     */
    public static void applyPromoTrx(Context context) {

        // Any PPOB line in the cart disables every transaction promo for this run.
        boolean isTransactionPPOB = isTherePPOBItem();
        // Captured first so the listener is only told when the discount actually moved during this
        // call.
        double discountBeforeCekPromo = ControllerCartWaiterV2.getCartDiscount();
        //Promo minimum transaksi
        ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
        // The promo controller is read and closed before any cart change, so no database handle
        // stays open while promoMinAmmount runs.
        controllerPromo.read();
        List<ModelPromoV2> modelPromoV2s = controllerPromo.getActivePromosMinTrx();
        controllerPromo.closeDatabase();

        String keterangan = "";
        // With no active promos nothing is changed, not even a promo discount applied earlier.
        if (modelPromoV2s == null || modelPromoV2s.size() <= 0) {
        } else {
            // Subtotal of the full cart with PPOB summing off; this is the figure each MIN_AMOUNT
            // threshold is compared with.
            double totalPriceTransaction = getSubtotalPrice(false, false);
            ArrayList<Boolean> checkPromo = new ArrayList<Boolean>();
            // promo transaksi tidak berlaku untuk transaksi PPOB
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 modelPromoV2 = modelPromoV2s.get(i);
                checkPromo.add(false);
                // PPOB carts leave every flag false, which later makes noPromo true and clears the
                // current non-SPECIAL promo.
                if (isTransactionPPOB) {
                    continue;
                } else {
                    // Only MIN_AMOUNT can be flagged here; the other types stay false and are
                    // dropped by filterPromo.
                    switch (modelPromoV2.getMPromoType()) {
                        case A_GET_B:
                        case A_B_GET_C:
                            break;
                        case MIN_QTY:

                            break;
                        case MIN_AMOUNT:
                            // The threshold is inclusive: a 100000 minimum qualifies for a 100000
                            // subtotal.
                            if (modelPromoV2.getMMinPurchase() <= totalPriceTransaction) {
                                checkPromo.set(i, true);
                            }
                            break;
                        default:
                    }
                }
            }

            // After this call the lists hold only qualifying promos, and only those at the highest
            // minimum remain flagged.
            filterPromo(modelPromoV2s, checkPromo, isTransactionPPOB);

            // When several promos tie at the highest minimum each is applied in order, so the last
            // one's discount and unit are the ones left in place.
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 modelPromoV2 = modelPromoV2s.get(i);
                switch (modelPromoV2.getMPromoType()) {
                    case A_GET_B:
                    case A_B_GET_C: {
                        break;
                    }
                    case MIN_QTY:

                        break;
                    case MIN_AMOUNT:
                        // The empty strings passed in do not come back; promoMinAmmount builds and
                        // sends its own message, so keterangan here stays empty on this path.
                        if (checkPromo.get(i)) {
                            promoMinAmmount(modelPromoV2, "", keterangan, false, keterangan, discountBeforeCekPromo, context);
                        }
                        break;
                    default:
                }
            }


            // Runs only when no promo qualified; a discount with no promoTransaction behind it, or
            // a SPECIAL promo, is left untouched.
            if (noPromo(checkPromo)) {
                if (promoTransaction != null && !promoTransaction.getMPromoType().equals(SPECIAL)) {
                    // The percent message is built even for a zero rate, while the fixed-amount
                    // message needs a non-zero discount.
                    if (ControllerCartWaiterV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                        keterangan = "Diskon " + ControllerCartWaiterV2.getCartDiscount() + "% telah dihilangkan.";
                    } else if (ControllerCartWaiterV2.getCartDiscount() != 0) {
                        keterangan = "Diskon " + TransactionSharedPref.getCurrency(context) + " " + ControllerCartWaiterV2.getCartDiscount() + " telah dihilangkan.";
                    }

                    if (promoTransaction != null && !promoTransaction.getMPromoType().equals(SPECIAL)) {
                        promoTransaction = null;
                    }

                    // Sets the value only; cartDiscountUnit keeps whatever unit it had.
                    setCartDiscount(0d);
                }
            }
        }

        // Fires only when a removal message was built and the discount now differs from the value
        // captured at the start.
        if (ControllerCartWaiterV2.getGlobalDiscountListner() != null && keterangan.trim().length() > 0 && discountBeforeCekPromo != ControllerCartWaiterV2.getCartDiscount()) {
            ControllerCartWaiterV2.getGlobalDiscountListner().globalDiscountChanged(keterangan, "");
        }
    }

    /**
     * Re-applies a SPECIAL promo by passing it to promoMinAmmount; every other promo type, a null
     * promo and a null type leave the cart unchanged.
     */
    public static void applySpecialPromo(ModelPromoV2 promoBefore, Context context){
        double discountBeforeCekPromo = ControllerCartWaiterV2.getCartDiscount();
        String specialPromoTitle = "";
        String keterangan = "";

        if(promoBefore != null && promoBefore.getMPromoType() != null) {
            switch (promoBefore.getMPromoType()) {
                case A_GET_B:
                case A_B_GET_C: {
                    break;
                }
                case MIN_QTY:

                    break;
                case MIN_AMOUNT:
                    break;
                // title is empty here, and promoMinAmmount replaces it with the promo's own title
                // before notifying.
                case SPECIAL:
                    promoMinAmmount(promoBefore, specialPromoTitle, keterangan, false, keterangan, discountBeforeCekPromo, context);
                    break;
            }
        }

        ControllerCartWaiterV2.getGlobalDiscountListner();
    }


    /**
     * With needToTestModifier false the promo's discount and unit go into the cart,
     * promoTransaction is set and a message is built; with it true only the listener check runs
     * with the given keterangan.
     */
    private static void promoMinAmmount(ModelPromoV2 promoV2, String title, String discountValue, boolean needToTestModifier, String keterangan, double discountBeforeCekPromo, Context context){
        if (!needToTestModifier) {
            // Exactly "amount" means a fixed RUPIAH discount; any other discount type is read as a
            // percentage.
            ModelCartV2.DiscountUnit discUnit = (promoV2.getMDiscountType().equals("amount")) ?
                    ModelCartV2.DiscountUnit.RUPIAH : ModelCartV2.DiscountUnit.PERCENT;
            // For a multiple promo the cart discount is set only when its unit is RUPIAH.
            if (promoV2.isMMultiple()) {
                // Number of whole minimum-purchase steps in the subtotal: a 250000 subtotal with a
                // 100000 minimum gives 2, so a 10000 discount becomes 20000.
                double kelipatan = Math.floor(getSubtotalPrice(false, false) / promoV2.getMMinPurchase());
                if (discUnit == ModelCartV2.DiscountUnit.RUPIAH) {
                    setCartDiscount(promoV2.getMDiscount() * kelipatan);
                    setCartDiscountUnit(discUnit);
                    discountValue = "" + kelipatan*promoV2.getMDiscount();
                }
            } else {
                // A single-use promo sets its discount and unit directly whatever the subtotal.
                setCartDiscount(promoV2.getMDiscount());
                setCartDiscountUnit(discUnit);
                discountValue = "" + promoV2.getMDiscount();

            }
            String discTitle = promoV2.getMTitle();

            // The message uses the discount just set, shown as a percentage or prefixed with the
            // currency from TransactionSharedPref.
            if (discUnit == ModelCartV2.DiscountUnit.PERCENT) {
                keterangan = "Promo Diskon " + discountValue + "% telah ditambahkan.";
            } else {
                keterangan = "Promo Diskon " + TransactionSharedPref.getCurrency(context) + " " + discountValue + " telah ditambahkan.";
            }

            // Recorded so that later runs of applyPromoTrx, deletePromoSpecial and
            // getPromo(Context) know which promo owns cartDiscount.
            promoTransaction = promoV2;
            title = discTitle;

        }

        // Applying a promo that leaves the discount at its previous value sends no message; a null
        // title is shown as "Diskon".
        if (ControllerCartWaiterV2.getGlobalDiscountListner() != null && keterangan.trim().length() > 0 && discountBeforeCekPromo != ControllerCartWaiterV2.getCartDiscount()) {
            ControllerCartWaiterV2.getGlobalDiscountListner().globalDiscountChanged(keterangan, title == null ? "Diskon" : title);
        }
    }

    /**
     * Has no effect on the cart; it returns the active promo looked up by the SPECIAL promo's id,
     * and null for any other type or when promoBefore is null.
     */
    public static ModelPromoV2 getPromo(Context context, ModelPromoV2 promoBefore) {
        ModelPromoV2 promoV2 = null ;
        if(promoBefore != null && promoBefore.getMPromoType().equals(SPECIAL)) {
            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
            controllerPromo.open();
            promoV2 = controllerPromo.getActivePromoByPromoId(promoBefore.getMId());
            controllerPromo.close();
        }
        return promoV2 ;
    }

    /**
     * True when the line's promo list holds an A_GET_B promo with the same minimum quantity as
     * promoV2; addPromoItem then adds a position suffix to the map key so two such promos get
     * separate keys.
     */
    private static boolean checkPromoABDouble(BeanCartItem modelCart, ModelPromoV2 promoV2){
        boolean sama = false ;
        int posABdouble=0;
        ArrayList<ModelPromoV2> modelPromoV2s = modelCart.getModelPromoV2s() ;
        if (modelPromoV2s != null ){
            for (int i = 0 ; i < modelPromoV2s.size() ; i++){
                ModelPromoV2 promoCart = modelPromoV2s.get(i) ;
                if (promoCart.getMPromoType().equals(A_GET_B) ){
                    posABdouble++ ;
                    if(promoCart.getMMinQty() == promoV2.getMMinQty() && posABdouble != 0 ){
                        sama = true ;
                        break ;
                    }
                }else {
                    if(sama){
                        break ;
                    }
                }
            }
        }
        return sama ;
    }

    /**
     * One application unless the promo is multiple, in which case it is the whole number of
     * minimum quantities bought: 7 units with a minimum of 3 gives 2.
     */
    public static int getQtyPromoApply(ModelPromoV2 modelPromoV2){
        int qty = 1 ;
        if(modelPromoV2.isMMultiple()){
            // The float cast and floor happen after the division, so its operand types decide
            // whether the fraction is dropped before the floor.
            qty = (int) (float) Math.floor(modelPromoV2.getQtyProduct() / modelPromoV2.getMMinQty());
        }
        return qty ;
    }

    /**
     * posisition indexes the list without zero-quantity lines. The new modifiers take the line's
     * tax and discount, then the modifier id lists before and after are hashed and, when they
     * differ, the new list replaces the old and the status is moved to its changed form.
     */
    public static void updateMod(int posisition, ArrayList<ModelModifierV2> mods, ArrayList<String> productProperties, String productUuId) {
        String currentModifier = "";
        // The index is into getCartItemListNoDelete, which skips zero-quantity lines, so it can
        // differ from the index used by delete.
        BeanCartItem itemChange = ControllerCartWaiterV2.getCartItemListNoDelete().get(posisition) ;
        for (int i = 0; i < mods.size(); i++) {
            ModelModifierV2 modelModifier = mods.get(i);
            // The incoming modifiers are changed in place to carry the line's tax, discount and
            // unit, so modifier totals follow the parent line.
            modelModifier.setTax(itemChange.getTax());
            modelModifier.setDiscount(itemChange.getDiscount());
            modelModifier.setDiscountUnit(itemChange.getDiscountUnitV2());
        }
        itemChange.setProductUuid(productUuId);
        StringBuilder product_modifier_uuids = new StringBuilder();
        // The key joins "ModId" and each id in list order, so the same ids in a different order
        // count as a change.
        if (itemChange.getModifierV2() != null) {
            for (ModelModifierV2 mod : itemChange.getModifierV2()) {
                product_modifier_uuids.append("ModId" + mod.getId());
            }
        }
        // If MD5 is not available the hash stays the empty string; when both hashes fail they
        // compare equal and no change is recorded.
        try {
            currentModifier = QuarerioUtil.md5(product_modifier_uuids.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String currentModWillChange = "";
        product_modifier_uuids = new StringBuilder();
        // The incoming list is hashed the same way so the two strings are comparable.
        for (ModelModifierV2 mod: mods) {
            product_modifier_uuids.append("ModId" + mod.getId());
        }

        try {
            currentModWillChange = QuarerioUtil.md5(product_modifier_uuids.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // When the modifier sets match nothing is replaced and the status is kept, though tax and
        // product uuid were already updated above.
        if (!currentModifier.equals(currentModWillChange)) {
            itemChange.setModifierV2(mods);
            // "old" is tested first, so a status containing both words becomes "change_modifier";
            // a status containing neither word is left as it is.
            if (itemChange.getStatus().contains("old")) {
                itemChange.setStatus("change_modifier");
            } else if (itemChange.getStatus().contains("subtract")) {
                itemChange.setStatus("subtract_change_modifier");
            }
        }

        // A null properties list leaves the previous variant result in place.
        if (productProperties != null)
            itemChange.setVariantResult(productProperties);

    }

    /**
     * Same indexing as updateMod; it replaces the product uuid and, when given, the variant result
     * without changing the line's status.
     */
    public static void updateVariant(int posisition, ArrayList<String> productProperties, String productUuId) {
        BeanCartItem item = ControllerCartWaiterV2.getCartItemListNoDelete().get(posisition) ;
        if (productProperties != null)
            item.setVariantResult(productProperties);

        item.setProductUuid(productUuId);

    }

    /**
     * Resets lines, the promo map, the discount value, the location tax rate and ponta. The
     * discount unit, promoTransaction, the voucher, the revision and split-bill lines keep their
     * values.
     */
    public static void clear(Context context) {
        cartItemList.clear() ;
        mapItemPromo.clear() ;
        // Only the value is zeroed; a later discount set without a unit keeps the old unit.
        setCartDiscount(0.0d);
        // Read from UtilsTax with the controller's useServiceCharge flag, replacing the -1 start
        // value.
        setLocationTaxRate(new UtilsTax(context).getTotalPercentage("tax", ControllerCartWaiterV2.useServiceCharge)) ;
        ponta = new ModelTransactionPonta() ;
    }

    public static int getCurrentRevision() {
        return currentRevision ;
    }

    public static void setCurrentRevision(int currentRevision) {
        ModelCartWaiterV2.currentRevision = currentRevision;
    }

    /**
     * Both parts are figured on the cart after the cart discount, then rounded together.
     */
    public static double getTotalPriceIncludeLocationTax(Context context, boolean isTransactionPPOB) {
        return Math.round(getTotalPriceAfterDiscount(isTransactionPPOB) + getLocationTax(context, isTransactionPPOB));
    }

    /**
     * Sums tax line by line with rounding at each step; the branch depends on whether the special
     * price equals the taxed price. The sum becomes 0 when the cart total after discount is zero.
     */
    public static double getTax(boolean isTransactionPPOB) {
        double tax = 0;
        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem item = cartItemList.get(i);
            double taxCount = 0;
            // In this branch a percent discount is applied straight to the line's tax amount.
            if (item.getSpecialPrice() == item.getTaxedPrice()) {
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    // Example: tax amount 1000 with a 10% discount removes 100, and qty 2 gives
                    // (1000 − 100) × 2 = 1800.
                    double priceTaxAfterDiscountNotRound = item.getTaxAmount() * item.getDiscount() / 100;
                    double priceTaxAfterDiscount = Math.round(priceTaxAfterDiscountNotRound);
                    taxCount = Math.round((item.getTaxAmount()-priceTaxAfterDiscount)*item.getQty());
                } else {
                    // The fixed discount comes off the tax-inclusive price, the net is backed out
                    // by × 100 / (tax + 100), and the tax is the difference: price 11000, discount
                    // 0, tax 10 gives net 10000 and tax 1000 per unit.
                    double priceAfterDiscountPrice = item.getPrice() - item.getDiscount();
                    double priceBeforeTaxAfterDiscount = Math.round((priceAfterDiscountPrice / (item.getTax() + 100)) * 100);
                    double priceTaxAfterDiscount = priceAfterDiscountPrice - priceBeforeTaxAfterDiscount;
                    taxCount = Math.round(priceTaxAfterDiscount * item.getQty());
                }
            } else {
                // Tax is backed out of the price first: 11000 at tax 10 gives 10000 net and 1000
                // tax; a 10% discount then leaves 900 per unit.
                double priceBeforeTax = Math.round((item.getPrice() * 100) / (item.getTax() + 100));
                double priceTax = Math.round(priceBeforeTax * item.getTax() / 100);
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                    double priceTaxAfterDiscount = priceTax - Math.round(item.getDiscount() * priceTax / 100);
                    taxCount = Math.round(priceTaxAfterDiscount * item.getQty());
                } else {
                    double priceAfterDiscountPrice = Math.round(item.getPrice() - item.getDiscount());
                    double priceBeforeTaxAfterDiscount = Math.round((priceAfterDiscountPrice / (item.getTax() + 100)) * 100);
                    double priceTaxAfterDiscount = priceAfterDiscountPrice - priceBeforeTaxAfterDiscount;
                    taxCount = Math.round(priceTaxAfterDiscount * item.getQty());
                }
            }
            tax = tax + taxCount;
        }
        // A cart whose total after discount is exactly zero reports no tax, even when lines would
        // produce some.
        return getTotalPriceAfterDiscount(isTransactionPPOB) != 0.0 ? tax : 0.0;
    }

    /**
     * Adds line discounts, discount lines and the cart discount into one positive figure.
     */
    public static double getDiscountTotal(boolean isTransactionPPOB) {
        double discount = 0;
        for (int i = 0; i < cartItemList.size(); i++) {
            BeanCartItem item = cartItemList.get(i);
            double discountOrder = 0d;

            double priceBefore = item.getPrice();
            // Discount lines carry negative prices, so negating price × qty turns them into a
            // positive discount; a negative priceAmount replaces that figure.
            if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                double discItem = Math.round(priceBefore * item.getQty() * -1.0);
                // Example: priceAmount −12000 counts as 12000 whatever price and qty are.
                if (item.getPriceAmount() < 0) {
                    discItem = Math.round(item.getPriceAmount() * -1.0);
                }
                discountOrder += discItem;
            } else {
                double discDiscountPrice = 0;
                // RUPIAH takes the discount per unit as given; PERCENT rounds price × rate / 100
                // per unit before multiplying by quantity. Price 20000 at 10% with qty 2 gives
                // 4000.
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    discDiscountPrice = item.getDiscount();
                } else {
                    discDiscountPrice = Math.round((priceBefore * item.getDiscount()) / 100);
                }
                double discItem = Math.round((discDiscountPrice) * item.getQty());
                discountOrder += discItem;
                // Modifiers only add to the discount under a PERCENT unit; under RUPIAH
                // discountModifier stays 0.
                if (item.getModifierV2() != null && item.getModifierV2().size() > 0) {
                    for (ModelModifierV2 modelModifierV2 : cartItemList.get(i).getModifierV2()) {
                        double modifierPrice = modelModifierV2.getPrice();
                        // The modifier price is raised by the parent's tax rate before the
                        // discount: 5000 at tax 10 becomes 5500, and 10% of it times item qty 2
                        // and modifier qty 1 adds 1100.
                        double modifierTax = Math.round((item.getTax() * modifierPrice) / 100);
                        modifierPrice = modifierPrice + modifierTax;
                        double discountModifier = 0d;
                        if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                            discountModifier = Math.round((modifierPrice * item.getDiscount()) / 100);
                        }
                        discountOrder += Math.round(discountModifier * item.getQty() * modelModifierV2.getQty());
                    }
                }
            }
            discount += discountOrder;
        }
        // getCartDiscountAmount recomputes the subtotal, which also rewrites subtotalPrice.
        discount = discount + getCartDiscountAmount(isTransactionPPOB);
        return discount ;
    }

    /**
     * Boxes the float; the value is -1 until clear sets it.
     */
    public static Float getLocationTaxRate() {
        return locationTaxRate;
    }

    public static void setLocationTaxRate(float locationTaxRate) {
        ModelCartWaiterV2.locationTaxRate = locationTaxRate;
    }

    /**
     * Service is taken on the whole cart after cart discount, not only on lines flagged for outlet
     * tax as getOutletServiceAmount does.
     */
    public static double getLocationService(Context context, boolean isTransactionPPOB) {
        HelperLog.d("[ModelCartWaiterV2][getLocationService]");
        double priceTaxAfterDiscount = getTotalPriceAfterDiscount(isTransactionPPOB);
        UtilsTax utilsTax = new UtilsTax(context);
        double serviceTax = utilsTax.getValueTaxOrService("service", priceTaxAfterDiscount, ControllerCartWaiterV2.useServiceCharge);
        return Math.round(serviceTax) ;
    }

    /**
     * Same base as getLocationService, with the "tax" kind, rounded.
     */
    public static double getLocationTax(Context context, boolean isTransactionPPOB) {
        HelperLog.d("[ModelCartWaiterV2][getLocationTax]");
        double priceTaxAfterDiscount = getTotalPriceAfterDiscount(isTransactionPPOB);
        double serviceTax =  0;
        UtilsTax utilsTax = new UtilsTax(context);
        serviceTax = utilsTax.getValueTaxOrService("tax", priceTaxAfterDiscount, ControllerCartWaiterV2.useServiceCharge);
        return Math.round(serviceTax) ;
    }

    /**
     * Returns the rounded subtotal and, as a side effect, stores the unrounded figure in
     * subtotalPrice.
     */
    public static long getSubtotalPrice(boolean isSplitBill, boolean isTransactionPPOB) {
        subtotalPrice = 0;
        if (!isTransactionPPOB) {
            // Split-bill mode sums splitBillItems instead of the main cart.
            List<BeanCartItem> itemOrders = isSplitBill ? splitBillItems : cartItemList;
            subtotalPrice = countSubtotal(itemOrders, false);
        }else{
            // A PPOB subtotal is not summed from lines; it comes from subtotalPricePoint.
            subtotalPrice = subtotalPricePoint;
        }
        HelperLog.d("[ModelCartWaiterV2][getSubtotalPrice] subtotalPrice:" +subtotalPrice);
        // Math.round on a double gives a long, which is why this method returns long.
        return Math.round(subtotalPrice);
    }


    /**
     * Sums each line after its own discount plus its modifiers; with isTransactionPPOB true PPOB
     * lines are left out. The cart-wide discount is not applied here.
     */
    public static double countSubtotal(List<BeanCartItem> items, boolean isTransactionPPOB) {

        double subtotal = 0d;
        for (BeanCartItem item : items) {
            // getSubtotalPrice always passes false, so PPOB lines are counted in the normal
            // subtotal.
            boolean countSubtotal = (!isTransactionPPOB || item.getType() != BeanCartItem.Type.PPOB);
            if (countSubtotal) {
                double pnt = item.getPrice();
                double pntnd = 0;
                if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                    double costAfterDiscount = pnt - item.getDiscount();
                    pntnd = Math.round(costAfterDiscount * item.getQty());
                } else {
                    // The percent discount is rounded once for the whole quantity: 15000 × 3 at
                    // 10% gives 45000 − 4500 = 40500.
                    double discountPrice = Math.round(pnt * item.getQty() * (item.getDiscount() / 100));
                    double costAfterDiscount = (pnt * item.getQty() ) - discountPrice;
                    pntnd = costAfterDiscount;
                }
                //jika promo berupa diskon, nilai harga promo diskon berupa nilai negatif
                if(item.getType().equals(BeanCartItem.Type.DISCOUNT) && item.getPriceAmount()<0){
                    // The negative amount replaces the computed figure, so the line lowers the
                    // subtotal by exactly that much.
                    pntnd = item.getPriceAmount();
                }

                HelperLog.d("[ModelCartWaiterV2][getSubtotalPrice] pnt:" +pnt);
                HelperLog.d("[ModelCartWaiterV2][getSubtotalPrice] pntnd:" +pntnd);
                subtotal = subtotal + pntnd;

                // Modifier cost is modifier price × modifier qty × item qty, reduced only for
                // PERCENT lines: 2000 × 2 × 3 at 10% gives 12000 − 1200 = 10800.
                if (item.getModifierV2() != null && item.getModifierV2().size() > 0) {
                    for(ModelModifierV2 mod: item.getModifierV2()) {
                        double mpnt = mod.getPrice();
                        double qty_mod = mod.getQty();
                        HelperLog.d("[ModelCartWaiterV2][getSubtotalPrice] qty_mod:" +qty_mod);

                        double mpntnd;
                        mpntnd = 0;
                        if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                            // The modifier discount is rounded once for the whole amount rather
                            // than per unit.
                            double countDiscount = ((mpnt * item.getDiscount())*qty_mod*item.getQty()) / 100;
                            HelperLog.d("[ModelCartWaiterV2][getSubtotalPrice] countDiscount:" +countDiscount);
                            mpntnd = Math.round(countDiscount);
                        }
                        HelperLog.d("[ModelCartWaiterV2][getSubtotalPrice] modifierDiscount:" +mpntnd);

                        double modifierPriceAfterDiscount = ((mpnt * qty_mod * item.getQty()) - mpntnd);
                        HelperLog.d("[ModelCartWaiterV2][getSubtotalPrice] modifierPriceAfterDiscount:" +modifierPriceAfterDiscount);
                        subtotal = subtotal + modifierPriceAfterDiscount;
                    }
                }
            }
        }
        return subtotal;
    }

    /**
     * The cart discount is left out of the price part, yet getLocationTax is figured on the
     * discounted total, so the tax part still reflects the discount.
     */
    public static double getTotalPriceWithoutDiscount(Context context, boolean isTransactionPPOB) {
        double locationTax = 0;
        locationTax = Math.round(getLocationTax(context, isTransactionPPOB));
        return Math.round(getTotalPrice(isTransactionPPOB) + locationTax);
    }

    /**
     * Lowers the subtotal by the cart discount; a percentage is rounded, e.g. 50000 at 10 gives
     * 45000.
     */
    public static double getTotalPriceAfterDiscount(boolean isTransactionPPOB) {
        double totalPrice = getTotalPrice(isTransactionPPOB);
        HelperLog.d("[ModelCartWaiterV2][getTotalPriceAfterDiscount] totalPrice 1:" + totalPrice);
        // A RUPIAH discount is subtracted in full with no upper bound.
        totalPrice -= (cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) ? cartDiscount : Math.round(cartDiscount * totalPrice / 100);
        HelperLog.d("[ModelCartWaiterV2][getTotalPriceAfterDiscount] totalPrice 3:" + totalPrice);
        return totalPrice;
    }

    public static double getTotalPrice(boolean isTransactionPPOB) {
        return getSubtotalPrice(false, isTransactionPPOB);
    }

    public static double getCartDiscount() {
        return cartDiscount;
    }

    public static void setCartDiscount(double cartDiscount) {
        ModelCartWaiterV2.cartDiscount = cartDiscount;
    }

    public static ModelCartV2.DiscountUnit getCartDiscountUnit() {
        return cartDiscountUnit ;
    }

    public static void setCartDiscountUnit(ModelCartV2.DiscountUnit cartDiscountUnit) {
        ModelCartWaiterV2.cartDiscountUnit = cartDiscountUnit;
    }

    /**
     * True when any line's revision is at or above currentRevision, which holds for every line
     * added since the revision was last set; an empty cart gives false.
     */
    public static boolean isCurrentCartChanged() {
        boolean currentChanged = false ;
        for (BeanCartItem item : cartItemList) {
            if (item.getRevision() >= currentRevision) {
                currentChanged = true ;
                break;
            }
        }

        return currentChanged ;
    }

    public static void setPonta(ModelTransactionPonta ponta) {
        ModelCartWaiterV2.ponta = ponta;
    }

    public static List<BeanCartItem> getCartItemList() {
        return cartItemList;
    }

    public static LinkedHashMap<String, BeanCartItem> getMapItemPromoList() {
        return mapItemPromo;
    }

    /**
     * Builds a new list on each call, so callers that index it in a loop rebuild it each time;
     * lines with negative quantity are also left out.
     */
    public static List<BeanCartItem> getCartItemListNoDelete(){
        List<BeanCartItem> listAfterRemoveZero = new ArrayList<>();
        if (cartItemList != null && cartItemList.size() > 0) {
            for (BeanCartItem item : cartItemList) {
                // Zero-quantity lines stay in cartItemList but are hidden from positions, display
                // and editing through this list.
                if (item.getQty() > 0d) {
                    listAfterRemoveZero.add(item);
                }
            }
        }

        return listAfterRemoveZero;
    }

    /**
     * Only a SPECIAL promo is removed here; the discount value goes to 0 and the unit is kept.
     */
    public static void deletePromoSpecial(){
        if (promoTransaction != null && promoTransaction.getMPromoType().equals(SPECIAL)) {
            promoTransaction = null ;
            setCartDiscount(0d);
        }
    }

    /**
     * Marks every line, zero-quantity ones included, as "old", which is the status getRevision
     * counts and updateMod moves to "change_modifier".
     */
    public static void setStatusOld(){
        for(BeanCartItem item : getCartItemList()){
            item.setStatus("old");
        }
    }

    /**
     * Service for lines flagged for outlet tax, after giving those lines their share of the cart
     * discount; the rest of the cart only counts toward the share.
     */
    public static long getOutletServiceAmount(Context context, boolean isSplitBill) {
        HelperLog.d("[ModelCartWaiterV2][getOutletServiceAmount]");

        long subtotal = 0L;
        long subtotalOutletTaxApplicable = 0L;
        List<BeanCartItem> itemOrders = isSplitBill ? splitBillItems : cartItemList;

        for (BeanCartItem item : itemOrders) {
            // The unit price includes modifiers (price × modifier qty, each rounded) before the
            // line discount, so a percent discount also covers modifiers.
            long pnt = Math.round(item.getPrice());
            //jika ada modifier, maka harga modifier ditambahkan ke harga produk
            if(item.getModifierV2()!=null && item.getModifierV2().size()>0) {
                for (ModelModifierV2 mod : item.getModifierV2()) {
                    double mpnt = mod.getPrice();
                    double qty_mod = mod.getQty();
                    pnt += Math.round(mpnt*qty_mod);
                }
            }
            long pntnd ;
            // The fixed discount is applied once per unit, then rounded and multiplied by the line
            // quantity.
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                double costAfterDiscount = pnt - item.getDiscount();
                costAfterDiscount = Math.round(costAfterDiscount);
                pntnd = Math.round(costAfterDiscount * item.getQty());
            } else {
                double discountPrice = Math.round(pnt * item.getDiscount() / 100);
                double costAfterDiscount = pnt - discountPrice;
                pntnd = Math.round(costAfterDiscount * item.getQty());
            }
            //jika promo berupa diskon, nilai harga promo diskon berupa nilai negatif
            if(item.getType().equals(BeanCartItem.Type.DISCOUNT) && item.getPriceAmount()<0){
                pntnd = Math.round(item.getPriceAmount());
            }
            subtotal += pntnd ;

            if (item.isUseOutletTax()) {
                subtotalOutletTaxApplicable = subtotalOutletTaxApplicable + pntnd ;
            }

        }

        // The cart discount is spread by share of subtotal: subtotal 100000, flagged 60000 and a
        // 20000 discount take 12000 off, leaving 48000 for service.
        long proportionDiscount;
        if(cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            // The fixed discount is capped at the subtotal; when the subtotal is 0 the division
            // gives NaN and Math.round turns it into 0.
            proportionDiscount = Math.round(subtotalOutletTaxApplicable / (double)subtotal * (cartDiscount > subtotal ? subtotal : cartDiscount));
        }else{
            proportionDiscount = Math.round(subtotalOutletTaxApplicable * cartDiscount / (double)100);
        }

        // This reduced base is what UtilsTax charges service on, together with modelServiceOrders.
        long subtotalOutletTaxApplicableaftGlobaldisc = subtotalOutletTaxApplicable - proportionDiscount;
        UtilsTax utilsTax = new UtilsTax(context);
        // Passes the static modelServiceOrders list by reference along with the useServiceCharge
        // flag.
        double serviceCalculated = utilsTax.getValueTaxOrService("service", subtotalOutletTaxApplicableaftGlobaldisc, modelServiceOrders, ControllerCartWaiterV2.useServiceCharge);

        return Math.round(serviceCalculated);
    }

    public static ArrayList<ModelTaxServiceOrder> getModelServiceOrders() {
        return modelServiceOrders;
    }

    /**
     * Tax for outlet-taxed lines after their share of the cart discount, with the outlet service
     * amount added to the base so tax is also charged on service. Also stores a per-line
     * tax/service breakdown on each flagged line.
     */
    public static long getOutletTaxAmount(Context context, boolean isSplitBill) {
        HelperLog.d("[ModelCartWaiterV2][getOutletTaxAmount]");

        List<BeanCartItem> itemOrders = isSplitBill ? splitBillItems : cartItemList;
        UtilsTax utilsTax = new UtilsTax(context);
        ControllerTaxServices controllerTaxServices = new ControllerTaxServices(context);
        // Tax-service rows come from the database on every call; the first loop splits them by
        // type.
        ArrayList<ModelOutletTax> listModelOutletTax =controllerTaxServices.getAllTaxService();

        ArrayList<ModelOutletTax> listModelTax = new ArrayList<>();
        ArrayList<ModelOutletTax> listModelSvc = new ArrayList<>();

        for (ModelOutletTax modelOutletTax : listModelOutletTax) {
            HelperLog.d("[ModelCartWaiterV2][getOutletTaxAmount] modelOutletTax:" +modelOutletTax);
            // Only the exact type "tax" goes to the tax list; every other type is handled as a
            // service.
            if(modelOutletTax.getType().equals("tax"))
                listModelTax.add(modelOutletTax);
            else {
                // With useServiceCharge equal to 1 each service row's rate is set to 0 on the
                // loaded object, so the per-line breakdown shows no service.
                if(ControllerCartWaiterV2.useServiceCharge == 1)
                    modelOutletTax.setPercentage(0F);
                listModelSvc.add(modelOutletTax);
            }
        }

        long subtotal = 0L;
        long subtotalOutletTaxApplicable = 0L;
        for (BeanCartItem item : itemOrders) {
            long pnt = Math.round(item.getPrice());
            //jika ada modifier, maka harga modifier ditambahkan ke harga produk
            if(item.getModifierV2()!=null && item.getModifierV2().size()>0) {
                for (ModelModifierV2 mod : item.getModifierV2()) {
                    double mpnt = mod.getPrice();
                    double qty_mod = mod.getQty();
                    pnt += Math.round(qty_mod*mpnt);
                }
            }
            long pntnd ;
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                double costAfterDiscount = pnt - item.getDiscount();
                costAfterDiscount = Math.round(costAfterDiscount);
                pntnd = Math.round(costAfterDiscount * item.getQty());
            } else {
                double discountPrice = Math.round(pnt * item.getDiscount() / 100);
                double costAfterDiscount = pnt - discountPrice;
                pntnd = Math.round(costAfterDiscount * item.getQty());
            }
            //jika promo berupa diskon, nilai harga promo diskon berupa nilai negatif
            if(item.getType().equals(BeanCartItem.Type.DISCOUNT) && item.getPriceAmount()<0){
                pntnd = Math.round(item.getPriceAmount());
            }
            subtotal = subtotal + pntnd ;

            if (item.isUseOutletTax()) {
                subtotalOutletTaxApplicable = subtotalOutletTaxApplicable + pntnd ;

                // The breakdown is built inside the loop, so getItemTaxService divides by whatever
                // subtotalPrice the last getSubtotalPrice call left, not the subtotal being summed
                // here.
                item.setModelItemTaxServices(getItemTaxService(pntnd, listModelSvc, listModelTax));
            }
        }

        long proportionDiscount;
        if(cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            proportionDiscount = Math.round(subtotalOutletTaxApplicable / (double)subtotal * (cartDiscount > subtotal ? subtotal : cartDiscount));
        }else{
            proportionDiscount = Math.round(subtotalOutletTaxApplicable * cartDiscount / (double)100);
        }

        // Same discount share as in getOutletServiceAmount, giving the pre-service base.
        long subtotalOutletTaxApplicableaftGlobaldisc = subtotalOutletTaxApplicable - proportionDiscount;
        // Adds service before tax, e.g. a 48000 base with 2400 service is taxed on 50400;
        // getOutletServiceAmount runs its own pass over the lines.
        subtotalOutletTaxApplicableaftGlobaldisc = subtotalOutletTaxApplicableaftGlobaldisc + getOutletServiceAmount(context, isSplitBill);
        double taxCalculated = utilsTax.getValueTaxOrService("tax", subtotalOutletTaxApplicableaftGlobaldisc, modelTaxOrders, ControllerCartWaiterV2.useServiceCharge);

        return Math.round(taxCalculated);
    }


    /**
     * True for no lines or when each line's quantity is exactly 0; a negative quantity counts as
     * not empty.
     */
    public static boolean isEmpty() {
        if(cartItemList.isEmpty()){
            return true;
        }

        for(BeanCartItem item : cartItemList){
            if(item.getQty() != 0){
                return false ;
            }
        }
        return true ;
    }

    /**
     * True when any line in the cart is of type PPOB.
     */
    private static boolean isTherePPOBItem() {
        if (cartItemList == null) {
            return false;
        }
        for (BeanCartItem item : cartItemList) {
            if (item.getType() == BeanCartItem.Type.PPOB) {
                return true;
            }
        }
        return false;
    }

    /**
     * Highest revision among PRODUCT and FREE_PRODUCT lines whose status is exactly "old"; 0 for a
     * null or empty list or when none match.
     */
    public static int getRevision(List<BeanCartItem> cartItemList){
            int max = 0;
            if (cartItemList != null) {
                for (BeanCartItem item : cartItemList) {
                    if (item.getType() == BeanCartItem.Type.PRODUCT || item.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                        // Lines marked "change_modifier", "add" or anything else besides exactly
                        // "old" do not count.
                        if (item.getStatus().equals("old")){
                            max = Math.max(max, item.getRevision()) ;
                        }
                    }
                }
            }
            return max;
    }

    /**
     * Reloads a SPECIAL promo from the database and rewrites the cart discount from it; other
     * promos are returned unchanged with no database access.
     */
    public static ModelPromoV2 getPromo(Context context){
        if (promoTransaction != null && promoTransaction.getMPromoType().equals(SPECIAL)){
            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
            controllerPromo.open();
            // promoTransaction is replaced by what the lookup returns, which may be null.
            promoTransaction = controllerPromo.getActivePromoByPromoId(promoTransaction.getMId());
            controllerPromo.close();

            // When the lookup finds nothing the discount value is zeroed and its unit kept.
            if(promoTransaction == null){
                setCartDiscount(0d);
            }else {
                setCartDiscount(promoTransaction.getMDiscount());
                // Here only "percentage" means PERCENT and any other type is RUPIAH, while
                // promoMinAmmount tests for "amount"; a type that is neither word gets different
                // units on the two paths.
                setCartDiscountUnit(promoTransaction.getMDiscountType().equals("percentage") ? ModelCartV2.DiscountUnit.PERCENT :
                        ModelCartV2.DiscountUnit.RUPIAH);
            }
        }

        return promoTransaction ;
    }

    /**
     * True when no flag is true, including for an empty list.
     */
    private static boolean noPromo(ArrayList<Boolean> checkPromo){
        boolean noPromo = true ;

        for (Boolean promo : checkPromo) {
            if (promo){
                noPromo = false ;
                break;
            }
        }

        return  noPromo ;
    }

    /**
     * Service on the whole discounted cart, rounded.
     */
    public static double getTotalService(Context context, boolean isTransactionPPOB) {
        return getServiceIncludeLocationService(context, isTransactionPPOB) ;
    }

    /**
     * Per-line tax from getTax plus location tax on the discounted total, rounded together.
     */
    public static double getTotalTax(Context context, boolean isTransactionPPOB) {
        return getTaxIncludeLocationTax(context, isTransactionPPOB);
    }

    /**
     * Always uses the full cart for outlet tax and service, whatever split-bill lines exist.
     */
    public static long getTotalAmount(Context context, boolean isTransactionPPOB) {
        return Math.round(getTotalPriceAfterDiscount(isTransactionPPOB) +
                getOutletTaxAmount(context, false) + getOutletServiceAmount(context, false)) ;
    }

    private static double getServiceIncludeLocationService(Context context, boolean isTransactionPPOB) {
        return Math.round(getLocationService(context, isTransactionPPOB));
    }

    private static double getTaxIncludeLocationTax(Context context, boolean isTransactionPPOB) {
        return Math.round(getTax(isTransactionPPOB) + getLocationTax(context, isTransactionPPOB));
    }

    /**
     * Takes the line's share of the cart discount off subTotal, then makes one entry for each
     * service × tax pair; with no service rows the result is empty even when tax rows exist.
     */
    public static List<ModelItemTaxService> getItemTaxService(long subTotal, ArrayList<ModelOutletTax> listModelSVC, ArrayList<ModelOutletTax> listModelTax){
        HelperLog.d("[ModelCartWaiterV2][getItemTaxService] itemPriceTimesQty:" +subTotal);
        long proportionDiscount;
        // The RUPIAH share is subTotal / subtotalPrice × the capped discount, so it depends on the
        // last getSubtotalPrice call.
        if(cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            proportionDiscount = Math.round(subTotal / subtotalPrice * (cartDiscount > subtotalPrice ? subtotalPrice : cartDiscount));
        }else{
            proportionDiscount = Math.round(subTotal * cartDiscount / (double)100);
        }
        subTotal = subTotal - proportionDiscount;

        List<ModelItemTaxService> listServiceTax = new ArrayList<>();
        // Example with base 10000, service 5% and tax 10%: service 500, item tax 1000, tax on
        // service 50, total tax (500 + 10000) × 10% = 1050.
        for(int i=0; i<listModelSVC.size();i++) {
            for (int j = 0; j < listModelTax.size(); j++) {
                ModelItemTaxService modelItemTaxService = new ModelItemTaxService();
                modelItemTaxService.setServiceId(listModelSVC.get(i).getId());
                modelItemTaxService.setServicePercentage(listModelSVC.get(i).getPercentage());
                double subTotalAfterDiscount = subTotal;
                // Amounts are not rounded here, unlike the cart totals.
                modelItemTaxService.setServiceAmount(modelItemTaxService.getServicePercentage() * subTotalAfterDiscount / 100.0);

                modelItemTaxService.setTaxId(listModelTax.get(j).getId());
                modelItemTaxService.setTaxPercentage(listModelTax.get(j).getPercentage());
                modelItemTaxService.setItemTaxAmount(modelItemTaxService.getTaxPercentage() * subTotalAfterDiscount / 100.0);
                modelItemTaxService.setServiceTaxAmount((modelItemTaxService.getServiceAmount() * modelItemTaxService.getTaxPercentage()) / 100.0);
                // The tax amount covers both the base and the service, matching
                // getOutletTaxAmount's service-inclusive base.
                modelItemTaxService.setTaxAmount(((modelItemTaxService.getServiceAmount() + subTotalAfterDiscount) * modelItemTaxService.getTaxPercentage()) / 100.0);

                listServiceTax.add(modelItemTaxService);
            }
        }
        return listServiceTax;
    }

    public static ModelTransactionPonta getPonta() {
        return ponta;
    }

    /**
     * False when a line with the entry's title exists and a promo on beanCartItem names the
     * entry's id as its get-product; otherwise true, including when beanCartItem has no promo
     * list.
     */
    private static boolean approveEntry(BeanCartItem beanCartItem, List<BeanCartItem> items, BeanCartItem entry) {
        boolean approve = true ;
        for (BeanCartItem item : items) {
            if (item.getTitle().equals(entry.getTitle())) {
                ArrayList<ModelPromoV2> modelPromoV2s = beanCartItem.getModelPromoV2s();
                if (modelPromoV2s != null) {
                    for (ModelPromoV2 promo : modelPromoV2s) {
                        if (entry.getId().equals(getProductGetId(promo))) {
                            approve = false ;
                        }
                    }
                }
            }
        }
        return approve ;
    }

    // true when the given position is the last cart item with the same product and modifiers
    private static boolean checkApply(BeanCartItem beanCartItem, int position) {
        // Indices come from the controller's full cart list, zero-quantity lines included.
        List<BeanCartItem> items = ControllerCartWaiterV2.getCartItemList();
        int lastIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            BeanCartItem item = items.get(i);
            if (beanCartItem.getProduct_Uuid().equals(item.getProduct_Uuid()) && item.getQty() > 0d
                    && checkModifier(beanCartItem.getModifierV2(), item.getModifierV2())) {
                // Only lines with quantity above zero and matching modifiers move the index, so
                // the last such line wins.
                lastIndex = i;
            }
        }
        // When no line matches lastIndex stays 0, so position 0 returns true.
        return lastIndex == position;
    }

    /**
     * Counts matching lines, not units: two lines of the category at qty 5 each give 2. When the
     * count reaches the promo minimum, each matching line's FREE_PRODUCT key is pointed at
     * cartItem.
     */
    private static void checkPromoCategory(BeanCartItem cartItem, ModelPromoV2 promo) {
        int totalQty = 0;

        for(BeanCartItem item : cartItemList){
            // Each line adds 0 or 1 from checkCategory.
            totalQty += checkCategory(item, promo);
        }

        if(totalQty >= promo.getMMinQty()){
            for(BeanCartItem item : cartItemList){
                if(checkCategory(item, promo) == 1) {
                    // A new key marks cartItem "add"; an existing key only has its value replaced.
                    String keyMap = QuarerioUtil.generatePromoKeyMap(item, "FREE_PRODUCT");
                    if (mapItemPromo.get(keyMap) != null) {
                        mapItemPromo.put(keyMap, cartItem);

                    } else {
                        cartItem.setStatus("add");
                        mapItemPromo.put(keyMap, cartItem);
                    }
                }
            }
        }
    }

    /**
     * Returns 1 when the promo's first detail has a category whose id equals the line's category,
     * else 0; later details are ignored.
     */
    private static int checkCategory(BeanCartItem beanCartItem, ModelPromoV2 modelPromo) {
        int totalQty = 0;

        if (modelPromo.getPromoDetails() != null && modelPromo.getPromoDetails().getData() != null) {
            ArrayList<PromoDetail> listDetail = modelPromo.getPromoDetails().getData();

            if (listDetail != null && listDetail.size() > 0) {
                // Any missing part of the detail chain gives 0.
                if (listDetail.get(0) != null && listDetail.get(0).getCategory() != null && listDetail.get(0).getCategory().getData() != null) {
                    ProductCategory categoryProduct = listDetail.get(0).getCategory().getData();
                    if (categoryProduct != null){
                        if(categoryProduct.getId().equals(beanCartItem.getCategory())) {
                            totalQty = 1;
                        }
                    }
                }
            }
        }

        return totalQty;
    }

    /**
     * True when a value already in itemPromos has the same id and type as the entry and the
     * entry's key contains key.
     */
    private static boolean checkExistItemPromo(LinkedHashMap<String, BeanCartItem> itemPromos, Map.Entry<String, BeanCartItem> entry, String key) {
        for (Map.Entry<String, BeanCartItem> itemPromo : itemPromos.entrySet()) {
            if (itemPromo.getValue().getId().equals(entry.getValue().getId())
                    && itemPromo.getValue().getType() == entry.getValue().getType() && entry.getKey().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns entries whose keys contain key, ordered so that each FREE_PRODUCT entry is directly
     * followed by the DISCOUNT_DISPLAY entries whose titles contain its title, then the remaining
     * DISCOUNT entries. Entries with the same id and type as one already taken are skipped.
     */
    private static LinkedHashMap<String, BeanCartItem> filterItemPromo(LinkedHashMap<String, BeanCartItem> itemPromos, String key) {
        LinkedHashMap<String, BeanCartItem> filtered = new LinkedHashMap<>();
        for (Map.Entry<String, BeanCartItem> entry : itemPromos.entrySet()) {
            // A free product repeated under another key is dropped once one with the same id and
            // type is in.
            if (entry.getValue().getType() == BeanCartItem.Type.FREE_PRODUCT && entry.getKey().contains(key)
                    && !checkExistItemPromo(filtered, entry, key)) {
                filtered.put(entry.getKey(), entry.getValue());
                for (Map.Entry<String, BeanCartItem> discountEntry : itemPromos.entrySet()) {
                    // Pairs a display discount with its free item by title containment, so a
                    // shorter free-item title can match several discount titles.
                    if (discountEntry.getKey().contains("DISCOUNT_DISPLAY") && discountEntry.getKey().contains(key)
                            && discountEntry.getValue().getTitle().contains(entry.getValue().getTitle())
                            && !checkExistItemPromo(filtered, discountEntry, key)) {
                        filtered.put(discountEntry.getKey(), discountEntry.getValue());
                    }
                }
            }
        }
        // "DISCOUNT_DISPLAY" also contains "DISCOUNT", so display entries not paired above are
        // picked up here.
        for (Map.Entry<String, BeanCartItem> entry : itemPromos.entrySet()) {
            if (entry.getKey().contains("DISCOUNT") && entry.getKey().contains(key)
                    && !checkExistItemPromo(filtered, entry, key)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return filtered;
    }

    /**
     * Adds promoV2 to the line's promo list unless an entry with the same id is present; for
     * MIN_QTY the larger minimum replaces smaller ones and a smaller new minimum is not added.
     */
    private static void setPromoItem(BeanCartItem cartItem, ModelPromoV2 promoV2, Context context){
        // An A_GET_B promo whose get-product is not in the product database is never attached.
        if(promoV2.getMPromoType().equals(A_GET_B) && !checkProductGetExist(promoV2, context)){
            return;
        }

        // When the line already has a list it is changed in place; a new list only reaches the
        // line through the setter at the end.
        ArrayList<ModelPromoV2> newList = cartItem.getModelPromoV2s() == null? new ArrayList<ModelPromoV2>() : cartItem.getModelPromoV2s() ;
        if(!checkPromoExist(newList, promoV2)){
            // Removes earlier MIN_QTY promos tied to the line's category or buy product before the
            // size test below.
            if(promoV2.getMPromoType().equals(MIN_QTY))
                delPromoCategory(newList, cartItem);

            //hanya show promo yang lebih besar
            if(promoV2.getMPromoType().equals(MIN_QTY)){
                // Returns before the setter, so with a fresh list the line gets no list at all.
                if(!checkMinQtyBuyPromo(newList,promoV2))
                    return;
                else
                    delPromoMinQty(newList);
            }
            newList.add(promoV2);
        }
        cartItem.setModelPromoV2s(newList);

    }

    /**
     * For MIN_QTY entries with the same buy product: an existing minimum at or above the new one
     * returns false; smaller ones are removed. Example: existing 3 and new 5 removes the 3 and
     * returns true; existing 5 and new 3 returns false.
     */
    private static boolean checkMinQtyBuyPromo(ArrayList<ModelPromoV2> newList, ModelPromoV2 promoV2){
        if(newList != null) {
            for (int i=0;i<newList.size();i++) {
                ModelPromoV2 modelPromoV2 = newList.get(i);
                // getProductBuyId returns "" rather than null, so two promos with no buy product
                // compare equal here.
                if (modelPromoV2.getMPromoType().equals(MIN_QTY) && getProductBuyId(modelPromoV2).equals(getProductBuyId(promoV2))) {
                    // Equal minimums also count as already covered, so the first of two equal
                    // promos is kept.
                    if(modelPromoV2.getMMinQty() >= promoV2.getMMinQty()){
                        return false;
                    } else {
                        newList.remove(modelPromoV2);
                        i--;
                    }

                }
            }
        }

        return true ;
    }

    /**
     * Matches by promo id only; an empty list gives false.
     */
    private static boolean checkPromoExist(ArrayList<ModelPromoV2> modelPromoV2s, ModelPromoV2 modelPromoV2){
        boolean exist = false;
        if(modelPromoV2s.size() > 0) {
            for (ModelPromoV2 promoV2 : modelPromoV2s) {
                if (promoV2.getMId().equals(modelPromoV2.getMId())) {
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }

    /**
     * Drops promos with promoV2's id from the line's list in place; a null list is set back as
     * null.
     */
    private static void removePromoSave(BeanCartItem item, ModelPromoV2 promo) {
        ArrayList<ModelPromoV2> modelPromoV2s = item.getModelPromoV2s();
        if (modelPromoV2s != null && modelPromoV2s.size() > 0) {
            for (int i = 0; i < modelPromoV2s.size(); i++) {
                ModelPromoV2 promoOld = modelPromoV2s.get(i);
                if (promoOld.getMId().equals(promo.getMId())) {
                    modelPromoV2s.remove(promoOld);
                }
            }
        }
        item.setModelPromoV2s(modelPromoV2s);
    }

    /**
     * Sums the quantity of lines with the same product uuid, then for each promo whose title
     * appears in promoItem's title sets promoItem's quantity: total / minimum for a multiple promo
     * (7 and 3 give 2), otherwise 1.
     */
    private static void resetQtyPromo(List<BeanCartItem> items, BeanCartItem beanCartItem, BeanCartItem promoItem, List<BeanCartItem> promoItems) {
        int totalQty = 0;
        for (BeanCartItem item : items) {
            if (item.getProduct_Uuid().equals(beanCartItem.getProduct_Uuid())) {
                // The int cast truncates the running sum each time, so fractional quantities are
                // dropped.
                totalQty = (int) (totalQty + item.getQty());
            }
        }
        ArrayList<ModelPromoV2> modelPromoV2s = beanCartItem.getModelPromoV2s();
        if (modelPromoV2s != null) {
            for (ModelPromoV2 promo : modelPromoV2s) {
                // A later promo that also matches overwrites the quantity set by an earlier one.
                if (promoItem.getTitle().contains(promo.getMTitle())) {
                    if (promo.isMMultiple()) {
                        promoItem.setQty(Math.floor(totalQty / promo.getMMinQty()));
                    } else {
                        promoItem.setQty(1d);
                    }
                }
            }
        }
    }

    public static ArrayList<ModelTaxServiceOrder> getModelTaxOrders() {
        return modelTaxOrders;
    }

    /**
     * Empties the controller's promo map and keeps only PRODUCT lines, in order; free-product,
     * discount, PPOB, custom-amount and bundling lines are removed.
     */
    public static void splitPromoItem() {
        ControllerCartWaiterV2.getMapItemPromoList().clear();

        List<BeanCartItem> arr = new ArrayList<>();
        for (int i = 0; i < cartItemList.size(); i++) {
            // compareTo on an enum is 0 only for the same constant, so this is an identity test on
            // PRODUCT.
            if (cartItemList.get(i).getType().compareTo(BeanCartItem.Type.PRODUCT) == 0) {
                arr.add(cartItemList.get(i));
            }
        }
        cartItemList.clear();
        cartItemList.addAll(arr);
    }

    private static void removePromoFromCart(Context context, BeanCartItem beanCartItem, ModelPromoV2 promo) {
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);
        controllerProductV2.open();
        ModelProduct getProduct = controllerProductV2.getProductByUUId(getProductGetId(promo));
        controllerProductV2.close();
        // Returns at once when the promo's get-product is not found in the product database.
        if (getProduct == null) {
            return;
        }
        for (int i = 0; i < getCartItemList().size(); i++) {
            BeanCartItem item = getCartItemList().get(i);
            if (item.getProduct_Uuid().equals(getProduct.getUuid())
                    && item.getType().toString().contains(BeanCartItem.Type.FREE_PRODUCT.toString())
                    && item.getPromoId().equals(promo.getMId())) {
                break;
            }
        }
        for (int i = 0; i < getCartItemList().size(); i++) {
            BeanCartItem item = getCartItemList().get(i);
            if (item.getProduct_Uuid().equals(getProduct.getUuid()) && item.getType() == BeanCartItem.Type.DISCOUNT
                    && item.getPromoId().equals(promo.getMId())) {
                break;
            }
        }
    }

    private static void removePromoProductQtyFromCart(Context context, ModelPromoV2 promo) {
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);
        controllerProductV2.open();
        ModelProduct getProduct = controllerProductV2.getProductByUUId(getProductBuyId(promo));
        controllerProductV2.close();
        if (getProduct != null && cartItemList != null && cartItemList.size() > 0) {
            for (int i = 0; i < cartItemList.size(); i++) {
                BeanCartItem item = cartItemList.get(i);
                // && binds tighter than ||, so this reads as (same product, DISCOUNT type and same
                // promo id) or (promo has a category equal to the line's).
                if (item != null && (item.getProduct_Uuid().equals(getProduct.getUuid())
                        && item.getType() == BeanCartItem.Type.DISCOUNT && item.getPromoId().equals(promo.getMId())
                        || getProductCategoryId(promo) != null && item.getCategory().equals(getProductCategoryId(promo)))) {
                    return;
                }
            }
        }
    }

    /**
     * Finds the index of the first line with the same id, type and promo id and matching
     * modifiers, cartItemList.size() when none. Independently stores item in the promo map under a
     * key built from addItemRemove.
     */
    private static int addPromoItem(Context context, BeanCartItem item, ModelPromoV2 promo, BeanCartItem addItemRemove) {
        List<ModelModifierV2> modifiers = item.getModifierV2() ;
            int i = 0;
            for(; i < cartItemList.size(); i++) {

                // Modifiers match when both lists are empty, or when they have the same non-empty
                // size and equal ids position by position.
                BeanCartItem itemCart = cartItemList.get(i);
                // check same product
                if (itemCart.getId().equals(item.getId()) && itemCart.getType() == (item.getType()) &&
                        itemCart.getPromoId() == (item.getPromoId())) {
                    List<ModelModifierV2> mods = itemCart.getModifierV2() ;

                    if (mods.size() == modifiers.size() && mods.size() > 0 && modifiers.size() > 0) {

                        Boolean mws = true ;

                        for (int j = 0; j < mods.size(); j++) {
                            if (mods.get(j).getId() != modifiers.get(j).getId()) {
                                mws = false ;
                                break;
                            }
                        }

                        if (mws) {
                            break;
                        }
                    } else if (mods.size() == modifiers.size() && mods.size() == 0 && modifiers.size() == 0) {
                        break;
                    }
                }

            }

            // An A_GET_B promo with the same minimum as another on the line gets its 1-based
            // A_GET_B position appended, e.g. "FREE_PRODUCT2", so the two keep separate entries.
            String key = QuarerioUtil.generatePromoKeyMap(addItemRemove,
                    checkPromoABDouble(addItemRemove,promo) ? "FREE_PRODUCT"+positionPromoAB(addItemRemove.getModelPromoV2s(),promo) : "FREE_PRODUCT");
            // Both branches store item under the key; only a new key also marks it "add".
            if (mapItemPromo.get(key) != null) {
                mapItemPromo.put(key, item);

            } else {
                item.setStatus("add");
                mapItemPromo.put(key, item);

            }
            // The index is returned to the caller while the map is updated whether or not a line
            // was found.
            return i;
    }

    /**
     * Appends a free-product line and a matching negative discount line to promoItems, not to the
     * cart; nothing is added when the get-product is not in the database.
     */
    private static void addPromoToCartV2(Context context, ModelPromoV2 promo, int qtyItemPromo, BeanCartItem beanCartItem, List<BeanCartItem> promoItems, int revision) {
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);
        controllerProductV2.open();
        ModelProduct getProduct = controllerProductV2.getProductByUUId(getProductGetId(promo));
        controllerProductV2.close();
        if (getProduct == null) {
            return;
        }
        double qtyPromo = qtyItemPromo;
        // Free quantity is applications × whole get quantity: qtyItemPromo 3 with get qty 2 gives
        // 6 units.
        BeanCartItem freeItem = new BeanCartItem(getProduct.getId(), 0, getProduct.getName(), getProduct.getPrice(), getProduct.getTax(),
                BeanCartItem.Type.FREE_PRODUCT, qtyPromo * Math.floor(promo.getMGetQty()), getProduct.getUuid(), getProduct.getId(), 0d,
                ModelCartV2.DiscountUnit.PERCENT, revision, getProduct.isUseOutletTax(), getProduct.getCategoryUUID());
        freeItem.setPromoId(promo.getMId());
        freeItem.setStatus("add");
        // Both lines carry the promo id and status "add" for later matching and saving.
        promoItems.add(freeItem);

        // Price per application is −price × get qty, so with price 12000, get qty 2 and 3
        // applications the discount line is −24000 × 3 = −72000, the same size as the free lines'
        // 6 × 12000.
        double discountPrice = Math.round(getProduct.getPrice() * -1L * Math.floor(promo.getMGetQty()));
        BeanCartItem discountItem = new BeanCartItem(getProduct.getId(), 0, "Diskon: " + promo.getMTitle(), discountPrice, getProduct.getTax(),
                BeanCartItem.Type.DISCOUNT, qtyPromo, getProduct.getUuid(), getProduct.getId(), 0d,
                ModelCartV2.DiscountUnit.RUPIAH, revision, getProduct.isUseOutletTax(), getProduct.getCategoryUUID());
        discountItem.setPromoId(promo.getMId());
        discountItem.setStatus("add");
        promoItems.add(discountItem);
    }

    /**
     * Builds one DISCOUNT line for a quantity promo, priced as a negative per-unit discount with
     * an optional negative total in priceAmount; returns null when no product is resolved.
     */
    private static BeanCartItem addPromoProductQtyToCartV2(Context context, ModelPromoV2 promo,BeanCartItem beanCartItem,int qtyItemPromo,int revision) {
        HelperLog.d("[ModelCartWaiterV2][addPromoProductQtyToCartV2]");
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);
        controllerProductV2.open();
        ModelProduct getProduct = controllerProductV2.getProductByUUId(getProductBuyId(promo));
        controllerProductV2.close();

        double mDiscount = 0d, mDiscountAmount = 0d;
        // Stops at an existing discount line of this promo for the product; before that, a
        // category promo switches the product to the one of each line in its category, so the last
        // such line reached wins.
        for(int i=0;i<cartItemList.size();i++){
            BeanCartItem item = cartItemList.get(i);
            if(getProduct != null && item != null && item.getProduct_Uuid().equals(getProduct.getUuid()) &&item.getType() == BeanCartItem.Type.DISCOUNT && item.getPromoId().equals(promo.getMId())){
                break;
            }
            // Reopens the product controller for each matching line and closes it again after the
            // lookup.
            if(getProductCategoryId(promo)!= null && item.getCategory()!=null && item.getCategory().equals(getProductCategoryId(promo))){
                controllerProductV2.open();
                getProduct = controllerProductV2.getProductByUUId(item.getProduct_Uuid());
                controllerProductV2.close();
            }
        }

        double pricePromo = promo.getPriceProduct();
        // Fixed amount: per unit −discount, total −min(discount × qty, promo price). A 5000
        // discount × 3 is 15000, over a 12000 price, so the total is −12000.
        if(promo.getMDiscountType().equals("amount")){
            mDiscount = -promo.getMDiscount();
            double mDiscountAmountTemp = promo.getMDiscount() * qtyItemPromo;
            // priceAmount is negative here, which countSubtotal and the outlet sums use in place
            // of price × qty.
            mDiscountAmount = mDiscountAmountTemp > pricePromo ?  -pricePromo : -mDiscountAmountTemp;
        }else{
            HelperLog.d("[ModelCartWaiterV2][addPromoProductQtyToCartV2] price:"+pricePromo);
            HelperLog.d("[ModelCartWaiterV2][addPromoProductQtyToCartV2] promo.getMMinQty():"+promo.getMMinQty());
            HelperLog.d("[ModelCartWaiterV2][addPromoProductQtyToCartV2] promo.getMDiscount():"+promo.getMDiscount());
            // Percent: the line price is promo price × rate / 100 times the minimum quantity for a
            // multiple promo, or times qtyItemPromo otherwise; 20000 at 10% with qty 2 gives
            // −4000.
            if(promo.isMMultiple()){
                mDiscount = Math.round(pricePromo * promo.getMDiscount() /100 * promo.getMMinQty());
            }else{
                mDiscount = Math.round(pricePromo * promo.getMDiscount() /100 * qtyItemPromo);
            }
            mDiscount = -1 * (mDiscount);
            HelperLog.d("[ModelCartWaiterV2][addPromoProductQtyToCartV2] discount:"+mDiscount);
            mDiscountAmount = 0d;
        }

        // The line is built with tax 0, the RUPIAH unit and no line discount.
        if(getProduct != null){
            BeanCartItem cartItem = new BeanCartItem(getProduct.getId(), 0, promo.getMTitle(), mDiscount, mDiscountAmount, 0L,
                        BeanCartItem.Type.DISCOUNT, qtyItemPromo , getProduct.getUuid(), getProduct.getId(), 0d, ModelCartV2.DiscountUnit.RUPIAH, revision, getProduct.isUseOutletTax(), getProduct.getCategoryUUID());

            cartItem.setPromoId(promo.getMId());
            cartItem.setStatus("add");
            return cartItem;
        }
        return null;
    }

    /**
     * 1-based position of promo among the list's A_GET_B promos; when it is absent the result is
     * their count plus one, and 1 for a null list.
     */
    private static int positionPromoAB(ArrayList<ModelPromoV2> modelPromoV2s, ModelPromoV2 promo){
        int position=0 ;
        if (modelPromoV2s != null) {
            for (int i = 0; i < modelPromoV2s.size() ; i++) {
                ModelPromoV2 modelPromoV2 = modelPromoV2s.get(i) ;
                if (modelPromoV2.getMPromoType().equals((A_GET_B))) {
                    position++ ;
                    if (modelPromoV2.getMId().equals(promo.getMId()) ){
                        return position ;
                    }
                }
            }
        }

        // Not found gives the next free position after the existing A_GET_B promos.
        position = position + 1 ;
        return position ;
    }

    /**
     * Lines with status "add" can always be edited; any other line needs the EDIT_ORDER
     * permission.
     */
    public static boolean enableEditItem(Context context, BeanCartItem item){
        boolean isEnabled = false ;

        isEnabled = HelperPermission.validatePermission(context, HelperPermission.Permission.EDIT_ORDER) ;
        // The permission is still checked first even when the status alone allows editing.
        isEnabled = (item.getStatus().equals("add")) ? true : isEnabled ;

        return isEnabled ;
    }

    public static boolean enableEditItem(Context context, int productId){
        boolean isEnabled = false ;
        BeanCartItem item = null ;

        // Walks from the newest visible line back and stops after the first PRODUCT line with this
        // id, since the loop condition tests isEnabled.
        for(int i = getCartItemListNoDelete().size() - 1 ;i > -1 && !isEnabled;i--) {
            item = getCartItemListNoDelete().get(i);

            // Line ids go through Integer.parseInt, so a non-numeric id in the visible lines
            // throws NumberFormatException.
            if(Integer.parseInt(item.getId()) == productId && item.getType() == BeanCartItem.Type.PRODUCT){
                isEnabled = true ;
            }
        }

        // The result is the EDIT_ORDER permission, or true when the line reached by the scan has
        // status "add". That line is the newest matching product line, or the first line when none
        // match. With no lines the permission alone decides.
        isEnabled = HelperPermission.validatePermission(context, HelperPermission.Permission.EDIT_ORDER) ;
        isEnabled = (item != null && item.getStatus().equals("add")) ? true : isEnabled ;

        return isEnabled ;
    }

    /**
     * Debug text with one "name:value" line per static field, built from each value's toString.
     */
    public static String desc() {
        String s = "" ;
        s += "promoTransaction:" + promoTransaction + "\n" ;
        s += "redeemVoucherTransaction:" + redeemVoucherTransaction + "\n" ;
        s += "cartItemList:" + cartItemList + "\n" ;
        s += "cartDiscount:" + cartDiscount + "\n" ;
        s += "cartDiscountUnit:" + cartDiscountUnit + "\n" ;
        s += "locationTaxRate:" + locationTaxRate + "\n" ;
        s += "currentRevision:" + currentRevision + "\n" ;
        s += "modelTaxOrders:" + modelTaxOrders + "\n" ;
        s += "modelServiceOrders:" + modelServiceOrders + "\n" ;
        s += "ponta:" + ponta + "\n" ;
        s += "mapItemPromo:" + mapItemPromo + "\n" ;
        s += "subtotalPrice:" + subtotalPrice + "\n" ;
        s += "subtotalPricePoint:" + subtotalPricePoint + "\n" ;
        s += "splitBillItems:" + splitBillItems + "\n" ;
        s += "latestItem:" + latestItem + "\n" ;
        s += "latestItem:" + addOrRemove ;
        return s ;
    }

    /**
     * False when the sizes differ or when a modifier uuid appears in both lists with different
     * quantities; modifiers with different uuids are not compared, so [A qty 1] and [B qty 1]
     * count as matching.
     */
    private static boolean checkModifier(ArrayList<ModelModifierV2> originals, ArrayList<ModelModifierV2> items){
        if(originals.size() != items.size()){
            return false ;
        }

        for(ModelModifierV2 ori: originals){
            for(ModelModifierV2 item : items){
                // Every pair is checked, so a shared uuid at different list positions is still
                // compared.
                if(ori.getProduct_modifier_uuid().equals(item.getProduct_modifier_uuid()) && ori.getQty() != item.getQty()){
                    return false ;
                }
            }
        }

        return true ;
    }

    /**
     * Id of the first get-product of the first promo detail, or "" when any part of that chain is
     * missing or empty.
     */
    public static String getProductGetId(ModelPromoV2 modelPromoV2){
        String uuid="";
        ArrayList<PromoDetail> promoDetails = null ;
        if(modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null )
            promoDetails = modelPromoV2.getPromoDetails().getData() ;
        if(promoDetails != null && promoDetails.size() > 0 && promoDetails.get(0).getProductGet() != null && promoDetails.get(0).getProductGet().getData() != null && promoDetails.get(0).getProductGet().getData().size() > 0){
            uuid = promoDetails.get(0).getProductGet().getData().get(0).getMId();
        }
        return uuid;
    }

    public static String getProductBuyId(ModelPromoV2 modelPromoV2){
        String uuid="";
        ArrayList<PromoDetail> promoDetails =null ;
        if(modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null )
            promoDetails = modelPromoV2.getPromoDetails().getData() ;
        if(promoDetails != null && promoDetails.size() > 0 && promoDetails.get(0).getProductBuy() != null && promoDetails.get(0).getProductBuy().getData() != null && promoDetails.get(0).getProductBuy().getData().size() > 0){
            uuid = promoDetails.get(0).getProductBuy().getData().get(0).getMId();
        }

        return uuid ;
    }

    /**
     * Returns null, not "", when there is no category, which is what the != null tests elsewhere
     * in this class rely on.
     */
    public static String getProductCategoryId(ModelPromoV2 modelPromoV2){
        String uuid=null;
        ArrayList<PromoDetail> promoDetails = null ;
        if(modelPromoV2.getPromoDetails() != null && modelPromoV2.getPromoDetails().getData() != null ) {
            promoDetails = modelPromoV2.getPromoDetails().getData();
            if (promoDetails != null && promoDetails.size() > 0 && promoDetails.get(0).getCategory() != null && promoDetails.get(0).getCategory().getData() != null) {
                uuid = promoDetails.get(0).getCategory().getData().getId();
            }
        }
        return uuid;
    }
}
