/*
 * Shows the cart of the current sale in a list and connects it to the rest of the sale screens
 * through view models that are shared at activity level. onCreate gets the order, transaction,
 * home, product-list and add-on view models. onViewCreated builds the list adapter and then
 * registers observers. Most observers turn HomeCartViewModel events into dialogs, toasts,
 * navigation or order building. Others pass them on to the shared view models. After an order is
 * built or changed, the fragment saves it through the transaction view model, refreshes the
 * saved-order count and may queue a kitchen print job. On tablets it also reconnects a Star
 * printer for barcode scanning.
 */
package com.quarerio.pos.main.ui.transaction.home.cart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentHomeCartBinding;
import com.quarerio.pos.helper.HelperCustomerDisplay;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.HomeViewModel;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.servicecharge.ServiceChargeDialogFragment;
import com.quarerio.pos.main.ui.transaction.home.product.list.HomeProductListViewModel;
import com.quarerio.pos.main.util.CommonUtils;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.main.viewmodel.OrderViewModel;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.callback.CallBackDialogCommission;
import com.quarerio.pos.newpos.dialog.DialogAlertCommissionPromo_;
import com.quarerio.pos.newpos.dialog.DialogAlertCommissionSelectStaff_;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.utils.UtilsPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.starmicronics.starioextension.StarIoExtManagerListener;

public class HomeCartFragment extends BaseFragmentViewModel<XFragmentHomeCartBinding, HomeCartViewModel> {

    /**
     * Tag used for screen tracking in onResume and as the fragment-manager tag for both commission
     * dialogs.
     */
    public static final String TAG = HomeCartFragment.class.getSimpleName();

    /**
     * The discount-change dialog currently held; showAlertDialog replaces it and dismisses the old
     * one, and dismissDiscountChangedEvent closes it.
     */
    private AlertDialog alertDialog;

    /**
     * Created only when null in setupCartItemList, so the same adapter is reused when the view is
     * rebuilt; setCartItemList and refreshCartList do nothing until it exists.
     */
    private HomeCartAdapter homeCartAdapter;

    /**
     * Set in initExtraViewModel from the activity-scoped provider; used to open the commission
     * screen from the staff-selection dialog.
     */
    private HomeAddonViewModel homeAddonViewModel;

    private OrderViewModel orderViewModel;

    private TransactionViewModel transactionViewModel;

    /**
     * Created on first use in showLoading and reused for every later progress message.
     */
    private DialogLoading dialogLoading;

    private HomeViewModel homeViewModel;

    private HomeProductListViewModel productListViewModel;

    public HomeCartFragment() {
        // Required empty public constructor
    }

    @NonNull
    public static Fragment newInstance() {
        return new HomeCartFragment();
    }

    /**
     * Shows the open-drawer menu item only when the printer count is greater than zero; with no
     * active printer the item is hidden.
     */
    private void checkConnectedCashDrawer(Menu menu) {
        menu.findItem(R.id.action_open_drawer).setVisible(HelperSetting.getCountActivePrinter(requireContext()) > 0);
    }

    private void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    /**
     * Skips the dismiss while the activity is finishing.
     */
    private void dismissLoading() {
        if (dialogLoading != null && !getActivity().isFinishing()) {
            dialogLoading.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_home_cart;
    }

    @Override
    public HomeCartViewModel getViewModel() {
        // A new provider is built on each call, but it is scoped to the activity, so every call
        // returns the same HomeCartViewModel instance, shared with other fragments of that
        // activity.
        return new ViewModelProvider(getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getBaseActivity().getApplication())
        ).get(HomeCartViewModel.class);
    }

    /**
     * Runs from onCreate, so all five fields are set before onViewCreated calls initObserver,
     * which reads them.
     */
    private void initExtraViewModel() {
        homeAddonViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getBaseActivity().getApplication())
        ).get(HomeAddonViewModel.class);
        orderViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getBaseActivity().getApplication())
        ).get(OrderViewModel.class);
        transactionViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getBaseActivity().getApplication())
        ).get(TransactionViewModel.class);
        homeViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getBaseActivity().getApplication())
        ).get(HomeViewModel.class);
        productListViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory
                        .getInstance(getBaseActivity().getApplication())
        ).get(HomeProductListViewModel.class);
    }

    /**
     * Every observer is bound to the view lifecycle owner, so observers are dropped when the view
     * is destroyed and registered again on the next onViewCreated.
     */
    private void initObserver() {
        getViewModel().getCartItems().observe(getViewLifecycleOwner(), v -> {
            Log.v("TMPSTMP", "getCartItems()");
            // A null list is treated as empty, which clears the adapter and also closes the cart
            // view through setCartItemList.
            if (v != null) setCartItemList(v);
            else setCartItemList(Collections.emptyList());
            if (v != null && !v.isEmpty()) {
                HelperLog.d("[HomeCartFragment] showOpenCart " + getViewModel().showOpenCart.getValue());
                // On tablets a non-empty cart hands the pay button to the home view model for the
                // pay showcase.
                if (isTab()) {
                    homeViewModel.performShowCasePay.setValue(getViewDataBinding().btnPay);
                }
            }
        });

        getViewModel().highlightCartItemEvent.observe(getViewLifecycleOwner(), v -> {
            Log.v("TMPSTMP", "highlightCartItemEvent");
            // Negative positions are ignored; only a position of zero or more is highlighted.
            if (v != null && v >= 0) {
                homeCartAdapter.highLightCartItem(v);
            }
        });

        getViewModel().showDiscountChangedEvent.observe(getViewLifecycleOwner(), v -> {
            // The dialog is built on the UI thread.
            getBaseActivity().runOnUiThread(() -> {
                if (v == null) return;
                showDiscountChangedInfoDialog(v);
            });
        });

        getViewModel().dismissDiscountChangedEvent.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            dismissAlertDialog();
        });

        getViewModel().openUseServiceChargeDialog.observe(getViewLifecycleOwner(), v -> {
            getBaseActivity().runOnUiThread(() -> showUseServiceChargeDialog());
        });
        getViewModel().refreshPresentationEvent.observe(getViewLifecycleOwner(),
                v -> transactionViewModel.refreshPresentationEvent.postValue(v));

        // Connects the Bluetooth printer, builds the whole order for the given id, sets the custom
        // payment label to the card string and then opens the payment screen.
        getViewModel().printGenerateOrderAndGoToPaymentEvent.observe(getViewLifecycleOwner(), orderId -> {
            CommonUtils.connectPrinterBluetooth(getContext(), false);
            orderViewModel.buildWholeOrder(orderId);
            orderViewModel.setPaymentCustomOrder(getResources().getString(R.string.card_label));
            navigateToDestination(this, R.id.action_home_to_payment);
        });

        getViewModel().showCartEmptyInfoEvent.observe(getViewLifecycleOwner(), v -> {
            showToastShort("Silakan pilih produk lebih dulu");
        });

        getViewModel().showInsufficientAccessToEditOrderWarningEvent.observe(getViewLifecycleOwner(), v -> {
            DialogUtils.createAlertDialogInfo(getContext(), getString(R.string.info_akses_ubah_simpan)).show();
        });

        getViewModel().initAllPrinterEvent.observe(getViewLifecycleOwner(), v -> {
            // Connects the Bluetooth printer, then the Sano printer. After that, the Star printer
            // helper gets the context and a finish listener on the main looper. The old listener
            // is cleared first and then replaced by onStarFinishAll.
            new UtilsPrinter().connectPrinterBluetooth(getContext(), false);
            new UtilsPrinter().connectPrinterSano(getContext(), false);
            new Handler(Looper.getMainLooper()).post(() -> {
                PrintingStar.getInstance().setContext(getContext());
                PrintingStar.getInstance().setFinishListener(null);
                PrintingStar.getInstance().setFinishListener(() -> {
                    onStarFinishAll();
                });
            });
        });

        getViewModel().showHelperCustomerDisplayEvent.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            // The value is rounded to the nearest whole number before it goes to the customer
            // display.
            HelperCustomerDisplay.show(Math.round(v));
        });

        getViewModel().showTableFilledWarningEvent.observe(getViewLifecycleOwner(), v -> {
            new Dialogmanager().alertDialog(
                    getResources().getString(R.string.info),
                    getResources().getString(R.string.info_table_filled),
                    getResources().getString(R.string.ok),
                    getContext()
            );
        });

        // The three buildWholeOrder calls differ only in their flags: this one sets the second
        // argument, the voucher one sets the fifth and the promo-quota one sets the sixth.
        getViewModel().generateOrderAndTriggerCallback.observe(getViewLifecycleOwner(), v -> {
            orderViewModel.buildWholeOrder(v, true, null, false, false, false);
        });

        getViewModel().generateOrderAfterSetVoucher.observe(getViewLifecycleOwner(), v -> {
            orderViewModel.buildWholeOrder(v, false, null, false, true, false);
        });

        getViewModel().onSetVoucher.observe(getViewLifecycleOwner(), v -> {
            // Saves the order with the first boolean set for the voucher path; the promo-quota
            // path below sets the second boolean instead.
            getViewModel().saveOrder((byte) 0, true, false);
        });

        getViewModel().onPromoQuotaApply.observe(getViewLifecycleOwner(), v -> {
            getViewModel().saveOrder((byte) 0, false, true);
        });

        getViewModel().generateOrderAfterPromoQuotaApply.observe(getViewLifecycleOwner(), v -> {
            orderViewModel.buildWholeOrder(v, false, null, false, false, true);
        });

        // Each customer change rechecks whether the special promo in the cart is still valid for
        // that customer.
        transactionViewModel.getModelCustomer().observe(getViewLifecycleOwner(), v -> {
            getViewModel().checkPromoSpecialStillValid(v);
        });

        transactionViewModel.showToastEvent.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            showToastShort(v);
        });

        transactionViewModel.clearCartItemsEvent.observe(getViewLifecycleOwner(), v -> {
            getViewModel().clearCartItems();
        });

        transactionViewModel.refreshPresentationEvent.observe(getViewLifecycleOwner(), v -> {
            // Only Sunmi devices update the presentation screen; on other devices the event is
            // ignored.
            if (!HelperSetting.isSunmiDevice()) return;
            RoutePresentation.getInstance().updateScreenMain(101, v, null);
        });

        orderViewModel.onAfterOrderGeneratedEvent.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            // Whether the cart changed is read before the order is saved. That value alone decides
            // whether a kitchen print job is queued below.
            boolean isEditOrder = transactionViewModel.isCartChanged();
            // Stock is updated only when a cart list exists and the generated order has a non-zero
            // id.
            if (getViewModel().getCartItems().getValue() != null && v.getId() != 0) {
                orderViewModel.updateStock(getViewModel().getCartItems().getValue());
            }
            transactionViewModel.saveOrderToDb(v, true);
            homeViewModel.changeEnableDiscount.call();
            homeViewModel.refreshTotalSavedOrder();
            // The print job gets the table name, or an empty string when no table is selected.
            String tableName = getViewModel().getModelTable().getValue() != null ? getViewModel().getModelTable().getValue().getName() : "";
            if (isEditOrder) {
                QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(
                        JobPrint.PRINT_TYPE.KITCHEN, transactionViewModel.getOrderId(), tableName, false
                ));
            }
            HelperLog.d("[HomeCartFragment] order saved cart");
        });

        // Saves with the second argument false, where the order-generated path passes true. Phones
        // also reload all products, while tablets stop after the saved-order count refresh.
        orderViewModel.onAfterSetVoucherEvent.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            transactionViewModel.saveOrderToDb(v, false);
            homeViewModel.refreshTotalSavedOrder();
            if (getResources().getBoolean(R.bool.is_tablet)) return;
            transactionViewModel.refreshAllProductList.call();
        });

        // Saves the order from the promo-quota redeem, checks whether it must be deleted and
        // refreshes the saved-order count. As with vouchers, only phones reload the product list.
        orderViewModel.onAfterSetPromoQuotaEvent.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            transactionViewModel.saveOrderFromPromoQuotaRedeem(v);
            transactionViewModel.checkOrderToDelete(v);
            homeViewModel.refreshTotalSavedOrder();
            if (getResources().getBoolean(R.bool.is_tablet)) return;
            transactionViewModel.refreshAllProductList.call();
        });

        // Frees the order's table first, then deletes the order, refreshes the saved-order count
        // and resets the transaction.
        transactionViewModel.deleteOrder.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            transactionViewModel.updateTable(v);
            transactionViewModel.deleteOrder(v);
            homeViewModel.refreshTotalSavedOrder();
            transactionViewModel.resetTransaction();
        });

        // The search request goes to both the home view model and the product list's phone search.
        getViewModel().showOpenSearchProduct.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            homeViewModel.showOpenSearchProduct.postValue(v);
            productListViewModel.searchProductPhone.postValue(v);
        });

        getViewModel().showOpenCart.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            // Opening the cart also hands the pay button to the showcase before the open state
            // reaches the home view model.
            if (v) {
                homeViewModel.performShowCasePay.setValue(getViewDataBinding().btnPay);
            }
            homeViewModel.showOpenCart.postValue(v);
        });

        getViewModel().showOpenCartEdit.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            homeViewModel.showOpenCartEdit.postValue(v);
        });

        getViewModel().showDialogUnRedeemPromoQuota.observe(getViewLifecycleOwner(), v -> {
            new Dialogmanager().alertDialog(
                    getResources().getString(R.string.x_error_wrong_request),
                    v,
                    getResources().getString(R.string.ok),
                    getContext()
            );
        });

        getViewModel().showDialogUnRedeemPromoQuotaTransaction.observe(getViewLifecycleOwner(), v -> {
            new Dialogmanager().alertDialog(
                    getResources().getString(R.string.x_error_wrong_request),
                    v,
                    getResources().getString(R.string.ok),
                    getContext()
            );
        });

        // The event value is the message shown in the loading dialog.
        getViewModel().showProgressBarDialog.observe(getViewLifecycleOwner(), v -> {
            showLoading(v);
        });

        getViewModel().dismissProgressBarDialog.observe(getViewLifecycleOwner(), v -> {
            if (v == null) return;
            dismissLoading();
        });

        getViewModel().refreshCartList.observe(getViewLifecycleOwner(), v -> {
            refreshCartList();
        });

        getViewModel().showDialogAlertCommissionPromoEvent.observe(getViewLifecycleOwner(), v -> {
            getBaseActivity().runOnUiThread(() -> showDialogAlertCommissionPromo());
        });

        getViewModel().showDialogAlertCommissionSelectStaffEvent.observe(getViewLifecycleOwner(), v -> {
            getBaseActivity().runOnUiThread(() -> showDialogAlertCommissionSelectStaff());
        });

        // Table observing is set up only if table management is enabled when the view is created;
        // a later change of the setting takes effect on the next view creation.
        if (HelperSetting.isTableManagementEnabled(getContext())) {
            getViewModel().getModelTable().observe(getViewLifecycleOwner(), (v) -> {
                // Area observers from the previous table are removed first, so only one area
                // observer, for the current table, is left.
                getViewModel().modelAreaV2.removeObservers(getViewLifecycleOwner());
                if (v != null) {
                    if (v.getServerId() != null) {
                        HelperLog.d("[HomeCartFragment] [ModelTable] = " + v);
                        // Ini untuk dapenin nama area berdasarkan areaid yg ada di ModelTable
                        getViewModel().getModelAreaV2(v.getAreaId());
                        getViewModel().modelAreaV2.observe(getViewLifecycleOwner(), (s) -> {
                            HelperLog.d("[HomeCartFragment] [modelAreaV2] = " + s);
                            // The label joins area, table name and visitor count, for example area
                            // "A", table "T1" and 4 visitors give "A - T1 - 4 Orang".
                            getViewModel().table.postValue(v != null ? s + " - " + v.getName() + " - " + v.getVisitorCount() + " Orang" : null);
                        });
                    } else {
                        // A table without a server id clears the label, as a null table does.
                        getViewModel().table.postValue(null);
                    }
                } else {
                    getViewModel().table.postValue(null);
                }
            });
        }

        getViewModel().eOpenNewTable.observe(getViewLifecycleOwner(), (v) -> {
            navigateToDestination(this, R.id.action_home_to_new_table);
        });
    }

    /**
     * Stops at once if the fragment is detached and closes the Star dialog. Only on tablets does
     * it go on to reconnect the first active receipt printer whose port contains "BT:STAR". That
     * connection carries a scanner listener that adds cart items from barcodes.
     */
    private void onStarFinishAll() {
        if (!isAdded()) return;
        PrintingStar.getInstance().dismissDialog();
        if (!getResources().getBoolean(R.bool.is_tablet)) return;

        StarIoExtManagerListener scannerListener = new StarIoExtManagerListener() {
            @Override
            public void onBarcodeDataReceive(byte[] dataBytes) {
                super.onBarcodeDataReceive(dataBytes);
                // Barcode bytes are handed to the transaction view model on the UI thread.
                getBaseActivity().runOnUiThread(() -> {
                    transactionViewModel.addItemByBarcode(dataBytes);
                });
            }

            @Override
            public void onBarcodeReaderConnect() {
                super.onBarcodeReaderConnect();
            }

            @Override
            public void onBarcodeReaderDisconnect() {
                super.onBarcodeReaderDisconnect();
            }

            @Override
            public void onBarcodeReaderImpossible() {
                super.onBarcodeReaderImpossible();
            }
        };

        List<ModelPrinter> listPrinter = new ControllerPrinter(getContext()).getPrinterByActiveReceipt();
        // The loop stops after the first matching port, so at most one Star printer is
        // reconnected.
        if (listPrinter != null && listPrinter.size() > 0) {
            for (ModelPrinter printer : listPrinter) {
                if (printer.getPort().contains("BT:STAR")) {
                    PrintingStar.getInstance().recreateDialog(getContext());
                    // The connect call runs on its own thread rather than the calling thread.
                    Thread t = new Thread(() -> {
                        PrintingStar.getInstance().onResume(getContext(), printer.getPort(), scannerListener);
                    });
                    t.start();
                    break;
                }
            }
        }
    }

    /**
     * Redraws every row from the data the adapter already holds, without replacing the list.
     */
    private void refreshCartList() {
        if(homeCartAdapter == null) return;
        HelperLog.d("[HomeCartFragment][refreshCartList] homeCartAdapter : " +homeCartAdapter);
        homeCartAdapter.notifyDataSetChanged();
    }

    private void setCartItemList(@NonNull List<BeanCartItem> carItems) {
        if(homeCartAdapter == null) return;
        // The adapter gets a copy of the list, not the view model's list instance.
        homeCartAdapter.clearAndAddItems(new ArrayList<>(carItems));
        // An empty cart closes the cart view through the transaction view model.
        if (carItems.size() == 0) {
            backToHome();
        }
    }

    // Setup methods.
    private void setupCartItemList() {
        if(homeCartAdapter == null) {
            homeCartAdapter = HomeCartAdapter.newAdapter(getViewModel(), false);
        }
        // A new layout manager is set on each view creation, while the adapter itself is reused.
        getViewDataBinding().rvCart.setLayoutManager(new LinearLayoutManager(getContext()));
        getViewDataBinding().rvCart.setAdapter(homeCartAdapter);
    }

    private void setupUI() {
        setupCartItemList();
        // Tells the view model whether the device is a tablet; the value is posted and so arrives
        // asynchronously.
        getViewModel().isTab.postValue(isTab());
    }

    /**
     * Keeps at most one dialog. The new dialog is shown only if the view is RESUMED; otherwise it
     * is stored without being shown.
     */
    private void showAlertDialog(@NonNull AlertDialog alertDialog) {
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        this.alertDialog = alertDialog;
        if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            this.alertDialog.show();
        }
    }

    /**
     * Positive continues the order through the cart view model; negative only logs.
     */
    private void showDialogAlertCommissionPromo() {
        DialogAlertCommissionPromo_.builder().build().setCallback(new CallBackDialogCommission() {
            @Override
            public void clickButtonPositive(Object data) {
                HelperLog.d("[HomeCartFragment][showDialogAlertCommissionPromo][clickButtonPositive] click .... dialog : " + data);
                getViewModel().continueOrder();
            }

            @Override
            public void clickButtonNegative(Object data) {
                HelperLog.d("[HomeCartFragment][showDialogAlertCommissionPromo][clickButtonNegative] click .... dialog : " + data);
            }
        }).show(getBaseActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Positive asks the add-on view model to open commission entry; negative only logs.
     */
    private void showDialogAlertCommissionSelectStaff() {
        DialogAlertCommissionSelectStaff_.builder().build().setCallback(new CallBackDialogCommission() {
            @Override
            public void clickButtonPositive(Object data) {
                HelperLog.d("[HomeCartFragment][showDialogAlertCommissionSelectStaff][clickButtonPositive] click .... dialog : " + data);
                homeAddonViewModel.eOpenCommission.call();
            }

            @Override
            public void clickButtonNegative(Object data) {
                HelperLog.d("[HomeCartFragment][showDialogAlertCommissionSelectStaff][clickButtonNegative] click .... dialog : " + data);
            }
        }).show(getBaseActivity().getSupportFragmentManager(), TAG);
    }

    private void showDiscountChangedInfoDialog(@NonNull HashMap<String, String> hashMap) {
        String title = "";
        String message = "";
        // Each map key is a message and each value its title. With several entries the last one
        // iterated wins, and HashMap iteration order is unspecified.
        for (Map.Entry<String, String> item : hashMap.entrySet()) {
            title = item.getValue();
            message = item.getKey();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // The title is optional; an empty one leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.x_ok), (dialog, which) -> {
            dialog.dismiss();
        });
        final AlertDialog alertDialog = builder.create();
        // An empty message returns here after the dialog is built, so it is never shown and any
        // dialog already held stays as it is.
        if (TextUtils.isEmpty(message)) return;
        showAlertDialog(alertDialog);
    }

    /**
     * Creates a non-cancelable dialog on first use and updates its message on every call. It shows
     * the dialog only if it isn't showing and the activity isn't finishing, so repeated calls just
     * change the text.
     */
    private void showLoading(String msg) {
        if (dialogLoading == null) {
            dialogLoading = new DialogLoading(getActivity());
            dialogLoading.setCancelable(false);
        }

        if (dialogLoading != null) {
            dialogLoading.setMessage(msg);
        }

        if (!dialogLoading.isShowing() && !getActivity().isFinishing())
            dialogLoading.show();
    }

    private void showUseServiceChargeDialog() {
        // Opened in the child fragment manager under the tag "dialog".
        ServiceChargeDialogFragment.newInstance().show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init viewModels.
        initExtraViewModel();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.x_menu_ordr_cart, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        // Only Sunmi devices refresh the presentation screen on resume, and only if an order is
        // loaded.
        if (!HelperSetting.isSunmiDevice()) return;
        if (getViewModel().modelOrder.getValue() != null) {
            RoutePresentation.getInstance().updateScreenMain(101, getViewModel().modelOrder.getValue(), null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before observers are registered, so the first cart value is not
        // lost to the null-adapter guard in setCartItemList.
        setupUI();
        initObserver();
    }

    /**
     * Closes the cart view through the transaction view model's event.
     */
    private void backToHome(){
        transactionViewModel.closeFragmentView.call();
    }
}
