package com.quarerio.pos.newpos.activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackDialogInfoPpob;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callback.CallbackSubscription;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.RecyclerLongClickListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcase;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.dialog.DialogVariantTab_;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity2 extends BaseActivity implements
        PrintingStar.StarFinishListener,
        CallbackGlobalDiscount,
        CallbackProductPager,
        CallbackProductView,
        CallbackOrder,
        CallbackCategoryProduct,
        CallbackProductCart,
        CallbackCart,
        CallbackSubscription,
        CallBackDialogError,
        RecyclerListener,
        CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {
    /**
     * Static, so the changed-cart flag is shared by every instance of this activity. It is set
     * when an edit is applied and cleared when the order is cancelled.
     */
    private static boolean mIsCartChanged;
    /**
     * Public static order state shared across the app. cancelOrder sets mEditedOrder and
     * modelOrderV2Current to null.
     */
    public static ModelOrderV2 mEditedOrder;
    public static int mCustomerChoosenId;
    public static ModelOrderV2 modelOrderV2Current;
    private Context context;
    private OrderCategoryProductView orderCategoryProductView;

    private OrderDetailTabletView orderDetailTabletView;
    private ModelTableV2 modelTable;
    private SalesType selectedSalesType;
    private boolean isEditOrder;
    private List<ModelProduct> mProducts;
    private List<String> mProductCategoriesList;
    private List<ModelVariants> mVariants;
    private List<ModelVariantDetails> mVariantDetails;
    private List<ModelCustomer> mCustomers;
    private List<BeanCartItem> mCartItemList;
    private ControllerProductV2 controllerProduct;
    private List<ModelModifierV2> mListModifier;
    private ControllerProductModifiersV2 controllerProductModifier;
    private ControllerProductModifiersV2 controllerProductModifiersV2;
    private DaoOrderV2 controllerOrder;
    private List<SalesType> salesTypes;
    private BeanCartItem mEditedItem;
    private EditProductCart editProductCart;
    private int mEditedPosition;
    private boolean cancelOrder;

    /**
     * Reopens the variant/modifier dialog for the cart item being edited (mEditedItem at
     * mEditedPosition). If the product has variants, the dialog shows them, plus modifier groups
     * when any exist. If it has only modifiers, a modifiers-only dialog is shown. If it has
     * neither, nothing is shown.
     */
    public void changeModifierVariant() {
        controllerProduct.open();
        ModelProduct selectedProduct = controllerProduct.getProductByUUId(mEditedItem.getProduct_id());
        controllerProductModifier.open();
        ArrayList<ModelModifierV2> newModifierList = controllerProductModifiersV2.getModifiersByProductUUId(mEditedItem.getProduct_id());
        controllerProductModifier.close();
        if (newModifierList != null && mEditedItem.getModifierV2() != null) {
            for (ModelModifierV2 modifiersOld : mEditedItem.getModifierV2()) {
                for (ModelModifierV2 modifier : newModifierList) {
                    // Quantities the item already had are carried onto the freshly loaded modifier
                    // list. Modifiers are matched by product_modifier_uuid, and ones with no match
                    // keep their loaded values.
                    if (modifier.getProduct_modifier_uuid().equals(modifiersOld.getProduct_modifier_uuid())) {
                        modifier.setPrevQty(modifiersOld.getPrevQty());
                    }
                }
            }
        }
        ControllerModifierGroups controllerModifierGroups = new ControllerModifierGroups(this);
        controllerModifierGroups.open();
        ModelModifiersGroup groups = controllerModifierGroups.getItemModifierGroupsV2ByProductUUId(mEditedItem.getProduct_id());
        if (groups != null) {
            groups.setListModifier(newModifierList);
        }
        controllerModifierGroups.close();
        ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
        controllerProductVariant.open();
        ArrayList<ModelVariants> product_variants = controllerProductVariant.getVariants(mEditedItem.getProduct_id());
        ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplicationContext());
        controllerVariantDetails.open();

        ArrayList<String> cartVariantResult = mEditedItem.getVariantResult();
        if (product_variants != null && product_variants.size() > 0) {
            CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                @Override
                public void resultDialog(ArrayList<String> cartVariant, ArrayList<ModelModifierV2> listModifiers, String variantResult) {
                    try {
                        String variantName = "";
                        for (String s : cartVariant) {
                            // The chosen variant values are joined into a name suffix, and the
                            // product name is prepended. For example, product "Kopi" with choices
                            // "Large" and "Hot" gives "Kopi - Large - Hot". That exact name is
                            // then used to find the variant product.
                            variantName = variantName + " - " + s;
                        }
                        variantName = selectedProduct.getName() + variantName;
                        final ControllerProductV2 controllerProductV2 = new ControllerProductV2(getApplicationContext());
                        ModelProduct productByName = controllerProductV2.getProductByName(variantName);

                        controllerProductModifier.open();
                        ArrayList<ModelModifierV2> newModifierList = controllerProductModifiersV2.getModifiersByProductUUId(selectedProduct.getId());
                        if (newModifierList != null && newModifierList.size() > 0) {
                            // Removed modifiers are tracked only when editing an existing order,
                            // not a new cart.
                            if (mEditedItem != null && isEditOrder)
                                new UtilsDeletedModifiers(context).getDeletedItems(mEditedItem, listModifiers);
                            // An empty uuid is passed when no product matches the built variant
                            // name. The edit view is refreshed only when a match was found.
                            ControllerCartV2.updateMod(mEditedPosition, listModifiers, cartVariant, productByName != null ? productByName.getUuid() : "");
                            if (productByName != null) {
                                mEditedItem.setModifierV2(listModifiers);
                                editProductCart.hideListModifier(newModifierList.size() > 0 ? View.VISIBLE : View.GONE);
                                String modifier = generateModifierString(mEditedItem);
                                editProductCart.setModifier(modifier);
                                editProductCart.setNamaProduk(productByName.getName());
                                editProductCart.setHarga(HelperNumber.formatAccounting(productByName.getPrice()));
                                editProductCart.setDisplayModifier(modifier);
                                editProductCart.setDisplayTitle(productByName.getName());
                                mIsCartChanged = true;
                            }
                        } else {
                            ControllerCartV2.updateVariant(mEditedPosition, cartVariant, productByName.getUuid());
                            editProductCart.setNamaProduk(productByName.getName());
                            editProductCart.setDisplayTitle(productByName.getName());
                            editProductCart.setHarga(HelperNumber.formatAccounting(productByName.getPrice()));
                            editProductCart.setDisplayHarga(HelperNumber.formatAccounting(productByName.getPrice()));
                            // The discount is recomputed because the item now points to a
                            // different product with its own price.
                            updateProductDiscount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ControllerVariantDetails cnVarentDetail = new ControllerVariantDetails(getApplicationContext());
            cnVarentDetail.open();
            for (ModelVariants variant : product_variants) {
                // Each variant gets its detail matrix scoped to this product's uuid before the
                // dialog reads it.
                variant.setDetailMatrix(cnVarentDetail.getVariantDetailsByVariantUUId(variant.getuuid(), selectedProduct.getUuid()));
            }
            // Stored results are applied by position, so the cart item's variant results must
            // follow the product's variant order. There must be no more results than variants.
            for (int a = 0; a < cartVariantResult.size(); a++) {
                product_variants.get(a).setResult(cartVariantResult.get(a));
            }
            if (groups != null) {
                groups.setResult(mEditedItem.getModifierV2());
                // The dialog is shown only while the activity is not finishing, so no fragment is
                // attached to an activity that is going away.
                if (!isFinishing()) {
                    DialogVariantTab_
                            .builder()
                            .productId(selectedProduct.getId())
                            .productTitle(selectedProduct.getName())
                            .modelModifiersGroup(groups)
                            .modelVariants(product_variants)
                            .build()
                            .setCallBackDialogVariant(callBackDialogVariant)
                            .show(getSupportFragmentManager(), null);
                }

            } else {
                if (!isFinishing()) {
                    DialogVariantTab_
                            .builder()
                            .productId(selectedProduct.getId())
                            .productTitle(selectedProduct.getName())
                            .modelVariants(product_variants)
                            .build().setCallBackDialogVariant(callBackDialogVariant)
                            .show(getSupportFragmentManager(), null);
                }
            }
        } else {
            if (newModifierList != null && newModifierList.size() > 0) {
                groups.setResult(mEditedItem.getModifierV2());
                CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                    @Override
                    public void resultDialog(ArrayList<String> cartVariant, ArrayList<ModelModifierV2> listModifiers, String variantResult) {
                        try {
                            if (mEditedItem != null && isEditOrder)
                                new UtilsDeletedModifiers(context).getDeletedItems(mEditedItem, listModifiers);
                            // The variant list is null and the item keeps its own product uuid,
                            // because only modifiers can change here.
                            ControllerCartV2.updateMod(mEditedPosition, listModifiers, null, mEditedItem.getProduct_Uuid());
                            mEditedItem.setModifierV2(listModifiers);
                            editProductCart.hideListModifier(listModifiers.size() > 0 ? View.VISIBLE : View.GONE);
                            String modifier = generateModifierString(mEditedItem);
                            editProductCart.setModifier(modifier);
                            editProductCart.setDisplayModifier(modifier);
                            editProductCart.setDisplayTitle(selectedProduct.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                groups.setListModifier(newModifierList);
                if (!isFinishing()) {
                    DialogVariantTab_
                            .builder()
                            .productId(selectedProduct.getId())
                            .modelModifiersGroup(groups)
                            .productTitle(selectedProduct.getName())
                            .build()
                            .setCallBackDialogVariant(callBackDialogVariant)
                            .show(getSupportFragmentManager(), null);
                }
            }

        }
    }

    /**
     * Drops the transaction promo when it no longer fits the customer. Only a "special" promo
     * applied to customer types is checked. No promo, or any other promo, is left as is.
     */
    public void checkPromoSpecialStillValid(ModelCustomer modelCustomer) {
        ModelPromoV2 modelPromoV2 = ModelCartV2.promoTransaction;

        if (modelPromoV2 == null) {
            return;
        }
        if (!modelPromoV2.getMPromoType().equals("special")) {
            return;
        }
        if (!modelPromoV2.isAppliedToCustomerType()) {
            return;
        }
        // on update invalid promo delete promo special
        boolean isValid = false;
        // A null customer, a customer with an empty uuid, or a promo with no customer-type list
        // leaves isValid false, so the promo is removed.
        if (modelCustomer != null) {
            String customerTypeId = modelCustomer.getCustomerTypeId();
            if (!TextUtils.isEmpty(modelCustomer.getUuid())
                    && modelPromoV2.getPromoCustomerType() != null) {
                ArrayList<PromoCustomerTypeData> promoCustomerTypes = (ArrayList<PromoCustomerTypeData>) modelPromoV2.getPromoCustomerType().getData();
                if (promoCustomerTypes != null && !promoCustomerTypes.isEmpty()) {
                    for (PromoCustomerTypeData promoCustomerTypeData : promoCustomerTypes) {
                        // Objects.equals makes a null customer type id match an entry whose id is
                        // also null.
                        if (Objects.equals(promoCustomerTypeData.getMId(), customerTypeId)) {
                            isValid = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!isValid) {
            // The cart detail is refreshed right after removal so the displayed totals drop the
            // promo.
            ModelCartV2.deletePromoSpecial();
            updateCartDetail();
        }
    }

    @Override
    public void cancelOrder() {
        orderCategoryProductView.setVisibilityPopupView(View.GONE);
        orderCategoryProductView.removeAllPopupViews();
        orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
        MainActivity2.modelOrderV2Current = null;
        MainActivity2.mEditedOrder = null;
        // With an empty cart, only a set table is reset. Cart, customer and order numbers are left
        // as they are.
        if (ControllerCartV2.isEmpty()) {
            Toast.makeText(this,
                    "Keranjang belanja sudah kosong",
                    Toast.LENGTH_SHORT)
                    .show();
            if (modelTable != null) {
                ControllerTableV2.currentTableNumber = 0;
                ControllerTableV2.currentTableNumberTemp = 0;
                ControllerTableV2.currentTableName = "";
                tabletOnCreate();
            }
        } else {
            // The cart is cleared before its list is re-read, so mCartItemList reflects the
            // emptied cart.
            ControllerCartV2.clear(this);
            String errorMessage = getString(R.string.cart_cleared);
            mCartItemList = ControllerCartV2.getCartItemListNoDelete();
            mIsCartChanged = false;
            ControllerTableV2.currentTableNumber = 0;
            ControllerTableV2.currentTableNumberTemp = 0;
            ControllerTableV2.currentTableName = "";
            HelperSetting.currentOrderId = 0;
            mCustomerChoosenId = 0;
            ControllerOrderList.setCurrentCustomerId(0);
            ControllerOrderList.setmCurrentCustomerName("");
            addItemToCartForTablet();
            updateCartList(-1);
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderId);
            HelperSetting.currentOrderId = 0;
            // The next order number is the last stored one plus one. For example, a last order
            // number of 41 shows "No. Transaksi : 42".
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
            isEditOrder = false;
            tabletOnCreate();
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches: customer ids and the table and customer labels are reset even
        // when the cart was already empty.
        HelperSetting.customerUUID = null;
        HelperSetting.customerId = null;
        HelperSetting.currentOrderIdCustomer = null;
        orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer));
        orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables));
        orderDetailTabletView.setVisibilityClearMeja(View.GONE);
        orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
        updateCustomAmountButton();
        // Special promo and voucher are removed on every cancel, alongside the cart.
        ModelCartV2.deletePromoSpecial();
        ModelCartV2.deleteVoucher(true);
        // The sales type falls back to the first entry. It keeps its previous value when no sales
        // types are loaded.
        if (salesTypes != null && !salesTypes.isEmpty()) {
            selectedSalesType = salesTypes.get(0);
            if (orderDetailTabletView != null) {
                orderDetailTabletView.setSalesType(salesTypes.get(0).getName());
            }
        }
        // Cleared last so the flag stays set for the whole reset.
        cancelOrder = false;
    }

    /**
     * Frees the cached lists. Each list is emptied before being replaced, so any other holder of
     * the same list object also sees it empty. Lists that are null stay null.
     */
    public void cleanerOnCreateOOM() {
        if (mProducts != null) {
            mProducts.clear();
            mProducts = new ArrayList<>();
        }
        if (mProductCategoriesList != null) {
            mProductCategoriesList.clear();
            mProductCategoriesList = new ArrayList<>();
        }
        if (mVariants != null) {
            mVariants.clear();
            mVariants = new ArrayList<>();
        }
        if (mVariantDetails != null) {
            mVariantDetails.clear();
            mVariantDetails = new ArrayList<>();
        }
        if (mCustomers != null) {
            mCustomers.clear();
            mCustomers = new ArrayList<>();
        }
        if (mCartItemList != null) {
            mCartItemList.clear();
            mCartItemList = new ArrayList<>();
        }
        if (mListModifier != null) {
            mListModifier.clear();
            mListModifier = new ArrayList<>();
        }
    }
}
