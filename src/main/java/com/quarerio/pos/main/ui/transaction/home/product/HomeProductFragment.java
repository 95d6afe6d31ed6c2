/*
 * Runs the product panel of the transaction home screen: a barcode scanner view plus a set of
 * dialogs about products being added to the cart. Its own view model and four others come from
 * activity scope, so this panel shares state with the other home-screen fragments. Events from
 * those view models arrive through the observers set up in initObserver and are turned into
 * dialogs, scanner start or stop calls, or cart additions. Scanned codes go the other way, from
 * the scanner listener to the view model together with the current cart items. The other view
 * models must be fetched in onCreate before the view exists, and the observers can only be
 * attached once onViewCreated has run.
 */
package com.quarerio.pos.main.ui.transaction.home.product;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.databinding.XFragmentHomeProductBinding;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel;
import com.quarerio.pos.main.ui.transaction.home.product.list.HomeProductListViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.dialog.BaseDialogNotFullscreen;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.dialog.DialogVariantTab_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB_;
import com.quarerio.pos.newpos.ppob.transaction.parent.DialogParentPPOB_;
import com.quarerio.pos.newpos.stock.CallBackDialogStok;
import com.quarerio.pos.newpos.stock.DialogStock_;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HomeProductFragment extends BaseFragmentViewModel<XFragmentHomeProductBinding, HomeProductViewModel> {
    public static final String TAG = HomeProductFragment.class.getSimpleName();
    /**
     * Request code for the camera permission; onRequestPermissionsResult matches on this value to
     * know the answer belongs to the scanner request.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 1999;
    private HomeCartViewModel homeCartViewModel;
    private HomeCategoryViewModel categoryViewModel;
    private HomeProductListViewModel productListViewModel;
    private TransactionViewModel transactionViewModel;
    /**
     * Last scanner visibility that was asked for, kept so it can be applied once the camera
     * permission is granted.
     */
    private boolean isShow = false;
    /**
     * Holds the most recent stock-limit dialog so that a new event closes it first and its button
     * callbacks can dismiss it.
     */
    private BaseDialogNotFullscreen<CallBackDialogCustom> dialogStockLimit;
    private BaseDialogNotFullscreen<CallBackDialogCustom> dialogSalesByProduct;

    /**
     * All four view models come from the activity's store, so every fragment of the same activity
     * gets the same instances and shares their state. This runs in onCreate, before initObserver
     * reads these fields.
     */
    private void initExtraViewModel() {
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
        categoryViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCategoryViewModel.class);
        productListViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeProductListViewModel.class);
        homeCartViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCartViewModel.class);
    }

    /**
     * Must run after the view exists, because each observer is tied to getViewLifecycleOwner and
     * stops when the view is destroyed. Most handlers skip null values and post the UI work
     * through runOnUiThread.
     */
    private void initObserver() {
        categoryViewModel.selectedCategory.observe(getViewLifecycleOwner(), category -> {
            // Null categories are ignored; any other value is passed to the product list view
            // model so the list filters by it.
            if (category == null) return;
            getBaseActivity().runOnUiThread(() -> setCategory(category));
        });

        categoryViewModel.showScanProduct.observe(getViewLifecycleOwner(), showProduct -> getBaseActivity().runOnUiThread(() -> {
            // Without camera permission, request it first instead of starting the scanner
            isShow = showProduct;
            // Hiding the scanner never needs the camera, so the permission is only requested when
            // showing is asked for. In that case the method returns before the view model value
            // changes, and onRequestPermissionsResult applies isShow later.
            if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && showProduct) {
                setupPermissionCamera();
                return;
            }

            if (!showProduct) stopBarcodeScanner();
            else startBarcodeScanner();

            // Mirrors the request into this panel's own view model, which onPause and onResume
            // read to decide whether to restart the scanner.
            getViewModel().showScanProduct.setValue(showProduct);
            Log.d(TAG, "Observe Permission Camera : " + showProduct);
        }));

        getViewModel().showProductNotFoundEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogProductNotFound(value);
            });
        });

        getViewModel().showDialogVariantEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogVariantModifier(value);
            });
        });

        getViewModel().showAlertNotOnSaleEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogNotOnSale(value);
            });
        });

        getViewModel().showAlertStockLimitEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogStockLimit(value);
            });
        });

        getViewModel().showAlertSalesByProductEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogSalesByProduct(value);
            });
        });

        getViewModel().showDialogParentPPOBEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogParentPPOB(value);
            });
        });

        getViewModel().showDialogInfoPPOBWarningEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogPPOBWarning(value);
            });
        });

        getViewModel().showStockDialogEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> {
                showDialogStock(value);
            });
        });

        // The product is added straight to the shared cart view model on the calling thread,
        // without runOnUiThread.
        getViewModel().addItemToCartEvent.observe(getViewLifecycleOwner(), value -> {
            if (value != null) {
                homeCartViewModel.add(value);
            }
        });

        getViewModel().showTierLimitTransactionPopupDialogEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) return;
            getBaseActivity().runOnUiThread(() -> showDialogLimitTier(value));
        });

        // Fires whatever value arrives, null included, and triggers the cart list refresh.
        getViewModel().refreshCartEvent.observe(getViewLifecycleOwner(), value -> {
            homeCartViewModel.refreshCartList.call();
        });
    }

    /**
     * Listener for each scanned code. While the fragment is not visible the scan is ignored and
     * false is returned; otherwise true is returned after the item is handled.
     */
    private boolean isBarcodeVisibleAndAdd(String qrCode) {
        if (!isVisible()) return false;

        Log.d(TAG, "Barcode scanner scanned : " + qrCode);
        // Stop the scanner while the scanned item is added
        stopBarcodeScanner();
        // The current cart items are passed so the view model can see what the cart already holds
        // when it resolves the code.
        getViewModel().addItemByBarcode(qrCode, homeCartViewModel.getCartItems().getValue());
        startBarcodeScanner();
        return true;
    }

    /**
     * Does nothing when the camera is already granted; otherwise the system prompt is shown and
     * the answer comes back through onRequestPermissionsResult.
     */
    private void setupPermissionCamera() {
        // Check permission (if permission has not been granted, show the popup permission)
        if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
    }

    /**
     * Runs before initObserver in onViewCreated, so the scanner listener and the isPhone flag are
     * set before any event is delivered.
     */
    private void setupUI() {
        getViewDataBinding().setIsTab(isTab());
        setupBarcodeScanner();
        showButtonCloseScannerPhone();
    }

    /**
     * Uses the activity's fragment manager rather than the child one, with the subscription type
     * and the free daily transaction maximum from the billing model.
     */
    private void showDialogLimitTier(@NonNull ModelBillingV2 value) {
        Dialogmanager dialog = new Dialogmanager();
        dialog.dialogPopUpTierLimitTransaction(value.getSubscriptionType(), "limit transactions", value.getFreeMaxDailyTransactions(), getBaseActivity().getSupportFragmentManager());
    }

    /**
     * Shows a one-button notice that the product cannot be sold; only button one has an action,
     * which dismisses the dialog. Both label choices read the same string.
     */
    private void showDialogNotOnSale(@NonNull ModelProduct value) {
        // BEGIN Init variable
        String title = getString(R.string.title_product_not_available);
        String body = getString(R.string.message_product_not_available);
        String labelButtonOne = getResources().getBoolean(R.bool.is_tablet) ? getString(R.string.label_change_product) : getString(R.string.label_change_product);
        String labelButtonTwo = "";
        boolean isNotCancelable = false;
        // END Init variable

        CallBackDialogCustom callBack = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialogCustom) {
                dialogCustom.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom dialogCustom) {

            }
        };
        Dialogmanager dialog = new Dialogmanager();
        dialog.dialogCustom(callBack, (byte) 0, getChildFragmentManager(), title, body, labelButtonOne, labelButtonTwo, isNotCancelable);
    }

    /**
     * Only one warning is shown per event, taken from the first key of the map; the key is a
     * string resource id that supplies the message text. With several keys, HashMap iteration
     * order decides which one is shown.
     */
    private void showDialogPPOBWarning(@NonNull HashMap<Integer, ModelProduct> value) {
        Set<Integer> warningMessages = value.keySet();
        if (warningMessages.isEmpty()) return;
        Integer stringRes = warningMessages.iterator().next();

        ModelProduct modelProduct = value.get(stringRes);
        if(modelProduct == null) return;
        DialogInfoPPOB dialogInfoPPOB = DialogInfoPPOB_.builder().ppobMessage(getResources().getString(stringRes)).hidePpobMessage12(true).build();

        // Only the in-transaction promo warning gets a callback, which opens the PPOB product
        // dialog for the same product.
        if (stringRes == R.string.ppob_promo_in_transaction)
            dialogInfoPPOB.setCallback(() -> {
                showDialogParentPPOB(modelProduct);
            });
        dialogInfoPPOB.show(getChildFragmentManager(), null);
    }

    /**
     * When a PPOB product is chosen, the special promo and the voucher are removed and the dismiss
     * flag is posted before the view model adds the product.
     */
    private void showDialogParentPPOB(@NonNull ModelProduct value) {
        // Dialog PPOB
        DialogParentPPOB_.builder().stringTitle(value.getTypeString()).build()
                .setCallback((modelProductPpob, modelFavouritePpob) -> {
                    transactionViewModel.deletePromoSpecial();
                    transactionViewModel.deleteVoucher();
                    transactionViewModel.onBaseDialogDismissed.postValue(true);
                    getViewModel().onSuccessAddProductPPOB(modelProductPpob, modelFavouritePpob);
                })
                .show(getChildFragmentManager(), null);
    }

    /**
     * A plain blocking alert naming the code or product that was looked up; it cannot be
     * cancelled, only closed with OK.
     */
    private void showDialogProductNotFound(@NonNull String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle("Perhatian")
                .setMessage("Produk " + value + " tidak ada di dalam basis data")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * An earlier sales-by-product dialog still shown is closed first, so only one stays on screen.
     * Both buttons dismiss through the field, which holds the new dialog by the time a click
     * happens.
     */
    private void showDialogSalesByProduct(@NonNull ModelProduct value) {
        // If there is a modal that's still there, it's closed
        if (dialogSalesByProduct != null && dialogSalesByProduct.getShowsDialog())
            dialogSalesByProduct.dismiss();

        // Drops a trailing zero fraction: a difference of 3.0 splits into 3 and 0 and becomes 3,
        // while 2.5 keeps its full text.
        String[] decimal = String.valueOf(value.getStock() - value.getmSelectedQuantity()).split("\\.");
        String resultStock = decimal[1].equals("0") ? decimal[0] : String.valueOf(value.getStock() - value.getmSelectedQuantity());

        String title = getString(R.string.title_product_stock_empty);
        String body = String.format(getString(R.string.message_product_stock_empty), value.getName());
        String labelButtonOne = getResources().getBoolean(R.bool.is_tablet) ? getString(R.string.label_change_product) : getString(R.string.label_change_product);
        String labelButtonTwo = "";
        boolean isNotCancelable = false;

        CallBackDialogCustom callBack = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialogCustom) {
                dialogSalesByProduct.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom dialogCustom) {
                dialogSalesByProduct.dismiss();
            }
        };
        Dialogmanager dialog = new Dialogmanager();
        dialogSalesByProduct = dialog.dialogCustom(callBack, (byte) 0, getChildFragmentManager(), title, body, labelButtonOne, labelButtonTwo, isNotCancelable);
    }

    /**
     * Builds the stock dialog for the product in the bundle, adjusting for quantity reserved by a
     * cart item loaded from a saved transaction.
     */
    private void showDialogStock(@NonNull HomeProductViewModel.DialogProductBundle value) {
        double stockFromSaved = 0d;
        List<BeanCartItem> cartItems = homeCartViewModel.getCartItems().getValue();
        if (cartItems != null) {
            for (BeanCartItem cartItem : cartItems) {
                if (value.modelProduct.getUuid().equals(cartItem.getProduct_Uuid()) && cartItem.isItemFromSaved()) {
                    // Quantity freed from the saved transaction; for example, a saved quantity of
                    // 5 now reduced to 3 gives 2. With several matching items the last one wins,
                    // and with none the value stays 0.
                    stockFromSaved = cartItem.getQtyFromSaved() - cartItem.getQty();
                }
            }
        }

        // The sales type is read from the shared transaction state at the moment the dialog is
        // built.
        DialogStock_.builder()
                .productId(value.modelProduct.getId())
                .selectedQuantity(value.getModelProduct().getmSelectedQuantity())
                .stockFromSaved(stockFromSaved).salesType(getViewModel().transaction.salesType.getValue())
                .build()
                .setCallback(new CallBackDialogStok() {
                    @Override
                    public void onChangeOnSale(boolean onSale) {
                        // Posts the same bundle back whatever the on-sale flag is, so listeners
                        // reload the product after any change.
                        getViewModel().productUpdatedEvent.postValue(value);
                    }

                    @Override
                    public void showDialogNoVariant() {
                        showNoVariantDialog();
                    }
                })
                .show(getChildFragmentManager(), "dialog");
    }

    private void showNoVariantDialog() {
        new Dialogmanager().noVariant(getBaseActivity());
    }

    /**
     * Closes an earlier stock-limit dialog still shown, then reports how much stock is left and
     * offers to continue anyway.
     */
    private void showDialogStockLimit(@NonNull ModelProduct value) {
        // If there is a modal that's being visible, it's closed
        if (dialogStockLimit != null && dialogStockLimit.getShowsDialog()) dialogStockLimit.dismiss();

        // Available quantity is stock minus the selected quantity plus stock freed from a saved
        // transaction; for example 10 − 4 + 2 prints as 8.0 and is shown as 8.
        String decimal = String.valueOf(value.getStock() - value.getmSelectedQuantity() + value.getStockFromSaved());
        String[] splitDecimal = decimal.split("\\.");
        String available = splitDecimal[1].equals("0") ? splitDecimal[0] : decimal;

        // START Init variable
        String title = getString(R.string.title_product_stock_limit);
        String body = String.format(getString(R.string.message_product_stock_limit), value.getName(), available);
        // The continue label goes on button one for tablets and on button two for phones, so each
        // layout shows a single action.
        String labelButtonOne = "";
        String labelButtonTwo = "";
        if (getResources().getBoolean(R.bool.is_tablet))
            labelButtonOne = getString(R.string.label_continue);
        else
            labelButtonTwo = getString(R.string.label_continue);
        boolean isNotCancelable = false;
        // End init variable

        CallBackDialogCustom callBack = new CallBackDialogCustom() {
            // Each button adds the product again only on the device type whose layout shows it,
            // calling checkProductType with -1; both buttons always close the dialog.
            @Override
            public void clickButtonOne(DialogCustom dialogCustom) {
                // Continuously add products even though the stock runs out for Tab users
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    getViewModel().checkProductType(-1, value);
                }
                dialogStockLimit.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom dialogCustom) {
                // Keep adding products even though inventory runs out for Handphone users
                if (getResources().getBoolean(R.bool.is_phone)) {
                    getViewModel().checkProductType(-1, value);
                }
                dialogStockLimit.dismiss();
            }
        };
        Dialogmanager dialog = new Dialogmanager();
        // Stored so the click callbacks, which run later, dismiss this exact dialog and a later
        // event can close it.
        dialogStockLimit = dialog.dialogCustom(callBack, (byte) 0, getChildFragmentManager(), title, body, labelButtonOne, labelButtonTwo, isNotCancelable);
    }

    /**
     * Builds the variant and modifier dialog, setting optional parts only when the bundle has
     * them. The bundle's own callback gets the result.
     */
    private void showDialogVariantModifier(@NonNull HomeProductViewModel.DialogVariantBundle value) {
        DialogVariantTab_.FragmentBuilder_ dialogBuild = DialogVariantTab_.builder()
                .productId(value.modelProduct.getId())
                .productTitle(value.modelProduct.getName())
                .haveCommissionVariant(value.haveCommissionVariant);

        if (value.modelCommission != null) dialogBuild.modelCommission(value.modelCommission);
        if (value.modelModifiersGroup != null)
            dialogBuild.modelModifiersGroup(value.modelModifiersGroup);
        // Variants are passed when a list exists or the product has a commission variant; when
        // only the flag is set, a null list is passed.
        if (value.modelVariantsList != null || value.haveCommissionVariant)
            dialogBuild.modelVariants(value.modelVariantsList);

        dialogBuild.build().setCallBackDialogVariant(value.callBackDialogVariant).show(getChildFragmentManager(), null);
    }

    /**
     * Scanner start errors are logged and swallowed, so a failed start leaves the panel running
     * without scanning.
     */
    private void startBarcodeScanner() {
        Log.d(TAG, "Barcode scanner starting");
        try {
            getViewDataBinding().scanner.startScanner();
            Log.d(TAG, "Barcode scanner started");

        } catch (Exception e) {
            Log.e(TAG, "Barcode scanner start failure", e);
        }
    }

    private void stopBarcodeScanner() {
        Log.d(TAG, "Barcode scanner stopping");
        try {
            getViewDataBinding().scanner.stopScanner();
            Log.d(TAG, "Barcode scanner stopped");

        } catch (Exception e) {
            Log.e(TAG, "Barcode scanner stop failure", e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_home_product;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here, before the view exists, because initObserver in onViewCreated reads these
        // fields.
        initExtraViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On phones only, the camera is released when the fragment pauses if scanning was on;
        // onResume restarts it under the same test.
        if (!isTab() && getViewModel().showScanProduct.getValue() != null && getViewModel().showScanProduct.getValue())
            getViewDataBinding().scanner.stopScanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // When the request is cancelled the result arrays are empty, which counts as a denial
            // and shows the no-access alert.
            case PERMISSION_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isShow) stopBarcodeScanner();
                    else startBarcodeScanner();
                    // Only after a grant is the remembered visibility copied to the view model,
                    // completing what the showScanProduct observer left pending.
                    getViewModel().showScanProduct.setValue(isShow);
                } else {
                    // The alert is skipped when the activity is finishing, since there is no
                    // window left to show it.
                    if (!getBaseActivity().isFinishing()) {
                        new AlertDialog.Builder(getBaseActivity()).setTitle(R.string.attention).setMessage(R.string.camera_access_not_granted).setPositiveButton(android.R.string.ok, null).show();
                    }
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        // Restarts the camera on phones if scanning was on before the pause, calling the scanner
        // directly rather than through startBarcodeScanner.
        if (!isTab() && getViewModel().showScanProduct.getValue() != null && getViewModel().showScanProduct.getValue())
            getViewDataBinding().scanner.startScanner();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The UI is set up before observers attach, so the scanner listener exists before any scan
        // event arrives.
        setupUI();
        initObserver();
    }

    @Override
    public HomeProductViewModel getViewModel() {
        // A new provider is built on each call, but the activity-scoped store hands back the same
        // view model instance every time.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeProductViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new HomeProductFragment();
    }

    private void setCategory(@NonNull ProductCategory value) {
        productListViewModel.setProductCategory(value);
    }

    private void setupBarcodeScanner() {
        // Barcode scanner
        getViewDataBinding().scanner.setScannerViewEventListener(this::isBarcodeVisibleAndAdd);
    }

    private void showButtonCloseScannerPhone() {
        // Posted rather than set, so the phone-only close button updates on the next main-thread
        // pass.
        getViewModel().isPhone.postValue(!isTab());
    }

}
