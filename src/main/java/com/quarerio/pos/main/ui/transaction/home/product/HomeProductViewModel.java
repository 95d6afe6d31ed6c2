/*
 * Turns a product tap or a barcode scan on the point-of-sale home screen into a cart item, or into
 * a dialog or alert when the product needs more input or cannot be sold. A tap goes through
 * checkModelProduct, then checkProductType, then either gotoDigitalProduct (product type 1) or
 * checkProductVariantAndModifiers. The variant path shows a dialog whose callback ends in
 * addItemByIdWithMod or addItemByProduct. Every add path builds a BeanCartItem priced with the
 * current transaction's sales-type markup and posts it on addItemToCartEvent, so the observing
 * screen does the real cart insert. The shared Transaction supplies the order, sales type,
 * discounts and revision read by these methods.
 */
package com.quarerio.pos.main.ui.transaction.home.product;

import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.BillingRepository;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.commission.ControllerStaffProductCommission;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionProduct;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.utils.UtilsBilling;
import com.quarerio.pos.newpos.utils.UtilsProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;

/**
 * Gets mDataRepository from BaseViewModel. The constructor uses it to bind this model to the
 * shared transaction and billing state.
 */
public class HomeProductViewModel extends BaseViewModel {

    private static final String TAG = "HomeProductViewModel";

    //  ============================= Inner class ====================================

    public static class DialogVariantBundle {
        /**
         * Holds everything the variant, modifier and staff dialog needs, posted as one value on
         * showDialogVariantEvent. modelModifiersGroup is null when the product has no modifier
         * group. modelVariantsList is null on the modifier-only and staff-only paths.
         */
        public ModelProduct modelProduct;
        public ModelModifiersGroup modelModifiersGroup;
        public ArrayList<ModelVariants> modelVariantsList;
        /**
         * Can be null even when haveCommissionVariant is true, because the flag is also set when
         * only one of the variant matrix products has a commission.
         */
        public ModelCommissionProduct modelCommission;
        /**
         * Lambda built in checkProductVariantAndModifiers. It captures the tapped position and
         * product, so the dialog's choice is routed back into the matching onCallbackDialogVariant
         * method.
         */
        public CallBackDialogVariant callBackDialogVariant;
        /**
         * Passed as true only together with modelCommission. Every branch that passes a null
         * commission passes false.
         */
        public boolean haveCommissionVariant;

        public DialogVariantBundle(ModelProduct modelProduct,
                                   ModelModifiersGroup modelModifiersGroup,
                                   ArrayList<ModelVariants> modelVariantsList,
                                   ModelCommissionProduct modelCommission,
                                   CallBackDialogVariant callBackDialogVariant,
                                   boolean haveCommissionVariant) {
            this.modelProduct = modelProduct;
            this.modelModifiersGroup = modelModifiersGroup;
            this.modelVariantsList = modelVariantsList;
            this.modelCommission = modelCommission;
            this.callBackDialogVariant = callBackDialogVariant;
            this.haveCommissionVariant = haveCommissionVariant;
        }
    }

    /**
     * Pairs a product with its category string, for productUpdatedEvent after a sales-by-stock
     * block.
     */
    public static class DialogProductBundle {
        public ModelProduct modelProduct;
        public String category;

        public DialogProductBundle(ModelProduct modelProduct, String category) {
            this.modelProduct = modelProduct;
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        public ModelProduct getModelProduct() {
            return modelProduct;
        }
    }

    //  ========================== UI variant ==============================
    public final MutableLiveData<Boolean> showScanProduct = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isPhone = new MutableLiveData<>();

    //  =========================== UI events ==============================
    @NonNull
    public final SingleLiveEvent<Void> closeScannerEvent = new SingleLiveEvent<>();
    /**
     * Carries the scanned barcode string that matched no product in the product database.
     */
    @NonNull
    public final SingleLiveEvent<String> showProductNotFoundEvent = new SingleLiveEvent<>();
    /**
     * Posted by checkModelProduct when the product's isOnSale() returns true. In that case the
     * product goes no further.
     */
    @NonNull
    public final SingleLiveEvent<ModelProduct> showAlertNotOnSaleEvent = new SingleLiveEvent<>();
    @NonNull
    public final SingleLiveEvent<ModelProduct> showAlertSalesByProductEvent = new SingleLiveEvent<>();
    /**
     * Posted when the remaining quantity equals the product's alert stock limit exactly. The item
     * is then not added.
     */
    @NonNull
    public final SingleLiveEvent<ModelProduct> showAlertStockLimitEvent = new SingleLiveEvent<>();
    @NonNull
    public final SingleLiveEvent<DialogVariantBundle> showDialogVariantEvent = new SingleLiveEvent<>();
    @NonNull
    public final SingleLiveEvent<ModelProduct> showDialogParentPPOBEvent = new SingleLiveEvent<>();
    /**
     * The single key is a string resource id for the warning text, and the value is the digital
     * product the user tapped.
     */
    @NonNull
    public final SingleLiveEvent<HashMap<Integer, ModelProduct>> showDialogInfoPPOBWarningEvent = new SingleLiveEvent<>();
    @NonNull
    public final SingleLiveEvent<DialogProductBundle> showStockDialogEvent = new SingleLiveEvent<>();
    /**
     * The output of every add path. Items are only posted here, so the cart itself changes only if
     * the observer acts on the event.
     */
    @NonNull
    public final SingleLiveEvent<BeanCartItem> addItemToCartEvent = new SingleLiveEvent<>();
    @NonNull
    public final SingleLiveEvent<Void> refreshCartEvent = new SingleLiveEvent<>();
    /**
     * Uses MutableLiveData, not SingleLiveEvent, so the last posted bundle is delivered again to
     * any observer that subscribes later.
     */
    @NonNull
    public final MutableLiveData<DialogProductBundle> productUpdatedEvent = new MutableLiveData<>();

    /**
     * Carries the current billing model when UtilsBilling reports the transaction limit reached.
     * That stops the add.
     */
    @NonNull
    public final SingleLiveEvent<ModelBillingV2> showTierLimitTransactionPopupDialogEvent = new SingleLiveEvent<>();

    //  ============================= Observable events ===================================
    @NonNull
    public final SingleLiveEvent<Integer> onCartItemAdded = new SingleLiveEvent<>();

    //  ============================= Data repository ========================================

    @NonNull
    public final Transaction transaction;
    private final BillingRepository billingRepository;

    /**
     * The same LiveData instance as transaction.modelOrder, so setting a value here also changes
     * the transaction's order. Both cart item constructors read getValue().getId() and need a
     * non-null order.
     */
    @NonNull
    private final MutableLiveData<ModelOrderV2> modelOrder;
    private final LiveData<ModelBillingV2> modelBilling;
    /**
     * One instance reused by the variant check and the variant callback, opened and closed around
     * each modifier query.
     */
    private final ControllerProductModifiersV2 controllerProductModifier;

    //  ================================= Constructor ========================================

    public HomeProductViewModel(@NonNull Application application) {
        super(application);

        // Resolves the shared transaction first. The order LiveData and the sales type read by
        // every pricing step come from it.
        transaction = this.mDataRepository.getTransactionRepository().getTransaction(false);
        billingRepository = this.mDataRepository.getBillingRepository();
        modelOrder = transaction.modelOrder;
        modelBilling = billingRepository.getModelBilling();
        // Created with the application context so it outlives any screen.
        controllerProductModifier = new ControllerProductModifiersV2(getApplication());
    }

    //  ================================= Public methods =====================================

    private boolean checkIfProductContainPromoBundling(ModelProduct productSelected) {
        // Returns true on the first active promo whose buy-product id equals the product's id and
        // whose type is "bundling". Promos without a buy-product id are skipped. An empty promo
        // list gives false, and the item is then priced as a plain PRODUCT.
        boolean isContainBundling = false;
        // A new controller and a full active-promo query run on every add, because both add
        // builders call this method.
        ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(getApplication());
        List<ModelPromoV2> ListPromoV2 = controllerPromoV2.getAllPromoActive();
        for (ModelPromoV2 promo : ListPromoV2) {
            if (promo.getProductBuyId() != null) {
                if (promo.getProductBuyId().equals(productSelected.getId())) {
                    if (promo.getMPromoType().equals("bundling")) {
                        isContainBundling = true;
                        break;
                    }
                }
            }
        }
        return isContainBundling;
    }


    /**
     * Loads the product's variants, modifiers, modifier group and staff commissions, then picks
     * one of four outcomes. With variants, it shows the variant dialog. With only modifiers, it
     * shows the modifier dialog. With only a commission, it shows the staff dialog. With none of
     * these, it adds the product at once and posts the tapped position on onCartItemAdded.
     */
    private void checkProductVariantAndModifiers(int position, @NonNull ModelProduct modelProduct) {
        Log.v("TMPSTMP", "checkProductVariantAndModifiers");
        ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplication());
        controllerProductVariant.open();
        ArrayList<ModelVariants> listVariant = controllerProductVariant.getVariants(modelProduct.getId());
        // Each controller is opened, queried and closed before the next one, so only one of them
        // holds the database open at a time.
        controllerProductVariant.close();


        controllerProductModifier.open();
        ArrayList<ModelModifierV2> modifiersV2 = controllerProductModifier.getModifiersByProductUUId(modelProduct.getId());

        controllerProductModifier.close();

        // Without a sales type, modifiers keep their stored prices. With one, each modifier keeps
        // its raw price in basePrice and gets the marked-up price. The long cast drops any
        // fraction, so a markup result of 10500.75 becomes 10500.
        SalesType salesType = transaction.salesType.getValue();
        if (salesType != null) {
            // The modifier objects are changed in place. The new list holds the same objects, so
            // the markup is also visible through the list returned by the controller.
            ArrayList<ModelModifierV2> temp_modifiersV2 = new ArrayList<>();
            for (ModelModifierV2 modelModifierV2 : modifiersV2) {
                modelModifierV2.setBasePrice(modelModifierV2.getPrice());
                modelModifierV2.setPrice((long) UtilsProduct.makeMarkupPrice(modelModifierV2.getPrice(), salesType));
                temp_modifiersV2.add(modelModifierV2);
            }
            modifiersV2 = temp_modifiersV2;
        }

        ControllerModifierGroups controllerModifierGroup = new ControllerModifierGroups(getApplication());
        controllerModifierGroup.open();
        // The group is looked up by the product uuid and is null when the product has none. Only a
        // found group receives the marked-up modifier list.
        ModelModifiersGroup modelModifiersGroup = controllerModifierGroup.getItemModifierGroupsV2ByProductUUId(modelProduct.getUuid());
        if (modelModifiersGroup != null) {
            modelModifiersGroup.setListModifier(modifiersV2);
        }
        controllerModifierGroup.close();


        //checking staffs commissions
        ControllerStaffProductCommission controllerStaffProductCommission = new ControllerStaffProductCommission(getApplication());
        ModelCommissionProduct modelCommission = controllerStaffProductCommission.getCommissionProductByroductUUId(modelProduct.getUuid());
        boolean haveCommissionVariant = false;
        //check commission by product uuid
        if (modelCommission != null && modelCommission.getStaffsList() != null && modelCommission.getStaffsList().size() > 0) {
            haveCommissionVariant = true;
        } else {
            //check commission by variant uuid
            ControllerProductV2 controllerProductV2 = new ControllerProductV2(getApplication());

            // The break leaves only the inner loop. The remaining variants are still queried after
            // the flag is already true, though the result does not change.
            for (ModelVariants mv : listVariant) {
                ArrayList<ModelProduct> listProductMatrix = controllerProductV2.getVariantByProductId(mv.getProductVariantProductUuid());
                for (ModelProduct mvpiv : listProductMatrix) {
                    if (controllerStaffProductCommission.getCommissionProductByroductUUId(mvpiv.getUuid()) != null) {
                        haveCommissionVariant = true;
                        break;
                    }
                }
            }
        }


        if (listVariant != null && listVariant.size() > 0) {
            // Variant picks go to onCallbackDialogVariant, which finds the concrete variant
            // product by its composed name.
            CallBackDialogVariant callBackDialogVariant = (variants, modifiers, userUUId) -> {
                onCallbackDialogVariant(position, modelProduct, variants, modifiers, userUUId);
            };
            ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplication());
            controllerVariantDetails.open();
            // Each variant gets its detail matrix for this product's uuid before the dialog is
            // shown, so the dialog has every option it can offer.
            for (ModelVariants variants : listVariant) {
                variants.setDetailMatrix(controllerVariantDetails.getVariantDetailsByVariantUUId
                        (variants.getuuid(), modelProduct.getUuid()));
            }
            controllerVariantDetails.close();
            // Of these four bundles, the group and the commission each go in only when present.
            // haveCommissionVariant stays true only alongside a commission.
            if (modelModifiersGroup != null && haveCommissionVariant) {
                showDialogVariantEvent.postValue(new DialogVariantBundle
                        (modelProduct, modelModifiersGroup, listVariant, modelCommission,
                                callBackDialogVariant, haveCommissionVariant));
            } else if (modelModifiersGroup != null) {
                showDialogVariantEvent.postValue(new DialogVariantBundle
                        (modelProduct, modelModifiersGroup, listVariant, null,
                                callBackDialogVariant, false));
            } else if (haveCommissionVariant) {
                showDialogVariantEvent.postValue(new DialogVariantBundle
                        (modelProduct, null, listVariant, modelCommission,
                                callBackDialogVariant, haveCommissionVariant));
            } else {
                showDialogVariantEvent.postValue(new DialogVariantBundle
                        (modelProduct, null, listVariant, null, callBackDialogVariant, false));
            }
        } else if (modifiersV2.size() != 0) {
            // With no variants but with modifiers, the choice goes to the modifier-and-staff
            // callback, which uses the tapped product itself.
            CallBackDialogVariant callBackDialogVariant = (variants, modifiers, userUUId) -> {
                onCallbackDialogVariantForModifierAndStaffOnly(position, modelProduct, variants, modifiers, userUUId);
            };
            if (modelModifiersGroup != null) {
                modelModifiersGroup.setListModifier(modifiersV2);
            }
            // With no commission, this branch can still pass a null group, so the dialog can get
            // modifiers without a group object.
            if (modelModifiersGroup != null && haveCommissionVariant) {
                showDialogVariantEvent.postValue(new DialogVariantBundle
                        (modelProduct, modelModifiersGroup, null, modelCommission,
                                callBackDialogVariant, haveCommissionVariant));
            } else {
                showDialogVariantEvent.postValue(new DialogVariantBundle
                        (modelProduct, modelModifiersGroup, null, null,
                                callBackDialogVariant, false));
            }
        } else if (haveCommissionVariant) {
            // The staff-only callback drops whatever variants and modifiers the dialog returns and
            // passes only the chosen staff uuid.
            CallBackDialogVariant callBackDialogVariant = (variants, modifiers, userUUId) -> {
                onCallbackDialogVariantForStaffOnly(position, modelProduct, null, null, userUUId);
            };
            showDialogVariantEvent.postValue(new DialogVariantBundle
                    (modelProduct, null, null, modelCommission,
                            callBackDialogVariant, haveCommissionVariant));
        } else {
            // Nothing to choose, so the product goes to the cart directly and the grid position is
            // reported right away.
            addItemByProduct(modelProduct, null);
            onCartItemAdded.postValue(position);
        }
    }

    /**
     * Checks the transaction in a fixed order: a non-zero sales-type product markup, a redeemed
     * voucher, a cart discount above zero, then a promo. The first match posts a warning keyed by
     * its message resource. Only when none match does the digital-product dialog open. A cart
     * discount and a promo share the same message.
     */
    private void gotoDigitalProduct(@NonNull ModelProduct modelProduct) {
        Log.v("TMPSTMP", "gotoDigitalProduct");
        SalesType salesType = transaction.salesType.getValue();
        if (salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0) {
            // Double-brace initialisation makes an anonymous HashMap subclass holding exactly one
            // entry.
            HashMap<Integer, ModelProduct> hashMap = new HashMap<Integer, ModelProduct>() {{
                put(R.string.ppob_salestype_markup_in_transaction, modelProduct);
            }};
            this.showDialogInfoPPOBWarningEvent.postValue(hashMap);
        } else if (transaction.redeemVoucherTransaction.getValue() != null) {
            HashMap<Integer, ModelProduct> hashMap = new HashMap<Integer, ModelProduct>() {{
                put(R.string.ppob_voucher_in_transaction, modelProduct);
            }};
            this.showDialogInfoPPOBWarningEvent.postValue(hashMap);
        } else if (transaction.cartDiscount.getValue() != null && transaction.cartDiscount.getValue().doubleValue() > 0) {
            HashMap<Integer, ModelProduct> hashMap = new HashMap<Integer, ModelProduct>() {{
                put(R.string.ppob_promo_in_transaction, modelProduct);
            }};
            this.showDialogInfoPPOBWarningEvent.postValue(hashMap);
        } else if (transaction.promoTransaction.getValue() != null) {
            HashMap<Integer, ModelProduct> hashMap = new HashMap<Integer, ModelProduct>() {{
                put(R.string.ppob_promo_in_transaction, modelProduct);
            }};
            this.showDialogInfoPPOBWarningEvent.postValue(hashMap);
        } else {
            this.showDialogParentPPOBEvent.postValue(modelProduct);
        }
    }

    /**
     * Looks up the scanned barcode. Stock-tracked products are checked against the quantity
     * already in the cart, and other products are checked against the transaction tier limit,
     * before addItemByProduct builds the item.
     */
    public void addItemByBarcode(@NonNull String barcode, List<BeanCartItem> cartItemsAppend) {
        ModelProduct product = DataRepository.getInstance(getApplication())
                .getProductRepository()
                .getProductDB()
                .getProductByBarcode(barcode);

        if (product != null) {
            if (product.isHas_alertstock() || product.isIs_sales_by_stock()) {
                // When a cart list is given, the product's selected quantity is reset from the
                // matching cart line. When the list is null or empty, the quantity already stored
                // on the product is used as is.
                if (cartItemsAppend != null && cartItemsAppend.size() > 0) {
                    // quantity already in the cart, zero when the product is not there yet
                    double selectedQuantity = 0;
                    for (BeanCartItem beanCartItem : cartItemsAppend) {
                        if (product.getId().equals(beanCartItem.getId())) {
                            selectedQuantity = beanCartItem.getQty();
                            break;
                        }
                    }
                    product.setmSelectedQuantity(selectedQuantity);
                }
                // For example, stock 5 with 5 in the cart leaves 0, so a sales-by-stock product is
                // blocked. The block here needs exactly 0, while checkModelProduct blocks anything
                // below 1.
                double available = product.getStock() - product.getmSelectedQuantity();
                if (product.isIs_sales_by_stock() && available == 0) {
                    showAlertSalesByProductEvent.postValue(product);
                    DialogProductBundle bundle = new DialogProductBundle(product, product.getCategory());
                    productUpdatedEvent.postValue(bundle);
                } else if (available == product.getAlert_stock_limit()) {
                    showAlertStockLimitEvent.postValue(product);
                } else {
                    addItemByProduct(product, null);
                }
            } else {
                // The tier-limit check runs only for products without stock tracking.
                // Stock-tracked scans reach addItemByProduct without it.
                if (UtilsBilling.isLimitedTransaction(getApplication())) {
                    showTierLimitTransactionPopupDialogEvent.postValue(modelBilling.getValue());
                } else {
                    addItemByProduct(product, null);
                }
            }
        } else {
            showProductNotFoundEvent.postValue(barcode);
        }
    }

    //item variant ini dipanggil ketika user memilih modifier
    public void addItemByIdWithMod(String id, String uuid, ArrayList<ModelModifierV2> modifierV2List,
                                   ArrayList<String> variantResult, String categoryUUID, String userStaffUUId) {

        // The passed id becomes the cart item's id. The product id, name, price, tax and stock
        // fields come from the product loaded by uuid, which must exist, or the later getters
        // throw.
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(getApplication());
        controllerProductV2.open();
        ModelProduct finalProductVariant = controllerProductV2.getProductByUUId(uuid);
        controllerProductV2.close();

        ControllerStaffProductCommission controllerStaffProductCommission = new ControllerStaffProductCommission
                (getApplication());
        // Looks up the commission for this exact product uuid, so a staff choice counts only if
        // that product has a commission row.
        ModelCommissionProduct modelCommission = controllerStaffProductCommission.getCommissionProductByroductUUId(uuid);
        //staffs
        ArrayList<ModelCommissionStaffs> listCommissionStaffs = null;
        if (modelCommission != null) {
            listCommissionStaffs = modelCommission.getStaffsList();
        }

        SalesType salesType = transaction.salesType.getValue();
        BeanCartItem.Type cartItemType;
        boolean isContainBundling = checkIfProductContainPromoBundling(finalProductVariant);
        if (!isContainBundling) {
            cartItemType = BeanCartItem.Type.PRODUCT;
        } else {
            cartItemType = BeanCartItem.Type.BUNDLING;
        }
        boolean isBundlingPrice = cartItemType.equals(BeanCartItem.Type.BUNDLING);
        // The marked-up pre-discount price is used only when the item is a bundling item.
        double marketPriceBundling = UtilsProduct.makeMarkupPrice(finalProductVariant.getPriceBeforeDiscount(), salesType);
        // The item starts at quantity 1 with a 0 percent discount. Its price is marked up by the
        // current sales type, and the last argument keeps the raw product price.
        BeanCartItem item = new BeanCartItem(id, modelOrder.getValue().getId(), finalProductVariant.getName(),
                UtilsProduct.makeMarkupPrice(finalProductVariant.getPrice(), salesType), finalProductVariant.getTax(),
                cartItemType, 1f, finalProductVariant.getUuid(), finalProductVariant.getId(), 0D,
                ModelCartV2.DiscountUnit.PERCENT, transaction.getCurrentRevision(),
                finalProductVariant.isUseOutletTax(), categoryUUID, finalProductVariant.getPrice());
        // Each chosen modifier copies the new item's discount and unit, which here are 0 and
        // PERCENT, so modifiers start undiscounted like their item.
        if (modifierV2List != null) {
            for (int i = 0; i < modifierV2List.size(); i++) {
                modifierV2List.get(i).setDiscount(item.getDiscount());
                modifierV2List.get(i).setDiscountUnit(item.getDiscountUnitV2());
            }
            item.setModifierV2(modifierV2List);
        }
        if (variantResult != null) {
            item.setVariantResult(variantResult);
        }

        // The loop does not stop at a match, so if two commission entries share the staff uuid,
        // the last one is kept.
        if (userStaffUUId != null && listCommissionStaffs != null) {
            for (ModelCommissionStaffs mv : listCommissionStaffs) {
                if (mv.getUuid().equals(userStaffUUId)) {
                    item.setCommissionStaffResult(mv);
                }
            }
        }

        // Bundling items carry the marked-up pre-discount price and the bundling flag, which lets
        // the cart tell them from plain products.
        if (isBundlingPrice) {
            item.setItemPriceBeforeDiscount(marketPriceBundling);
            item.setItemBundling(true);
        }
        // Stock values are copied onto the item so the cart side can apply the same stock rules
        // after the add.
        item.setStock(finalProductVariant.getStock());
        item.setAlert_stock_limit(finalProductVariant.getAlert_stock_limit());
        item.setHas_alertstock(finalProductVariant.isHas_alertstock());
        item.setIs_sales_by_stock(finalProductVariant.isIs_sales_by_stock());
        this.addItemToCartEvent.postValue(item);
    }

    /**
     * Builds a plain cart item with quantity 1 and no modifiers or staff. A null product does
     * nothing, and no event is posted.
     */
    public void addItemByProduct(@Nullable ModelProduct modelProduct, @Nullable ArrayList<String> variantResult) {

        Log.v("TMPSTMP", "addItemByProduct");
        if (modelProduct != null) {
            //made markup price
            SalesType salesType = transaction.salesType.getValue();

            boolean isContainBundling = checkIfProductContainPromoBundling(modelProduct);

            BeanCartItem.Type cartItemType;
            if (!isContainBundling) {
                cartItemType = BeanCartItem.Type.PRODUCT;
            } else {
                cartItemType = BeanCartItem.Type.BUNDLING;
            }
            boolean isBundlingPrice = cartItemType.equals(BeanCartItem.Type.BUNDLING);
            double marketPriceBundling = UtilsProduct.makeMarkupPrice(modelProduct.getPriceBeforeDiscount(), salesType);

            // The product id is used as both the cart item id and the product id. The category
            // comes from the product, not from a caller argument.
            BeanCartItem cartItemProduct = new BeanCartItem(modelProduct.getId(),
                    modelOrder.getValue().getId(),
                    modelProduct.getName(),
                    UtilsProduct.makeMarkupPrice(modelProduct.getPrice(), salesType),
                    modelProduct.getTax(),
                    cartItemType,
                    1D,
                    modelProduct.getUuid(),
                    modelProduct.getId(),
                    0D,
                    ModelCartV2.DiscountUnit.PERCENT,
                    transaction.getCurrentRevision(),
                    modelProduct.isUseOutletTax(),
                    modelProduct.getCategoryUUID(),
                    modelProduct.getPrice());

            // Set only when the item came from the variant dialog. Other callers pass null.
            if (variantResult != null) {
                cartItemProduct.setVariantResult(variantResult);
            }
            //bundling
            if (isBundlingPrice) {
                cartItemProduct.setItemPriceBeforeDiscount(marketPriceBundling);
                cartItemProduct.setItemBundling(true);
            }
            cartItemProduct.setStock(modelProduct.getStock());
            cartItemProduct.setAlert_stock_limit(modelProduct.getAlert_stock_limit());
            cartItemProduct.setHas_alertstock(modelProduct.isHas_alertstock());
            cartItemProduct.setIs_sales_by_stock(modelProduct.isIs_sales_by_stock());

            this.addItemToCartEvent.postValue(cartItemProduct);
        }
    }

    /**
     * Entry point for a product tap. A product whose isOnSale() is true is stopped with an alert.
     * Stock-tracked products are checked against available stock. Everything else goes on to
     * checkProductType.
     */
    public void checkModelProduct(int position, @NonNull ModelProduct modelProduct) {
        Log.v("TMPSTMP", "checkModelProduct");
        if (modelProduct.isOnSale()) {
            showAlertNotOnSaleEvent.postValue(modelProduct);
        } else {
            if (modelProduct.isHas_alertstock() || modelProduct.isIs_sales_by_stock()) {
                // Stock saved elsewhere is added back. For example, stock 3 with 3 selected and 1
                // saved gives 1, which passes. With 0 saved it gives 0, and a sales-by-stock
                // product is blocked.
                double available = modelProduct.getStock() - modelProduct.getmSelectedQuantity() + modelProduct.getStockFromSaved();
                if (modelProduct.isIs_sales_by_stock() && available < 1) {
                    showAlertSalesByProductEvent.postValue(modelProduct);
                    DialogProductBundle bundle = new DialogProductBundle(modelProduct, modelProduct.getCategory());
                    productUpdatedEvent.postValue(bundle);
                    // Besides the alert and the updated product bundle, the cart view is asked to
                    // refresh, so it reflects the product's exhausted stock.
                    refreshCartEvent.call();
                } else if (available == modelProduct.getAlert_stock_limit()) {
                    showAlertStockLimitEvent.postValue(modelProduct);
                } else {
                    checkProductType(position, modelProduct);
                }
            } else {
                checkProductType(position, modelProduct);
            }
        }
    }

    /**
     * The tier limit is checked before the product type. Type 1 takes the digital-product path,
     * and every other type goes to the variant and modifier check.
     */
    public void checkProductType(int position, @NonNull ModelProduct modelProduct) {
        Log.v("TMPSTMP", "checkProductType");
        if (UtilsBilling.isLimitedTransaction(getApplication())) {
            showTierLimitTransactionPopupDialogEvent.postValue(getModelBilling().getValue());
        } else {
            switch (modelProduct.getTypeProduct()) {
                case 1:
                    gotoDigitalProduct(modelProduct);
                    break;
                default:
                    checkProductVariantAndModifiers(position, modelProduct);
            }
        }
    }

    /**
     * Composes the variant product's name from the base name and the chosen variants. For example,
     * "Tea" with ["Large", "Hot"] gives "Tea - Large - Hot". It then loads the product with
     * exactly that name. Whether modifiers exist is decided from the base product, while the
     * user's chosen modifiers are what get attached. Any exception is printed and skips
     * onCartItemAdded.
     */
    public void onCallbackDialogVariant(int position, ModelProduct modelProduct,
                                        ArrayList<String> variants,
                                        ArrayList<ModelModifierV2> modifiers, String userUUId) {
        try {
            String name = "";
            for (String variant : variants) {
                name = name + " - " + variant;
            }
            name = modelProduct.getName() + name;
            ControllerProductV2 controllerProductV2 = new ControllerProductV2(getApplication());
            // If no product has that exact name, this is null. The staff and modifier branches
            // then throw and are caught, while addItemByProduct ignores null and the position is
            // still posted.
            ModelProduct modelProductNew = controllerProductV2.getProductByName(name);

            controllerProductModifier.open();
            ArrayList<ModelModifierV2> modifiersV2 = controllerProductModifier.getModifiersByProductUUId(modelProduct.getId());
            controllerProductModifier.close();

            // Branch order matters: staff together with modifiers comes first, then staff only,
            // then modifiers only. All three reach addItemByIdWithMod. Only the last branch uses
            // the plain builder.
            if (modifiersV2 != null && modifiersV2.size() > 0 && userUUId != null && userUUId.length() > 0) {
                addItemByIdWithModAndStaff(
                        modelProductNew.getId(),
                        modelProductNew.getUuid(),
                        modifiers,
                        variants,
                        modelProductNew.getCategoryUUID(),
                        userUUId);
            } else if (userUUId != null && userUUId.length() > 0) {
                addItemByIdWithStaff(
                        modelProductNew.getId(),
                        modelProductNew.getUuid(),
                        modifiers,
                        variants,
                        modelProductNew.getCategoryUUID(),
                        userUUId);
            } else if (modifiersV2 != null && modifiersV2.size() > 0) {
                addItemByIdWithMod(
                        modelProductNew.getId(),
                        modelProductNew.getUuid(),
                        modifiers,
                        variants,
                        modelProductNew.getCategoryUUID(), userUUId);
            } else {
                addItemByProduct(modelProductNew, variants);
            }

            this.onCartItemAdded.postValue(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the modifier and staff dialog for a product without variants. The first three
     * branches all call addItemByIdWithMod with the tapped product's own id and uuid. They differ
     * only in whether the modifiers or the staff uuid is nulled.
     */
    public void onCallbackDialogVariantForModifierAndStaffOnly(int position, ModelProduct modelProduct,
                                                               ArrayList<String> variants,
                                                               ArrayList<ModelModifierV2> modifiers, String userUUId) {
        try {
            if (modifiers != null && modifiers.size() > 0 && userUUId != null && userUUId.length() > 0) {
                addItemByIdWithMod(
                        modelProduct.getId(),
                        modelProduct.getUuid(),
                        modifiers,
                        null,
                        modelProduct.getCategoryUUID(), userUUId);
            } else if (modifiers != null && modifiers.size() > 0) {
                addItemByIdWithMod(
                        modelProduct.getId(),
                        modelProduct.getUuid(),
                        modifiers,
                        null,
                        modelProduct.getCategoryUUID(), null);
            } else if (userUUId != null && userUUId.length() > 0) {
                addItemByIdWithMod(
                        modelProduct.getId(),
                        modelProduct.getUuid(),
                        null,
                        null,
                        modelProduct.getCategoryUUID(), userUUId);
            } else {
                addItemByProduct(modelProduct, null);
            }

            this.onCartItemAdded.postValue(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used when the only choice was a staff member. An empty or null staff uuid falls back to a
     * plain add.
     */
    public void onCallbackDialogVariantForStaffOnly(int position, ModelProduct modelProduct,
                                                    ArrayList<String> variants,
                                                    ArrayList<ModelModifierV2> modifiers, String userUUId) {
        try {
            if (userUUId != null && userUUId.length() > 0) {
                addItemByIdWithStaff(
                        modelProduct.getId(),
                        modelProduct.getUuid(),
                        null,
                        null,
                        modelProduct.getCategoryUUID(), userUUId);
            } else {
                addItemByProduct(modelProduct, null);
            }

            this.onCartItemAdded.postValue(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Records a completed digital-product purchase. The current order becomes order type 1, with
     * the server id and receipt code taken from the response. setValue must run on the main
     * thread. The PPOB cart item uses the product's unmarked price and a tax of 0.
     */
    public void onSuccessAddProductPPOB(ModelProduct modelProduct, ResponseTransactionsPpob responseTransactionPPOB) {
        Log.v("PPOB", "modelProduct :" + modelProduct.toString());
        Log.v("PPOB", "responseTransactionPPOB :" + responseTransactionPPOB.getData().getItems().toString());

        // The local variable shadows the field, so the order object is changed and then set back
        // on the shared LiveData.
        ModelOrderV2 modelOrder = this.modelOrder.getValue();
        modelOrder.setOrderType(1);
        modelOrder.setServerId(responseTransactionPPOB.getData().getId());
        modelOrder.setReceiptCode(responseTransactionPPOB.getData().getReceiptCode());
        this.modelOrder.setValue(modelOrder);
        String name = modelProduct.getName() + " - " + modelProduct.getPhoneNumber();
        double price = modelProduct.getPrice();

        // The cart id and category are the literal string "null". The product id is passed as both
        // the uuid and the product id.
        BeanCartItem item = new BeanCartItem("null",
                this.modelOrder.getValue().getId(),
                name,
                price,
                0L,
                BeanCartItem.Type.PPOB,
                1f, modelProduct.getId(),
                modelProduct.getId(),
                0D,
                ModelCartV2.DiscountUnit.PERCENT,
                transaction.getCurrentRevision(),
                false, "null");
        // The response items are stored on the cart item as JSON, and the item's status is parsed
        // from the transaction status inside them.
        String json = new Gson().toJson(responseTransactionPPOB.getData().getItems());
        item.setDataJson(json);
        item.setDataStatus(ModelPushResponsePPOB.parseStatus(responseTransactionPPOB.getData().getItems().getDivaTransactionStatus()));
        Log.v("PPOB", "item :" + item.toString());
        this.addItemToCartEvent.postValue(item);
    }

    //ketika user memilih modifier dan staff
    public void addItemByIdWithModAndStaff(String id, String uuid, ArrayList<ModelModifierV2> modifierV2List, ArrayList<String> variantResult, String categoryUUID, String userStaffUUId) {
        // Staff handling needs no separate step, because addItemByIdWithMod matches the staff uuid
        // against the product's commission list itself.
        addItemByIdWithMod(id, uuid, modifierV2List, variantResult, categoryUUID, userStaffUUId);
    }

    //ketika user memilih varian dan staff
    public void addItemByIdWithStaff(String id, String uuid, ArrayList<ModelModifierV2> modifierV2List,
                                     ArrayList<String> variantResult, String categoryUUID, String userStaffUUId) {
        // Same delegation as addItemByIdWithModAndStaff. Variants and staff both come through the
        // shared builder.
        addItemByIdWithMod(id, uuid, modifierV2List, variantResult, categoryUUID, userStaffUUId);
    }

    //  ========================== Getter & Setter ===========================================

    public LiveData<ModelBillingV2> getModelBilling() {
        // The repository's billing LiveData, captured once in the constructor and posted as-is
        // when the tier limit blocks an add.
        return modelBilling;
    }

    //  ================================= Binding methods =====================================

    @NonNull
    public OnSafeClickListener onClickBtnClose() {
        // A new listener is made on each call. Its click only fires closeScannerEvent, and closing
        // the scanner is left to the observing screen.
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                closeScannerEvent.call();
            }
        };
    }

}
