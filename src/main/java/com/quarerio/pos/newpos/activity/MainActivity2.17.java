package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelPrinter;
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
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcase;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabActivity;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.model.response.ResponseUpdateRedeemVoucher;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import java.util.List;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import session.SessionTracker;

/**
 * Main order screen. Layout-specific work branches on R.bool.is_tablet and R.bool.is_phone, so the
 * views used by one form factor may be absent on the other.
 */
public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener,
        CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription,
        CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {
    /**
     * Static, so this order and mEditedOrder outlive the activity instance; onResume copies a
     * non-null modelOrderV2Current into mEditedOrder.
     */
    public static ModelOrderV2 modelOrderV2Current;
    private static ModelCartV2.DiscountUnit cartDiscountUnit;
    public static ModelOrderV2 mEditedOrder;
    private Context context;
    private CustomTextView ctvOrderNumber;
    private HelperPrinter helperPrinter;
    private List<ModelProduct> mProducts;
    private ControllerProductV2 controllerProduct;
    private int position;
    private int pager_position;
    private String category;
    private boolean isFirstLoad;
    private int REQUEST_SEARCH;
    private int totalProductCurrent;
    private boolean cancelOrder;
    private ReedemVoucher redeemVoucher;
    private StarIoExtManagerListener mScanner;
    private SalesType selectedSalesType;
    private int orderType;
    private DaoOrderV2 controllerOrder;
    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private OrderProductView orderProductView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cash_drawer:
                if (getResources().getBoolean(R.bool.is_tablet))
                    helperPrinter.kickCashDrawer();
                else
                    helperPrinter.kickCashDrawerMobile();
                break;
            case R.id.action_search:
                // The sales type goes inside a nested bundle under "salestype_bundle_extra"; the
                // result returns with REQUEST_SEARCH.
                Intent intent = new Intent(this, SearchProductActivityV2.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("salestype_data", selectedSalesType);
                intent.putExtra("salestype_bundle_extra", bundle);
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            case R.id.action_more:
                openRightDrawer();
                break;
            case R.id.action_order:
                gotoActionOrder();
                break;
            case R.id.action_order_online:
                startActivity(ListOrderGrabActivity.newInstance(context));
                break;

        }
        // Every item still falls through to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrder(int position, RecyclerView lv) {
        HelperLog.d("[MainActivity2][onOrder]");
        ProductListAdapter adapter = (ProductListAdapter) lv.getAdapter();
        ModelProduct product = null;
        // -1 means no item was selected; a null product is ignored.
        if (position != -1)
            product = adapter.getItem(position);

        if (product != null) {
            if (product.isOnSale()) {
                showAlertOnNotSale(product, adapter, position);
            } else {
                continueAddProductPhone(product, adapter, position);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Phone remembers its tab for later restore; tablet detaches the global discount listener
        // that onResume registers and stops the scanner.
        if (getResources().getBoolean(R.bool.is_phone))
            pager_position = orderProductView.getCurrentTabPosition();
        else {
            tabletOnPause();
            ControllerCartV2.setGlobalDiscountListner(null);
            if (orderCategoryProductView != null) orderCategoryProductView.stopScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the first grant result is checked, so this request is expected to ask for a
            // single permission. A grant starts the barcode scanner.
            case 1999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    barcodeScannerStart();
                } else {
                    // No dialog is shown while the activity is finishing, since its window may
                    // already be gone.
                    if (!isFinishing()) {
                        // Explain that the camera permission is missing
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.attention)
                                .setMessage(R.string.camera_access_not_granted)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            // Does not call super and ignores the grant results; on Sunmi devices it only sends
            // the default secondary-screen content.
            case 2000:
                if (HelperSetting.isSunmiDevice()) {
                    SunmiSenderAgent.sendDefaultViceScreen(this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HelperLog.d("[MainActivity2][onResume] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
        // Re-registered on every resume so Star print completions reach this instance.
        PrintingStar.getInstance().setFinishListener(this);
        if (null != modelOrderV2Current) {
            mEditedOrder = modelOrderV2Current;
        }

        // The drawer selection resets to the first entry on every resume.
        mDrawerSelectedPosition = 0;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);

        if (getResources().getBoolean(R.bool.is_tablet))
            setTitle(HelperSetting.getLocationName(this));
        else
            setTitle(getResources().getText(R.string.title_activity_main));

        SharedPreferenceProvider.getInstance().setPrintHistory(this, false);

        // A failure reading the pending order count is logged and does not stop the rest of
        // onResume.
        try {
            if (null != ctvOrderNumber && null != controllerOrder)
                ctvOrderNumber.setText(controllerOrder.getTotalPendingOrders() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getResources().getBoolean(R.bool.is_phone)) {
            phoneOnResume();
        } else {
            tabletOnResume();
            // Registered only on tablet; onPause clears it.
            ControllerCartV2.setGlobalDiscountListner(this);
        }

        // Reconnects a Star receipt printer on tablets after returning to the screen.
        onStarFinishAll();
        updateDone();
    }

    @Override
    public void onSaveVoucher(ReedemVoucher reedemVoucher) {
        this.redeemVoucher = reedemVoucher;
        if (mEditedOrder != null) {
            mEditedOrder.setRedeemVoucher(reedemVoucher);
        }

        // Special promos are dropped before the cart is recalculated and saved with the new
        // voucher.
        ModelCartV2.deletePromoSpecial();
        updateCartDetail();
        simpanOrder((byte) 0, null, true);
        // The voucher is set again after simpanOrder and recorded against the edited order's id.
        if (mEditedOrder != null) {
            mEditedOrder.setRedeemVoucher(redeemVoucher);
            daoOrderV2.addVoucher(mEditedOrder.getId(), redeemVoucher);
        }
        if (!isFinishing())
            Toast.makeText(context, "Voucher berhasil digunakan", Toast.LENGTH_SHORT).show();

        orderCategoryProductView.setVisibilityPopupView(View.GONE);
        orderCategoryProductView.removeAllPopupViews();
        orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
    }

    @Override
    public void onScrollBottom(int offset) {
        // isFirstLoad is a one-shot flag: the next scroll or search callback after it is set is
        // swallowed. onSearch sets it before refilling the list.
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }

        totalProductCurrent = offset;
        // On tablet, paging happens only while the search box is empty; search results are loaded
        // in one pass.
        if (getResources().getBoolean(R.bool.is_phone))
            queryProduct(orderProductView.getCurrentTabPosition(), offset);
        else if (orderCategoryProductView.getSearchKeyword().length() == 0)
            queryProduct(position, offset);
    }

    @Override
    public void onSearch(final String keyword) {
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }

        // An empty keyword reloads the current tab's products from offset 0.
        if (keyword.length() > 0) {
            isFirstLoad = true;
            if (mProducts == null) return;
            mProducts.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Tab positions depend on PPOB. With it active: 0 favorites, 1 digital
                    // products (keyword ignored), 2 all products, 3+ category. Without it, 1 is
                    // all products, so position 2 becomes a category search.
                    if (HelperSetting.getDivaPPOBActive(context)) {
                        if (position == 0) {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(keyword));
                        } else if (position == 1) {
                            // Replaces the list reference instead of filling the cleared list.
                            mProducts = getListDigitalProduct();
                        } else if (position == 2) {
                            mProducts.addAll(controllerProduct.getProductsByKeyword(keyword));
                        } else {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(keyword, category));
                        }
                    } else {
                        if (position == 0) {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(keyword));
                        } else if (position == 1) {
                            mProducts.addAll(controllerProduct.getProductsByKeyword(keyword));
                        } else {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(keyword, category));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Results are applied only if the search box still holds this keyword,
                            // so a slower earlier query cannot overwrite newer results.
                            if (orderCategoryProductView.getSearchKeyword().equals(keyword)) {
                                if (mProducts != null && mProducts.size() > 0) {
                                    try {
                                        orderCategoryProductView.setProducts(mProducts);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        orderCategoryProductView.showProductNotFound();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Cleared on the UI thread whether or not the results were applied.
                            isFirstLoad = false;
                        }
                    });
                }
            }).start();
        } else {
            isFirstLoad = false;
            queryProductPosition(position, 0, category);
        }
    }

    @Override
    public void onStarFinishAll() {
        PrintingStar.getInstance().dismissDialog();
        if (getResources().getBoolean(R.bool.is_tablet)) {
            final ControllerPrinter controllerPrinter = new ControllerPrinter(context);
            // run() is called directly, so the printer lookup runs on the calling thread; only the
            // Star connection goes to a worker thread.
            new Runnable() {
                @Override
                public void run() {
                    List<ModelPrinter> lPrinterStar = controllerPrinter.getPrinterByActiveReceipt();
                    if (lPrinterStar != null && lPrinterStar.size() > 0) {
                        for (final ModelPrinter printer : lPrinterStar) {
                            if (printer.getPort().contains("BT:STAR")) {
                                // The dialog is recreated on the calling thread before the
                                // connecting thread starts.
                                PrintingStar.getInstance().recreateDialog(MainActivity2.this);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PrintingStar.getInstance().onResume(MainActivity2.this, printer.getPort(), mScanner);
                                    }
                                }).start();
                                // Only the first active receipt printer whose port contains
                                // "BT:STAR" is reconnected.
                                break;
                            }
                        }
                    }
                }
            }.run();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //Sesi
        SessionTracker.getInstance(this).register(this);
    }

    @Override
    public void onStop() {
        // Unregisters the session registered in onStart.
        super.onStop();
        // Sesi
        SessionTracker.getInstance(this).unregister(this);
        try {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                // Disconnecting runs off the calling thread; any exception from starting it is
                // ignored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PrintingStar.getInstance().disconnect();
                    }
                }).start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccessAddProductPPOB(ModelProduct modelProduct, ResponseTransactionsPpob tx) {
        // A positive cart discount causes special promos to be removed before the PPOB item is
        // added.
        if (ModelCartV2.getCartDiscount() > 0d) {
            ModelCartV2.deletePromoSpecial();
        }
        // Item name joins product name and phone number, e.g. "Token" and "123" give "Token -
        // 123".
        String productName = modelProduct.getName() + " - " + modelProduct.getPhoneNumber();
        double price = modelProduct.getPrice();

        // Always one unit with a 0 percent discount; the revision is derived from the current cart
        // contents.
        BeanCartItem itemPPOB = new BeanCartItem("null", HelperSetting.currentOrderId, productName, price, 0L,
                BeanCartItem.Type.PPOB, 1.0, modelProduct.getId(), modelProduct.getId(), 0.0, ModelCartV2.DiscountUnit.PERCENT, getRevisionPPob(ControllerCartV2.getCartItemList()),
                false, "null");
        // The transaction items are stored as JSON on the cart item, and its status is parsed from
        // the same data.
        itemPPOB.setDataJson(new Gson().toJson(tx.getData().getItems()));
        itemPPOB.setDataStatus(ModelPushResponsePPOB.parseStatus(tx.getData().getItems().getDivaTransactionStatus()));

        ModelCartV2.add(context, itemPPOB);
        if (getResources().getBoolean(R.bool.is_tablet)) {
            addItemToCartForTablet();
            updateCartList(-1);
            updateCartDetail();
            // On tablet the save button is hidden once a PPOB item is in the cart.
            LinearLayout llSimpan = (LinearLayout) findViewById(R.id.llSimpan);
            llSimpan.setVisibility(View.GONE);
        } else {
            showLanjutkanPhone();
        }
        String cartItemsJson;
        List<BeanCartItem> cartItemList;
        ModelOrderV2 order = new ModelOrderV2();
        // The saved order carries the receipt code and server id from the PPOB transaction, with
        // order type 1.
        order.setReceiptCode(tx.getData().getReceiptCode());
        order.setServerId(tx.getData().getId());
        order.setOrderType(1);
        simpanOrder((byte) 1, order, false);

        // Rebuild the cart from a JSON copy of its items
        cartItemsJson = new Gson().toJson(ModelCartV2.getCartItemList());
        // A Gson round-trip copies the items; clearing and re-adding them gives the cart fresh
        // item objects in the same order.
        cartItemList = new Gson().fromJson(
                cartItemsJson,
                new TypeToken<List<BeanCartItem>>() {
                }.getType());
        ModelCartV2.clear(context);
        for (BeanCartItem itemCart : cartItemList) {
            ModelCartV2.add(context, itemCart);
        }

        if (getResources().getBoolean(R.bool.is_tablet)) {
            updateCartDetail();
        }
        // Set only after the order is saved and the cart rebuilt.
        orderType = 1;
    }

    @Override
    public void onSuccessWithData(Object object) {
        HelperLog.d("[MainActivity2] [onSuccessWithData] " + "[MainActivity2] [onSuccessWithData] : " + object);
        if (object instanceof ResponseCancelVoucher) {
            if (cancelOrder) {
                cancelOrder();
            } else {
                // Without a pending cancel, the customer selection and voucher are reset to the
                // default customer.
                ControllerCartV2.setCartDiscount(0.0, cartDiscountUnit);
                ControllerOrderList.setCurrentCustomerId(-1);
                ControllerOrderList.setmCurrentCustomerName("");
                HelperSetting.currentOrderIdCustomer = null;
                HelperSetting.currentCustomerType = "default";
                HelperSetting.customerUUID = null;
                HelperSetting.customerId = null;
                orderProductView.setNamaPelanggan(getResources().getString(R.string.customer));
                orderProductView.setVisibilityClearPelanggan(View.GONE);
                ModelCartV2.deleteVoucher(true);
                updateCartDetail();
            }
            // Runs on both branches and overrides the unit set above, so the cart discount always
            // ends as 0 rupiah.
            ControllerCartV2.setCartDiscount(0.0, ModelCartV2.DiscountUnit.RUPIAH);
        }
        if (object instanceof ResponseUpdateRedeemVoucher) {
            HelperLog.d("[MainActivity2] [onSuccessWithData] " + "[ResponseUpdateRedeemVoucher]");
        }
    }

    public void productsViewTypeClick(View view) {
        // The grid image selects view type 0; any other view selects 1.
        if (view.getId() == R.id.imageViewProductsViewGrid)
            setProductsView(0);
        else
            setProductsView(1);
    }

    public void setEnabledServiceCharge() {
        // Toggles between 0 and 1; any value other than 0 becomes 0.
        if (ControllerCartV2.useServiceCharge == 0) ControllerCartV2.useServiceCharge = 1;
        else ControllerCartV2.useServiceCharge = 0;
    }

    public void setPaymentInProgress(byte inProgress) {
        // Only a value of 1 counts as in progress. Phones ignore this.
        boolean isInProgress = inProgress == 1;
        if(getResources().getBoolean(R.bool.is_tablet)){
            orderCategoryProductView.setPaymentInProgress(isInProgress);
            orderDetailTabletView.setPaymentInProgress(isInProgress);
        }
    }

    public void showLanjutkanPhone(){
        // The continue bar is shown only while the cart has at least one item.
        if(ControllerCartV2.getCartItemList().size() > 0){
            orderProductView.showLanjutkan();
        } else {
            orderProductView.hideLanjutkan();
        }
    }
}
