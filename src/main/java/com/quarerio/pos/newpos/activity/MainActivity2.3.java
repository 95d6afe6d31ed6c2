package com.quarerio.pos.newpos.activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.google.firebase.installations.a_2;
import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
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
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.dialog.DialogVariantTab_;
import com.quarerio.pos.newpos.dialog.DialogVariant_;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import com.quarerio.pos.newpos.view.ProductListView;
import com.showcase.faizfiaz.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.List;

import la.b_2;

/**
 * This is the main order screen for both phone and tablet layouts. It implements the callbacks of
 * the product list, cart, discount, voucher, PPOB and showcase views it hosts.
 */
public class MainActivity2 extends BaseActivity implements
        PrintingStar.StarFinishListener,
        CallbackGlobalDiscount,
        CallbackProductPager,
        CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription, CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    /**
     * Reads in the background loaders use this context, so it must be set before any list loads.
     */
    private Context context;
    private List<ModelProduct> mProducts;
    private ControllerProductV2 controllerProduct;
    private OrderDetailTabletView orderDetailTabletView;
    private OrderProductView orderProductView;

    private boolean isScrollable;
    /**
     * Because this is static, the value outlives any single activity instance.
     */
    private static boolean mIsCartChanged = false;
    private ControllerProductModifiersV2 controllerProductModifier;
    private OrderCategoryProductView orderCategoryProductView;
    private ControllerProductModifiersV2 controllerProductModifiersV2;
    private boolean isFirstLoad;
    private SalesType selectedSalesType;
    /**
     * This is the selected tablet category index, which is separate from the position parameters
     * of the loaders and the add-product methods.
     */
    private int position;
    private void changeListNotCustomForMobile(final int _page, final int position, final String category, final String order) {
        // A first-page request turns paging back on for the newly loaded list.
        if (_page == 0) {
            isScrollable = true;
        }
        // The database reads run on a background thread. The views are touched only inside
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With the PPOB setting on, tab 1 is the digital-product list, all products moves
                // to tab 2 and categories start at 3. With it off, all products is tab 1 and
                // categories start at 2. The tablet loader and checkProductLandingPage use the
                // same index mapping, so change all three together.
                if (HelperSetting.getDivaPPOBActive(context)){
                    if (position == 0)
                        mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        mProducts = getListDigitalProduct();
                    else if (position == 2)
                        mProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        mProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                } else {
                    if (position == 0)
                        mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        mProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        mProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                }
                // isFirstLoad is true only for a first page that came back with fewer than 50
                // rows. For example, page 0 with 12 products gives true, page 0 with 50 gives
                // false, and page 1 always gives false.
                isFirstLoad = mProducts.size() < 50 && _page == 0;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user can switch tabs while the query runs, so results are applied
                        // only if the tab that asked for them is still current.
                        if (orderProductView.getCurrentTabPosition() == position) {
                            ProductListView productListView = orderProductView.getProductListView(position);
                            // This reads the mProducts field rather than a local copy, so it holds
                            // whatever the latest query running on any thread stored there.
                            if (mProducts != null && mProducts.size() > 0) {
                                try {
                                    // Page 0 replaces the list and later pages append to it.
                                    if (_page == 0)
                                        productListView.setProducts(mProducts);
                                    else
                                        productListView.addProducts(mProducts);
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            } else {
                                try {

                                    // An empty later page means the end of the list, so nothing
                                    // changes. Only an empty first page shows the empty state, and
                                    // tab 0 gets the no-favourites message instead of the
                                    // no-products one.
                                    if (_page == 0) {
                                        if (position == 0)
                                            productListView.showNoFavorites();
                                        else
                                            productListView.showNoProducts();

                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void changeListNotCustomForTablet(final int _page, final int position, String category, final String order) {
        // Search is hidden only for the digital-product category (index 1), and only while PPOB is
        // active. Every other case shows it.
        if (HelperSetting.getDivaPPOBActive(context)){
            if (position == 1)
                orderCategoryProductView.hideSearch(true);
            else
                orderCategoryProductView.hideSearch(false);
        } else {
            orderCategoryProductView.hideSearch(false);
        }

        if (_page == 0) {
            isScrollable = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HelperSetting.getDivaPPOBActive(context)){
                    if (position == 0)
                        mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        mProducts = getListDigitalProduct();
                    else if (position == 2)
                        mProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        mProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                } else {
                    if (position == 0)
                        mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        mProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        mProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                }

                // Same rule as the phone loader: true only for page 0 with fewer than 50 products.
                isFirstLoad = mProducts.size() < 50 && _page == 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProducts != null && mProducts.size() > 0) {
                            try {
                                if (_page == 0)
                                    orderCategoryProductView.setProducts(mProducts);
                                else {
                                    if (HelperSetting.getDivaPPOBActive(context)){
                                        // the selected category field, not the requested page position
                                        if (MainActivity2.this.position == 1)
                                            orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                                        else {
                                            orderCategoryProductView.addProducts(mProducts);
                                        }
                                    } else {
                                        orderCategoryProductView.addProducts(mProducts);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        } else {
                            try {
                                // Empty later pages leave the tablet list as it is. Only page 0
                                // switches to an empty-state message.
                                if (_page == 0) {
                                    if (position == 0)
                                        orderCategoryProductView.showNoFavorites();
                                    else
                                        orderCategoryProductView.showNoProduct();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void checkProductLandingPage() {
        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        // A count of zero or less counts as having no products.
        boolean isNoProduct = controllerProduct.countProduct() <= 0;

        // R.bool.is_phone selects the phone layout with tabs or the tablet layout with a category
        // list.
        if (this.getResources().getBoolean(R.bool.is_phone)) {
            if (orderProductView != null) {
                if (isNoProduct) {
                    // With no products, the phone jumps to tab 1.
                    orderProductView.setTabPosition(1);
                }
            }
        } else {
            if (orderCategoryProductView != null) {
                if (isNoProduct){
                    // Index 2 with PPOB active, or 1 without, is the all-products entry under the
                    // mapping used by the list loaders.
                    if (HelperSetting.getDivaPPOBActive(context))
                        position = 2;
                    else
                        position = 1;
                    ((CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter()).setSelected(position);
                    // The adapter highlight and the page-0 query both use the same index, so the
                    // selection and the list match.
                    queryProduct(position, 0);
                }

            }
        }
    }

    private void checkSessionFCMServer() {
        // A token is sent only when no server-side token is stored in SessionFCM yet. If no local
        // token exists either, one is requested and its result is handled in onFcmTokenResult.
        if (TextUtils.isEmpty(new SessionFCM(this).getTokenFCMServer())) {
            String token = new SessionFCM(this).getTokenFCM();
            if (TextUtils.isEmpty(token)) {
                a_2
                        .n()
                        .a(true)
                        .b(result -> onFcmTokenResult(result));
            } else {
                sendFCMTokenToServer(token);
            }
        }
    }

    private void checkShowCasePay() {

        if (orderProductView == null) return;

        orderProductView.showCasePay();
    }

    private void checkSowCaseSalesType() {
        if (orderDetailTabletView == null) return;
        // On tablet both showcase callbacks do nothing, so nothing follows the sales-type
        // showcase.
        orderDetailTabletView.checkOnBoardSalesType(new b_2() {
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {

            }

            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

            }
        });
    }

    private void checkSowCaseSalesTypeOnPhone() {
        if (orderProductView == null) return;
        orderProductView.checkOnBoardSalesType(new b_2() {
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseV) {
                // The pay showcase starts only after the sales-type showcase is dismissed, so the
                // two never appear at once.
                checkShowCasePay();
            }

            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

            }
        });
    }

    private void clearData() {
        // Logout runs before the login screen starts, so that screen opens with the session
        // already cleared.
        HelperSetting.logout(this);

        Intent intent = new Intent(MainActivity2.this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back from the
        // login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void continueAddProductPhone(ModelProduct _product, ProductListAdapter adapter, int position) {
        HelperLog.d("[MainActivity2][continueAddProductPhone]");
        // A product of type 1 goes to the digital-product flow, and no variants or modifiers are
        // read for it.
        if (_product.getTypeProduct() == 1) {
            gotoDigitalProduct(position);
        } else {
            ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
            controllerProductVariant.open();
            ArrayList<ModelVariants> variants = controllerProductVariant.getVariants(_product.getId());

            controllerProductModifier.open();
            ArrayList<ModelModifierV2> modelModifiers = controllerProductModifiersV2.getModifiersByProductUUId(_product.getId());
            controllerProductModifier.close();

            ControllerModifierGroups groupsV2 = new ControllerModifierGroups(this);
            groupsV2.open();
            ModelModifiersGroup modelModifiersGroup = groupsV2.getItemModifierGroupsV2ByProductUUId(_product.getUuid());
            // Modifier prices get the sales-type markup only when the product has a modifier
            // group. The original price is kept in basePrice before it is overwritten.
            if (modelModifiersGroup != null) {
                for (ModelModifierV2 modelModifierV2 : modelModifiers) {
                    modelModifierV2.setBasePrice(modelModifierV2.getPrice());

                    double priceWithSalesType = UtilsProduct.makeMarkupPrice(modelModifierV2.getPrice(), selectedSalesType);
                    // The cast drops any fraction, so a marked-up 1050.75 is stored as 1050.
                    modelModifierV2.setPrice((long) priceWithSalesType);
                }
                modelModifiersGroup.setListModifier(modelModifiers);
            }

            // The order of checks matters. Variants come first (with the modifier group when there
            // is one), then modifiers only, and only with neither is the product added straight to
            // the cart.
            if (variants != null && variants.size() > 0) {

                CallBackDialogVariant callBackDialogVariant = (variant, modifierV2s, note) ->
                        onVariantDialogResultPhone(_product, adapter, position, variant, modifierV2s, note);
                ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplicationContext());
                controllerVariantDetails.open();
                for (ModelVariants modelVariants : variants) {
                    // Each variant's detail matrix is filtered by this product's UUID, because
                    // variant rows can be shared between products.
                    modelVariants.setDetailMatrix(controllerVariantDetails.getVariantDetailsByVariantUUId(modelVariants.getuuid(), _product.getUuid()));
                }

                if (modelModifiersGroup != null) {
                    // This avoids showing a dialog fragment on an activity that is already
                    // finishing.
                    if (!isFinishing()) {
                        DialogVariant_.builder()
                                .modelVariantsList(variants)
                                .productId(_product.getId())
                                .productTitle(_product.getName())
                                .productId(_product.getId())
                                .modelModifiersGroup(modelModifiersGroup)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getSupportFragmentManager(), null);
                    }
                } else {
                    if (!isFinishing()) {
                        DialogVariant_.builder()
                                .productId(_product.getId())
                                .productTitle(_product.getName())
                                .productId(_product.getId())
                                .modelVariantsList(variants)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getSupportFragmentManager(), null);
                    }
                }

            } else if (modelModifiers != null && modelModifiers.size() > 0) {
                CallBackDialogVariant callBackDialogVariant = (variant, modifierV2s, note) ->
                        onModifierDialogResultPhone(_product, adapter, position, variant, modifierV2s, note);
                if (!isFinishing()) {
                    DialogVariant_.builder().productId(_product.getId()).productTitle(_product.getName())
                            .modelModifiersGroup(modelModifiersGroup)
                            .build().setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                }
            } else {
                // The product is read again by UUID, so the cart gets the stored record rather
                // than the list item.
                controllerProduct.open();
                ModelProduct modelProduct = controllerProduct.getProductByUUId(_product.getUuid());
                addItemToCartForMobile(modelProduct, null);
                controllerProduct.close();
                // The row is refreshed so the list reflects the item that was just added.
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * This is the tablet counterpart of continueAddProductPhone. Here the dialog callbacks write
     * to the cart themselves and then refresh the cart list.
     */
    private void continueAddProductTablet(final ModelProduct selectedProduct, final int position) {
        HelperLog.d("[MainActivity2][continueAddProductTablet]");
        if (selectedProduct.getTypeProduct() == 1) {
            gotoDigitalProduct(position);
        } else {
            int itemId;
            ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
            controllerProductVariant.open();
            ArrayList<ModelVariants> variants = controllerProductVariant.getVariants(selectedProduct.getId());

            controllerProductModifier.open();
            ArrayList<ModelModifierV2> modelModifiers = controllerProductModifiersV2.getModifiersByProductUUId(selectedProduct.getId());
            controllerProductModifier.close();

            ControllerModifierGroups groupsV2 = new ControllerModifierGroups(this);
            groupsV2.open();
            ModelModifiersGroup modelModifiersGroup = groupsV2.getItemModifierGroupsV2ByProductUUId(selectedProduct.getUuid());
            if (modelModifiersGroup != null) {
                for (ModelModifierV2 modelModifierV2 : modelModifiers) {
                    modelModifierV2.setBasePrice(modelModifierV2.getPrice());

                    double priceWithSalesType = UtilsProduct.makeMarkupPrice(modelModifierV2.getPrice(), selectedSalesType);
                    modelModifierV2.setPrice((long) priceWithSalesType);
                }
                modelModifiersGroup.setListModifier(modelModifiers);
            }
            groupsV2.close();

            if (variants != null && variants.size() > 0) {

                CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                    @Override
                    public void resultDialog(final ArrayList<String> variants, final ArrayList<ModelModifierV2> modifierV2s, String _note) {
                        try {
                            // the variant product is stored under "<name> - <variant> - <variant>..."
                            String y = "";
                            for (String i : variants) {
                                String modo = " - ";
                                y += modo + "" + i;
                            }
                            // For example, name "Coffee" with selected variants ["Large", "Hot"]
                            // gives "Coffee - Large - Hot", which is looked up by exact name.
                            String fix = selectedProduct.getName() + y;
                            ModelProduct productNew = new ControllerProductV2(getApplicationContext()).getProductByName(fix);

                            controllerProductModifier.open();
                            // Modifiers are looked up on the parent product, while the cart line
                            // is created for the variant product found by name.
                            ArrayList<ModelModifierV2> modelModifiers = controllerProductModifiersV2.getModifiersByProductUUId(selectedProduct.getId());
                            int itemId;
                            // The modifier path also calls mergeWithDiscount. The plain path adds
                            // the variant product with its variant names and no modifiers.
                            if (modelModifiers != null && modelModifiers.size() > 0) {
                                itemId = ControllerCartV2.addItemByIdWithMod(MainActivity2.this, productNew.getId(), productNew.getUuid(), modifierV2s, variants, productNew.getCategoryUUID());
                                mergeWithDiscount();

                                // mIsCartChanged is static, so the flag is shared by every
                                // instance of this activity.
                                mIsCartChanged = true;
                                addItemToCartForTablet();

                                // updateCartList gets the id returned by the cart controller, so
                                // it can point at the line just added or updated.
                                updateCartList(itemId);
                            } else {
                                itemId = ControllerCartV2.addItemByProduct(MainActivity2.this, productNew, variants);
                                mIsCartChanged = true;
                                addItemToCartForTablet();

                                updateCartList(itemId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplicationContext());
                controllerVariantDetails.open();
                for (ModelVariants modelVariants : variants) {
                    modelVariants.setDetailMatrix(controllerVariantDetails.getVariantDetailsByVariantUUId(modelVariants.getuuid(), selectedProduct.getUuid()));
                }

                if (modelModifiersGroup != null) {
                    if (!isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(selectedProduct.getId())
                                .productTitle(selectedProduct.getName())
                                .modelModifiersGroup(modelModifiersGroup)
                                .modelVariants(variants)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                    }
                } else {
                    if (!isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(selectedProduct.getId())
                                .productTitle(selectedProduct.getName())
                                .modelVariants(variants)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                    }
                }

            } else {
                if (modelModifiers.size() != 0 && modelModifiers.size() > 0) {
                    CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                        @Override
                        public void resultDialog(ArrayList<String> variants, ArrayList<ModelModifierV2> modifierV2s, String note) {
                            try {
                                int itemId;

                                // If the user confirms the modifier dialog without picking any
                                // modifier, the product is added as a plain item.
                                if (modifierV2s != null && modifierV2s.size() > 0) {
                                    itemId = ControllerCartV2.addItemByIdWithMod(MainActivity2.this, selectedProduct.getId(), selectedProduct.getUuid(), modifierV2s, null, selectedProduct.getCategoryUUID());
                                    mergeWithDiscount();

                                    mIsCartChanged = true;
                                    addItemToCartForTablet();

                                    updateCartList(itemId);
                                } else {
                                    // A null variant list marks this line as having no variant.
                                    itemId = ControllerCartV2.addItemByProduct(MainActivity2.this, selectedProduct, null);
                                    mIsCartChanged = true;
                                    addItemToCartForTablet();

                                    updateCartList(itemId);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    modelModifiersGroup.setListModifier(modelModifiers);
                    if (!isFinishing()) {
                        DialogVariantTab_.builder().productId(selectedProduct.getId()).productTitle(selectedProduct.getName())
                                .modelModifiersGroup(modelModifiersGroup)
                                .build().setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                    }
                } else {
                    // With no variants and no modifiers, the tablet adds the product right away
                    // and shows no dialog.
                    itemId = ControllerCartV2.addItemByProduct(MainActivity2.this, selectedProduct, null);
                    mIsCartChanged = true;
                    addItemToCartForTablet();

                    updateCartList(itemId);
                }
            }
        }
    }

}
