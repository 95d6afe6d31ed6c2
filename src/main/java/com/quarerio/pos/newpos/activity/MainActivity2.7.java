package com.quarerio.pos.newpos.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.GridViewProductAdapter;
import com.quarerio.pos.facade.ListViewCartAdapter;
import com.quarerio.pos.facade.ListViewProductTabletAdapter;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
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
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.model.request.RequestSetFCM;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.utils.OrderUtilsV2;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import com.quarerio.pos.newpos.view.ProductListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import w5.d_2;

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
        CallbackAddVoucher,
        CallbackDialogParentPPOB,
        RecyclerLongClickListener,
        CallbackDialogInfoPpob,
        CallbackCheckShowcase {

    /**
     * Static, so the chosen unit is shared by every instance and outlives the activity; while it
     * is null the discount popup opens in percent mode.
     */
    private static ModelCartV2.DiscountUnit cartDiscountUnit;

    private ListView mListViewProduct;
    private GridView mGridViewProduct;
    private ImageView mImageViewList;
    private ImageView mImageViewGrid;
    private ListViewProductTabletAdapter mListViewProductAdapter;
    private GridViewProductAdapter mGridViewProductAdapter;
    private EditText mEditTextSearch;
    private ListViewCartAdapter mListViewCartAdapter;
    private List<ModelProduct> mProducts;
    private List<String> mProductCategoriesList;

    private SalesType selectedSalesType;

    private boolean canChangePrice;

    private int deviceHeight;
    private int productsView;
    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private OrderProductView orderProductView;

    //tambah modifier
    private boolean canChangeModifier;
    private boolean canChangeQty;
    private boolean canChangeNotes;
    private boolean canChangeDiskon;
    private boolean canChangeSave;
    private boolean canChangeDelete;
    private BeanCartItem mEditedItem;
    /**
     * Null means a new order is being built; setSalesType then falls back to the first sales type
     * instead of reading it from the order.
     */
    public static ModelOrderV2 mEditedOrder;
    private static String mAction;
    private boolean barcodeCanAdd;
    private Context context;
    private List<SalesType> salesTypes;

    private ProductPagerAdapter pagerAdapter;

    /**
     * Order matters: promo lines are split out first, each product's promo list is emptied, promos
     * are re-applied item by item, and only then is the transaction discount merged on top.
     */
    private void refreshCart() {
        HelperLog.d("[MainActivity2][refreshCart]");
        // Remove all promos
        ModelCartV2.splitPromoItem();

        for (BeanCartItem cartItem : ControllerCartV2.getCartItemListNoDelete()) {
            if (cartItem.getType() == BeanCartItem.Type.PRODUCT){
                cartItem.setModelPromoV2s(new ArrayList<>());
            }
            ModelCartV2.newApplyPromo(this, cartItem);
        }

        // Calculate discount and promo transaction
        mergeWithDiscount();

        // The continue action follows getCartItemList, while promos above are applied over
        // getCartItemListNoDelete.
        if (ControllerCartV2.getCartItemList().size() > 0) {
            orderProductView.showLanjutkan();
        } else {
            orderProductView.hideLanjutkan();
        }
    }

    private void refreshPresentation() {
        // The secondary screen is updated only when HelperSetting.isSunmiDevice() is true;
        // otherwise this does nothing.
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(
                    1,
                    mEditedOrder,
                    null);
        }
    }

    private void refreshSalesType(SalesType currentSalesType) {
        if (salesTypes == null || salesTypes.size() == 0) {
            return;
        }

        for (SalesType salesType : salesTypes) {
            if (currentSalesType != null && salesType.getId().equals(currentSalesType.getId())) {
                currentSalesType = salesType;
            }
        }
    }

    private void requestBluetoothPrivileged() {
        // On this branch the request is issued every time without checking the grant; on API 23
        // and up it is requested only when not yet granted, and below API 23 nothing is requested.
        // Results arrive with request code 2000.
        if (HelperSetting.isSunmiDevice()) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.BLUETOOTH_PRIVILEGED
            }, 2000);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_PRIVILEGED) !=
                    PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.BLUETOOTH_PRIVILEGED
                }, 2000);
            }
        }
    }

    private void sendFCMTokenToServer(@NonNull String newToken) {
        // The token is saved locally before the request, so it is kept whatever the server call
        // returns.
        new SessionFCM(this).setTokenFCM(newToken);
        // Errors and the progress dialog are switched off so the upload stays silent; the chained
        // setters return a more general type, hence the cast.
        HttpConnectionManager connectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(this)
                .showDialog(false)
                .setConnectionListener(this);

        RequestSetFCM request = new RequestSetFCM();
        request.setFcmToken(newToken);
        connectionManager.sendFcmToken(request);
    }

    private void setDataAdapterCart() {
        // Barcode adds are blocked while the adapter is cleared and refilled. With a null adapter
        // only the promo merge runs.
        barcodeCanAdd = false;
        ModelCartV2.mergeWithPromoItem(this);
        if (mListViewCartAdapter != null) {
            mListViewCartAdapter.clear();
            mListViewCartAdapter.addAll(ControllerCartV2.getCartItemListNoDelete());
            mListViewCartAdapter.notifyDataSetChanged();
        }
        barcodeCanAdd = true;
    }

    @SuppressLint("SetTextI18n")
    private void setDataCounting(int itemCount, TextView textViewCount, ImageView imageViewCart) {
        // Counts above 9 show "9+", so 12 shows "9+" and 3 shows "3".
        textViewCount.setText(String.valueOf("" + (itemCount > 9 ? "9+" : itemCount)));
        // Zero or a negative count hides the badge.
        textViewCount.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        // On phones the cart icon is pushed down by line_space_5dp only while the badge is
        // visible.
        if (getResources().getBoolean(R.bool.is_phone))
        {
            ((FrameLayout.LayoutParams) imageViewCart.getLayoutParams()).topMargin = itemCount > 0? (int)getResources().getDimension(R.dimen.line_space_5dp) : 0;
        }
    }

    private void setProductsView(int type) {
        HelperLog.d("[MainActivity2][setProductsView]");
        mEditTextSearch.setEnabled(true);
        showBarcodeScanner(false);

        // 0 selects the grid; any other value selects the list. The choice is stored through
        // HelperSetting.
        if (type == 0) {
            mGridViewProduct.setVisibility(View.VISIBLE);
            mGridViewProductAdapter.notifyDataSetChanged();
            mListViewProduct.setVisibility(View.GONE);
            mImageViewGrid.setImageResource(R.drawable.ic_view_grid_black);
            mImageViewList.setImageResource(R.drawable.ic_view_list_grey);
        } else {
            mGridViewProduct.setVisibility(View.GONE);
            mListViewProduct.setVisibility(View.VISIBLE);
            mListViewProductAdapter.notifyDataSetChanged();
            mImageViewGrid.setImageResource(R.drawable.ic_view_grid_grey);
            mImageViewList.setImageResource(R.drawable.ic_view_list_black);
        }

        productsView = type;
        HelperSetting.setProductsViewType(this, type);
    }

    private void setSalesType(boolean withoutDisc, boolean refresh) {
        // With withoutDisc true the current selection is kept as is. salesTypes must be non-null
        // here, since isEmpty is called on it.
        if (!withoutDisc) {
            if (mEditedOrder == null) {
                if (!salesTypes.isEmpty()) {
                    // A new order takes the first sales type only when none is selected yet, so a
                    // user's earlier choice survives.
                    if (selectedSalesType == null) {
                        HelperLog.d("Sales type set: " + salesTypes.get(0).getName());
                        selectedSalesType = salesTypes.get(0);
                    }
                }
            } else {
                SalesType salesType = new d_2().i(mEditedOrder.getSalesTypeJson(), SalesType.class);
                // A null result leaves the previous selection unchanged.
                if (salesType != null) selectedSalesType = salesType;
            }
        }

        if (refresh) {
            refreshSalesType(selectedSalesType);
        }

        String salesType = null;
        // With no sales type selected, the cart keeps its sales type and the views below receive a
        // null name.
        if (selectedSalesType != null) {
            salesType = selectedSalesType.getName();

            ControllerCartV2.setSalesType(selectedSalesType);

            // Tablets refresh the category product list in place; phones rebuild the pager and
            // restore the tab that was open.
            if (!getResources().getBoolean(R.bool.is_phone)) {
                orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                orderCategoryProductView.getProductAdapter().notifyDataSetChanged();
            } else {
                int mCurrentProductPosition = orderProductView.getCurrentTabPosition();
                new ProductListAdapter(context, selectedSalesType, mProducts, null, this::onLongClickListener);
                pagerAdapter = new ProductPagerAdapter(MainActivity2.this, mProductCategoriesList);
                orderProductView.setPagerAdapter(pagerAdapter);
                orderProductView.setTabPosition(mCurrentProductPosition);
            }
        }

        if (orderDetailTabletView != null){
            orderDetailTabletView.setSalesType(salesType);
        }

        if (orderProductView != null)
        {
            orderProductView.setSalesType(salesType);
            // Only the visible page is refreshed, with prices marked up for the selected sales
            // type.
            int mCurrentProductPosition = orderProductView.getCurrentTabPosition();
            ProductListView mCurrentProductListView = orderProductView.getProductListView(mCurrentProductPosition);
            if (mCurrentProductListView != null) {

                HelperLog.d("[MainActivity2] [onSalesTypeChange] product position" + mCurrentProductPosition);
                HelperLog.d("[MainActivity2] [onSalesTypeChange] product size" + mProducts.size());
                mCurrentProductListView.setProducts(UtilsProduct.makeMarkupPriceProductList(mProducts, selectedSalesType));
                mCurrentProductListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void setupEditCartItem() {
        // mEditedItem and mAction must be set before this runs; mAction is dereferenced directly.
        boolean canChangePriceItem = HelperPermission.validatePermission(this, HelperPermission.Permission.CHANGEPRICE);
        boolean canEditDiscount = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT);
        int revision = mEditedItem.getRevision();
        // Items of the current revision or a take-away order are fully editable
        if (mAction.equals("take") || revision == ControllerCartV2.getCurrentRevision()) {
            canChangePrice = canChangePriceItem;
            canChangeQty = true;
            canChangeNotes = true;
            canChangeDiskon = canEditDiscount;
            canChangeModifier = true;
            canChangeSave = true;
            canChangeDelete = true;
        } else {
            // Items from older revisions also need EDIT_ORDER, so a cashier without it gets a
            // read-only item even with price or discount rights.
            boolean canEditOrder = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_ORDER);
            canChangePrice = canEditOrder && canChangePriceItem;
            canChangeQty = canEditOrder;
            canChangeNotes = canEditOrder;
            canChangeDiskon = canEditOrder && canEditDiscount;
            canChangeModifier = canEditOrder;
            canChangeSave = canEditOrder;
            canChangeDelete = canEditOrder;
        }

    }

    private void showAddDiscountPopup() {
        AddDiscountPhoneView addDiscountPhoneView = new AddDiscountPhoneView(MainActivity2.this);
        // Width is 45% of the device height, e.g. 1000 px gives 450 px.
        addDiscountPhoneView.setLayoutParams(new RecyclerView.LayoutParams((int) (deviceHeight * 0.45), RecyclerView.LayoutParams.WRAP_CONTENT));
        // Cash and percent each have their own input length limit, kept in step with the selected
        // unit by the unit handlers below.
        if (cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            addDiscountPhoneView.setDiscCashSelected(true);
            addDiscountPhoneView.setDiscPercentSelected(false);
            addDiscountPhoneView.setTextLengthByType(9);
        } else {
            addDiscountPhoneView.setDiscCashSelected(false);
            addDiscountPhoneView.setDiscPercentSelected(true);
            addDiscountPhoneView.setTextLengthByType(5);
        }

        double mCurrentDiscount = ControllerCartV2.getCartDiscount();
        // A zero discount leaves the field empty.
        if (mCurrentDiscount != 0) {
            addDiscountPhoneView.setDiscountValue(HelperCurrency.handleZeroDecimal(mCurrentDiscount));
        }

        ControllerPromoV2 mControllerPromo = new ControllerPromoV2(MainActivity2.this);

        addDiscountPhoneView.setRecyclerListener(this);

        // The promo controller is opened only around the special-promo queries and closed right
        // after.
        mControllerPromo.open();
        if (mControllerPromo.getActivePromosSpecial().size() > 0) {
            addDiscountPhoneView.setList(mControllerPromo.getActivePromosSpecial());
            addDiscountPhoneView.setVisibilityListPromoSpecial(View.VISIBLE);
        } else {
            addDiscountPhoneView.setVisibilityListPromoSpecial(View.GONE);
        }
        mControllerPromo.close();

        addDiscountPhoneView.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountCancelClicked(View view) {
                orderCategoryProductView.setVisibilityPopupView(View.GONE);
                orderCategoryProductView.removeAllPopupViews();
                orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
            }

            @Override
            public void onUnitRupiahClicked(View view) {
                // These handlers update both the popup's selection and cartDiscountUnit; the save
                // path reads both.
                addDiscountPhoneView.setDiscCashSelected(true);
                addDiscountPhoneView.setDiscPercentSelected(false);
                cartDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;
                addDiscountPhoneView.setTextLengthByType(9);
            }

            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountPhoneView.setDiscCashSelected(false);
                addDiscountPhoneView.setDiscPercentSelected(true);
                cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
                addDiscountPhoneView.setTextLengthByType(5);
            }

            @Override
            public void onDiscountSaveClicked(View view, String strDiscount, ModelPromoV2 modelPromo) {
                HelperLog.d("[MainActivity2][onDiscountSaveClicked] 1 strDiscount:" + strDiscount + ", view:" +view);
                //CASE CUSTOMER TYPE, CEK DATA PELANGGAN ORDER DI AMBIL DARI PELANGGAN YANG DI SIMPAN TERAKHIR KALI
                if (modelPromo != null && modelPromo.isAppliedToCustomerType()) {
                    ControllerCustomer customerController = new ControllerCustomer(MainActivity2.this);
                    ModelCustomer model;

                    // An empty customer id counts as no customer. A non-empty one must hold a
                    // decimal integer, since Integer.parseInt throws otherwise.
                    if (!TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer)){
                        model= customerController.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
                    } else {
                        model = null;
                    }
                    String idPromoCustomerType = (model != null) ? model.getCustomerTypeId() : null;
                    boolean hasCustomerSelected = (model != null);

                    boolean allowedCustomerType = false;
                    // A customer without a uuid counts as selected but is never allowed. A promo
                    // with no customer-type list, or an empty one, rejects every customer.
                    if (model != null && !TextUtils.isEmpty(model.getUuid())) {
                            if (modelPromo.getPromoCustomerType() != null) {
                                ArrayList<PromoCustomerTypeData> listPromoCustomerType = (ArrayList<PromoCustomerTypeData>) modelPromo.getPromoCustomerType().getData();
                                if (listPromoCustomerType != null && !listPromoCustomerType.isEmpty()) {
                                    for (PromoCustomerTypeData promoCustomer : listPromoCustomerType) {
                                        // Objects.equals also matches when both ids are null.
                                        if (Objects.equals(promoCustomer.getMId(),idPromoCustomerType)) {
                                            allowedCustomerType = true;
                                            break;
                                        }
                                    }
                                }
                            }
                    }

                    // The warning differs by whether a customer was found, and the save stops
                    // without changing the cart.
                    if (!allowedCustomerType) {
                        String promoName = modelPromo.getMTitle();
                        // An empty promo title falls back to "Diskon ini".
                        if (TextUtils.isEmpty(promoName)) promoName = "Diskon ini";
                        String message;
                        if (hasCustomerSelected){
                            message = promoName + " tidak berlaku pada pelanggan yang Anda pilih!";
                        } else {
                            message = promoName + " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                        }
                        new AlertDialog.Builder(view.getContext())
                                .setTitle(R.string.attention)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        return;
                    }
                }

                if (OrderUtilsV2.validateCartDiscount(view.getContext(), strDiscount, cartDiscountUnit) || isFinishing()) {
                    // The unit passed here comes from the popup's own selection, not from
                    // cartDiscountUnit.
                    applyDiscountTransaction(addDiscountPhoneView.isPercentDisc() ?
                            ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH,
                            strDiscount);

                    // A manual cart discount replaces any special promo, redeemed voucher and
                    // transaction promo. These are cleared after the discount is applied.
                    ModelCartV2.deletePromoSpecial();
                    cancelRedeemVoucher();
                    ModelCartV2.promoTransaction = null;
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else {
                    // The invalid message follows cartDiscountUnit: percent or rupiah wording.
                    new AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.attention)
                            .setMessage((cartDiscountUnit == ModelCartV2.DiscountUnit.PERCENT) ?
                                    R.string.diskon_persen_invalid : R.string.diskon_rp_transaksi_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }
        });
        // The covers block the detail and table/customer panels while the popup is open; cancel
        // and a successful save hide them again.
        orderCategoryProductView.addPopupView(addDiscountPhoneView);
        orderCategoryProductView.setVisibilityPopupView(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverDetail(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.VISIBLE);

    }

}
