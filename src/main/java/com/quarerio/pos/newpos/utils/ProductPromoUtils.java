/*
 * Applies item-level promotions to a point-of-sale cart by rewriting its row list with
 * free-product rows and negative discount rows. The public applyPromo drops existing DISCOUNT
 * rows, clears each row's attached promo list and keeps only the four item promo types. It then
 * runs each promo in order through doApplyPromoItem, feeding each step's row list and multi-item
 * promo list into the next step. A promo whose buy or get rule is not met goes through
 * cleanInvalidPromo, which zeroes the free rows it had added; a met promo adds or adjusts free
 * rows, inserts one discount row and writes its totals back onto the promo object. Cart items and
 * promo objects are changed in place, and the final list has each row's position set to its index.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.ProductCategory;
import com.quarerio.pos.newpos.model.promo.PromoDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import lombok.Data;

public class ProductPromoUtils {

    /**
     * Row statuses: a row with status 'old' gets prevQty (and on some paths a revision) before it
     * is marked 'delete' or 'subtract', while a row of any other status is just changed in place;
     * new free and discount rows are marked 'add'.
     */
    private static final String PRODUCT_STATUS_ADD = "add";
    private static final String PRODUCT_STATUS_OLD = "old";
    private static final String PRODUCT_STATUS_DELETED = "delete";
    private static final String PRODUCT_STATUS_SUBTRACT = "subtract";


    /**
     * Selectors passed to getPromoDetailProductByType and getTotalDiscountAmountBundling to pick
     * the buy or get product list of the promo's first detail.
     */
    private static final String PROMO_DETAIL_PRODUCT_BUY = "PROMO_DETAIL_PRODUCT_BUY";
    private static final String PROMO_DETAIL_PRODUCT_GET = "PROMO_DETAIL_PRODUCT_GET";
    private static final String PROMO_DETAIL_CATEGORY_BUY = "PROMO_DETAIL_CATEGORY_BUY";
    /**
     * Compared case-insensitively with the promo's discount type; any value other than 'amount' is
     * handled as a percentage.
     */
    private static final String DISCOUNT_TYPE_PERCENTAGE = "percentage";
    private static final String DISCOUNT_TYPE_AMOUNT = "amount";

    /**
     * Set on every applyPromo call and used later in the same call to build the product controller
     * that looks up get products by UUID; each call overwrites it.
     */
    private Context context;

    /**
     * Callback for the listener form of applyPromo; onDone receives the result on the calling
     * thread, because that form computes it synchronously.
     */
    public interface Listener {
        void onDone(@NonNull ApplyPromoResult applyPromoResult);
    }

    public ProductPromoUtils() {
    }

    /**
     * Runs the five-argument applyPromo and hands its result to the listener if one is given; with
     * a null listener the result is computed and dropped.
     */
    public void applyPromo(@NonNull Context context
        , @Nullable SalesType salesType
        , @NonNull List<BeanCartItem> cartItems
        , @NonNull List<ModelPromoV2> promos
        , int lastRevisionCount
        , @Nullable Listener listener) {
        ApplyPromoResult applyPromoResult = applyPromo(context, salesType, cartItems, promos, lastRevisionCount);
        if(listener != null) {
            listener.onDone(applyPromoResult);
        }
    }

    /**
     * Pembersihan item promo jika syarat promo tidak terpenuhi.
     */
    @NonNull
    public ApplyPromoResult cleanInvalidPromo(@NonNull ArrayList<BeanCartItem> cartItems
        , @NonNull ModelPromoV2 promoV2
        , @NonNull ArrayList<ModelPromoV2> allAppliedPromosInThisItemClean) {

        // The same list object is returned as appliedPromoItems, so the zeroing below changes the
        // caller's list rather than a copy.
        ArrayList<BeanCartItem> appliedPromoItemsClean = cartItems;
        ArrayList<ModelPromoV2> allAppliedPromosInThisItemCloneInvalid = new ArrayList<>();
        // For the two multi-item promo types the promo is dropped, matched by id
        // case-insensitively, from the multi-item list handed back, so the next promo step no
        // longer sees it as applied; other types return the given list unchanged.
        if ("buy a b get c".equalsIgnoreCase(promoV2.getMPromoType())
            || "bundling".equalsIgnoreCase(promoV2.getMPromoType())) {
            for (ModelPromoV2 modelPromo : allAppliedPromosInThisItemClean) {
                if (modelPromo.getMId().equalsIgnoreCase(promoV2.getMId())) {
                    continue;
                }
                allAppliedPromosInThisItemCloneInvalid.add(modelPromo);
            }
            allAppliedPromosInThisItemClean = allAppliedPromosInThisItemCloneInvalid;
        }

        // Only FREE_PRODUCT rows that carry this promo's id and still have quantity are touched,
        // and every matched row stays in the list with quantity 0.
        for (BeanCartItem cartItem : appliedPromoItemsClean) {
            if (BeanCartItem.Type.FREE_PRODUCT.equals(cartItem.getType())
                && !TextUtils.isEmpty(cartItem.getPromoId())
                && cartItem.getPromoId().equalsIgnoreCase(promoV2.getMId())
                && cartItem.getQty() > 0) {

                // An 'old' row keeps its previous quantity in prevQty and becomes 'delete'; a row
                // of any other status just drops to zero.
                if (PRODUCT_STATUS_OLD.equalsIgnoreCase(cartItem.getStatus())) {
                    cartItem.setPrevQty(cartItem.getQty());
                    cartItem.setStatus(PRODUCT_STATUS_DELETED);
                }
                cartItem.setQty(0);
            }
        }

        // Result
        ProductPromoUtils.ApplyPromoResult applyPromoResult = new ProductPromoUtils.ApplyPromoResult();
        // allAppliedPromosInThisItem is left unset here and stays null; doApplyPromo reads only
        // the two fields set below from each step.
        applyPromoResult.setPromosMultiItem(allAppliedPromosInThisItemClean);
        applyPromoResult.setAppliedPromoItems(appliedPromoItemsClean);

        return applyPromoResult;
    }

    /**
     * The steps below work on fresh lists, but the BeanCartItem objects are shared with the
     * caller, so cleared promo lists and later quantity, status and position changes show up on
     * the caller's items.
     */
    @NonNull
    public ApplyPromoResult applyPromo(@NonNull Context context, @Nullable SalesType salesType, @NonNull List<BeanCartItem> cartItems, @NonNull List<ModelPromoV2> promos, int lastRevisionCount) {
        // Must be set before doApplyPromo runs, because doApplyPromoItem builds its product
        // controller from this field.
        this.context = context;
        // cartItems without discount
        ArrayList<BeanCartItem> appliedCartItems = removeDiscountCartItems(new ArrayList<>(cartItems));
        // cartItems without promo
        appliedCartItems = removePromoInCartItems(appliedCartItems);
        // promo for item only
        ArrayList<ModelPromoV2> itemPromos = getPromosTypeItem(new ArrayList<>(promos));

        // Promos are applied in the order of the given list, which matters because each one sees
        // the rows added or zeroed by the ones before it.
        return doApplyPromo(salesType, appliedCartItems, itemPromos, lastRevisionCount);
    }

    /**
     * Drops every DISCOUNT row; doApplyPromoItem adds one DISCOUNT row per promo that is met, so
     * those rows are built anew on each run, while FREE_PRODUCT rows stay and are reconciled
     * against the new counts.
     */
    @NonNull
    private ArrayList<BeanCartItem> removeDiscountCartItems(@NonNull ArrayList<BeanCartItem> cartItems) {
        ArrayList<BeanCartItem> result = new ArrayList<>();

        for (BeanCartItem cartItem : cartItems) {
            if (!BeanCartItem.Type.DISCOUNT.equals(cartItem.getType())) {
                result.add(cartItem);
            }
        }

        return result;
    }

    /**
     * Clears the attached promo list on each item; doApplyPromoItem appends promos to these lists,
     * so without this reset a promo would be listed again on every run.
     */
    @NonNull
    private ArrayList<BeanCartItem> removePromoInCartItems(@NonNull ArrayList<BeanCartItem> cartItems) {
        ArrayList<BeanCartItem> result = new ArrayList<>();

        for (BeanCartItem cartItem : cartItems) {
            // Always reset everything each time
            cartItem.setModelPromoV2s(null);
            result.add(cartItem);
        }
        return result;
    }

    /**
     * Keeps only the promo types handled here, matched case-insensitively: 'buy a get b', 'buy a b
     * get c', 'discount min n qty' and 'bundling'; any other promo is ignored entirely.
     */
    @NonNull
    private ArrayList<ModelPromoV2> getPromosTypeItem(@NonNull ArrayList<ModelPromoV2> promos) {
        ArrayList<ModelPromoV2> result = new ArrayList<>();

        for (ModelPromoV2 promo : promos) {
            if ("buy a get b".equalsIgnoreCase(promo.getMPromoType())
                || "buy a b get c".equalsIgnoreCase(promo.getMPromoType())
                || "discount min n qty".equalsIgnoreCase(promo.getMPromoType())
                || "bundling".equalsIgnoreCase(promo.getMPromoType())) {
                result.add(promo);
            }
        }

        return result;
    }

    /**
     * Folds the promo list over the cart: each step receives the row list and multi-item promo
     * list from the step before, while allAppliedPromosInThisItem is one list shared by every step
     * and filled in place.
     */
    @NonNull
    private ApplyPromoResult doApplyPromo(@Nullable SalesType salesType
        , @NonNull ArrayList<BeanCartItem> cartItems
        , @NonNull ArrayList<ModelPromoV2> promos
        , int lastRevisionCount) {

        // With no PRODUCT, BUNDLING, PPOB or CUSTOM_AMOUNT row there is nothing to promote, so
        // empty lists are returned instead of the input rows and allAppliedPromosInThisItem stays
        // null.
        if (getCartItemsTypeProduct(cartItems).isEmpty()) {
            ApplyPromoResult applyPromoResult = new ApplyPromoResult();
            applyPromoResult.setPromosMultiItem(new ArrayList<>());
            applyPromoResult.setAppliedPromoItems(new ArrayList<>());
            return applyPromoResult;
        }

        // Initialization result of promo statements !
        ArrayList<ModelPromoV2> allAppliedPromosInThisItem = new ArrayList<>();
        ArrayList<BeanCartItem> appliedPromoItems = new ArrayList<>(cartItems);
        ArrayList<ModelPromoV2> promosMultiItem = new ArrayList<>();

        ApplyPromoResult applyPromoResult = null;
        for (ModelPromoV2 promo : promos) {
            applyPromoResult = doApplyPromoItem(salesType, appliedPromoItems, promo, promosMultiItem, allAppliedPromosInThisItem, lastRevisionCount);
            // A failed step returns cleanInvalidPromo's result, whose row list is the same list
            // with that promo's free rows at zero, so later promos still see those zero-quantity
            // rows.
            promosMultiItem = applyPromoResult.getPromosMultiItem();
            appliedPromoItems = applyPromoResult.getAppliedPromoItems();
        }

        // Result
        applyPromoResult = new ApplyPromoResult();
        applyPromoResult.setPromosMultiItem(promosMultiItem);
        applyPromoResult.setAllAppliedPromosInThisItem(allAppliedPromosInThisItem);
        // Positions are renumbered last, after every insertion, so each row's position matches its
        // final index.
        applyPromoResult.setAppliedPromoItems(repositionItem(getCartItemsNotDeleted(appliedPromoItems)));

        return applyPromoResult;
    }

    @NonNull
    private ArrayList<BeanCartItem> getCartItemsNotDeleted(@NonNull ArrayList<BeanCartItem> cartItems) {
        ArrayList<BeanCartItem> result = new ArrayList<>();

        for (BeanCartItem cartItem : cartItems) {
            result.add(cartItem);
        }

        return result;
    }

    /**
     * Evaluates one promo against the rows: checks its buy rule, works out how many times it is
     * met, builds free rows for the get products, reconciles them with free rows already in the
     * list and inserts one discount row. Any failed check returns cleanInvalidPromo instead.
     * allPromosInThisItem is the multi-item list from the previous step.
     */
    @NonNull
    private ProductPromoUtils.ApplyPromoResult doApplyPromoItem(@Nullable SalesType salesType
        , @NonNull ArrayList<BeanCartItem> cartItems
        , @NonNull ModelPromoV2 promoV2
        , @NonNull ArrayList<ModelPromoV2> allPromosInThisItem
        , @NonNull ArrayList<ModelPromoV2> allAppliedPromosInThisItem
        , int lastRevisionCount) {

        // A copy, so insertions below leave the previous step's list alone; the reads further down
        // use cartItems, which therefore lacks rows added here, though quantity changes on shared
        // row objects show in both.
        ArrayList<BeanCartItem> appliedPromoItems = new ArrayList<>(cartItems);

        // Step 1, check minimum pembelian ?!
        boolean isProductBuyError;
        boolean isProductGetError;
        // Minimum offer buyer promo ?!
        if (appliedPromoItems.isEmpty()) {
            // Passing a fresh empty list here means the multi-item promo list handed to the next
            // step is empty.
            return cleanInvalidPromo(appliedPromoItems, promoV2, new ArrayList<>());
        }
        // Minimum buy promo ?!
        ProductCategory productCategoryBuy = getPromoDetailCategory(promoV2);
        // A category with a non-empty id takes precedence: when present, the buy rule is checked
        // by category and productsBuy is not used for matching.
        boolean isBuyerHasCategory = productCategoryBuy != null && !TextUtils.isEmpty(productCategoryBuy.getId());
        ArrayList<Product> productsBuy = getPromoDetailProductByType(promoV2, PROMO_DETAIL_PRODUCT_BUY);
        // isProductBuyError is true when the promo has a buy category or at least one buy product,
        // and isProductGetError when it has at least one get product; both must be true to go on,
        // for every promo type including 'discount min n qty'.
        isProductBuyError = isBuyerHasCategory || !productsBuy.isEmpty();
        ArrayList<Product> productsGet = getPromoDetailProductByType(promoV2, PROMO_DETAIL_PRODUCT_GET);
        isProductGetError = !productsGet.isEmpty();
        // Ini cek gagal
        if (!(isProductBuyError && isProductGetError)) {
            return cleanInvalidPromo(appliedPromoItems, promoV2, allPromosInThisItem);
        }
        // Yes, Buyer offer available and buy available !, but not enough !?
        ArrayList<BeanCartItem> cartItemBuys = new ArrayList<>();
        boolean isCartItemsBuyValid;
        // Category rule: collects every PRODUCT or BUNDLING row with positive quantity, not
        // 'delete', whose category equals the promo category case-insensitively; one such row is
        // enough.
        if (isBuyerHasCategory) {
            for (BeanCartItem cartItem : cartItems) {
                if ((!BeanCartItem.Type.PRODUCT.equals(cartItem.getType())
                    && !BeanCartItem.Type.BUNDLING.equals(cartItem.getType()))
                    || cartItem.getQty() <= 0
                    || PRODUCT_STATUS_DELETED.equalsIgnoreCase(cartItem.getStatus())
                    || TextUtils.isEmpty(cartItem.getCategory())
                    || TextUtils.isEmpty(productCategoryBuy.getId())
                    || !cartItem.getCategory().equalsIgnoreCase(productCategoryBuy.getId())) {
                    continue;
                }
                cartItemBuys.add(cartItem);
            }
            // Yes, Buyer offer category is available!
            isCartItemsBuyValid = !cartItemBuys.isEmpty();
        } else {
            // Product rule: a row matching a buy product is added unless a row with the same
            // product UUID is already collected, so two rows of the same product count once.
            for (BeanCartItem cartItem : cartItems) {
                for (Product promoProduct : productsBuy) {
                    // Buyer offer product must be available in settting buy promo
                    if ((!BeanCartItem.Type.PRODUCT.equals(cartItem.getType())
                        && !BeanCartItem.Type.BUNDLING.equals(cartItem.getType()))
                        || cartItem.getQty() <= 0
                        || PRODUCT_STATUS_DELETED.equalsIgnoreCase(cartItem.getStatus())
                        || TextUtils.isEmpty(cartItem.getProduct_Uuid())
                        || TextUtils.isEmpty(promoProduct.getMId())
                        || !cartItem.getProduct_Uuid().equalsIgnoreCase(promoProduct.getMId())) {
                        continue;
                    }
                    // We must prevention same item product result in buyer cart for its
                    boolean isProductAlreadyExist = false;
                    for (BeanCartItem cartItemBuy : cartItemBuys) {
                        if (cartItemBuy.getProduct_Uuid().equalsIgnoreCase(cartItem.getProduct_Uuid())) {
                            isProductAlreadyExist = true;
                            break;
                        }
                    }
                    // Ensure still not presence in product result cart items, before add
                    if (!isProductAlreadyExist) {
                        cartItemBuys.add(cartItem);
                    }
                }
            }
            // Valid only when the collected rows match the number of buy products; for example,
            // buy products A and B with only A rows in the cart give 1 against 2, so the promo is
            // cleaned.
            isCartItemsBuyValid = productsBuy.size() == cartItemBuys.size();
        }
        // We got false in buyer setting, but it not enough offer buyer requirement !?
        if (!isCartItemsBuyValid) {
            return cleanInvalidPromo(appliedPromoItems, promoV2, allPromosInThisItem);
        }

        // Found!
        ArrayList<Double> allowedMultipleValues = new ArrayList<>();

        // Quantity, price and base price summed over the satisfied buy requirements; written onto
        // the promo at the end, and the price also serves as the cap and base for 'discount min n
        // qty'.
        double totalCartItemsQty = 0;
        double totalCartItemsPrice = 0;
        double totalCartItemsBasePrice = 0;

        if (isBuyerHasCategory) { // By Category
            // The last collected row stands for the category; the totals sum every active row of
            // that category and of the same type as that row (PRODUCT with PRODUCT, BUNDLING with
            // BUNDLING), and that row alone is the fallback when a sum is zero.
            BeanCartItem cartItemSameCategory = cartItemBuys.get(cartItemBuys.size() - 1);
            double totalCartQuantity = getTotalQtyForSameCategoryCartItem(cartItemSameCategory, cartItems);
            double totalCartPrice = getTotalPriceForSameCategoryCartItem(cartItemSameCategory, cartItems);
            double totalCartBasePrice = getTotalBasePriceForSameCategoryCartItem(cartItemSameCategory, cartItems);
            // Category promos always use the promo-level minimum quantity.
            double requiredQty = promoV2.getMMinQty();
            // Sudah minimal qty
            if (totalCartQuantity >= requiredQty) {
                totalCartItemsQty += totalCartQuantity;
                totalCartItemsPrice += totalCartPrice;
                totalCartItemsBasePrice += totalCartBasePrice;
                allowedMultipleValues.add(Math.floor(totalCartQuantity / requiredQty));
            }
        } else { // By Product
            // Totals are taken per product UUID across all its rows, for example two rows of A
            // with 2 and 3 units give 5 against the requirement.
            for (BeanCartItem cartItem : cartItemBuys) {
                for (Product promoProduct : productsBuy) {
                    if (cartItem.getProduct_Uuid().equalsIgnoreCase(promoProduct.getMId())) {
                        double totalCartQuantity = getTotalQtyForSameProductCartItem(cartItem, cartItems);
                        double totalCartPrice = getTotalPriceForSameProductCartItem(cartItem, cartItems);
                        double totalCartBasePrice = getTotalBasePriceForSameProductCartItem(cartItem, cartItems);
                        double requiredQty = promoV2.getMMinQty();

                        // Jika promo tipe 'Buy A B Get C' atau Bundling
                        if ("buy a b get c".equalsIgnoreCase(promoV2.getMPromoType())
                            || "bundling".equalsIgnoreCase(promoV2.getMPromoType())) {
                            // For these two types each buy product carries its own required
                            // quantity; other types use the promo minimum for every product.
                            requiredQty = promoProduct.getMQty();
                        }

                        // Terpenuhi
                        if (totalCartQuantity >= requiredQty) {
                            totalCartItemsQty += totalCartQuantity;
                            totalCartItemsPrice += totalCartPrice;
                            totalCartItemsBasePrice += totalCartBasePrice;
                            allowedMultipleValues.add(Math.floor(totalCartQuantity / requiredQty));
                        }
                    }
                }
            }
        }

        // yes, Buyer Offer promo error !?, by category
        if (isBuyerHasCategory && allowedMultipleValues.isEmpty()) {
            // Reached when the category total stayed below the minimum; the branch below cleans a
            // product promo unless every buy product met its requirement, for example A met and B
            // not gives one value against two products.
            return cleanInvalidPromo(appliedPromoItems, promoV2, allPromosInThisItem);
        } else if (!isBuyerHasCategory && productsBuy.size() != allowedMultipleValues.size()) {
            // yes, Buyer Offer promo error, by product
            return cleanInvalidPromo(appliedPromoItems, promoV2, allPromosInThisItem);
        }

        // Cari index terakhir cartItems pembelian promo
        boolean cartItemsBuyPromoFound = false;
        // cartItemsPromoBuySize holds the index of the last buy row; free rows and, for 'discount
        // min n qty', the discount row are placed after it, and the other non-multi-item types
        // attach the promo to that row.
        int cartItemsPromoBuySize = 0;
        BeanCartItem cartItemBuyWithPromo = null;
        if (isBuyerHasCategory) {
            // Scans from the end and stops at the first PRODUCT or BUNDLING row in the category,
            // so the last such row is taken as the buy row.
            for (int i = cartItems.size() - 1; i >= 0; i--) {
                cartItemBuyWithPromo = cartItems.get(i);
                if ((BeanCartItem.Type.PRODUCT.equals(cartItemBuyWithPromo.getType())
                    || BeanCartItem.Type.BUNDLING.equals(cartItemBuyWithPromo.getType()))
                    && !TextUtils.isEmpty(cartItemBuyWithPromo.getCategory())
                    && !TextUtils.isEmpty(productCategoryBuy.getId())
                    && cartItemBuyWithPromo.getCategory().equalsIgnoreCase(productCategoryBuy.getId())) {
                    cartItemsBuyPromoFound = true;
                    cartItemsPromoBuySize = i;
                    break;
                }
            }
        } else {
            // For each buy product finds its last row and keeps the largest index over all
            // products, for example A last at 1 and B last at 4 gives 4; cartItemBuyWithPromo is
            // the row at that index.
            for (Product product : productsBuy) {
                for (int i = cartItems.size() - 1; i >= 0; i--) {
                    BeanCartItem mCartItem = cartItems.get(i);
                    if ((BeanCartItem.Type.PRODUCT.equals(mCartItem.getType())
                        || BeanCartItem.Type.BUNDLING.equals(mCartItem.getType()))
                        && !TextUtils.isEmpty(mCartItem.getProduct_Uuid())
                        && !TextUtils.isEmpty(product.getMId())
                        && mCartItem.getProduct_Uuid().equalsIgnoreCase(product.getMId())) {
                        if (cartItemsPromoBuySize <= i) {
                            cartItemsBuyPromoFound = true;
                            cartItemsPromoBuySize = i;
                            cartItemBuyWithPromo = mCartItem;
                        }
                        break;
                    }
                }
            }
        }

        // Not found cartItems buy
        if (!cartItemsBuyPromoFound) {
            return cleanInvalidPromo(appliedPromoItems, promoV2, allPromosInThisItem);
        }

        // Ensure product get
        double qtyPromoToApply;
        double multiplier;
        double priceGet = 0;
        double totalPriceGetProduct = 0;
        double totalQuantityGet = 0;
        double priceGetSellPrice = 0;
        double diskonPromo = 0;
        String namaPromo = "";
        // Uses the context set by applyPromo to look up products by UUID.
        ControllerProductV2 mControllerProduct = new ControllerProductV2(context);
        ArrayList<BeanCartItem> cartItemsPromoGetTemp = new ArrayList<>();
        String promoProductUUIDGets;
        // When all values are equal the first is taken, which is also their minimum; otherwise the
        // smallest wins, so the promo applies only as often as its least satisfied buy requirement
        // allows, for example [2, 3] gives 2.
        boolean allAllowedValuesSameItem = new HashSet<>(allowedMultipleValues).size() <= 1;
        if (allAllowedValuesSameItem) {
            qtyPromoToApply = allowedMultipleValues.get(0);
        } else {
            qtyPromoToApply = Collections.min(allowedMultipleValues);
        }
        // A non-multiple promo applies once however far the minimum is exceeded; qtyPromoToApply
        // is still stored on the promo below.
        if (promoV2.isMMultiple()) {
            multiplier = qtyPromoToApply;
        } else {
            multiplier = 1;
        }
        ModelProduct modelProductGet = null;
        // Berbeda jika diskon minimal qty
        if ("discount min n qty".equalsIgnoreCase(promoV2.getMPromoType())) {
            // For 'discount min n qty' no free rows are built; the product of the last buy row
            // only supplies the id, UUID, category and tax flag of the discount row.
            promoProductUUIDGets = cartItemBuyWithPromo.getProduct_Uuid();
            if (!TextUtils.isEmpty(promoProductUUIDGets)) {
                modelProductGet = mControllerProduct.getProductByUUId(promoProductUUIDGets);
            }
        } else {
            // Get products with an empty id or not found by the controller are skipped; if every
            // one is skipped the promo is cleaned below.
            for (Product mProductGet : productsGet) {
                // Pertama: Check produk valid;
                promoProductUUIDGets = mProductGet.getMId();
                if (TextUtils.isEmpty(promoProductUUIDGets)) {
                    continue;
                }
                // Kedua : Check produk valid;
                ModelProduct modelProduct = mControllerProduct.getProductByUUId(promoProductUUIDGets);
                if (modelProduct == null) {
                    continue;
                }
                double qtyGet = promoV2.getMGetQty();
                // Qty get per produk untuk 'Buy A B Get C' dan Bundling
                if ("buy a b get c".equalsIgnoreCase(promoV2.getMPromoType())
                    || "bundling".equalsIgnoreCase(promoV2.getMPromoType())) {
                    qtyGet = mProductGet.getMQty();
                }
                // Example: a get product priced 5000 with qtyGet 1 and multiplier 3 gives a free
                // row of 3 units, adds 5000 to priceGet (one application) and 15000 to
                // totalPriceGetProduct (all applications).
                double totalQtyGet = qtyGet * multiplier;
                priceGet += modelProduct.getPrice() * qtyGet;
                totalQuantityGet += totalQtyGet;
                totalPriceGetProduct += modelProduct.getPrice() * totalQtyGet;
                // Cari produk get, Bundling handle juga himpunan produk get
                boolean isBundlingPromo = "bundling".equalsIgnoreCase(promoV2.getMPromoType());
                // Bundling free rows carry the price marked up for the sales type; other types
                // carry the product price as it is.
                double priceSellBundlingPromo = isBundlingPromo ? UtilsProduct.makeMarkupPrice(modelProduct.getPrice(), salesType) : modelProduct.getPrice();
                BeanCartItem cartItemGet = new BeanCartItem(modelProduct.getId()
                    , 0
                    , modelProduct.getName()
                    , priceSellBundlingPromo
                    , 0L
                    , BeanCartItem.Type.FREE_PRODUCT
                    , totalQtyGet
                    , modelProduct.getUuid()
                    , modelProduct.getId()
                    , 0
                    , ModelCartV2.DiscountUnit.PERCENT
                    , lastRevisionCount
                    , modelProduct.isUseOutletTax()
                    , modelProduct.getCategoryUUID()
                    , modelProduct.getPrice());
                // Tagged with this promo's id and status 'add' so later runs and cleanInvalidPromo
                // can find it; it is only a candidate until the reconciliation below decides
                // whether it is inserted.
                cartItemGet.setItemBundling(isBundlingPromo);
                cartItemGet.setPromoId(promoV2.getMId());
                cartItemGet.setStatus(PRODUCT_STATUS_ADD);
                cartItemsPromoGetTemp.add(cartItemGet);
                // Keeps the last get product that was found; it supplies the discount row's
                // product fields when several get products exist.
                modelProductGet = modelProduct;
            }
        }
        // Fatal
        if (modelProductGet == null) {
            return cleanInvalidPromo(appliedPromoItems, promoV2, allPromosInThisItem);
        }

        // The title is replaced below for every type except 'discount min n qty'.
        namaPromo = promoV2.getMTitle();
        if ("discount min n qty".equalsIgnoreCase(promoV2.getMPromoType())) {
            // Product discount --------->>>
            // Jika promo type = discount by product
            if (DISCOUNT_TYPE_AMOUNT.equalsIgnoreCase(promoV2.getMDiscountType())) {
                // Amount discount: diskonPromo keeps the single amount, while the sell price is
                // that amount times the multiplier, capped at the buy rows' total, for example
                // 5000 with multiplier 3 and a buy total of 12000 gives 12000 instead of 15000.
                diskonPromo = promoV2.getMDiscount();
                priceGetSellPrice = promoV2.getMDiscount() * multiplier;
                if (priceGetSellPrice > totalCartItemsPrice) {
                    priceGetSellPrice = totalCartItemsPrice;
                }
            } else {
                // Jika diskon persentase
                double x = promoV2.isMMultiple() ? 1d : multiplier;
                // Percentage discount on the buy rows' total, rounded to a whole amount. For
                // example, 10% of 90000 with x = 1 gives 9000. When the promo is multiple, x is
                // 1, since the buy rows' total already covers every unit.
                diskonPromo = Math.round(promoV2.getMDiscount() * totalCartItemsPrice / 100.0 * x);
                priceGetSellPrice = 0;
            }
        } else {
            // Product get discount --------->>>

            // Jika tipenya bundling, tambahkan deskripsi khusus untuk promo bundling
            if ("bundling".equalsIgnoreCase(promoV2.getMPromoType())) {
                namaPromo = "Diskon promo bundling ";
            } else {
                namaPromo = "Diskon: " + namaPromo;
            }
            // 'Buy A B Get C' discounts the rounded value of every free unit over all applications
            // (15000 in the example above); 'Buy A Get B' uses priceGet, the value of one
            // application's free units, so the same case gives 5000 with a sell price of 0.
            if ("buy a b get c".equalsIgnoreCase(promoV2.getMPromoType())) {
                diskonPromo = Math.round(totalPriceGetProduct);
                priceGetSellPrice = diskonPromo;
            } else if ("bundling".equalsIgnoreCase(promoV2.getMPromoType())) {
                // Bundling: the discount comes from the get products' own discounts, scaled by the
                // summed buy quantity, then marked up for the sales type and rounded; discount and
                // sell price are the same value.
                double totalDiscountAmountBundling = getTotalDiscountAmountBundling(promoV2, totalCartItemsQty, PROMO_DETAIL_PRODUCT_GET, promoV2.getMDiscountType());
                double priceSellDiscountBundling = UtilsProduct.makeMarkupPrice(totalDiscountAmountBundling, salesType);
                priceGetSellPrice = (double) Math.round(priceSellDiscountBundling);
                diskonPromo = priceGetSellPrice;
            } else {
                // Buy A Get B
                diskonPromo = Math.round(priceGet);
                priceGetSellPrice = 0;
            }
        }

        // One DISCOUNT row per met promo, with discount and sell price negated, quantity equal to
        // the multiplier and unit RUPIAH; it carries the promo id and 'add' status, and
        // removeDiscountCartItems drops it again on the next run.
        BeanCartItem cartItemDiscount = new BeanCartItem(modelProductGet.getId()
            , 0
            , namaPromo
            , diskonPromo * -1
            , priceGetSellPrice * -1
            , 0L
            , BeanCartItem.Type.DISCOUNT
            , multiplier
            , modelProductGet.getUuid()
            , modelProductGet.getId()
            , 0
            , ModelCartV2.DiscountUnit.RUPIAH
            , lastRevisionCount
            , modelProductGet.isUseOutletTax()
            , modelProductGet.getCategoryUUID());
        cartItemDiscount.setPromoId(promoV2.getMId());
        cartItemDiscount.setStatus(PRODUCT_STATUS_ADD);

        // Reconciles each candidate free row with this promo's free rows already in the list, so
        // repeated runs adjust existing rows instead of stacking new ones.
        ArrayList<BeanCartItem> cartItemBonusGets = new ArrayList<>();
        for (BeanCartItem cartItemGet : cartItemsPromoGetTemp) {
            double quantityFreeProduct = 0;
            // Counts the existing active units of the same product for this promo, read from
            // cartItems, the list this step started with.
            for (BeanCartItem cartItemExist : cartItems) {
                if (!promoV2.getMId().equalsIgnoreCase(cartItemExist.getPromoId())
                    || !BeanCartItem.Type.FREE_PRODUCT.equals(cartItemExist.getType())
                    || PRODUCT_STATUS_DELETED.equalsIgnoreCase(cartItemExist.getStatus())) {
                    continue;
                }
                if (cartItemExist.getQty() > 0
                    && cartItemGet.getProduct_Uuid().equalsIgnoreCase(cartItemExist.getProduct_Uuid())) {
                    quantityFreeProduct += cartItemExist.getQty();
                }
            }

            // No existing units: the candidate is added as a new row.
            if (quantityFreeProduct <= 0) {
                cartItemBonusGets.add(cartItemGet);
            } else {
                if (cartItemGet.getQty() != quantityFreeProduct) {
                    // More units are needed: the last matching row is found; an 'old' row is left
                    // alone and the difference goes in as a new 'add' row, while any other row
                    // grows by the difference. For example, existing 2 and needed 5 gives a new
                    // row of 3 or an increase of 3.
                    if (cartItemGet.getQty() > quantityFreeProduct) {
                        // Item Promo free product lebih banyak
                        double diff = cartItemGet.getQty() - quantityFreeProduct;
                        for (int i = appliedPromoItems.size() - 1; i >= 0; i--) {
                            BeanCartItem cartItemExist = appliedPromoItems.get(i);
                            // Pastikan masih aktif / bukan delete, item promo ada, dan update qty promo itemnya
                            if (promoV2.getMId().equalsIgnoreCase(cartItemExist.getPromoId())
                                && BeanCartItem.Type.FREE_PRODUCT.equals(cartItemExist.getType())
                                && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(cartItemExist.getStatus())
                                && cartItemExist.getQty() > 0
                                && cartItemGet.getProduct_Uuid().equalsIgnoreCase(cartItemExist.getProduct_Uuid())) {
                                // Jika sebelumnya datang dari DB (status=old), maka add biasa
                                if (PRODUCT_STATUS_OLD.equalsIgnoreCase(cartItemExist.getStatus())) {
                                    cartItemGet.setQty(diff);
                                    cartItemBonusGets.add(cartItemGet);
                                    break;
                                }
                                // Else, tambah qty
                                cartItemExist.setQty(cartItemExist.getQty() + diff);
                                break;
                            }
                        }
                    } else {
                        // Item Promo free product lebih sedikit
                        double diff = quantityFreeProduct - cartItemGet.getQty();
                        // Fewer units are needed: the surplus is taken from matching rows starting
                        // at the end; a row used up drops to 0 and, if 'old', becomes 'delete',
                        // while a partly reduced 'old' row becomes 'subtract', both keeping
                        // prevQty and the revision. For example, rows of 2 ('old') then 3 ('add')
                        // needing 1 give diff 4: the 3 row goes to 0, then the 'old' row goes to 1
                        // as 'subtract'.
                        for (int i = appliedPromoItems.size() - 1; i >= 0; i--) {
                            BeanCartItem cartItemExist = appliedPromoItems.get(i);
                            // Pastikan masih aktif / bukan delete, item promo ada, dan update qty promo itemnya
                            if (promoV2.getMId().equalsIgnoreCase(cartItemExist.getPromoId())
                                && BeanCartItem.Type.FREE_PRODUCT.equals(cartItemExist.getType())
                                && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(cartItemExist.getStatus())
                                && cartItemExist.getQty() > 0
                                && cartItemGet.getProduct_Uuid().equalsIgnoreCase(cartItemExist.getProduct_Uuid())) {
                                // Selisih sudah habis dikurangi
                                if (diff == 0) {
                                    break;
                                }
                                if (diff >= cartItemExist.getQty()) {
                                    diff -= cartItemExist.getQty();
                                    // Jika status old, maka delete
                                    if (PRODUCT_STATUS_OLD.equalsIgnoreCase(cartItemExist.getStatus())) {
                                        cartItemExist.setRevision(lastRevisionCount);
                                        cartItemExist.setPrevQty(cartItemExist.getQty());
                                        cartItemExist.setStatus(PRODUCT_STATUS_DELETED);
                                    }
                                    cartItemExist.setQty(0);
                                } else {
                                    // Jika status old, maka subtract
                                    if (PRODUCT_STATUS_OLD.equalsIgnoreCase(cartItemExist.getStatus())) {
                                        cartItemExist.setRevision(lastRevisionCount);
                                        cartItemExist.setPrevQty(cartItemExist.getQty());
                                        cartItemExist.setStatus(PRODUCT_STATUS_SUBTRACT);
                                    }
                                    cartItemExist.setQty(cartItemExist.getQty() - diff);
                                    diff = 0;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Item gratis baru ditambahkan setelah item pembelian, sebelum item produk aktif berikutnya
        if (!cartItemBonusGets.isEmpty()) {
            // New free rows go after the last buy row and after any following rows that are not
            // active product-like rows, stopping before the next active PRODUCT, BUNDLING, PPOB or
            // CUSTOM_AMOUNT row. For example, rows [A, free, discount, B] with A as the buy row
            // give insertIndex 2, so the new rows land just before B.
            if (cartItemsPromoBuySize != appliedPromoItems.size() - 1) {
                int insertIndex = cartItemsPromoBuySize;
                for (int i = cartItemsPromoBuySize + 1; i < appliedPromoItems.size(); i++) {
                    BeanCartItem mCartItem = appliedPromoItems.get(i);
                    // Type produk, qty valid dan tidak deleted?
                    if ((BeanCartItem.Type.PRODUCT.equals(mCartItem.getType())
                        || BeanCartItem.Type.BUNDLING.equals(mCartItem.getType())
                        || BeanCartItem.Type.PPOB.equals(mCartItem.getType())
                        || BeanCartItem.Type.CUSTOM_AMOUNT.equals(mCartItem.getType()))
                        && mCartItem.getQty() > 0
                        && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(mCartItem.getStatus())) {
                        break;
                    }
                    insertIndex = i;
                }
                appliedPromoItems.addAll(insertIndex + 1, cartItemBonusGets);
            } else {
                appliedPromoItems.addAll(cartItemBonusGets);
            }
        }

        // Cari index terakhir free product dari promo ini
        int cartItemFreeProductIndex = -1;
        // Searched after the insertion so the index counts the rows just added; it is the highest
        // index of an active free row of this promo, or -1 when there is none, as with 'discount
        // min n qty'.
        for (int i = 0; i < appliedPromoItems.size(); i++) {
            BeanCartItem mCartItem = appliedPromoItems.get(i);
            if (BeanCartItem.Type.FREE_PRODUCT.equals(mCartItem.getType())
                && mCartItem.getQty() > 0
                && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(mCartItem.getStatus())
                && !TextUtils.isEmpty(mCartItem.getPromoId())
                && mCartItem.getPromoId().equalsIgnoreCase(promoV2.getMId())) {
                if (cartItemFreeProductIndex < i) {
                    cartItemFreeProductIndex = i;
                }
            }
        }

        // The discount row follows the promo's last free row; with no free row, a 'discount min n
        // qty' discount goes after its buy row by the same walk as above, and any other type is
        // appended at the end.
        if (cartItemFreeProductIndex == -1) {
            // Jika promo diskon produk, item diskon ditambahkan dibawah tipe produknya
            if ("discount min n qty".equalsIgnoreCase(promoV2.getMPromoType())) {
                int insertIndex = cartItemsPromoBuySize;
                for (int i = cartItemsPromoBuySize + 1; i < appliedPromoItems.size(); i++) {
                    BeanCartItem mCartItem = appliedPromoItems.get(i);
                    if ((BeanCartItem.Type.PRODUCT.equals(mCartItem.getType())
                        || BeanCartItem.Type.BUNDLING.equals(mCartItem.getType())
                        || BeanCartItem.Type.PPOB.equals(mCartItem.getType())
                        || BeanCartItem.Type.CUSTOM_AMOUNT.equals(mCartItem.getType()))
                        && mCartItem.getQty() > 0
                        && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(mCartItem.getStatus())) {
                        break;
                    }
                    insertIndex = i;
                }
                appliedPromoItems.add(insertIndex + 1, cartItemDiscount);
            } else {
                // Default on last of index
                appliedPromoItems.add(cartItemDiscount);
            }
        } else {
            appliedPromoItems.add(cartItemFreeProductIndex+1, cartItemDiscount);
        }
        // Update value promo
        promoV2.setQtyProduct((float) totalCartItemsQty);
        // The promo object itself carries this step's totals afterwards, and stays changed for the
        // caller; quantities and prices are stored as float.
        promoV2.setPriceProduct((float)totalCartItemsPrice);
        promoV2.setBasePriceProduct((float)totalCartItemsBasePrice);
        promoV2.setQtyPromoToApply(qtyPromoToApply);
        promoV2.setQtyPromoApplied(multiplier);
        promoV2.setQtyFreeProduct(totalQuantityGet);
        promoV2.setPriceFreeProduct(totalPriceGetProduct);

        ArrayList<ModelPromoV2> modelPromoV2 = new ArrayList<>();
        // Multi-item types remove any entry with the same id from the multi-item list and add the
        // promo again, so the list holds it once in its latest state; this list goes on to the
        // next step.
        if ("buy a b get c".equalsIgnoreCase(promoV2.getMPromoType()) || "bundling".equalsIgnoreCase(promoV2.getMPromoType())) {
            // Ganti promo yang sama di allPromosInThisItem
            // Bundling diperlakukan sama dengan 'Buy A B Get C'
            for (ModelPromoV2 modelPromo : allPromosInThisItem) {
                if (modelPromo.getMId().equalsIgnoreCase(promoV2.getMId())) {
                    continue;
                }
                modelPromoV2.add(modelPromo);
            }
            // Add lagi
            modelPromoV2.add(promoV2);

            boolean isBundlingPromo = "bundling".equalsIgnoreCase(promoV2.getMPromoType());
            BeanCartItem cartItem = appliedPromoItems.get(cartItemFreeProductIndex);
            // For bundling the promo is attached to the promo's last free row rather than the buy
            // row, and every bundling promo in the list gets the current summed buy quantity.
            if(isBundlingPromo){
                for (ModelPromoV2 mPromoV2 : modelPromoV2) {
                    if(mPromoV2.getMPromoType().equals("bundling")){
                        HelperLog.d("[ProductPromoUtils] totalCartItemsQty " + totalCartItemsQty);
                        HelperLog.d("[ProductPromoUtils] totalQtyFreeProduct " + totalQuantityGet);
                        mPromoV2.setQtyProduct((float) totalCartItemsQty);
                    }
                }

                ArrayList<ModelPromoV2> modelPromos = cartItem.getModelPromoV2s();
                if(null == modelPromos) {
                    modelPromos = new ArrayList<ModelPromoV2>();
                }
                modelPromos.add(promoV2);

                cartItem.setModelPromoV2s(modelPromos);
            }

            // Adds the whole multi-item list, including promos carried from earlier steps, to the
            // shared applied list.
            allAppliedPromosInThisItem.addAll(modelPromoV2);

        } else {
            // The other types pass the multi-item list on unchanged, attach the promo to the last
            // buy row, whose index is still valid because every insertion above lands after it,
            // and add the promo once to the shared applied list.
            modelPromoV2 = allPromosInThisItem;
            BeanCartItem cartItem = appliedPromoItems.get(cartItemsPromoBuySize);
            ArrayList<ModelPromoV2> modelPromos = cartItem.getModelPromoV2s();
            if(null == modelPromos) {
                modelPromos = new ArrayList<ModelPromoV2>();
            }
            modelPromos.add(promoV2);

            cartItem.setModelPromoV2s(modelPromos);
            allAppliedPromosInThisItem.add(promoV2);
        }


        // Result2
        ProductPromoUtils.ApplyPromoResult applyPromoResult2 = new ProductPromoUtils.ApplyPromoResult();
        applyPromoResult2.setPromosMultiItem(modelPromoV2);
        applyPromoResult2.setAllAppliedPromosInThisItem(allAppliedPromosInThisItem);
        applyPromoResult2.setAppliedPromoItems(appliedPromoItems);

        return applyPromoResult2;
    }

    /**
     * Writes each row's index into its position field; the rows are the same objects, so the
     * caller's items see the new positions.
     */
    @NonNull
    private ArrayList<BeanCartItem> repositionItem(@NonNull ArrayList<BeanCartItem> cartItems) {
        ArrayList<BeanCartItem> result = new ArrayList<>(cartItems);

        for (int i = 0; i < result.size(); i++) {
            result.get(i).setPosition(i);
        }

        return result;
    }

    /**
     * Product-like rows are PRODUCT, BUNDLING, PPOB and CUSTOM_AMOUNT; doApplyPromo only checks
     * this list for emptiness.
     */
    @NonNull
    private ArrayList<BeanCartItem> getCartItemsTypeProduct(@NonNull ArrayList<BeanCartItem> cartItems) {
        ArrayList<BeanCartItem> result;

        result = new ArrayList<>();

        for (BeanCartItem cartItem : cartItems) {
            if (cartItem.getType().equals(BeanCartItem.Type.PRODUCT)
                    || cartItem.getType().equals(BeanCartItem.Type.BUNDLING)
                    || cartItem.getType().equals(BeanCartItem.Type.PPOB)
                    || cartItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                result.add(cartItem);
            }
        }

        return result;
    }

    /**
     * Reads only the first promo detail; a null or empty detail list, a missing product group or
     * an empty product list gives an empty list, as does a type other than the buy and get
     * selectors. The result is always a new list.
     */
    @NonNull
    private ArrayList<Product> getPromoDetailProductByType(@NonNull ModelPromoV2 promoV2, @NonNull String promoDetailType) {
        ArrayList<Product> productModel = new ArrayList<>();
        PromoDetail promoDetail;
        if (promoV2.getPromoDetails() == null) {
            return productModel;
        }
        ArrayList<PromoDetail> detail = promoV2.getPromoDetails().getData();
        if (detail == null || detail.isEmpty() || detail.get(0) == null) {
            return productModel;
        }
        promoDetail = detail.get(0);


        if (PROMO_DETAIL_PRODUCT_BUY.equalsIgnoreCase(promoDetailType)) {
            if (promoDetail.getProductBuy() == null) {
                return productModel;
            }
            ArrayList<Product> products = promoDetail.getProductBuy().getData();
            if (products == null || products.isEmpty()) {
                return productModel;
            }
            productModel.addAll(products);
        } else if (PROMO_DETAIL_PRODUCT_GET.equalsIgnoreCase(promoDetailType)) {
            if (promoDetail.getProductGet() == null) {
                return productModel;
            }
            ArrayList<Product> products = promoDetail.getProductGet().getData();
            if (products == null || products.isEmpty()) {
                return productModel;
            }
            productModel.addAll(products);
        }

        return productModel;
    }

    /**
     * As with the product lookup, only the first promo detail counts; null at any level gives
     * null, which doApplyPromoItem treats as no category rule.
     */
    @Nullable
    private ProductCategory getPromoDetailCategory(@NonNull ModelPromoV2 promoV2) {
        ProductCategory productCategory;
        PromoDetail promoDetail;
        if (promoV2.getPromoDetails() == null) {
            return null;
        }
        ArrayList<PromoDetail> detail = promoV2.getPromoDetails().getData();
        if (detail == null || detail.isEmpty() || detail.get(0) == null) {
            return null;
        }
        promoDetail = detail.get(0);
        if (promoDetail.getCategory() == null
                || promoDetail.getCategory().getData() == null) {
            return null;
        }
        productCategory = promoDetail.getCategory().getData();

        return productCategory;
    }

    /**
     * Sums quantity over every row of the same category and type as mCartItem, including mCartItem
     * itself when it is active; a zero sum falls back to mCartItem's own quantity.
     */
    private double getTotalQtyForSameCategoryCartItem(@NonNull BeanCartItem mCartItem, @NonNull List<BeanCartItem> cartItems) {
        double totalQty = 0;

        for (BeanCartItem cartItem : cartItems) {
            if (isSameCategoryCartItem(mCartItem, cartItem)) {
                totalQty += cartItem.getQty();
            }
        }

        return (totalQty == 0) ? mCartItem.getQty() : totalQty;
    }

    /**
     * Same as the category sum but matched by product UUID, for example rows of A with 2 and 3
     * give 5.
     */
    private double getTotalQtyForSameProductCartItem(@NonNull BeanCartItem mCartItem, @NonNull List<BeanCartItem> cartItems) {
        double totalQty = 0;

        for (BeanCartItem cartItem : cartItems) {
            if (isSameProductCartItem(mCartItem, cartItem)) {
                totalQty += cartItem.getQty();
            }
        }

        return (totalQty == 0) ? mCartItem.getQty() : totalQty;
    }

    /**
     * Each matching row adds (price + modifier total) times quantity, for example price 10000 with
     * one modifier priced 1000 at qty 2 and row qty 3 gives 36000; the zero-sum fallback uses
     * price times quantity without modifiers.
     */
    private double getTotalPriceForSameCategoryCartItem(@NonNull BeanCartItem mCartItem, @NonNull List<BeanCartItem> cartItems) {
        double totalPrice = 0;

        for (BeanCartItem cartItem : cartItems) {
            if (isSameCategoryCartItem(mCartItem, cartItem)) {
                totalPrice += (cartItem.getPrice()
                    + getTotalModifierPrice(cartItem.getModifierV2()))
                    * cartItem.getQty();
            }
        }

        return (totalPrice == 0)
            ? mCartItem.getPrice() * mCartItem.getQty() : totalPrice;
    }

    /**
     * Same as the category price total, matched by product UUID.
     */
    private double getTotalPriceForSameProductCartItem(@NonNull BeanCartItem mCartItem, @NonNull List<BeanCartItem> cartItems) {
        double totalPrice = 0;

        for (BeanCartItem cartItem : cartItems) {
            if (isSameProductCartItem(mCartItem, cartItem)) {
                totalPrice += (cartItem.getPrice()
                    + getTotalModifierPrice(cartItem.getModifierV2()))
                    * cartItem.getQty();
            }
        }

        return (totalPrice == 0)
            ? mCartItem.getPrice() * mCartItem.getQty() : totalPrice;
    }

    /**
     * Base-price form of the category total, using each row's item base price plus its modifiers'
     * base prices.
     */
    private double getTotalBasePriceForSameCategoryCartItem(@NonNull BeanCartItem mCartItem, @NonNull List<BeanCartItem> cartItems) {
        double totalBasePrice = 0.;

        for (BeanCartItem cartItem : cartItems) {
            if (isSameCategoryCartItem(mCartItem, cartItem)) {
                totalBasePrice += (cartItem.getItemBasePrice()
                    + getTotalModifierBasePrice(cartItem.getModifierV2()))
                    * cartItem.getQty();
            }
        }

        return (totalBasePrice == 0)
            ? mCartItem.getItemBasePrice() * mCartItem.getQty() : totalBasePrice;
    }

    /**
     * Base-price form of the product total, matched by product UUID.
     */
    private double getTotalBasePriceForSameProductCartItem(@NonNull BeanCartItem mCartItem, @NonNull List<BeanCartItem> cartItems) {
        double totalBasePrice = 0.;

        for (BeanCartItem cartItem : cartItems) {
            if (isSameProductCartItem(mCartItem, cartItem)) {
                totalBasePrice += (cartItem.getItemBasePrice()
                    + getTotalModifierBasePrice(cartItem.getModifierV2()))
                    * cartItem.getQty();
            }
        }

        return (totalBasePrice == 0)
            ? mCartItem.getItemBasePrice() * mCartItem.getQty() : totalBasePrice;
    }

    /**
     * A null or empty modifier list gives 0; otherwise each modifier adds its price times its
     * quantity.
     */
    private double getTotalModifierPrice(@NonNull ArrayList<ModelModifierV2> modelModifierV2s) {
        double totalPrice = 0.;
        if (modelModifierV2s == null || modelModifierV2s.isEmpty()) {
            return totalPrice;
        }

        for (ModelModifierV2 modelModifierV2 : modelModifierV2s) {
            totalPrice += (modelModifierV2.getPrice() * modelModifierV2.getQty());
        }
        return totalPrice;
    }

    /**
     * Over the get products of the first detail, sums a per-unit discount times the product's mQty
     * times qty, where qty is the summed buy quantity; 'amount' uses the product discount
     * directly, anything else takes that percentage of the product amount. Example: 10 percent of
     * 20000 with mQty 2 and qty 3 gives 2000 * 2 * 3 = 12000. Returns 0 for a missing detail, an
     * empty get list or a promoType other than the get selector.
     */
    private double getTotalDiscountAmountBundling(@NonNull ModelPromoV2 promoV2, double qty, @NonNull String promoType, String discountType) {
        double totalAmount = 0.;

        ArrayList<Product> productModel = new ArrayList<>();
        PromoDetail promoDetail;
        if (promoV2.getPromoDetails() == null) {
            return totalAmount;
        }
        ArrayList<PromoDetail> detail = promoV2.getPromoDetails().getData();
        if (detail == null || detail.isEmpty() || detail.get(0) == null) {
            return totalAmount;
        }
        promoDetail = detail.get(0);


        if (PROMO_DETAIL_PRODUCT_GET.equalsIgnoreCase(promoType)) {
            if (promoDetail.getProductGet() == null) {
                return totalAmount;
            }
            ArrayList<Product> products = promoDetail.getProductGet().getData();
            if (products == null || products.isEmpty()) {
                return totalAmount;
            }
            productModel.addAll(products);


            for (Product product : productModel){
                HelperLog.d("[][] product : "+product);
                double amount = 0;
                int multiplier = 0;
                if(discountType.equalsIgnoreCase(DISCOUNT_TYPE_AMOUNT)){
                    amount = product.getDiscount();
                    multiplier = product.getMQty();
                } else {
                    amount = product.getAmount() * (product.getDiscount() / 100.0);
                    multiplier = product.getMQty();
                }
                totalAmount += amount*multiplier*qty;
            }
        }

        return totalAmount;
    }

    /**
     * Base-price form of getTotalModifierPrice: each modifier adds its base price times its
     * quantity.
     */
    private double getTotalModifierBasePrice(@NonNull ArrayList<ModelModifierV2> modelModifierV2s) {
        double totalPrice = 0.;
        if (modelModifierV2s == null || modelModifierV2s.isEmpty()) {
            return totalPrice;
        }

        for (ModelModifierV2 modelModifierV2 : modelModifierV2s) {
            totalPrice += (modelModifierV2.getBasePrice() * modelModifierV2.getQty());
        }
        return totalPrice;
    }

    /**
     * True only when both rows are PRODUCT or both are BUNDLING, neither is 'delete', and both
     * share the same non-empty category compared case-insensitively; a PRODUCT row never matches a
     * BUNDLING row.
     */
    private boolean isSameCategoryCartItem(@NonNull BeanCartItem mCartItem1, @NonNull BeanCartItem mCartItem2) {
        if ((!BeanCartItem.Type.PRODUCT.equals(mCartItem1.getType()) || !BeanCartItem.Type.PRODUCT.equals(mCartItem2.getType()))
                && (!BeanCartItem.Type.BUNDLING.equals(mCartItem1.getType()) || !BeanCartItem.Type.BUNDLING.equals(mCartItem2.getType()))) {
            return false;
        } else if (PRODUCT_STATUS_DELETED.equalsIgnoreCase(mCartItem1.getStatus())
                || PRODUCT_STATUS_DELETED.equalsIgnoreCase(mCartItem2.getStatus())
                || TextUtils.isEmpty(mCartItem1.getCategory())
                || TextUtils.isEmpty(mCartItem2.getCategory())) {
            return false;
        }

        return mCartItem1.getCategory().equalsIgnoreCase(mCartItem2.getCategory());
    }

    /**
     * Same rule as isSameCategoryCartItem, comparing product UUIDs instead of categories.
     */
    private boolean isSameProductCartItem(@NonNull BeanCartItem mCartItem1, @NonNull BeanCartItem mCartItem2) {
        if ((!BeanCartItem.Type.PRODUCT.equals(mCartItem1.getType()) || !BeanCartItem.Type.PRODUCT.equals(mCartItem2.getType()))
                && (!BeanCartItem.Type.BUNDLING.equals(mCartItem1.getType()) || !BeanCartItem.Type.BUNDLING.equals(mCartItem2.getType()))) {
            return false;
        } else if (PRODUCT_STATUS_DELETED.equalsIgnoreCase(mCartItem1.getStatus())
                || PRODUCT_STATUS_DELETED.equalsIgnoreCase(mCartItem2.getStatus())
                || TextUtils.isEmpty(mCartItem1.getProduct_Uuid())
                || TextUtils.isEmpty(mCartItem2.getProduct_Uuid())) {
            return false;
        }

        return mCartItem1.getProduct_Uuid().equalsIgnoreCase(mCartItem2.getProduct_Uuid());
    }

    @Data
    public static class ApplyPromoResult {
        /**
         * Multi-item promos ('buy a b get c' and 'bundling') currently applied, handed from one
         * promo step to the next.
         */
        private ArrayList<ModelPromoV2> promosMultiItem;
        /**
         * Promos met during the run, gathered in one list that every step fills.
         */
        private ArrayList<ModelPromoV2> allAppliedPromosInThisItem;
        /**
         * Cart rows after the promo step, including the free-product and discount rows it placed.
         */
        private ArrayList<BeanCartItem> appliedPromoItems;
    }
}
