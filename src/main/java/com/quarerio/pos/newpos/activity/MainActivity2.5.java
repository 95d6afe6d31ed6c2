package com.quarerio.pos.newpos.activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.OrderProductAdapter;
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
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcase;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB_;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderProductView;

import h4.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import n5.j_2;

import w5.d_2;

public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener,
        CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder,
        CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription,
        CallBackDialogError, RecyclerListener, CallbackAddVoucher,
        CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    private static final String TAG;

    private OrderProductView orderProductView;

    private OrderCategoryProductView orderCategoryProductView;

    private EditProductCart editProductCart;

    private EditText mEditTextMemberId;
    private EditText mTextViewCustomerName;
    private RadioGroup mRadioGroupGender;
    private EditText mEditTextPhone;
    private EditText mEditTextEmail;
    private EditText mEditTextCustomerAddress;
    private EditText mEditTextCustomerCity;
    private EditText mEditTextCustomerPostalCode;
    private EditText mEditTextNote;

    private Context context;
    private ProductPagerAdapter pagerAdapter;

    /**
     * These static fields are shared by every instance of this activity and outlive any single
     * one. They must be reset explicitly.
     */
    public static ModelOrderV2 mEditedOrder;
    private static String mAction;
    public static int mCustomerChoosenId = 0;
    private static boolean mIsCartChanged = false;
    private static ModelCartV2.DiscountUnit cartDiscountUnit;
    private List<String> mProductCategoriesList;
    /**
     * Compared by value: 0 and 1 are the only values the checks below expect.
     */
    private byte isSplit; // is 0 false, 1 true
    private boolean isEditOrder;
    private boolean canChangeDiskon;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerTableV2 controllerTable;
    private DaoOrderV2 controllerOrder;
    private int orderType;
    private ControllerProductV2 controllerProduct;
    private UtilsCustomer utilsCustomer;
    private SalesType selectedSalesType;
    private List<SalesType> salesTypes;

    private void initPhone() {

        if (HelperSetting.getIsAfterRekap(context)){
            HelperSetting.currentOrderNumber = 1;
        } else {
            // The order number continues from the last stored order, e.g. last 41 gives 42. Right
            // after a recap it restarts at 1. In edit mode it is overwritten with the edited
            // order's own number.
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1; // incremental
        }

        orderProductView = findViewById(R.id.orderProductView);

        if (HelperSetting.getModules(context) != null && HelperSetting.getModules(context).contains("table")) {
            orderProductView.setVisibilityMeja(View.VISIBLE);
        } else {
            orderProductView.setVisibilityMeja(View.GONE);
        }

        Set<String> permission = HelperSetting.getPermissionTier(context);
        // Table and customer tier hints are hidden only for a non-free tier that also holds the
        // matching permission. A null billing, permission set or tier leaves both hints as they
        // are.
        if (modelBillingV2 != null && permission != null) {
            if (modelBillingV2.getTier() != null) {
                if (!modelBillingV2.getTier().equalsIgnoreCase("free") && permission.contains("manage table")) {
                    orderProductView.setVisibilityTierTable(View.GONE);
                } else {
                    orderProductView.setVisibilityTierTable(View.VISIBLE);
                }

                if (!modelBillingV2.getTier().equalsIgnoreCase("free") && permission.contains("manage customer")) {
                    orderProductView.setVisibilityTierCustomer(View.GONE);
                } else {
                    orderProductView.setVisibilityTierCustomer(View.VISIBLE);
                }
            }
        }

        // cek apakah sedang edit order
        int mLastOrderRevision = 0;
        String action = getIntent().getStringExtra("action");
        if (action != null) {
            mAction = action;
            if (action.equals("edit")) {
                int mEditOrderId = HelperSetting.editedOrderId;
                if (mEditOrderId > 0) {
                    mEditedOrder = controllerOrder.getOrderById(mEditOrderId);
                    if (mEditedOrder != null) {
                        orderType = mEditedOrder.getOrderType();
                        // jadikan order tax menggunakan prev apabila edit order
                        ControllerCartV2.useServiceCharge = mEditedOrder.getUseServiceCharge();

                        ModelCartV2.applyVoucher(mEditedOrder.getRedeemVoucher());

                        if (mEditedOrder.getPromoJson() != null) {
                            ModelPromoV2 promoV2 =
                                    new d_2().i(mEditedOrder.getPromoJson(), ModelPromoV2.class);
                            ModelCartV2.applySpecialPromo(promoV2, context);
                        }

                        HelperSetting.currentOrderId = mEditedOrder.getId();
                        HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
                        ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());

                        // get revision otomatis +1
                        mLastOrderRevision =
                                controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;

                        // get customer
                        int customerId = mEditedOrder.getCustomerId();
                        if (customerId != 0) {
                            ModelCustomer customer = utilsCustomer.getCustomer(mEditedOrder);
                            if (customer != null) {
                                MainActivity2.mCustomerChoosenId = customer.getId();
                                HelperSetting.currentOrderIdCustomer = String.valueOf(customer.getId());
                                ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
                                orderProductView.setNamaPelanggan(customer.getName());
                                orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
                            }
                        }

                        // set pading menggunakan cartDiscountUnit order sebelumnya
                        cartDiscountUnit = mEditedOrder.getCartDiscountUnit();

                        // get table
                        controllerTable.open();
                        List<ModelTableV2> tables = controllerTable.getAllTables();
                        controllerTable.close();
                        // Only the first table bound to the edited order is restored.
                        for (int i = 0; i < tables.size(); i++) {
                            ModelTableV2 table = tables.get(i);
                            if (table.getOrderId() == mEditedOrder.getId()) {
                                ControllerTableV2.currentTableNumber = table.getRowId();
                                orderProductView.setNomorMeja(table.getName());
                                orderProductView.setVisibilityClearMeja(View.VISIBLE);
                                break;
                            }
                        }

                        // get item lama untuk edit order dengan modifiernya
                        List<ModelItemV2> items = controllerItem.getItemsByOrderId(mEditedOrder.getId());
                        // Every item of the edited order is re-added with its own modifiers. The
                        // cart discount and tax rate are then taken from the stored order, not
                        // recomputed.
                        controllerModifier.open();
                        for (ModelItemV2 item : items) {
                            ControllerCartV2.addModelItem(item, controllerModifier.getModifiersByItemId(item.getId()));
                        }
                        ControllerCartV2.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                        ControllerCartV2.setLocationTaxRate(mEditedOrder.getLocationTaxRate());
                        controllerModifier.close();

                        // set lock and unlock order saat edit
                        isSplit = gotoSplitPayment();
                        if (isSplit == 0) {
                            // unlock order transaksi
                            mAction = "";
                            HelperSetting.editedOrderId = -1;
                            isEditOrder = true;
                        }

                        setPaymentInProgress(isSplit);
                    }
                }
            }
        }
        // This must run after the edit branch, so the cart gets the revision computed there, or 0.
        ControllerCartV2.setCurrentRevision(mLastOrderRevision);

        // get all product based on category
        mProductCategoriesList = controllerProduct.getAllProductCategories(false);
        controllerProduct.close();
        // The tab order is fixed: Favorit at 0, then Produk Digital at 1 if PPOB is active, then
        // Semua. The tab positions below depend on these indexes.
        mProductCategoriesList.add(0, "Favorit");
        if (HelperSetting.getDivaPPOBActive(this)) {
            mProductCategoriesList.add(1, "Produk Digital");
            mProductCategoriesList.add(2, "Semua");
        } else {
            mProductCategoriesList.add(1, "Semua");
        }

        pagerAdapter = new ProductPagerAdapter(this, mProductCategoriesList);
        orderProductView.setPagerAdapter(pagerAdapter);
        orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));

        orderProductView.setPagerListener(MainActivity2.this);
        orderProductView.setClickListener(MainActivity2.this);

        // With no favourite products the pager opens on Semua: index 2 with PPOB, 1 without.
        if (controllerProduct.countProductFavourite() == 0) {
            if (HelperSetting.getDivaPPOBActive(context)) {
                orderProductView.setTabPosition(2);
            } else {
                orderProductView.setTabPosition(1);
            }
        } else {
            orderProductView.setTabPosition(0);
        }

        initCategoryTab();

        // With a zero delay this still runs only after initPhone returns. By then the tab position
        // and category tab are set, so the query uses the chosen tab.
        orderProductView.postDelayed(() -> {
            queryProduct(orderProductView.getCurrentTabPosition(), 0);
            if (ControllerCartV2.getCartItemList().size() > 0) {
                orderProductView.showLanjutkan();
            } else {
                orderProductView.hideLanjutkan();
            }
        }, 0);

        checkProductLandingPage();
        checkSowCaseSalesTypeOnPhone();
        orderProductView.setVisibilitySalesType(View.VISIBLE);
        setSalesType(false, false);
    }

    private boolean isCustomerChanged() {
        String phone = mEditTextPhone.getText().toString();
        String email = mEditTextEmail.getText().toString();
        String customerName = mTextViewCustomerName.getText().toString();
        String customerAddress = mEditTextCustomerAddress.getText().toString();
        String customerCity = mEditTextCustomerCity.getText().toString();
        String customerPostalCode = mEditTextCustomerPostalCode.getText().toString();
        String memberId = mEditTextMemberId.getText().toString();
        String note = mEditTextNote.getText().toString();

        int phoneTemp = 0;
        try {
            // The postal code is parsed into phoneTemp. An empty or non-numeric field leaves it at
            // 0, which compares equal to a stored postal code of 0.
            phoneTemp = Integer.parseInt(customerPostalCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // The gender check compares the child index of the checked radio button with the enum
        // ordinal. The radio buttons must stay in the same order as GenderType's constants.
        int checked = mRadioGroupGender.getCheckedRadioButtonId();
        View radioButton = mRadioGroupGender.findViewById(checked);
        int idx = mRadioGroupGender.indexOfChild(radioButton);

        ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity2.this);
        ModelCustomer customer = controllerCustomer.getCustomerById(mCustomerChoosenId);
        // When no customer matches mCustomerChoosenId, nothing counts as changed.
        if (customer == null) return false;

        return (!phone.equals(customer.getPhone())
                || !email.equals(customer.getEmail())
                || !customerName.equals(customer.getName())
                || idx != customer.getGenderType().ordinal()
                || !customerAddress.equals(customer.getAddress())
                || !customerCity.equals(customer.getCityName())
                || phoneTemp != customer.getPostalCode()
                || !memberId.equals(customer.getMemberId())
                || !note.equals(customer.getNote()));

    }

    private void onInstanceIdResult(g_2 task) {
        if (!task.p()) {
            HelperLog.e(TAG, "getInstanceId", "failed", task.k());
            return;
        }

        String token = null;
        if (task.l() != null) {
            token = ((j_2) task.l()).b();
        }
        // A null or empty token is never sent.
        if (!TextUtils.isEmpty(token)) {
            sendFCMTokenToServer(token);
        }
    }

    // adds the variant product named after the base product followed by the selected options
    private void addSelectedVariantPhone(ModelProduct product,
                                         ProductListAdapter productListAdapter,
                                         int position,
                                         ArrayList<String> selectedOptions,
                                         ArrayList modifiers, String mOptionsId) {

        try {
            // The variant product is looked up by its full name: base name plus " - " and each
            // option in order. Example: "Tea" with ["Large", "Hot"] becomes "Tea - Large - Hot".
            String modifiesName = "";

            for (String s : selectedOptions) {
                modifiesName = modifiesName + " - " + s;
            }

            String productName = product.getName() + modifiesName;

            ModelProduct modelProductV2 =
                    new ControllerProductV2(getApplicationContext()).getProductByName(productName);

            // Items with modifiers go through addItemByIdWithMod and a discount merge, then the
            // continue button is toggled. Plain items go through addItemToCartForMobile instead.
            if (modifiers != null && modifiers.size() > 0) {
                ControllerCartV2.addItemByIdWithMod(this, modelProductV2.getId(),
                        modelProductV2.getUuid(), modifiers, selectedOptions, modelProductV2.getCategoryUUID());
                mergeWithDiscount();
                if (ControllerCartV2.getCartItemList().size() > 0) {
                    orderProductView.showLanjutkan();
                } else {
                    orderProductView.hideLanjutkan();
                }
                productListAdapter.notifyItemChanged(position);
            } else {
                controllerProduct.open();
                // The inner catch lets close() still run when adding the item throws.
                try {
                    addItemToCartForMobile(controllerProduct.getProductByUUId(modelProductV2.getUuid()), selectedOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                controllerProduct.close();

                productListAdapter.notifyItemChanged(position);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void addSelectedProductPhone(ModelProduct product,
                                         ProductListAdapter productListAdapter,
                                         int position,
                                         ArrayList<String> selectedOptions,
                                         ArrayList modifiers, String mOptionsId) {

        try {
            // Unlike the variant path, no selected options are passed here, and the product is
            // added by id rather than by name.
            if (modifiers != null && modifiers.size() > 0) {
                ControllerCartV2.addItemByIdWithMod(this, product.getId(),
                        product.getUuid(), modifiers, null, product.getCategoryUUID());
                mergeWithDiscount();
                if (ControllerCartV2.getCartItemList().size() > 0) {
                    orderProductView.showLanjutkan();
                } else {
                    orderProductView.hideLanjutkan();
                }
                productListAdapter.notifyItemChanged(position);
            } else {
                controllerProduct.open();
                addItemToCartForMobile(controllerProduct.getProductById(product.getId()), null);
                controllerProduct.close();

                productListAdapter.notifyItemChanged(position);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void onCustomAmountProductLoaded(boolean isTablet, Resource<ModelProduct> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                // A custom amount cannot be entered while the selected sales type adds a nonzero
                // product markup. Only the warning is shown in that case.
                if (selectedSalesType != null
                        && selectedSalesType.getMarkup() != null
                        && selectedSalesType.getMarkup().getProductMarkup() != 0) {
                    showCustomWarningDialog(getApplication().getString(R.string.custom_amount_salestype_markup_in_transaction));
                } else {
                    ModelProduct product = resource.data;
                    if (product != null) {
                        openCustomAmountDialog(product, isTablet);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onSalesTypesLoaded(Resource<List<SalesType>> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                if (resource.data != null) {
                    // The list is refilled in place, so holders of the salesTypes reference see
                    // the new entries. A null result leaves the old list untouched.
                    salesTypes.clear();
                    salesTypes.addAll(resource.data);
                    HelperLog.d("[MaiActivity2][SalesTypeUpdate]");
                    setSalesType(false, true);
                }
                break;
            default:
                break;
        }
    }

    private void onCustomAmountEntered(ModelProduct product) {
        int posItem = ControllerCartV2.addProductItemCustomAmount(MainActivity2.this, product);

        // A tablet marks the cart changed and refreshes the cart list at the returned position. A
        // phone only merges discounts and shows the continue button.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            mIsCartChanged = true;
            addItemToCartForTablet();
            updateCartList(posItem);
        } else {
            mergeWithDiscount();
            showLanjutkanPhone();
        }

        updateCustomAmountButton();
    }

    /**
     * An empty cart lets any sales type be picked. With items in the cart, a change that would
     * move prices through markup is refused with a warning, and the cart keeps its current type.
     */
    private void onSalesTypeSelected(SalesType salesType) {
        if (ControllerCartV2.getCartItemListNoDelete() == null
                || ControllerCartV2.getCartItemListNoDelete().isEmpty()) {
            selectedSalesType = salesType;
            setSalesType(true, false);
        } else {
            boolean isNoChange = false;
            if (salesType != null
                    && selectedSalesType != null
                    && !TextUtils.isEmpty(salesType.getId())
                    && salesType.getId().equalsIgnoreCase(selectedSalesType.getId())) {
                isNoChange = true;
            }

            boolean salesBeforeHaveMarkup = false;
            if (salesType != null
                    && salesType.getMarkup() != null
                    && salesType.getMarkup().getProductMarkup() != 0) {
                salesBeforeHaveMarkup = true;
            }

            boolean salesHaveMarkup = false;
            if (selectedSalesType != null
                    && selectedSalesType.getMarkup() != null
                    && selectedSalesType.getMarkup().getProductMarkup() != 0) {
                salesHaveMarkup = true;
            }

            boolean changeMarkupSales;

            // When both sales types carry the same product markup, no warning is shown and the
            // switch goes through, whatever their ids. Example: current markup 10, new markup 10
            // switches silently.
            if (salesType != null
                    && selectedSalesType != null
                    && salesType.getMarkup() != null
                    && selectedSalesType.getMarkup() != null
                    && salesType.getMarkup().getProductMarkup() == selectedSalesType.getMarkup().getProductMarkup()) {
                changeMarkupSales = false;
                salesBeforeHaveMarkup = false;
                salesHaveMarkup = false;
            } else if (!isNoChange) {
                changeMarkupSales = false;
            } else {
                // untuk identifikasi dimana markup di ubah
                changeMarkupSales = true;
                salesBeforeHaveMarkup = false;
                salesHaveMarkup = false;
            }

            if (salesBeforeHaveMarkup) {
                showCustomWarningDialog(getApplication().getString(R.string.salestype_markup_before_in_transaction));
            } else if (salesHaveMarkup) {
                showCustomWarningDialog(getApplication().getString(R.string.salestype_markup_after_in_transaction));
            } else if (changeMarkupSales) {
                showCustomWarningDialog(getApplication().getString(R.string.salestype_markup_changed_in_transaction));
            } else {
                selectedSalesType = salesType;
                ControllerCartV2.setSalesType(salesType);

                setSalesType(true, false);
            }
        }
    }

    private void onCategoryProductClicked(RecyclerView recyclerView, int position, View v) {
        HelperLog.d("[MainActivity2][tableOnCreate][categoryClicked][orderCategoryProductView]");
        ModelProduct product = ((OrderProductAdapter) orderCategoryProductView.getRvProductList().getAdapter())
                .getItem(position);
        if (product != null) {
            if (product.isOnSale()) {
                showAlertOnNotSale(product, null, position);
            } else {
                continueAddProductTablet(product, position);
            }
        }
    }

    private void onDiscountClicked(View v) {
        // Order type 1 only gets a PPOB info message. That check comes before the split check, so
        // it applies even during a split payment.
        if (orderType == 1) {
            DialogFragment fragment = DialogInfoPPOB_.builder()
                    .ppobMessage(getResources().getString(R.string.ppob_diskon_transaksi)).build();
            if (!isFinishing()) {
                fragment.show(getSupportFragmentManager(), null);
            }
            return;
        }
        // While a split payment is in progress, the click is ignored without any message.
        if (this.isSplit == 1) {
            return;
        }
        // The result is kept in canChangeDiskon. Without EDIT_DISCOUNT permission an info alert is
        // shown instead, unless the activity is finishing.
        canChangeDiskon = HelperPermission
                .validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT);
        if (canChangeDiskon) {
            editProductCart.setVisibility(View.GONE);
            closeRightDrawer();

            showAddDiscountPopup();
        } else if (!isFinishing()) {
            DialogUtils.createAlertDialogInfo(MainActivity2.this, getString(R.string.info_akses_ubah_diskon)).show();
        }
    }

    private void onVoucherClicked(View v) {
        // With no billing data the click does nothing. The tiers free, trial and Basic get the
        // upgrade popup before any PPOB or voucher handling.
        if (modelBillingV2 != null) {
            if (modelBillingV2.getTier() != null
                    && (modelBillingV2.getTier().equalsIgnoreCase("free")
                    || modelBillingV2.getTier().equalsIgnoreCase("trial")
                    || modelBillingV2.getTier().equalsIgnoreCase("Basic"))) {
                Dialogmanager dialogmanager = new Dialogmanager();
                dialogmanager.dialogPopUpTier(
                        modelBillingV2.getSubscriptionType(),
                        "voucher", false, false,
                        getSupportFragmentManager()
                );
            } else {

                if (orderType == 1) {
                    DialogFragment fragment = DialogInfoPPOB_.builder()
                            .ppobMessage(getResources().getString(R.string.ppob_voucher)).build();
                    if (!isFinishing()) {
                        fragment.show(getSupportFragmentManager(), null);
                    }
                    return;
                }
                editProductCart.setVisibility(View.GONE);
                closeRightDrawer();

                showAddVoucherPopUp();
            }
        }
    }

    private void onCancelOrderClicked(View v) {
        // An applied voucher must be cancelled first. This check comes before the PPOB and split
        // checks.
        if (ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager manager = new Dialogmanager();
            manager.showDialogMustCancelVoucherFirst(MainActivity2.this);
        } else {
            if (orderType == 1) {
                DialogFragment fragment = DialogInfoPPOB_.builder()
                        .ppobMessage(getResources().getString(R.string.ppob_pembatalan_transaksi)).build();
                if (!isFinishing()) {
                    fragment.show(getSupportFragmentManager(), null);
                }
                return;
            }
            if (this.isSplit == 1) {
                return;
            }
            editProductCart.setVisibility(View.GONE);
            closeRightDrawer();

            showBatalkanPopup();
        }
    }
}
