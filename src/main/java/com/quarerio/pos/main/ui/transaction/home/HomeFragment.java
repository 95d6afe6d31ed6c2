/*
 * Runs the sales screen where a cashier builds a cart, and turns events from five activity-scoped
 * view models into dialogs, popups and rebuilt options menus. onCreate fetches the extra view
 * models. onViewCreated sets up the action bar and all observers, then consumes one-shot flags
 * from the navigation back stack. onResume registers a local broadcast receiver and refreshes
 * counters, and onPause unregisters it. Editing a cart line goes through the EditProductCart view:
 * this fragment fills it from a BeanCartItem, and its callbacks read the view's formatted text
 * back into numbers, check permissions and stock, and hand the result to
 * HomeCartViewModel.updateItem. Onboarding showcases form a chain, and each is skipped once its
 * SessionOnboard key is recorded.
 */
package com.quarerio.pos.main.ui.transaction.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.databinding.XFragmentHomeBinding;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.discount.DiscountDialogFragment;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.callback.CallBackUtilsUpdate;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.commission.ControllerStaffProductCommission;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.dialog.BaseDialogNotFullscreen;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.dialog.DialogPromo_;
import com.quarerio.pos.newpos.dialog.DialogVariantTab_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionProduct;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB_;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.newpos.utils.UtilsUpdate;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.InputNumberQuantityView;
import com.quarerio.pos.newpos.view.InputNumberView;
import com.quarerio.pos.util.ShowCaseUtil;
import com.showcase.faizfiaz.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.util.OnSafeClickListener;
import com.showcase.faizfiaz.ShowCaseListener;

public class HomeFragment extends BaseFragmentViewModel<XFragmentHomeBinding, HomeViewModel> {

    /**
     * Posted into transactionViewModel.refreshProductList after an edited line is saved, after a
     * line is deleted and after the whole transaction is cancelled. Whatever observes that
     * LiveData decides what the value -1 triggers; this fragment only sends it.
     */
    public static final int REQUEST_REFRESH_PRODUCT_LIST = -1;
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Created by showDialogLoading and dismissed only inside getPromo's finish callback. Only one
     * reference is held, so a second showDialogLoading before that callback replaces the reference
     * to the first dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so showDialogName can dismiss a dialog that is still showing before it builds a new
     * one, and so the dialog's own click handler can dismiss it.
     */
    private AlertDialog addNameDialog;
    /**
     * Holds the latest stock-empty dialog so that the next call can dismiss it first and the
     * dialog's button callbacks can close it.
     */
    private BaseDialogNotFullscreen<CallBackDialogCustom> dialogSalesByProduct;
    /**
     * Holds the latest stock-limit warning dialog, for the same dismiss-before-replace handling as
     * dialogSalesByProduct.
     */
    private BaseDialogNotFullscreen<CallBackDialogCustom> dialogStockLimit;
    /**
     * Badge view taken from the saved-transaction menu item's action view in setupMenuItem. It
     * stays null until the menu is built, which is why the observers check for null before
     * updating it.
     */
    private TextView tvTotalSavedOrder;
    /**
     * Badge view taken from the order-integration menu item's action view. It is null before the
     * menu exists and is replaced each time the menu is rebuilt.
     */
    private TextView tvTotalPendingOrderIntegration;
    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause, so
     * NEW_SAVED_ORDER broadcasts are handled only while the fragment is resumed.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;
    private TransactionViewModel transactionViewModel;
    private HomeCategoryViewModel homeCategoryViewModel;
    private HomeCartViewModel homeCartViewModel;
    private HomeAddonViewModel homeAddonViewModel;
    /**
     * The current voucher dialog, kept so showDialogVoucher can dismiss it when
     * addVoucherPopupState turns false or before it opens a fresh one.
     */
    private DialogFragment addVoucherDialogFragment;
    private final int REQUEST_DRAW_OVER_APPS = 1321;
    private UtilsUpdate utilsUpdate;
    /**
     * The product-card showcase currently on screen, replaced by each performShowCaseProduct call.
     */
    private MaterialShowcaseView showCaseProduct;
    /**
     * Set to true just before the previous product showcase is torn down from code, so its dismiss
     * listener does not record the showcase as seen. It is reset to false after the new showcase
     * is created, so only a dismissal by the user records the key.
     */
    private boolean removeShowCaseProduct;
    /**
     * Dismiss listener for the product showcase. It is dropped along with the old showcase and
     * rebuilt when null.
     */
    private ShowCaseListener showCaseProductListener;
    /**
     * Passed to AddVoucherDialogFragment. Each scan result is posted to
     * onQRScannerVoucherResultEvent, whose observer in initObserver stores the code and runs
     * performUseVoucher. The lambda reads transactionViewModel when it runs, not when it is
     * created, so the field only has to be set by then, which onCreate does.
     */
    private ScannerListener scannerListener = result -> transactionViewModel.onQRScannerVoucherResultEvent.postValue(result);

    @NonNull
    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_home;
    }

    @Override
    public HomeViewModel getViewModel() {
        // A new provider is built on every call, but its owner is the base activity, so the same
        // HomeViewModel instance comes back for as long as the activity lives. Its state is
        // therefore shared with any other component that asks the same activity for it.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra view models have to exist before onViewCreated, because initObserver and the
        // back-stack handling use them straight away.
        initExtraViewModel();
        localBroadcastReceiver = new LocalBroadcastReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupUI runs first so options-menu callbacks are enabled before the observers start
        // firing the invalidateOptionsMenu calls.
        setupUI();
        initObserver();
        // The current back-stack entry's saved state can hold flags for this screen. Each flag
        // below is reset to false as soon as it is read, so it is acted on once even if the view
        // is created again.
        NavBackStackEntry navBackStackEntry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if (navBackStackEntry != null) {
            SavedStateHandle savedStateHandle = navBackStackEntry.getSavedStateHandle();
            Boolean isFromEditCart = savedStateHandle.get("reapply_promo");
            if (isFromEditCart != null && isFromEditCart) {
                savedStateHandle.set("reapply_promo", false);
                // Re-runs the promo quota check over the whole current cart. The null and -1
                // arguments are passed through to the view model unchanged.
                homeCartViewModel.checkPromoQuotaBeforeApplyingPromo(homeCartViewModel.getCartItems().getValue(), null, -1);
                // Hides the soft keyboard 2000 ms later, through a Handler bound to the looper of
                // the thread that creates it, which here is the main thread.
                new Handler().postDelayed(this::hideKeyboard, 2000);
            }

            Boolean isLimitedTransaction = savedStateHandle.get("is_limited_transaction");
            if (isLimitedTransaction != null && isLimitedTransaction) {
                savedStateHandle.set("is_limited_transaction", false);
                // showDialogLimitTier is marked @NonNull, so this relies on the billing
                // repository's LiveData already holding a value when the flag is set.
                showDialogLimitTier(getViewModel().billingRepository.getModelBilling().getValue());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the screen and clears the print-history preference before anything
        // else happens.
        trackScreen(TAG);
        SharedPreferenceProvider.getInstance().setPrintHistory(getBaseActivity(), false);
        // The receiver is registered before counters are refreshed, so a saved-order broadcast
        // sent while refreshing is not missed.
        registerBroadcast();
        // Consumes a one-shot refresh request passed in the fragment arguments; see onNewArgument.
        onNewArgument();
        // Reloads the HomeViewModel state on every resume, and transactionViewModel then recounts
        // the transactions still waiting to upload.
        getViewModel().invalidate();
        transactionViewModel.getRemainingUploadTransaction();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause so no broadcast reaches the receiver after the
        // fragment has left the resumed state.
        unregisterBroadcast();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Both badge-carrying items are set up right after inflation. The integration item's setup
        // also chooses the title and menu groups for the phone layout.
        inflater.inflate(R.menu.x_menu_home, menu);
        setupMenuItem(menu, R.id.nav_graph_transaction_integration);
        setupMenuItem(menu, R.id.fragment_saved_transaction);
        // On phones, setupMenuItem is applied to the integration item a second time when the cart
        // pane is open, and the end drawer is locked closed. Tablets keep the drawer, which
        // action_menu_more toggles.
        if (!isTab()) {
            if (getViewModel().showOpenCart.getValue() != null && getViewModel().showOpenCart.getValue()) {
                setupMenuItem(menu, R.id.nav_graph_transaction_integration);
            }
            getViewDataBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Runs after super so the discount item's enabled state and the voucher hiding are applied
        // to the finished menu.
        enableMenuDiscount(menu);
        hideMenuVoucherForQuarerioMild(menu);
    }

    /**
     * Hides both the voucher menu item and the voucher button when DeviceInfoUtils reports a 1 GB
     * RAM device or the subscription check returns true. Nothing is made visible again here, so
     * once hidden the button stays gone for this view.
     */
    private void hideMenuVoucherForQuarerioMild(Menu menu) {
        boolean isQuarerioMild = DeviceInfoUtils.getInstance(requireContext()).isRAM1GB() ||
                SubscriptionUtils.getInstance(requireContext()).isQuarerioMild();
        if (isQuarerioMild) {
            menu.findItem(R.id.action_add_voucher).setVisible(false);
            getViewDataBinding().btnTambahVoucher.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Tablets drop the search item and the cart-only item. Phones drop the more item, which
        // would toggle the end drawer that onCreateOptionsMenu locks closed on phones.
        if (isTab()) {
            menu.removeItem(R.id.action_menu_search);
            menu.removeItem(R.id.gi_menu_cart);
        } else {
            menu.removeItem(R.id.action_menu_more);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Most items only raise a HomeViewModel event. The matching observer in initObserver opens
        // the dialog, so this method itself shows nothing.
        switch (item.getItemId()) {
            case R.id.action_add_discount:
                getViewModel().eventAddDiscountMenuSelected();
                return true;
            case R.id.action_add_voucher:
                getViewModel().eventAddVoucherMenuSelected();
                return true;
            case R.id.action_list_promo:
                // Internet access is required only while some active promo still has quota left.
                // Example: if every active promo has total equal to used, isQuotaPromoAble is
                // false and the list opens without checking the connection. When quota remains and
                // the device is offline, an error dialog is shown and the selection returns false.
                if (isQuotaPromoAble() && !checkInternetConnection(getResources().getString(R.string.error_connection_feature))) {
                    return false;
                }
                getViewModel().eventPromoMenuSelected();
                return true;
            case R.id.action_modul_nama:
                getViewModel().eventNameMenuSelected();
                return true;
            case R.id.action_delete_order_list:
                getViewModel().eventCancelTransactionMenuSelected();
                return true;
            case R.id.action_open_drawer:
                getViewModel().eventOpenDrawerMenuSelected();
                return true;
            case R.id.action_menu_search:
                // On phones, opening search makes the showOpenSearchProduct observer invalidate
                // the menu, and setupMenuItem then switches to the search title and hides both
                // item groups.
                homeCartViewModel.showOpenSearchProduct.postValue(true);
                return true;
            case R.id.action_menu_more:
                // Toggles the end drawer with animation: closes it if it is open, otherwise opens
                // it.
                if (getViewDataBinding().drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.END, true);
                } else {
                    getViewDataBinding().drawerLayout.openDrawer(GravityCompat.END, true);
                }
                return true;
            default:
                // Any other item navigates to the destination whose id matches the item id. If no
                // destination matches, it falls back to the default handling.
                return NavigationUI.onNavDestinationSelected(item, NavHostFragment.findNavController(this)) || super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Activity.RESULT_OK &&
                data.getBooleanExtra("refresh_adapter_product_list", false)) {
            getViewModel().refreshAdapterProductList.call();
        }
    }

    private void initExtraViewModel() {
        // All four are scoped to the activity rather than this fragment, so their state survives
        // view recreation and is shared with anything else that requests them from the same
        // activity.
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
        homeCategoryViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCategoryViewModel.class);
        homeCartViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCartViewModel.class);
        homeAddonViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeAddonViewModel.class);
    }

    private void setupUI() {
        setupActionBarTitle(getString(R.string.x_new_transaction));
        setupActionBarUpEnable(true);
        // Without this call the fragment's options-menu callbacks are never invoked.
        setHasOptionsMenu(true);
    }

    private void initObserver() {
        // Reloads the home state when a sync ends. true and null are both ignored.
        transactionViewModel.syncOnProgress.observe(getViewLifecycleOwner(), isRunning -> {
            if (isRunning != null && !isRunning) getViewModel().invalidate();
        });
        transactionViewModel.outletName.observe(getViewLifecycleOwner(), outlet -> {
            if (outlet != null) getBaseActivity().runOnUiThread(() -> setupActionBarTitle(outlet));
        });
        // Starts a chain: setEnableDiscount posts enableDiscount, that observer invalidates the
        // menu, and onCreateOptionsMenu then applies the value through enableMenuDiscount.
        transactionViewModel.changeEnableDiscount.observe(getViewLifecycleOwner(), (Observer<Void>) v -> setEnableDiscount());
        transactionViewModel.onRemovePromoTransaction.observe(getViewLifecycleOwner(), (Observer<Void>) v -> {
            homeCartViewModel.removePromoTransaciton();
        });

        getViewModel()
                .enableDiscount
                .observe(getViewLifecycleOwner(), (Boolean enable) -> requireActivity().invalidateOptionsMenu());
        // Both badge observers skip the update while the badge view is still null. setupMenuItem
        // later fills the badge with the current value, so nothing is lost.
        getViewModel().getTotalPendingOrderIntegration().observe(getViewLifecycleOwner(), pending -> {
            getBaseActivity().runOnUiThread(() -> {
                if (pending != null && tvTotalPendingOrderIntegration != null) {
                    updateNotificationBadge(tvTotalPendingOrderIntegration, pending);
                }
            });
        });
        getViewModel().getTotalSavedOrder().observe(getViewLifecycleOwner(), pending -> {
            getBaseActivity().runOnUiThread(() -> {
                if (pending != null && tvTotalSavedOrder != null) {
                    updateNotificationBadge(tvTotalSavedOrder, pending);
                }
            });
        });

        //ppob-specific
        getViewModel().showDialogInfoPpobWarningEvent.observe(getViewLifecycleOwner(), resId -> {
            // The event carries a string resource id, which is resolved here and shown in the info
            // dialog. A null id shows nothing.
            getBaseActivity().runOnUiThread(() -> {
                if (resId != null) {
                    showDialogPPOBInfo(getResources().getString(resId));
                }
            });
        });

        // Discount
        getViewModel().showAddDiscountPopupEvent.observe(getViewLifecycleOwner(), (Observer<Void>) v ->
                getBaseActivity().runOnUiThread(() -> {
                    // The end drawer is closed before the discount dialog opens, as the other
                    // drawer-triggered popups below also do.
                    getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.END, true);
                    showDialogDiscount();
                })
        );

        // Raised instead of the discount popup, and it shows an informational dialog about the
        // discount access rule instead.
        getViewModel().showAddDiscountErrorEvent.observe(getViewLifecycleOwner(), (Observer<Void>) v -> getBaseActivity().runOnUiThread(
                this::showDialogDiscountInfo
        ));

        // Voucher
        getViewModel().addVoucherPopupState.observe(getViewLifecycleOwner(), isShow ->
                getBaseActivity().runOnUiThread(() -> {
                    // null is ignored. true closes the drawer and shows the voucher dialog. false
                    // only dismisses an open one, because showDialogVoucher returns early after
                    // dismissing.
                    if (isShow == null) return;
                    if (isShow) {
                        getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.END, true);
                    }
                    showDialogVoucher(isShow);
                })
        );

        // Voucher widget
        getViewModel().checkVoucherCodeEvent.observe(getViewLifecycleOwner(), voucherCode ->
                transactionViewModel.checkVoucherCode(voucherCode));
        // After a voucher is applied or cancelled, a toast is shown and addVoucherPopupState is
        // set to false, which closes the voucher dialog through the observer above. These two
        // observers and the not-found one use the fragment as owner instead of the view lifecycle.
        transactionViewModel.showVoucherAppliedToastEvent.observe(this, v -> {
            showToastLong("Voucher berhasil digunakan");
            getViewModel().addVoucherPopupState.postValue(false);
        });
        transactionViewModel.showVoucherCanceledToastEvent.observe(this, v -> {
            showToastLong("Voucher berhasil dibatalkan");
            getViewModel().addVoucherPopupState.postValue(false);
        });
        transactionViewModel.showVoucherCodeNotFoundEvent.observe(this, msg -> getBaseActivity().runOnUiThread(() -> {
            if (msg != null) showDialogVoucherInfo(msg);
        }));
        // A scanned code is stored in redeemVoucherCode and used at once. A code restored from a
        // saved transaction, handled next, is only stored.
        transactionViewModel.onQRScannerVoucherResultEvent.observe(getViewLifecycleOwner(), voucherCode -> {
            getViewModel().redeemVoucherCode.setValue(voucherCode);
            getViewModel().performUseVoucher();
        });
        transactionViewModel.voucherCodeSavedTransactionEvent.observe(getViewLifecycleOwner(), voucherCode -> {
            getViewModel().redeemVoucherCode.setValue(voucherCode);
        });

        // Promo
        transactionViewModel.unredeemPromoTransaction.observe(getViewLifecycleOwner(), (Observer<Void>) v -> homeCartViewModel.unredeemPromoTransction());
        // isFromCancelVoucher is set before redeemPromoTransaction runs, so the cart view model
        // can read it while it redeems again.
        transactionViewModel.redeemPromoTransaction.observe(getViewLifecycleOwner(), (Observer<Void>) v -> {
            homeCartViewModel.isFromCancelVoucher.setValue(true);
            homeCartViewModel.redeemPromoTransaction();
        });

        // Shows the subscription-tier popup for the voucher feature when the billing model
        // arrives. A null model shows nothing.
        getViewModel().showTierVoucherPopupDialogEvent.observe(getViewLifecycleOwner(), (Observer<ModelBillingV2>) modelBillingV2 -> getBaseActivity().runOnUiThread(() -> {
            if (modelBillingV2 != null)
                showDialogVoucherTier(modelBillingV2);
        }));
        // The name popup is refused while a voucher is redeemed.
        // reedemVoucherTransactionCheckToRemove shows the cancel-the-voucher-first warning and
        // returns true in that case.
        getViewModel().showInputNamePopupEvent.observe(this, (Observer<ModelBillingV2>) variant -> getBaseActivity().runOnUiThread(() -> {
            if (reedemVoucherTransactionCheckToRemove()) return;
            getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.END, true);
            showDialogName();
        }));
        // Shows the must-cancel-voucher-first warning directly, with no further checks.
        getViewModel().showVoucherRemovePopupEvent.observe(this, (Observer<Void>) variant -> showDialogMustCancelVoucherFirst());
        // Closes the drawer, then openKickDrawer opens the cash drawer, which it does only on
        // tablet layouts.
        getViewModel().openKickDrawerEvent.observe(this, (Observer<Void>) variant -> getBaseActivity().runOnUiThread(() -> {
            getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.END, true);
            openKickDrawer();
        }));
        getViewModel().showPromoPopupEvent.observe(this, (Observer<Void>) variant -> getBaseActivity().runOnUiThread(() -> {
            // Same connection rule as the promo menu item. The loading dialog shown next stays
            // until getPromo's callback dismisses it.
            if (isQuotaPromoAble() && !checkInternetConnection(getResources().getString(R.string.error_connection_feature)))
                return;
            showDialogLoading();
            getPromo();
        }));
        getViewModel().showTierPromoPopupDialogEvent.observe(getViewLifecycleOwner(), (Observer<ModelBillingV2>) modelBillingV2 -> getBaseActivity().runOnUiThread(() -> {
            if (modelBillingV2 != null) {
                showDialogPromoTier(modelBillingV2);
            }
        }));

        // Like the name popup, cancelling the transaction is refused while a voucher is redeemed.
        // Otherwise the drawer closes and the cancel popup is placed in the frame container.
        getViewModel().showCancelTransactionPopupEvent.observe(this, (Observer<Void>) variant -> getBaseActivity().runOnUiThread(() -> {
            if (reedemVoucherTransactionCheckToRemove()) return;
            getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.END, true);
            showDialogCancelTransaction();
        }));

        // A restart reloads the home state and clears the selected category.
        transactionViewModel.restartHomeViewModelEvent.observe(getViewLifecycleOwner(), (Observer<Void>) v -> {
            getViewModel().invalidate();
            homeCategoryViewModel.resetSelectedCategory();
        });

        homeCartViewModel.openEditCartItemDialogEvent.observe(getViewLifecycleOwner(), item -> getBaseActivity().runOnUiThread(() -> {
            // showOpenCartEdit is set before the view is filled, so the menu switches to the
            // change-order title. The item is shown only when it is non-null.
            homeCartViewModel.showOpenCartEdit.postValue(true);
            if (item != null) showDialogEditCartItem(item);
        }));

        //showcase
        getViewModel().performShowCaseProduct.observe(getViewLifecycleOwner(), view -> {
            // Each showcase observer ignores null views. The three showcases are linked because
            // dismissing the product showcase calls checkShowCaseSalesType.
            getBaseActivity().runOnUiThread(() -> {
                if (view != null) performShowCaseProduct(view);
            });
        });
        getViewModel().performShowCaseSalesType.observe(getViewLifecycleOwner(), view -> getBaseActivity().runOnUiThread(() -> {
            if (view != null) performShowCaseSalesType(view);
        }));
        getViewModel().performShowCasePay.observe(getViewLifecycleOwner(), view -> getBaseActivity().runOnUiThread(() -> {
            if (view != null) performShowCasePay(view);
        }));

        // Opening the cart pane from an add-on event applies only to phones. Tablets ignore the
        // event.
        homeAddonViewModel.eOpenCart.observe(getViewLifecycleOwner(), (Observer<Void>) o -> {
            if (isTab()) return;
            homeCartViewModel.showOpenCart.postValue(true);
        });
        // Shows the daily transaction limit popup for the billing model carried by the event. A
        // null model shows nothing.
        homeAddonViewModel.eShowDialogLimitTransaction.observe(getViewLifecycleOwner(), (Observer<ModelBillingV2>) o -> {
            if (o != null) {
                showDialogLimitTier(o);
            }
        });

        // Each pane flag rebuilds the menu so setupMenuItem can choose the title and item groups
        // for the current pane.
        getViewModel().showOpenSearchProduct.observe(getViewLifecycleOwner(), b -> requireActivity().invalidateOptionsMenu());
        getViewModel().showOpenCart.observe(getViewLifecycleOwner(), b -> requireActivity().invalidateOptionsMenu());
        // Closing the edit pane also hides the EditProductCart view itself. Opening it relies on
        // showDialogEditCartItem to make the view visible.
        getViewModel().showOpenCartEdit.observe(getViewLifecycleOwner(), b -> {
            if (!b) {
                getViewDataBinding().cvEditProductCart.setVisibility(View.GONE);
            }
            requireActivity().invalidateOptionsMenu();
        });
        // Only a true value rebuilds the menu. false leaves the drawer item in place until some
        // other event invalidates the menu.
        getViewModel().showOpenDrawer.observe(getViewLifecycleOwner(), b -> {
            if (b) {
                requireActivity().invalidateOptionsMenu();
            }
        });

        // Raised by the cart view model and shown as the no-access-to-change-quantity notice.
        homeCartViewModel.showEditOrderInfo.observe(getViewLifecycleOwner(), (Observer<Void>) aVoid -> showEditProductQtyWarnInfo());
    }

    /**
     * Shows at most two digits and hides the badge when the count is not positive. Example: a
     * count of 150 shows "99"; a count of 0 hides the badge.
     */
    private void updateNotificationBadge(@Nullable TextView tv, int count) {
        if (tv == null) return;
        getBaseActivity().runOnUiThread(() -> {
            tv.setText(String.valueOf(Math.min(count, 99)));
            tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * For the integration item, this also decides the whole phone menu layout. The order of
     * precedence is search, then cart edit, then cart, then the home layout. Example: if search
     * and cart are both open, the search title wins and both groups are hidden. The final branch
     * reports through isHomeOptionMenu whether the home menu is active.
     */
    private void setupMenuItem(@NonNull Menu menu, int resId) {
        MenuItem menuItem = menu.findItem(resId);
        if (resId == R.id.nav_graph_transaction_integration) {
            // The integration item is visible only when enableOrderIntegration holds true. null
            // counts as false.
            menuItem.setVisible(transactionViewModel.enableOrderIntegration.getValue() != null && transactionViewModel.enableOrderIntegration.getValue());
            if (!isTab()) {
                // The drawer item is removed unless showOpenDrawer is true. Removal is permanent
                // until the menu is inflated again.
                if (getViewModel().showOpenDrawer.getValue() == null || !getViewModel().showOpenDrawer.getValue()) {
                    menu.removeItem(R.id.action_open_drawer);
                }

                if (getViewModel().showOpenSearchProduct.getValue() != null && getViewModel().showOpenSearchProduct.getValue()) {
                    setupActionBarTitle(getString(R.string.search));
                    menu.setGroupVisible(R.id.gi_menu_home, false);
                    menu.setGroupVisible(R.id.gi_menu_cart, false);
                    // Entering search also clears the selected category, so the search runs over
                    // all products.
                    homeCategoryViewModel.resetSelectedCategory();
                    transactionViewModel.isHomeOptionMenu(false);
                } else if (getViewModel().showOpenCartEdit.getValue() != null && getViewModel().showOpenCartEdit.getValue()) {
                    setupActionBarTitle(getString(R.string.x_change_order));
                    menu.setGroupVisible(R.id.gi_menu_home, false);
                    menu.setGroupVisible(R.id.gi_menu_cart, false);
                    transactionViewModel.isHomeOptionMenu(false);
                } else if (getViewModel().showOpenCart.getValue() != null && getViewModel().showOpenCart.getValue()) {
                    setupActionBarTitle(getString(R.string.x_order_summary));
                    menu.setGroupVisible(R.id.gi_menu_home, false);
                    menu.setGroupVisible(R.id.gi_menu_cart, true);
                    transactionViewModel.isHomeOptionMenu(false);
                } else {
                    setupActionBarTitle(transactionViewModel.outletName.getValue());
                    menu.setGroupVisible(R.id.gi_menu_home, true);
                    menu.setGroupVisible(R.id.gi_menu_cart, false);
                    transactionViewModel.isHomeOptionMenu(true);
                }
            } else {
                menu.setGroupVisible(R.id.gi_menu_cart, false);
            }
        }
        // Items with custom action views do not route taps through onOptionsItemSelected by
        // themselves. So the click listener below forwards the tap with performIdentifierAction,
        // and the title text is shown only on tablets.
        if (menuItem.getActionView() != null) {
            TextView tvTitle = menuItem.getActionView().findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setVisibility(isTab() ? View.VISIBLE : View.GONE);
            }
            TextView tvNotificationBadge = menuItem.getActionView().findViewById(R.id.tv_badge);
            if (resId == R.id.fragment_saved_transaction) {
                // The badge view is captured here for the observers and filled at once with the
                // current count, 0 when the LiveData is still empty.
                tvTotalSavedOrder = tvNotificationBadge;
                int total = getViewModel().getTotalSavedOrder().getValue() != null ? getViewModel().getTotalSavedOrder().getValue() : 0;
                updateNotificationBadge(tvTotalSavedOrder, total);
            } else if (resId == R.id.nav_graph_transaction_integration) {
                tvTotalPendingOrderIntegration = tvNotificationBadge;
                int pending = getViewModel().getTotalPendingOrderIntegration().getValue() != null ? getViewModel().getTotalPendingOrderIntegration().getValue() : 0;
                updateNotificationBadge(tvTotalPendingOrderIntegration, pending);
            }
            menuItem.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    menu.performIdentifierAction(menuItem.getItemId(), 0);
                }
            });
        }
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Only NEW_SAVED_ORDER is listened for, so any other local action never reaches the
        // receiver.
        intentFilter.addAction("NEW_SAVED_ORDER");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(localBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcast() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(localBroadcastReceiver);
    }

    /**
     * The constructor is private, so only this fragment can create the receiver.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {

        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored. A NEW_SAVED_ORDER broadcast recounts saved
            // orders, and the getTotalSavedOrder observer then updates the badge.
            if (intent == null || intent.getAction() == null) return;
            switch (intent.getAction()) {
                case "NEW_SAVED_ORDER":
                    getViewModel().refreshTotalSavedOrder();
                    break;
            }
        }
    }

    private void onNewArgument() {
        // Consumes a refresh request carried in the fragment arguments. After refreshing, the
        // arguments are replaced by a bundle whose flag is false, so later resumes do not refresh
        // again. The new bundle holds only that key, so any other arguments are dropped too.
        if (getArguments() == null) return;

        boolean isRefreshFragment = getArguments().getBoolean("refresh_adapter_product_list", false);
        HelperLog.d("[HomeFragment][onNewArgument] isRefreshFragment : " + isRefreshFragment);
        if (isRefreshFragment) {
            getViewModel().refreshAdapterProductList.call();

            Bundle bundle = new Bundle();
            bundle.putBoolean("refresh_adapter_product_list", false);
            setArguments(bundle);
        }
    }

    public void showDialogLoading() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Mohon tunggu sebentar...");
        // The dialog cannot be cancelled by the user, so it stays until getPromo's finish callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Downloads the promos, then opens the promo list. Result flag 1 closes the drawer and shows
     * the list. Flag 2 shows an error dialog. Any other flag only dismisses the loading dialog.
     * The same callback is given to UtilsUpdate and wrapped by the two HelperCallBack lambdas
     * passed to downloadPromoV2.
     */
    private void getPromo(){
        CallBackUtilsUpdate callbackFinish = new CallBackUtilsUpdate() {
            @Override
            public void finish(int resultFlag) {
                progressDialog.dismiss();
                switch (resultFlag) {
                    case 1:
                        HelperLog.d("[HomeFragment][getPromo] successDownloadCallBack");
                        getViewDataBinding().drawerLayout.closeDrawer(GravityCompat.END, true);
                        showDialogPromo();
                        break;
                    case 2:
                        new Dialogmanager().errorDialog("Gagal mengambil data transaksi", getContext());
                        HelperLog.d("[HomeFragment][getPromo] errorDownloadCallBack");
                        break;
                }
            }
        };

        utilsUpdate = new UtilsUpdate(getContext(), callbackFinish);

        HelperCallBack successDownloadCallBack = () -> {
            HelperLog.d("successDownloadCallBack run");
            callbackFinish.finish(1);
        };

        HelperCallBack errorDownloadCallBack = () -> {
            HelperLog.d("errorDownloadCallBack run");
            callbackFinish.finish(2);
        };
        ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(getContext());
        controllerPromoV2.open();
        // The null and false arguments are passed through unchanged to the download, which reports
        // back through the two callbacks above.
        controllerPromoV2.downloadPromoV2(successDownloadCallBack, errorDownloadCallBack, null, false);
        controllerPromoV2.close();

    }

    /**
     * Scans active promos in order and stops at the first decisive one. A promo without a quota
     * object returns false, and a promo with total minus used above 0 returns true. An empty list
     * returns false. Example: quotas (5 total, 5 used) then (10 total, 3 used) give 0 and then 7,
     * so the result is true.
     */
    private boolean isQuotaPromoAble() {
        ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(getContext());
        ArrayList<ModelPromoV2> modelPromoV2s = controllerPromoV2.getAllPromoActive();

        for (ModelPromoV2 modelPromoV2 : modelPromoV2s) {
            if (modelPromoV2.getPromoQuota() == null) return false;
            if ((modelPromoV2.getPromoQuota().getTotal() - modelPromoV2.getPromoQuota().getUsed()) > 0)
                return true;
        }
        return false;
    }

    private void showDialogPromo() {
        DialogPromo_.builder().build().show(getBaseActivity().getSupportFragmentManager(), "promo");
    }

    private void showDialogPPOBInfo(@NonNull String message) {
        DialogInfoPPOB_.builder().ppobMessage(message).build().show(getBaseActivity().getSupportFragmentManager(), null);
    }

    private void showDialogLimitTier(@NonNull ModelBillingV2 model) {
        // Passes the subscription type, a fixed feature label and the daily free transaction
        // maximum to the shared tier-limit popup.
        new Dialogmanager().dialogPopUpTierLimitTransaction(model.getSubscriptionType(), "limit transactions", model.getFreeMaxDailyTransactions(), getBaseActivity().getSupportFragmentManager());
    }

    private void showDialogPromoTier(@NonNull ModelBillingV2 model) {
        // Same tier popup as the voucher one, with a different feature label. The two false flags
        // are passed through as they are.
        new Dialogmanager().dialogPopUpTier(model.getSubscriptionType(), "list of promo", false, false, getBaseActivity().getSupportFragmentManager());
    }

    private void showDialogDiscount() {
        // Uses the child fragment manager, so the dialog belongs to this fragment.
        DiscountDialogFragment.newInstance().show(getChildFragmentManager(), "dialog");
    }

    private void showDialogDiscountInfo() {
        AlertDialog d = DialogUtils.createAlertDialogInfo(getContext(), getString(R.string.info_akses_ubah_diskon));
        d.show();
    }

    private void showDialogVoucher(boolean isShow) {
        // Any existing voucher dialog is dismissed first. That is how a false state closes it, and
        // it also means a true state always shows a fresh instance.
        if (addVoucherDialogFragment != null && addVoucherDialogFragment.getDialog() != null) {
            addVoucherDialogFragment.dismiss();
        }

        if (!isShow) return;

        if (addVoucherDialogFragment != null && addVoucherDialogFragment.getDialog() != null &&
                addVoucherDialogFragment.getDialog().isShowing()) return;

        addVoucherDialogFragment = AddVoucherDialogFragment.newInstance(scannerListener);
        // Before showing, the button text and input visibility are set from the redeem state. With
        // a voucher already redeemed, the button offers cancellation and the code input is hidden.
        // Otherwise it offers to use a voucher and shows the input.
        if (transactionViewModel.getReedemVoucherTransaction().getValue() != null) {
            getViewModel().buttonTextVoucher.setValue(getResources().getString(R.string.batalkan_voucher));
            getViewModel().isShowInputVoucherCode.postValue(false);
        } else {
            getViewModel().buttonTextVoucher.setValue(getResources().getString(R.string.gunakan_voucher));
            getViewModel().isShowInputVoucherCode.postValue(true);
        }
        addVoucherDialogFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Replaces any name dialog still showing, pre-fills the current customer's name (empty when
     * there is none) and, on save, stores a new ModelCustomer holding only that name.
     */
    private void showDialogName() {
        if (addNameDialog != null && addNameDialog.isShowing()) {
            addNameDialog.dismiss();
        }

        addNameDialog = DialogUtils.createAlertDialog(getContext(), "", "", null);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_tambah_nama, null, false);
        ImageView ivClose = dialogView.findViewById(R.id.ivClose);
        TextInputEditText edtName = dialogView.findViewById(R.id.edtName);
        edtName.setText(transactionViewModel.getModelCustomer().getValue() != null ? transactionViewModel.getModelCustomer().getValue().getName() : "");
        LinearLayout llSimpan = dialogView.findViewById(R.id.llSimpan);

        View.OnClickListener viewClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                int id = view.getId();
                if (id == R.id.ivClose) {
                    HelperUtils.closeKeyboard(getBaseActivity(), edtName);
                    transactionViewModel.onBaseDialogDismissed.postValue(true);
                    addNameDialog.dismiss();
                } else if (id == R.id.llSimpan) {
                    // A blank or whitespace-only name shows a toast and keeps the dialog open. The
                    // stored name is the raw text, so leading and trailing spaces are kept.
                    if (TextUtils.isEmpty(Objects.requireNonNull(edtName.getText()).toString().trim()) && !getBaseActivity().isFinishing()) {
                        showToastShort("Nama harus diisi");
                        return;
                    }
                    HelperUtils.closeKeyboard(getBaseActivity(), edtName);
                    ModelCustomer customer = new ModelCustomer();
                    customer.setName(edtName.getText().toString());
                    transactionViewModel.setCustomer(customer);
                    addNameDialog.dismiss();
                }
            }
        };

        ivClose.setOnClickListener(viewClickListener);
        llSimpan.setOnClickListener(viewClickListener);

        // Every way of closing, including the save button, ends in this listener, so
        // onBaseDialogDismissed is posted whenever the dialog goes away.
        addNameDialog.setOnDismissListener((dialog) -> transactionViewModel.onBaseDialogDismissed.postValue(true));

        addNameDialog.setView(dialogView);

        // The dialog is not shown while the activity is finishing.
        if (!getBaseActivity().isFinishing()) addNameDialog.show();
    }

    private void openKickDrawer() {
        // Tablet layouts only; phones return without touching the printer helper. The helper gets
        // the application context, not the activity.
        if (!getResources().getBoolean(R.bool.is_tablet)) return;
        HelperPrinter helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getBaseActivity().getApplicationContext());
        helperPrinter.kickCashDrawer();
    }

    private void showDialogVoucherTier(@NonNull ModelBillingV2 model) {
        new Dialogmanager().dialogPopUpTier(model.getSubscriptionType(), "voucher", false, false, getBaseActivity().getSupportFragmentManager());
    }

    private void showDialogVoucherInfo(@NonNull String msg) {
        // The message is used as the dialog title, with a single OK button that dismisses it.
        AlertDialog d = new AlertDialog.Builder(getBaseActivity()).create();
        d.setTitle(msg);
        d.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> d.dismiss());
        d.show();
    }

    /**
     * Fills the reusable EditProductCart view from one cart line and attaches a callback that
     * validates each edit. The view keeps its own copies of quantity, price, discount and notes as
     * text; only onClickSimpan writes them back through updateItem. Modifier lists are cleared
     * first because the same view is reused for every line.
     */
    private void showDialogEditCartItem(@NonNull BeanCartItem item) {
        EditProductCart cvEdit = getViewDataBinding().cvEditProductCart;
        cvEdit.removeAllDisplayModifierList();
        cvEdit.removeAllModifierList();
        cvEdit.setDisplayTitle(item.getTitle());
        cvEdit.setNamaProduk(item.getTitle());
        cvEdit.setQty(HelperNumber.formatQuantity(item.getQty()));
        cvEdit.setDisplayQty(HelperNumber.formatQuantity(item.getQty()));
        cvEdit.setHarga(HelperNumber.formatAccounting(item.getPrice()));
        cvEdit.setDisplayHarga(com.quarerio.pos.main.util.HelperCurrency.format(getContext(), item.getPrice()));
        if (!isTab()) cvEdit.setRlViewOrderItemCart(View.GONE);
        // Both flags below block price editing later. Bundled lines cannot take a discount, and a
        // sales type whose product markup is non-zero marks the price as marked up.
        SalesType salesType = ((BaseTransactionViewModel) getViewModel()).transaction.salesType.getValue();

        boolean isBundling = item.getType().equals(BeanCartItem.Type.BUNDLING);
        boolean isMarkup = salesType != null && salesType.getMarkup() != null && salesType.getMarkup().getProductMarkup() != 0;
        cvEdit.setEnabledDiskon(!isBundling);

        if (item.getDiscount() != 0.0) {
            cvEdit.hideDisplayDiskon(View.VISIBLE);
            String displayDiscount = "";
            double discount;
            // The discount field shows a rounded value. Example: a 12.5 percent discount uses the
            // unrounded 12.5 in the label but Math.round gives 13 for the field. On tablets the
            // field is then overwritten with the plain number and no unit sign.
            if (item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                discount = Math.round(item.getDiscount());
                cvEdit.setDisplayLabelDiskon("Diskon ");
                cvEdit.setDiskon(com.quarerio.pos.main.util.HelperCurrency.format(getContext(), discount));
            } else {
                discount = Math.round(item.getDiscount());
                displayDiscount = " " +
                        HelperNumber.format(item.getDiscount()) +
                        getResources().getString(R.string.symbol_percent);
                cvEdit.setDisplayLabelDiskon("Diskon " + displayDiscount);
                cvEdit.setDiskon(HelperNumber.format(discount) + "%");
            }

            if (isTab())
                cvEdit.setDiskon(HelperNumber.formatQuantity(discount));

            cvEdit.setDisplayDiskon(com.quarerio.pos.main.util.HelperCurrency.format(getContext(), discount));
            cvEdit.setlabelBtnDiskon(getString(R.string.ubah_diskon));
        } else {
            if (isTab()) {
                cvEdit.setDiskon("");
                cvEdit.hideDisplayDiskon(View.GONE);
                cvEdit.setlabelBtnDiskon(getString(R.string.tambah_diskon));
            } else {
                // On phones with no discount, the field shows a zero placeholder in the line's
                // current unit, currency or percent.
                String defaultDiskon = item.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH ? "Rp0" : "0%";
                cvEdit.setDiskon(defaultDiskon);
            }
        }
        cvEdit.setProductDiscountUnitV2(item.getDiscountUnitV2());

        // The modifier list is shown only when the line has at least one modifier.
        cvEdit.hideListModifier(item.getModifierV2().size() > 0 ? View.VISIBLE : View.GONE);

        if (item.getNotes() != null && item.getNotes().length() > 0) {
            // The notes text goes through Html.escapeHtml before it is placed in the markup, so
            // characters like < or & in a note are shown literally instead of being read as HTML.
            cvEdit.setDisplayCatatan(Html.fromHtml(getResources().getString(R.string.label_notes) + "<font color=#16AFCA>" + Html.escapeHtml(item.getNotes()) + "</font>"));
            cvEdit.setVisibilityDisplayNotes(View.VISIBLE);
        } else {
            cvEdit.setVisibilityDisplayNotes(View.GONE);
        }
        cvEdit.setCatatan(item.getNotes());
        cvEdit.setlabelBtnCatatan(getString(item.getNotes() != null && item.getNotes().length() > 0 ? R.string.ubah_catatan : R.string.label_add_note));

        // The modifier button is shown when the product has any variant, modifier or commission
        // data. Both branches set the same fields; the displayed modifier text is empty when the
        // line has no modifiers, and then it is hidden.
        ArrayList<ModelVariants> modelVariants = homeCartViewModel.getVariantListFromProductId(item.getProduct_id());
        ArrayList<ModelProductModifiersV2> modelModifiers = homeCartViewModel.getModifierListFromProductId(item.getProduct_id());
        ArrayList<ModelCommissionProduct> modelCommission = homeCartViewModel.getCommissionListFromProductId(item.getProduct_id());

        if ((modelModifiers != null && modelModifiers.size() > 0) || (modelVariants != null && modelVariants.size() > 0) || (modelCommission != null && modelCommission.size() > 0)) {

            String staffName = item.getCommissionStaffResult() != null ? item.getCommissionStaffResult().getStaffName() : null;
            if (modelVariants != null && modelVariants.size() > 0) {
                cvEdit.setCtvUbahModifier("Varian / Opsi Tambahan / Komisi");
                cvEdit.setVisibilityButtonModifier(View.VISIBLE);
                String modifier = generateModifierString(item);
                cvEdit.setModifier(modifier);
                cvEdit.setStaff(staffName);
                cvEdit.setDisplayModifier(modifier);
                cvEdit.setVisibilityModifier(modifier != null && modifier.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                cvEdit.setCtvUbahModifier("Varian / Opsi Tambahan / Komisi");
                cvEdit.setVisibilityButtonModifier(View.VISIBLE);
                String modifier = generateModifierString(item);
                cvEdit.setModifier(modifier);
                cvEdit.setStaff(staffName);

                cvEdit.setVisibilityModifier(modifier != null && modifier.length() > 0 ? View.VISIBLE : View.GONE);
                cvEdit.setDisplayModifier(modifier);
            }
        } else {
            cvEdit.setVisibilityModifier(View.GONE);
            cvEdit.setVisibilityButtonModifier(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getBaseActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Uses the longer screen side whatever the orientation. Example: 720 by 1280 gives 1280.
        // The delete popup later takes 45 percent of it, which is 576 pixels.
        int deviceWidth = width;
        if (width <= height) deviceWidth = height;

        boolean editPricePermission = HelperPermission.validatePermission(getBaseActivity(), HelperPermission.Permission.CHANGEPRICE);

        boolean editDiscountPermission = HelperPermission.validatePermission(getBaseActivity(), HelperPermission.Permission.EDIT_DISCOUNT);
        boolean editOrderPermission = HelperPermission.validatePermission(getBaseActivity(), HelperPermission.Permission.EDIT_ORDER);
        // Lines whose status is anything other than "old" are always editable. Only "old" lines
        // depend on the EDIT_ORDER permission.
        editOrderPermission = !item.getStatus().equals("old") || editOrderPermission;

        if (!editPricePermission) {
            cvEdit.setEnabledUbahPrice(false);
        }

        // Final copies so the anonymous callback below can capture these values.
        boolean finalEditOrderPermission = editOrderPermission;
        boolean finalIsMarkup = isMarkup;
        int finalDeviceWidth = deviceWidth;
        cvEdit.setListener(new CallbackProductCart() {
            @Override
            public void onClickPrice(View pVIew) {
                if (editPricePermission) {
                    pVIew.requestFocus();
                    pVIew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                                HelperUtils.showKeyboard(getContext(), v);
                            }
                        }
                    });
                } else if (!isTab()) {
                    pVIew.setEnabled(false);
                    showEditPriceWarnInfo();
                }
            }

            @Override
            public void onClickNote(View pView) {
                // Notes are always focusable here. The permission check for notes happens in
                // onClickCatatan.
                pView.requestFocus();
                pView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                            HelperUtils.showKeyboard(getContext(), v);
                        }
                    }
                });
            }

            @Override
            public void onClickCatatan() {
                // Opens a note dialog pre-filled with the view's notes. A whitespace-only note
                // becomes empty, which hides the notes display and restores the add-note label.
                // The note is written only to the view; it reaches the cart when onClickSimpan
                // runs.
                if (getBaseActivity().isFinishing()) return;
                if (finalEditOrderPermission) {
                    AlertDialog.Builder alertDialogBuilderNote = new AlertDialog.Builder(getBaseActivity());
                    View viewNote = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_note_dialog, null);
                    EditText edtNotes = viewNote.findViewById(R.id.edtNotes);
                    edtNotes.setText(cvEdit.getNotes());
                    if (cvEdit.getNotes() == null || cvEdit.getNotes().length() == 0) {
                        edtNotes.setHint(R.string.label_input_note_for_order);
                    } else {
                        edtNotes.setText(cvEdit.getNotes());
                    }
                    alertDialogBuilderNote.setView(viewNote);

                    AlertDialog alertDialogNote = alertDialogBuilderNote.create();
                    alertDialogNote.setCanceledOnTouchOutside(false);
                    alertDialogNote.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialog, which) -> {
                        transactionViewModel.onBaseDialogDismissed.postValue(true);
                        dialog.dismiss();
                    });
                    alertDialogNote.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), (dialog, which) -> {
                        String note = edtNotes.getText().toString();
                        if (note.trim().length() <= 0)
                            note = "";
                        if (note.length() > 0) {
                            cvEdit.setDisplayCatatan(Html.fromHtml(getResources().getString(R.string.label_notes) + "<font color=#16AFCA>" + Html.escapeHtml(note) + "</font>"));
                            cvEdit.setVisibilityDisplayNotes(View.VISIBLE);
                        } else {
                            cvEdit.setVisibilityDisplayNotes(View.GONE);
                        }
                        cvEdit.setlabelBtnCatatan(note.length() > 0 ? getString(R.string.ubah_catatan) : getString(R.string.label_add_note));
                        cvEdit.setCatatan(note);
                        transactionViewModel.onBaseDialogDismissed.postValue(true);
                        dialog.dismiss();
                    });
                    alertDialogNote.show();
                } else {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }
                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), getString(R.string.info_akses_ubah_catatan));
                    ad.show();
                }
            }

            // The last quantity that onQuantityChanged checked, so repeated text events with the
            // same value skip the stock check. It starts at 0, so a first change to 0 is also
            // skipped.
            public double qtySaved = 0;

            @Override
            public void onClickQty() {
                if (finalEditOrderPermission) {
                    String str = cvEdit.getQty().replaceAll("[.]", "").replace(",", ".");
                    str = HelperNumber.formatQuantityInput(Double.parseDouble(str));
                    if (str.endsWith(",0")) str = str.replace(",0", "");
                    str = str.replaceAll("[.]", "").replace(",", ".");
                    Dialog dialogQty = new Dialog(getBaseActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialogQty.setContentView(R.layout.dialog_input_number_quantity);
                    dialogQty.setCancelable(false);
                    // The back key dismisses the pad without posting onBaseDialogDismissed.
                    // Returning true consumes every key event, so other keys do nothing.
                    dialogQty.setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }
                        return true;
                    });
                    InputNumberQuantityView inputNumberQuantityView = dialogQty.findViewById(R.id.inputNumberPaymentView);
                    inputNumberQuantityView.setInputListener(new CallbackInputNumber() {
                        @Override
                        public void onCloseClicked() {
                            transactionViewModel.onBaseDialogDismissed.postValue(true);
                            dialogQty.dismiss();
                        }

                        @Override
                        public void onBayarClicked() {
                            // Stock is checked against every cart line of the same product, not
                            // just this one. See countAllqtyWithoutItemFromSaved for how the total
                            // is built.
                            double quant = inputNumberQuantityView.getmPayInput();

                            ArrayList<BeanCartItem> listFromSaved = checkTransactionFromSaved(item);
                            double qtyWithoutFromSaved = countAllqtyWithoutItemFromSaved(item, listFromSaved, quant);

                            double totalQty = qtyWithoutFromSaved - quant;
                            double stock = item.getStock();
                            // When this line is the only line of the product, available stock is
                            // rebuilt from its saved quantity. Example: saved qty 4, cart qty 4,
                            // new qty 6, item stock 10: qtyWithoutFromSaved is 6 - 4 = 2, totalQty
                            // is 2 - 6 = -4, stock is 4 + (-4) = 0, and because stock is 0 the
                            // item stock is added back, giving 10.
                            if (listFromSaved.size() > 0 && listFromSaved.get(0).getPosition() == item.getPosition() && listFromSaved.size() == 1) {
                                stock = item.getQtyFromSaved() + totalQty;
                                if (qtyWithoutFromSaved - item.getQtyFromSaved() <= item.getQtyFromSaved() || stock == 0)
                                    stock += item.getStock();
                            }

                            // Quantities above 9,999,999 only show an error dialog and leave the
                            // pad open.
                            if (quant <= 9999999) {

                                // Order matters. The stock-empty dialog has priority, and the
                                // stock-limit warning fires only when the stock left after this
                                // quantity exactly equals the alert limit. For the warning, the
                                // item's stock is swapped in for the message and restored straight
                                // after. Only the plain case closes the pad and writes the new
                                // quantity.
                                if (item.isIs_sales_by_stock() && qtyWithoutFromSaved > stock) {
                                    showDialogSalesByProduct(item, totalQty, null);
                                } else if (item.isHas_alertstock() && (stock - (qtyWithoutFromSaved - 1)) == item.getAlert_stock_limit()) {
                                    double tmpStock = item.getStock();
                                    item.setStock(stock);
                                    showDialogStockLimit(item, cvEdit, quant, qtyWithoutFromSaved, dialogQty);
                                    item.setStock(tmpStock);
                                } else {
                                    dialogQty.dismiss();
                                    cvEdit.setQty(HelperNumber.formatAccounting(quant));
                                    cvEdit.setDisplayQty(HelperNumber.formatAccounting(quant));
                                    updateProductDiscount(cvEdit, item);
                                }
                            } else {
                                if (!getBaseActivity().isFinishing()) {
                                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), "Jumlah melebihi maksimum(Maksimum 9.999.999)");
                                    ad.show();
                                }
                            }
                            // Posted after every branch, even when the pad stays open.
                            transactionViewModel.onBaseDialogDismissed.postValue(true);
                        }
                    });
                    if (str.endsWith(",0")) str = str.replace(",0", "");
                    inputNumberQuantityView.setTotalPay(str);
                    inputNumberQuantityView.setTotalNV("Ubah Jumlah");
                    // The number pad expects a decimal comma, so the dot is changed back before
                    // the value is passed in.
                    inputNumberQuantityView.setmPayInput(str.replace(".", ","));

                    inputNumberQuantityView.setTextViewPayBackground(
                            getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));
                    if (!getBaseActivity().isFinishing()) dialogQty.show();
                } else {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }
                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), getString(R.string.info_akses_ubah_qty));
                    ad.show();
                }
            }

            @Override
            public void onClickMin(String str) {
                if (finalEditOrderPermission) {
                    str = isTab() ? str.replaceAll("[.]", "") : str;
                    str = str.replace(",", ".");
                    double quant = Double.parseDouble(str);
                    if (quant > 0) {
                        // Going down from 1 is refused when the cart holds a single line and a
                        // voucher is redeemed. isUseVoucerAndProductSelectedOne then shows the
                        // warning.
                        if (quant == 1) {
                            if (!isUseVoucerAndProductSelectedOne()) {
                                doMin(quant);
                            }
                        } else {
                            doMin(quant);
                        }
                    }
                } else {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }
                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), getString(R.string.info_akses_ubah_qty));
                    ad.show();
                }
            }

            @Override
            public void onClickAdd(String str) {
                if (finalEditOrderPermission) {
                    str = isTab() ? str.replaceAll("[.]", "") : str;
                    double quant = Double.parseDouble(str.replace(",", ".")) + 1;

                    ArrayList<BeanCartItem> listFromSaved = checkTransactionFromSaved(item);
                    double qtyWithoutFromSaved = countAllqtyWithoutItemFromSaved(item, listFromSaved, quant);

                    double totalQty = qtyWithoutFromSaved - quant;
                    double stock = item.getStock();
                    if (listFromSaved.size() > 0 && listFromSaved.get(0).getPosition() == item.getPosition() && listFromSaved.size() == 1) {
                        stock = item.getQtyFromSaved() + totalQty;
                        if (qtyWithoutFromSaved - item.getQtyFromSaved() <= item.getQtyFromSaved() || stock == 0)
                            stock += item.getStock();
                    }

                    if (item.isIs_sales_by_stock() && qtyWithoutFromSaved > stock) {
                        showDialogSalesByProduct(item, totalQty, null);
                    } else if (item.isHas_alertstock() && (stock - (qtyWithoutFromSaved - 1)) == item.getAlert_stock_limit()) {
                        double tmpStock = item.getStock();
                        item.setStock(stock);
                        showDialogStockLimit(item, cvEdit, quant, qtyWithoutFromSaved, null);
                        item.setStock(tmpStock);
                    } else if (qtyWithoutFromSaved <= 9999999) {
                        cvEdit.setDisplayQty(HelperNumber.formatQuantity(quant));
                        cvEdit.setQty(HelperNumber.formatQuantity(quant));
                        updateProductDiscount(cvEdit, item);
                    }
                } else {

                    if (getBaseActivity().isFinishing()) {
                        return;
                    }

                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), getString(R.string.info_akses_ubah_qty));
                    ad.show();
                }
            }

            // Lowers the quantity by 1, showing "0" instead of a negative value, and recomputes
            // the discount display.
            private void doMin(double quant) {
                double quantTmp = quant - 1;
                cvEdit.setQty(quantTmp < 0 ? "0" : HelperNumber.formatQuantity(quantTmp));
                cvEdit.setDisplayQty(quantTmp < 0 ? "0" : HelperNumber.formatQuantity(quantTmp));
                updateProductDiscount(cvEdit, item);
            }

            @Override
            public void onClickSimpan() {
                HelperLog.d("[HomeFragment] [onClickSimpan] editOrderPermission: " + finalEditOrderPermission);
                if (finalEditOrderPermission) {
                    String price = cvEdit.getPrice();
                    double newPrice = Double.valueOf(price == null ? "0" : price.replaceAll("[,.]", ""));
                    String qty = cvEdit.getQty();
                    qty = isTab() ? qty.replaceAll("[.]", "") : qty;
                    qty = qty.replace(",", ".");
                    double newQty = Double.valueOf(!TextUtils.isEmpty(qty) ? qty : "0");

                    String rawNewDiscount = cvEdit.getDiscount();
                    rawNewDiscount = rawNewDiscount.length() > 0 ? rawNewDiscount : "0";
                    // Removes separators, the configured currency symbol and the percent sign, in
                    // that order, leaving only the digits for the discount amount.
                    String newDiscount = rawNewDiscount
                            .replaceAll("[,.]", "")
                            .replace(TransactionSharedPref.getCurrency(getContext()), "")
                            .replace("%", "");

                    double newDisc = Double.valueOf(newDiscount);
                    // An invalid discount shows an attention dialog and returns before the pane is
                    // closed, so the user can correct it.
                    if (!homeCartViewModel.validateCartDiscount(Double.valueOf(newDiscount), cvEdit.getProductDiscountUnitV2()) &&
                            !getBaseActivity().isFinishing()) {
                        new AlertDialog.Builder(getBaseActivity())
                                .setTitle(R.string.attention)
                                .setMessage(
                                        cvEdit.getProductDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid
                                )
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        return;
                    }

                    String note = cvEdit.getNotes();
                    String temp = note.trim().length() > 0 ? note : "";
                    // The line is found by the cart view model's selected position, and only the
                    // note text is trimmed. A blank note is stored as empty.
                    homeCartViewModel.updateItem(cvEdit.getCtvNamaProduk(), homeCartViewModel.getSelectedCartItemPosition(), newPrice, newQty, newDisc, temp, cvEdit.getProductDiscountUnitV2());
                } else {
                    if (!getBaseActivity().isFinishing()) {
                        AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), getString(R.string.info_akses_ubah_simpan));
                        ad.show();
                    }
                }
                homeCartViewModel.showOpenCartEdit.postValue(false);
                transactionViewModel.refreshAllProductList.call();
                transactionViewModel.refreshProductList.postValue(REQUEST_REFRESH_PRODUCT_LIST);
            }

            @Override
            public void onClickUbahHarga() {
                if (editPricePermission && !finalIsMarkup && !isBundling) {
                    HelperLog.d("[HomeFragment] [onClickUbahHarga] editPricePermission: " + editPricePermission);
                    double price = Double.valueOf(cvEdit.getPrice().replaceAll("[,.]", ""));
                    Dialog dialogPrice = new Dialog(getBaseActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialogPrice.setContentView(R.layout.dialog_input_number);
                    dialogPrice.setCancelable(false);
                    dialogPrice.setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            transactionViewModel.onBaseDialogDismissed.postValue(true);
                            dialog.dismiss();
                        }
                        return true;
                    });
                    InputNumberView inputNumberPaymentView = dialogPrice.findViewById(R.id.inputNumberPaymentView);
                    // The pad starts from the rounded price. On confirm, the price and its display
                    // are reformatted and the discount display is recomputed from the new price.
                    inputNumberPaymentView.setTotalPay(HelperNumber.formatQuantity(Math.round(price)));
                    inputNumberPaymentView.setTotalNV("Ubah Harga");
                    inputNumberPaymentView.setmPayInput(Math.round(price));
                    inputNumberPaymentView.setTextViewPayBackground(
                            getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));
                    inputNumberPaymentView.setInputListener(new CallbackInputNumber() {
                        @Override
                        public void onCloseClicked() {
                            transactionViewModel.onBaseDialogDismissed.postValue(true);
                            dialogPrice.dismiss();
                        }

                        @Override
                        public void onBayarClicked() {
                            transactionViewModel.onBaseDialogDismissed.postValue(true);
                            dialogPrice.dismiss();
                            cvEdit.setHarga(HelperNumber.formatAccounting(inputNumberPaymentView.getmPayInput()));
                            cvEdit.setDisplayHarga(HelperNumber.formatAccounting(inputNumberPaymentView.getmPayInput()));
                            updateProductDiscount(cvEdit, item);
                        }
                    });
                    if (!getBaseActivity().isFinishing()) dialogPrice.show();
                } else {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }
                    String informationMarkup = "Anda tidak mempunyai akses mengubah harga";

                    if (finalIsMarkup || isBundling)
                        informationMarkup = "Harga tidak bisa diubah, terdapat mark up " + "atau promo bundling.";

                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), informationMarkup);
                    ad.show();
                }
            }

            @Override
            public void onClickDiskon() {
                if (editDiscountPermission) {
                    showAddDiscountPopup(cvEdit, item);
                } else {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }
                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(),
                            getString(R.string.info_akses_ubah_diskon));
                    ad.show();
                }
            }

            @Override
            public void onClickUbahModifier() {
                if (finalEditOrderPermission) {
                    changeModifierVariant(cvEdit, item);
                } else {
                    if (getBaseActivity().isFinishing()) return;
                    AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), getString(R.string.info_akses_ubah_modifier));
                    ad.show();
                }
            }

            @Override
            public void onClickHapusProduk(String catatan, String qty, String page) {
                if (finalEditOrderPermission) {
                    if (!isUseVoucerAndProductSelectedOne()) {
                        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_hapus_pesanan, null);
                        // The confirmation popup is 45 percent of the longer screen side wide.
                        int width = (int) (finalDeviceWidth * 0.45);
                        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                        ImageView close = view.findViewById(R.id.ivClose);
                        CustomTextView deleteProduct = view.findViewById(R.id.ctvHapusPesanan);
                        CustomTextView confirm = view.findViewById(R.id.ctvConfirm);

                        String strDeleteProduct = generateTitleDeleteItem(item);
                        deleteProduct.setText(strDeleteProduct);

                        close.setOnClickListener(new OnSafeClickListener() {
                            @Override
                            public void performClick(View v) {
                                if (v.getId() == R.id.ivClose) {
                                    cvEdit.setVisibilityPopupView(View.GONE);
                                }
                            }
                        });

                        confirm.setOnClickListener(new OnSafeClickListener() {
                            @Override
                            public void performClick(View v) {
                                homeCartViewModel.updateItem(cvEdit.getCtvNamaProduk(), homeCartViewModel.getSelectedCartItemPosition(), item.getPrice(), 0, 0, item.getNotes(), cvEdit.getProductDiscountUnitV2());
                                close.performClick();
                                transactionViewModel.refreshProductList.postValue(REQUEST_REFRESH_PRODUCT_LIST);
                                cvEdit.setVisibility(View.GONE);
                            }
                        });

                        cvEdit.addPopupView(view);
                        cvEdit.setVisibilityPopupView(View.VISIBLE);
                    }
                } else {
                    if (getBaseActivity().isFinishing()) {
                        return;
                    }
                    AlertDialog ad =
                            DialogUtils.createAlertDialogInfo(getBaseActivity(), getString(R.string.info_akses_ubah_hapus_pesanan));
                    ad.show();
                }
            }

            @Override
            public void onClickKembali() {
                cvEdit.setVisibility(View.GONE);
            }

            @Override
            public void onClickPenjualan() {

            }

            @Override
            public void onQuantityChanged(CharSequence charSequence, int i, int i1, int i2) {
                double quant = Double.parseDouble((!TextUtils.isEmpty(String.valueOf(charSequence)) && !String.valueOf(charSequence).substring(0).equals("-") ? String.valueOf(charSequence) : "0").replace(",", "."));
                if (quant == qtySaved) return;
                ArrayList<BeanCartItem> listFromSaved = checkTransactionFromSaved(item);
                double qtyWithoutFromSaved = countAllqtyWithoutItemFromSaved(item, listFromSaved, quant);

                double totalQty = qtyWithoutFromSaved - quant;
                qtySaved = quant;

                double stock = item.getStock();
                // Same single-line stock rebuild as in onClickQty.
                if (listFromSaved.size() > 0 && listFromSaved.get(0).getPosition() == item.getPosition() && listFromSaved.size() == 1) {
                    stock = item.getQtyFromSaved() + totalQty;
                    if (qtyWithoutFromSaved - item.getQtyFromSaved() <= item.getQtyFromSaved() || stock == 0)
                        stock += item.getStock();
                }

                if (item.isIs_sales_by_stock() && qtyWithoutFromSaved > stock) {
                    showDialogSalesByProduct(item, totalQty, cvEdit);
                }
            }
        });
        // The view becomes visible only after it has been fully filled and its listener attached.
        cvEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Collects every cart line, in cart order, with the same product UUID as the given item,
     * including that item's own line. Returns an empty list when the cart LiveData has no value.
     */
    private ArrayList<BeanCartItem> checkTransactionFromSaved(BeanCartItem item) {
        ArrayList<BeanCartItem> list = new ArrayList<>();
        if (homeCartViewModel.getCartItems().getValue() != null) {
            for (BeanCartItem cartItem : homeCartViewModel.getCartItems().getValue()) {
                if (cartItem.getProduct_Uuid().equals(item.getProduct_Uuid())) {
                    list.add(cartItem);
                }
            }
        }

        return list;
    }

    /**
     * Starts from the proposed quantity. It subtracts the first line's quantity when that line is
     * the edited line and came from a saved order. It adds the quantity of each later line that is
     * neither at the edited position nor from a saved order. Example: lines [edited line, saved,
     * qty 4; other line, unsaved, qty 2] with a proposed 6 give 6 - 4 + 2 = 4.
     */
    private double countAllqtyWithoutItemFromSaved(BeanCartItem item, @NonNull ArrayList<BeanCartItem> listFromSaved, double quant) {
        double qtyWithoutFromSaved = quant;
        if (!listFromSaved.isEmpty()) {
            for (int j = 0; j < listFromSaved.size(); j++) {
                if (j == 0 && item.getPosition() == listFromSaved.get(j).getPosition() && listFromSaved.get(j).isItemFromSaved()) {
                    qtyWithoutFromSaved -= listFromSaved.get(0).getQty();
                } else if (j == 0 || item.getPosition() == listFromSaved.get(j).getPosition() || listFromSaved.get(j).isItemFromSaved()) {
                    if (item.getPosition() == listFromSaved.get(j).getPosition() && listFromSaved.get(j).isItemFromSaved())
                        qtyWithoutFromSaved -= listFromSaved.get(j).getQty();
                } else {
                    qtyWithoutFromSaved += listFromSaved.get(j).getQty();
                }
            }
        }
        return qtyWithoutFromSaved;
    }

    private void showDialogStockLimit(@NonNull BeanCartItem beanCartItem, EditProductCart propView, double quant, double qtyWithoutFromSaved, Dialog dialogQty) {

        if (dialogStockLimit != null && dialogStockLimit.getShowsDialog()) {
            dialogStockLimit.dismiss();
        }
        // The remaining amount is shown without a trailing ".0". Example: stock 10 and combined
        // quantity 8 give 10 - 7 = 3.0, which is shown as "3"; 2.5 stays "2.5".
        String strQTy = String.valueOf(beanCartItem.getStock() - (qtyWithoutFromSaved - 1));
        String[] sQty = strQTy.split("\\.");
        strQTy = sQty[1].equals("0") ? sQty[0] : strQTy;
        String title = getString(R.string.title_product_stock_limit);
        String message = String.format(getString(R.string.message_product_stock_limit), beanCartItem.getTitle(), strQTy);
        String positiveText = "";
        String negativeLabel = "";
        // The continue button is the positive button on tablets and the negative one on phones.
        // That is why clickButtonOne applies the quantity only on tablets and clickButtonTwo only
        // on phones.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            positiveText = getString(R.string.label_continue);
        } else {
            negativeLabel = getString(R.string.label_continue);
        }

        CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialog) {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    propView.setDisplayQty(HelperNumber.formatQuantity(quant));
                    propView.setQty(HelperNumber.formatQuantity(quant));
                    updateProductDiscount(propView, beanCartItem);
                }
                // If the quantity pad is still open, it is closed and onBaseDialogDismissed is
                // posted. Otherwise the warning dialog closes itself.
                if (dialogQty != null && dialogQty.isShowing()) {
                    dialogQty.dismiss();
                    transactionViewModel.onBaseDialogDismissed.postValue(true);
                } else if (dialogStockLimit != null && dialogStockLimit.getShowsDialog()) {
                    dialogStockLimit.dismiss();
                }
            }

            @Override
            public void clickButtonTwo(DialogCustom dialog) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    propView.setDisplayQty(HelperNumber.formatQuantity(quant));
                    propView.setQty(HelperNumber.formatQuantity(quant));
                    updateProductDiscount(propView, beanCartItem);
                }
                if (dialogQty != null && dialogQty.isShowing()) {
                    dialogQty.dismiss();
                    transactionViewModel.onBaseDialogDismissed.postValue(true);
                } else if (dialogStockLimit != null && dialogStockLimit.getShowsDialog()) {
                    dialogStockLimit.dismiss();
                }
            }
        };
        dialogStockLimit = new Dialogmanager().dialogCustom(callBackDialogCustom, (byte) 0, getChildFragmentManager(), title, message,
                positiveText, negativeLabel, false);
    }

    private void showDialogSalesByProduct(@NonNull BeanCartItem beanCartItem, double difQty, EditProductCart editProductCart) {
        if (this.dialogSalesByProduct != null && this.dialogSalesByProduct.getShowsDialog()) {
            this.dialogSalesByProduct.dismiss();
        }
        String positiveText = "";
        String negativeText = "";
        String title = getString(R.string.title_product_stock_empty);
        String message = String.format(getString(R.string.message_product_stock_empty), beanCartItem.getTitle());
        // Tablets put the change-product action on the positive button, which only closes the
        // dialog. Phones put it on the negative button.
        if (isTab()) {
            positiveText = getString(R.string.label_change_product);
        } else {
            negativeText = getString(R.string.label_change_product);
        }
        CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialog) {
                if (isTab()) {
                    dialogSalesByProduct.dismiss();
                }
            }

            @Override
            public void clickButtonTwo(DialogCustom dialog) {
                // On phones with a target view, the quantity is set to the stock minus the other
                // lines' quantity. Example: stock 10 and difQty 3 give 7.0, shown as "7". Without
                // a view the button does nothing.
                if (isTab() || editProductCart == null) {
                    return;
                }
                String strQTy = String.valueOf(beanCartItem.getStock() - difQty);
                String[] sQty = strQTy.split("\\.");
                strQTy = sQty[1].equals("0") ? sQty[0] : strQTy;
                editProductCart.setQty(strQTy);
                dialogSalesByProduct.dismiss();
            }
        };
        // Whether a target view was given is passed as the dialog's final flag.
        dialogSalesByProduct = new Dialogmanager().dialogCustom(callBackDialogCustom, (byte) 0, getChildFragmentManager(),
                title, message, positiveText, negativeText, editProductCart != null);
    }

    private void showEditPriceWarnInfo() {
        AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), "Anda tidak mempunyai akses mengubah harga");
        ad.show();
    }

    private void showEditProductQtyWarnInfo() {
        AlertDialog ad = DialogUtils.createAlertDialogInfo(getBaseActivity(), "Anda tidak mempunyai akses mengubah jumlah");
        ad.show();
    }

    /**
     * Example: item "Tea" with modifiers Sugar and Ice gives the modifier text " Sugar -  Ice",
     * placed after " -" between the delete and from-order-list strings. With no modifiers, only
     * the title sits between them.
     */
    private String generateTitleDeleteItem(BeanCartItem item) {
        String temp = generateModifierItemDeleteString(item);
        if (temp.trim().length() == 0) {
            return (getString(R.string.hapus) + " " + item.getTitle() + " " + getString(R.string.dari_daftar_pesanan));
        } else {
            return (getString(R.string.hapus) + " " + item.getTitle() + " -" + temp + getString(R.string.dari_daftar_pesanan));
        }
    }

    private String generateModifierItemDeleteString(BeanCartItem item) {
        StringBuilder str = new StringBuilder();
        int index = 0;
        for (ModelModifierV2 mod : item.getModifierV2()) {
            if (index != 0) {
                str.append(" - ");
            }
            str.append(" " + mod.getName());
            index++;
        }
        return str.toString();
    }


    /**
     * One line per modifier in the form "+ name @ price x qty", joined with newlines. A line
     * without modifiers gives an empty string, which callers treat as nothing to show.
     */
    private String generateModifierString(BeanCartItem item) {
        StringBuilder str = new StringBuilder();
        int index = 0;
        for (ModelModifierV2 mod : item.getModifierV2()) {
            if (index != 0) {
                str.append("\n");
            }
            str.append("+ " + mod.getName() + " @ " + HelperCurrency.format(getContext(), mod.getPrice()) + " x " + mod.getQty());
            index++;
        }
        return str.toString();
    }

    private void showAddDiscountPopup(EditProductCart cvEdit, BeanCartItem item) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getBaseActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The popup width is 45 percent of the longer screen side, the same rule as the delete
        // popup.
        int deviceWidth = width <= height ? height : width;

        String rawDiscount = cvEdit.getDiscount();
        rawDiscount = rawDiscount.length() > 0 ? rawDiscount : "0";
        double discount = Double.parseDouble(rawDiscount
                .replaceAll("[,.]", "")
                .replace(TransactionSharedPref.getCurrency(getContext()), "")
                .replace("%", ""));

        AddDiscountPhoneView addDiscountView = new AddDiscountPhoneView(getBaseActivity());
        addDiscountView.setLayoutParams(new RecyclerView.LayoutParams((int) (deviceWidth * 0.45), RecyclerView.LayoutParams.WRAP_CONTENT));
        // The unit buttons start on the view's current unit. The input length is set to 9 for
        // currency and 5 for percent, and the unit handlers below switch it the same way.
        if (cvEdit.getProductDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            addDiscountView.setDiscCashSelected(true);
            addDiscountView.setDiscPercentSelected(false);
            addDiscountView.setTextLengthByType(9);
        } else {
            addDiscountView.setDiscCashSelected(false);
            addDiscountView.setDiscPercentSelected(true);
            addDiscountView.setTextLengthByType(5);
        }
        if (discount != 0) {
            addDiscountView.setDiscountValue(com.quarerio.pos.main.util.HelperCurrency.handleZeroDecimal(discount));
        }
        addDiscountView.setVisibilityListPromoSpecial(View.GONE);
        addDiscountView.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountSaveClicked(View v, String strDiscount, ModelPromoV2 promo) {
                HelperLog.d("[HomeFragment] [onDiscountSaveClicked] strDiscount: " + strDiscount);
                // The unit comes from the popup, not the view. Text that cannot be parsed becomes
                // 0 and only prints a stack trace. An invalid amount for this item's price shows a
                // dialog and keeps the popup open.
                ModelCartV2.DiscountUnit discountUnit = addDiscountView.isPercentDisc()
                        ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH;
                cvEdit.setProductDiscountUnitV2(discountUnit);
                double newDiscount = 0;
                try {
                    newDiscount = Double.parseDouble(strDiscount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (!homeCartViewModel.validateCartDiscountPerItem(newDiscount, discountUnit, item.getPrice()) &&
                        !getBaseActivity().isFinishing()) {
                    new android.app.AlertDialog.Builder(v.getContext())
                            .setTitle(R.string.attention)
                            .setMessage(discountUnit == ModelCartV2.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }
                cvEdit.setlabelBtnDiskon(getString(strDiscount != null && strDiscount.length() > 0 ? R.string.ubah_diskon : R.string.tambah_diskon));
                // Phones show the discount with its unit, as currency or with a percent sign.
                // Tablets show the raw text.
                if (!isTab()) {
                    if (discountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
                        double nominalDiscount = Double.parseDouble(TextUtils.isEmpty(strDiscount) ? "0" : strDiscount);
                        cvEdit.setDiskon(com.quarerio.pos.main.util.HelperCurrency.format(getContext(), nominalDiscount));
                    } else {
                        cvEdit.setDiskon(TextUtils.isEmpty(strDiscount) ? "0%" : strDiscount + "%");
                    }
                } else {
                    cvEdit.setDiskon(strDiscount);
                }
                cvEdit.setProductDiscountUnitV2(discountUnit);
                // The BeanCartItem passed in is changed directly here, before onClickSimpan runs.
                item.setDiscount(newDiscount);
                item.setDiscountUnitV2(discountUnit);
                updateProductDiscount(cvEdit, item);
                transactionViewModel.onBaseDialogDismissed.postValue(true);
                cvEdit.setVisibilityPopupView(View.GONE);
                cvEdit.removeAllPopupViews();
            }

            @Override
            public void onDiscountCancelClicked(View v) {
                transactionViewModel.onBaseDialogDismissed.postValue(true);
                cvEdit.setVisibilityPopupView(View.GONE);
                cvEdit.removeAllPopupViews();
            }

            @Override
            public void onUnitPercentClicked(View v) {
                addDiscountView.setDiscCashSelected(false);
                addDiscountView.setDiscPercentSelected(true);
                addDiscountView.setTextLengthByType(5);
            }

            @Override
            public void onUnitRupiahClicked(View v) {
                addDiscountView.setDiscCashSelected(true);
                addDiscountView.setDiscPercentSelected(false);
                addDiscountView.setTextLengthByType(9);
            }
        });
        cvEdit.addPopupView(addDiscountView);
        cvEdit.setVisibilityPopupView(View.VISIBLE);
    }

    /**
     * Rebuilds the discount total shown in the edit view from its text fields. Currency discounts
     * give round(discount x qty). Percent discounts give round(price x discount / 100 x qty), plus
     * the same percent applied to each modifier's taxed price. Example: price 20000, 10 percent,
     * qty 2 gives 4000; a 5000 modifier with 10 percent tax becomes 5500, adding 550 x 2 = 1100,
     * for 5100 in total. A zero discount hides the display.
     */
    public void updateProductDiscount(EditProductCart propView, BeanCartItem item) {
        String rawNewDiscount = propView.getDiscount();
        rawNewDiscount = rawNewDiscount.length() > 0 ? rawNewDiscount : "0";
        String newDiscount = rawNewDiscount
                .replaceAll("[,.]", "")
                .replace(TransactionSharedPref.getCurrency(getContext()), "")
                .replace("%", "");

        double discount = 0;
        try {
            discount = Double.parseDouble(newDiscount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double price = Double.valueOf(propView.getPrice().replaceAll("[,.]", ""));
        // The quantity text is read with '.' as thousands and ',' as decimal, the same as the
        // quantity pad.
        String qty = propView.getQty().replaceAll("[.]", "").replace(",", ".");
        double newQty = Double.parseDouble(qty);

        ModelCartV2.DiscountUnit discountUnit = propView.getProductDiscountUnitV2();

        if (discount != 0) {
            propView.hideDisplayDiskon(View.VISIBLE);
            String displayDiscount = "";
            double displayDiscountValue = 0d;
            if (discountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
                double nominalDiscount = discount;
                displayDiscountValue = Math.round(discount * newQty);
                displayDiscount = com.quarerio.pos.main.util.HelperCurrency.format(getContext(), nominalDiscount);
                propView.setDisplayLabelDiskon("Diskon ");
            } else {
                double nominalDiscount = Math.round(price * discount / 100 * newQty);
                displayDiscountValue = nominalDiscount;
                displayDiscount = " "
                        + HelperNumber.format(discount)
                        + getResources().getString(R.string.symbol_percent);
                propView.setDisplayLabelDiskon("Diskon " + displayDiscount);
            }

            for (ModelModifierV2 modifile : item.getModifierV2()) {
                double modPrice = modifile.getPrice();
                double tax = item.getTax() / 100 * modPrice;
                modPrice += tax;
                double percentDiscValue = 0d;
                // Modifiers add nothing to a currency discount. Only a percent discount extends to
                // modifiers.
                if (discountUnit == ModelCartV2.DiscountUnit.PERCENT) {
                    percentDiscValue = discount / 100 * modPrice;
                }
                displayDiscountValue += Math.round(percentDiscValue * newQty);
            }
            propView.setDisplayDiskon(com.quarerio.pos.main.util.HelperCurrency.format(getContext(), displayDiscountValue));
        } else {
            propView.hideDisplayDiskon(View.GONE);
        }
    }

    /**
     * The frame container holds one popup at a time. Adding a view removes whatever was there and
     * raises the container above its siblings.
     */
    public void addPopupView(View view) {
        getViewDataBinding().llFrameContainer.removeAllViews();
        getViewDataBinding().llFrameContainer.addView(view);
        getViewDataBinding().llFrameContainer.bringToFront();
        getViewDataBinding().llFrameContainer.setVisibility(View.VISIBLE);
    }

    public void showDialogMustCancelVoucherFirst() {
        Context context = getContext();
        // Shown only when the fragment's context is an activity that is not finishing. Otherwise
        // the call does nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.info);
            builder.setMessage(R.string.text_content_warning_voucher);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Clears the popup slot and hides the container, the counterpart of addPopupView.
     */
    public void removeAllPopupViews() {
        getViewDataBinding().llFrameContainer.removeAllViews();
        getViewDataBinding().llFrameContainer.setVisibility(View.GONE);
    }

    /**
     * Besides returning whether a voucher is redeemed, this shows the must-cancel-voucher-first
     * warning when one is. Callers use that as their refusal message.
     */
    private boolean reedemVoucherTransactionCheckToRemove() {
        boolean isReedemVoucherTransaction = false;
        if (transactionViewModel.getReedemVoucherTransaction().getValue() != null) {
            showDialogMustCancelVoucherFirst();
            isReedemVoucherTransaction = true;
        }
        return isReedemVoucherTransaction;
    }

    /**
     * Returns true when the helper reports internet access. Otherwise it shows an error dialog
     * with the given message, unless the activity is finishing, and returns false.
     */
    public boolean checkInternetConnection(String errorMessage) {
        if (!HelperConnection.isInternetAvailable(getContext())) {
            if (!getBaseActivity().isFinishing()) {
                new android.app.AlertDialog.Builder(getContext())
                        .setTitle(getResources().getString(R.string.title_error_connection))
                        .setMessage(errorMessage)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
            return false;
        } else {
            return true;
        }
    }

    private void setEnableDiscount() {
        // The discount option is turned off while a voucher is redeemed and turned back on once
        // none is.
        if (transactionViewModel.getReedemVoucherTransaction().getValue() != null) {
            getViewModel().enableDiscount.postValue(false);
        } else {
            getViewModel().enableDiscount.postValue(true);
        }
    }

    public void enableMenuDiscount(Menu menu) {
        if (menu != null) {
            // With no value yet, the discount item keeps whatever enabled state it was inflated
            // with.
            if (getViewModel().enableDiscount.getValue() != null) {
                boolean enable = getViewModel().enableDiscount.getValue();
                menu.findItem(R.id.action_add_discount).setEnabled(enable);
            }
        }
    }

    /**
     * Skipped once the product showcase key is recorded. A showcase already on screen is torn down
     * with removeShowCaseProduct set first, so only a dismissal by the user records the key and
     * goes on to the sales-type showcase through checkShowCaseSalesType.
     */
    private void performShowCaseProduct(@NonNull View itemProduct) {
        if (getActivity() == null) return;

        SessionOnboard sessionOnboard = new SessionOnboard(getActivity());
        boolean isProductShowCase = sessionOnboard.getKey(SessionOnboard.itemProduct);
        if (isProductShowCase) return;

        if (showCaseProduct != null) {
            removeShowCaseProduct = true;
            showCaseProduct.y();
            showCaseProductListener = null;
            showCaseProduct = null;
        }

        if (showCaseProductListener == null) {
            showCaseProductListener = new ShowCaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                    if (!removeShowCaseProduct) {
                        if (getActivity() == null) return;
                        SessionOnboard _sessionOnboard = new SessionOnboard(getActivity());
                        _sessionOnboard.setKey(SessionOnboard.itemProduct, true);
                        getViewModel().checkShowCaseSalesType.call();
                    }
                }
            };
        }
        showCaseProduct = ShowCaseUtil.showCaseView(
                itemProduct,
                getActivity(),
                R.layout.onboard_product,
                itemProduct.getWidth(),
                itemProduct.getHeight(),
                true,
                false,
                null,
                showCaseProductListener);
        removeShowCaseProduct = false;
    }

    /**
     * Unlike the product and sales-type showcases, the pay showcase records its key right after it
     * is shown, not when it is dismissed.
     */
    private void performShowCasePay(@NonNull View payBtn) {
        if (getActivity() == null) return;

        MaterialShowcaseView.z(getActivity());
        SessionOnboard sessionOnboard = new SessionOnboard(getActivity());
        boolean isPayShowCase = sessionOnboard.getKey(SessionOnboard.buttonPay);
        if (isPayShowCase) return;

        ShowCaseUtil.showCaseView(payBtn, getActivity(), R.layout.onboard_pay, payBtn.getWidth(), payBtn.getHeight(), true, true, null, new ShowCaseListener() {
            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
            }

            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
            }
        });
        sessionOnboard.setKey(SessionOnboard.buttonPay, true);

    }

    /**
     * Skipped once the sales-type key is recorded. The key is written only when the showcase is
     * dismissed while an activity is still attached.
     */
    private void performShowCaseSalesType(@NonNull View salesType) {
        if (getActivity() == null) return;

        MaterialShowcaseView.z(getActivity());
        SessionOnboard sessionOnboard = new SessionOnboard(getActivity());
        boolean isPayShowCase = sessionOnboard.getKey(SessionOnboard.buttonSalesType);
        if (isPayShowCase) return;

        ShowCaseUtil.showCaseView(salesType, getActivity(), R.layout.onboard_sales_type, salesType.getWidth(), salesType.getHeight(),
                true, true, null, new ShowCaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        if (getActivity() == null) return;
                        SessionOnboard _sessionOnboard = new SessionOnboard(getActivity());
                        _sessionOnboard.setKey(SessionOnboard.buttonSalesType, true);
                    }
                });
    }

    private boolean isUseVoucerAndProductSelectedOne() {
        // The warning is shown only when the cart has exactly one line, because the voucher check
        // runs only after the size test passes.
        if (homeCartViewModel.getCartItems().getValue().size() == 1 && reedemVoucherTransactionCheckToRemove()) {
            return true;
        }
        return false;
    }

    /**
     * Builds and opens the variant, modifier and commission dialog for one cart line. It loads the
     * product, its modifiers (marked up by sales type), its modifier group, its variants and any
     * commission record. The first branch that applies is used: variants, then modifiers only,
     * then commission only. If none applies, nothing is shown. The dialog callback rewrites the
     * line through the cart view model and updates the edit view.
     */
    private void changeModifierVariant(EditProductCart view, BeanCartItem item) {
        ControllerProductV2 controllerProduct = new ControllerProductV2((Context) getBaseActivity());
        ModelProduct modelProduct = controllerProduct.getProductByUUId(item.getProduct_id());
        if(modelProduct == null) return;

        ControllerProductModifiersV2 controllerProductModifier = new ControllerProductModifiersV2((Context) getBaseActivity());
        controllerProductModifier.open();
        ArrayList<ModelModifierV2> modelModifiers = controllerProductModifier.getModifiersByProductUUId(item.getProduct_id());
        controllerProductModifier.close();

        SalesType salesType = ((BaseTransactionViewModel) getViewModel()).transaction.salesType.getValue();
        // With a sales type, each modifier keeps its original price as the base price and takes
        // the marked-up price, cut to a whole number by the long cast.
        if(salesType != null){
            ArrayList<ModelModifierV2> computedModifiers = new ArrayList<>();
            for(ModelModifierV2 m: modelModifiers){
                m.setBasePrice(m.getPrice());
                m.setPrice((long) UtilsProduct.makeMarkupPrice(m.getPrice(), salesType));
                computedModifiers.add(m);
            }
            modelModifiers = computedModifiers;
        }

        // Previous quantities are copied from the line's modifiers onto the loaded ones by
        // matching product_modifier_uuid, so the dialog can compare against them.
        if(modelModifiers != null && item.getModifierV2() != null)
        for (ModelModifierV2 mod : item.getModifierV2()) {
            for (ModelModifierV2 modify : modelModifiers) {
                if (modify.getProduct_modifier_uuid().equals(mod.getProduct_modifier_uuid())) {
                    modify.setPrevQty(mod.getPrevQty());
                }
            }
        }

        //for commision
        ControllerModifierGroups controllerModifierGroups = new ControllerModifierGroups((Context) getBaseActivity());
        controllerModifierGroups.open();
        ModelModifiersGroup modGroup = controllerModifierGroups.getItemModifierGroupsV2ByProductUUId(item.getProduct_id());
        if (modGroup != null)
            modGroup.setListModifier(modelModifiers);
        controllerModifierGroups.close();

        //for variant
        ControllerProductVariant controllerProductVariant = new ControllerProductVariant((Context) getBaseActivity());
        controllerProductVariant.open();
        ArrayList<ModelVariants> variants = controllerProductVariant.getVariants(item.getProduct_id());
        ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getBaseActivity());
        controllerVariantDetails.open();
        ArrayList<String> variantResult = item.getVariantResult();
        boolean haveCommissionVariant = false;
        ControllerStaffProductCommission controllerStaffProductCommission = new ControllerStaffProductCommission(getContext());
        // The commission flag is true when the product's own commission has staff. Otherwise it is
        // true when any variant product of any variant has a commission record, and the scan stops
        // at the first match within a variant.
        ModelCommissionProduct modelCommissionVariant =
                controllerStaffProductCommission.getCommissionProductByroductUUId(modelProduct.getUuid());

        //for check have commission in variant
        if (modelCommissionVariant != null && modelCommissionVariant.getStaffsList()!= null && modelCommissionVariant.getStaffsList().size() > 0) {
            haveCommissionVariant = true;
        } else {
            ControllerProductV2 controllerProductV2 = new ControllerProductV2(getContext());
            for (ModelVariants modelVariants : variants) {
                ArrayList<ModelProduct> modelProducts =
                        controllerProductV2.getVariantByProductId(modelVariants.getProductVariantProductUuid());

                for (ModelProduct modelProductVariant : modelProducts) {
                    modelCommissionVariant = controllerStaffProductCommission.getCommissionProductByroductUUId(modelProductVariant.getUuid());
                    if (modelCommissionVariant != null) {
                        haveCommissionVariant = true;
                        break;
                    }
                }
            }
        }
        if (variants != null && variants.size() > 0) {
            // The chosen options are joined onto the product name to find the variant product by
            // name. Example: product "Tea" with options ["Large", "Hot"] looks up "Tea - Large -
            // Hot". Any exception ends the remaining updates and is only printed.
            CallBackDialogVariant callBackDialogVariant = (jsonResultMo, moRevised, Jresult) -> {
                try {
                    String allString = modelProduct.getName();
                    String variant = "";
                    for (String option : jsonResultMo) {
                        variant += " - " + option;
                    }
                    allString += variant;

                    ModelProduct modelProductV = new ControllerProductV2(getBaseActivity())
                            .getProductByName(allString);

                    // The displayed price is the variant product's price marked up for the current
                    // sales type.
                    double price = UtilsProduct.makeMarkupPrice(modelProductV.getPrice(), salesType);

                    controllerProductModifier.open();
                    ArrayList<ModelModifierV2> modifiers = controllerProductModifier.getModifiersByProductUUId(modelProduct.getId());
                    if (salesType != null) {
                        ArrayList<ModelModifierV2> computedModifiers = new ArrayList<>();
                        for (ModelModifierV2 m : modifiers) {
                            m.setBasePrice(m.getPrice());
                            m.setPrice((long) UtilsProduct.makeMarkupPrice(m.getPrice(), salesType));
                            computedModifiers.add(m);
                        }
                        modifiers = computedModifiers;
                    }
                    ModelCommissionProduct modelCommission
                            = controllerStaffProductCommission.getCommissionProductByroductUUId(modelProductV.getUuid());
                    ArrayList<ModelCommissionStaffs> modelCommissionStaffList = null;

                    if (modelCommission != null) {
                        modelCommissionStaffList = modelCommission.getStaffsList();
                    }

                    if (modelCommissionStaffList == null) {
                        view.setStaff(null);
                    }

                    // Four cases depend on whether modifiers exist and whether the variant has a
                    // staff list. The cases with modifiers rebuild the line from the deleted items
                    // and moRevised. The cases without modifiers update the variant on the
                    // original item. Only the cases with a staff list assign staff, and the others
                    // clear the commission result.
                    if (modifiers != null && modifiers.size() > 0 && modelCommissionStaffList != null) {

                        UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(getBaseActivity());
                        BeanCartItem cartItem = homeCartViewModel.getDeletedItems(item, moRevised);

                        BeanCartItem cartItemMod = homeCartViewModel.updateMod(cartItem, moRevised, jsonResultMo, modelProductV.getUuid());

                        BeanCartItem cartItemStaff = homeCartViewModel.updateStaff(cartItemMod, modelCommissionStaffList, Jresult);
                        cartItemStaff.setModifierV2(moRevised);
                        setPrevItem(cartItemStaff, modelProductV);
                        view.hideListModifier(modifiers.size() > 0 ? View.VISIBLE : View.GONE);
                        String modifierReview = generateModifierString(cartItemStaff);
                        view.setModifier(modifierReview);
                        view.setNamaProduk(modelProductV.getName());
                        view.setHarga(HelperNumber.formatAccounting(price));
                        view.setDisplayModifier(modifierReview);
                        view.setDisplayTitle(modelProductV.getName());
                        view.setStaff(cartItemStaff.getCommissionStaffResult().getStaffName());
                    } else if (modifiers != null && modifiers.size() > 0) {
                        UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(getBaseActivity());
                        BeanCartItem cartItem = homeCartViewModel.getDeletedItems(item, moRevised);
                        BeanCartItem cartResult = homeCartViewModel.updateMod(cartItem, moRevised, jsonResultMo, modelProductV.getUuid());
                        cartResult.setCommissionStaffResult(null);
                        cartResult.setModifierV2(moRevised);

                        setPrevItem(cartResult, modelProductV);
                        view.hideListModifier(modifiers.size() > 0 ? View.VISIBLE : View.GONE);
                        String modifierReview = generateModifierString(cartResult);
                        view.setModifier(modifierReview);
                        view.setNamaProduk(modelProductV.getName());
                        view.setHarga(HelperNumber.formatAccounting(price));
                        view.setDisplayModifier(modifierReview);
                        view.setDisplayTitle(modelProductV.getName());
                    } else if (modelCommissionStaffList != null) {
                        // setPrevItem runs before updateVariant, so the saved-order link and the
                        // new stock refer to the variant being switched to.
                        setPrevItem(item, modelProductV);
                        BeanCartItem cartResult = homeCartViewModel.updateVariant(item, jsonResultMo, modelProductV.getUuid());
                        BeanCartItem cartItemStaff = homeCartViewModel.updateStaff(cartResult, modelCommissionStaffList, Jresult);
                        view.setNamaProduk(modelProductV.getName());
                        view.setDisplayTitle(modelProductV.getName());
                        view.setHarga(HelperNumber.formatAccounting(modelProductV.getPrice()));
                        view.setDisplayHarga(HelperNumber.formatAccounting(price));
                        view.setStaff(cartItemStaff.getCommissionStaffResult().getStaffName());
                        updateProductDiscount(view,cartItemStaff);
                    } else {
                        setPrevItem(item, modelProductV);
                        BeanCartItem cartResult = homeCartViewModel.updateVariant(item, jsonResultMo, modelProductV.getUuid());
                        cartResult.setCommissionStaffResult(null);
                        view.setNamaProduk(modelProductV.getName());
                        view.setDisplayTitle(modelProductV.getName());
                        view.setHarga(HelperNumber.formatAccounting(modelProductV.getPrice()));
                        view.setDisplayHarga(HelperNumber.formatAccounting(price));
                        updateProductDiscount(view, cartResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };

            // Each variant gets its detail matrix for this product before the dialog opens.
            ControllerVariantDetails controllerVariantMatrix = new ControllerVariantDetails(getBaseActivity());
            controllerVariantMatrix.open();
            for (ModelVariants variantsView : variants) {
                variantsView.setDetailMatrix(controllerVariantMatrix.getVariantDetailsByVariantUUId(variantsView.getuuid(), modelProduct.getUuid()));
            }
            // Previous choices are applied by position: the i-th stored result goes onto the i-th
            // variant.
            int index = 0;
            for (String strResult : variantResult) {
                variants.get(index).setResult(strResult);
                index++;
            }

            // The four builder calls differ only in whether the modifier group and the commission
            // record are passed.
            if (modGroup != null) {
                if (haveCommissionVariant) {
                    modGroup.setResult(item.getModifierV2());
                    if (!getBaseActivity().isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(modelProduct.getId())
                                .productTitle(modelProduct.getName())
                                .modelModifiersGroup(modGroup)
                                .modelVariants(variants)
                                .modelCommission(modelCommissionVariant)
                                .haveCommissionVariant(haveCommissionVariant)
                                .qtyProdutSeleted(Double.parseDouble(view.getQty()))
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getBaseActivity().getSupportFragmentManager(), null);
                    }
                } else {
                    modGroup.setResult(item.getModifierV2());
                    if (!getBaseActivity().isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(modelProduct.getId())
                                .productTitle(modelProduct.getName())
                                .modelModifiersGroup(modGroup)
                                .modelVariants(variants)
                                .haveCommissionVariant(haveCommissionVariant)
                                .qtyProdutSeleted(Double.parseDouble(view.getQty()))
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getBaseActivity().getSupportFragmentManager(), null);
                    }
                }
            } else {
                if (haveCommissionVariant) {
                    if (!getBaseActivity().isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(modelProduct.getId())
                                .productTitle(modelProduct.getName())
                                .modelCommission(modelCommissionVariant)
                                .modelVariants(variants)
                                .haveCommissionVariant(haveCommissionVariant)
                                .qtyProdutSeleted(Double.parseDouble(view.getQty()))
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getBaseActivity().getSupportFragmentManager(), null);
                    }

                } else {
                    if (!getBaseActivity().isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(modelProduct.getId())
                                .productTitle(modelProduct.getName())
                                .modelVariants(variants)
                                .haveCommissionVariant(haveCommissionVariant)
                                .qtyProdutSeleted(Double.parseDouble(view.getQty()))
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getBaseActivity().getSupportFragmentManager(), null);
                    }
                }
            }

        } else if (modelModifiers != null && modelModifiers.size() > 0) {
            // Modifiers only: the callback rebuilds the line from the revised modifiers and the
            // commission of the line's own product, not of a variant.
            modGroup.setResult(item.getModifierV2());
            CallBackDialogVariant callBackDialogVariant = (jsonResultMo, moRevised, Jresult) -> {
                ModelCommissionProduct modelCommission
                        = controllerStaffProductCommission.getCommissionProductByroductUUId(item.getProduct_Uuid());
                ArrayList<ModelCommissionStaffs> modelCommissionStaffList = null;

                if (modelCommission != null) {
                    modelCommissionStaffList = modelCommission.getStaffsList();
                }

                if (modelCommissionStaffList == null) {
                    view.setStaff(null);
                }

                try {
                    BeanCartItem cartItem = homeCartViewModel.getDeletedItems(item, moRevised);

                    BeanCartItem cartItemMod = homeCartViewModel.updateMod(cartItem, moRevised, null, cartItem.getProduct_Uuid());
                    cartItemMod.setModifierV2(moRevised);
                    BeanCartItem cartItemStaff = homeCartViewModel.updateStaff(cartItemMod, modelCommissionStaffList, Jresult);
                    view.hideListModifier(moRevised.size() > 0 ? View.VISIBLE : View.GONE);
                    String modifierReview = generateModifierString(cartItemStaff);
                    view.setModifier(modifierReview);
                    view.setDisplayModifier(modifierReview);
                    view.setDisplayTitle(modelProduct.getName());
                    view.setStaff(cartItemStaff.getCommissionStaffResult() != null ? cartItemStaff.getCommissionStaffResult().getStaffName() : null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            modGroup.setListModifier(modelModifiers);
            if (haveCommissionVariant && !getBaseActivity().isFinishing()) {
                DialogVariantTab_.builder()
                        .productId(modelProduct.getId())
                        .modelModifiersGroup(modGroup)
                        .modelCommission(modelCommissionVariant)
                        .haveCommissionVariant(haveCommissionVariant)
                        .productTitle(modelProduct.getName())
                        .qtyProdutSeleted(Double.parseDouble(view.getQty()))
                        .build()
                        .setCallBackDialogVariant(callBackDialogVariant)
                        .show(getBaseActivity().getSupportFragmentManager(), null);
            } else if (!getBaseActivity().isFinishing()) {
                DialogVariantTab_.builder()
                        .productId(modelProduct.getId())
                        .modelModifiersGroup(modGroup)
                        .productTitle(modelProduct.getName())
                        .haveCommissionVariant(haveCommissionVariant)
                        .qtyProdutSeleted(Double.parseDouble(view.getQty()))
                        .build()
                        .setCallBackDialogVariant(callBackDialogVariant)
                        .show(getBaseActivity().getSupportFragmentManager(), null);
            }

        } else if (haveCommissionVariant) {
            // Commission only: the callback changes just the staff on the original line and leaves
            // its modifiers as they are.
            CallBackDialogVariant callBackDialogVariant = (jsonResultMo, moRevised, Jresult) -> {
                ModelCommissionProduct modelCommission
                        = controllerStaffProductCommission.getCommissionProductByroductUUId(item.getProduct_Uuid());
                ArrayList<ModelCommissionStaffs> modelCommissionStaffList = null;

                if (modelCommission != null) {
                    modelCommissionStaffList = modelCommission.getStaffsList();
                }

                if (modelCommissionStaffList == null) {
                    view.setStaff(null);
                }

                try {
                    BeanCartItem cartItemStaff = homeCartViewModel.updateStaff(item, modelCommissionStaffList, Jresult);
                    view.hideListModifier(moRevised.size() > 0 ? View.VISIBLE : View.GONE);
                    view.setStaff(cartItemStaff.getCommissionStaffResult() != null ? cartItemStaff.getCommissionStaffResult().getStaffName() : null);
                    view.setDisplayTitle(modelProduct.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            if (!getBaseActivity().isFinishing()) {
                DialogVariantTab_.builder()
                        .productId(modelProduct.getId())
                        .productTitle(modelProduct.getName())
                        .modelCommission(modelCommissionVariant)
                        .haveCommissionVariant(haveCommissionVariant)
                        .qtyProdutSeleted(Double.parseDouble(view.getQty()))
                        .build()
                        .setCallBackDialogVariant(callBackDialogVariant)
                        .show(getBaseActivity().getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * When a line from a saved order switches to a different product, its previous UUID and saved
     * quantity are remembered on the item. In every case the item takes the new product's stock.
     */
    private void setPrevItem(BeanCartItem item, ModelProduct modelProduct) {
        if (!item.getProduct_Uuid().equals(modelProduct.getUuid()) && item.isItemFromSaved()) {
            item.setmPrevItemUuid(item.getProduct_Uuid());
            item.setmPrevItemQty(item.getQtyFromSaved());
        }

        item.setStock(modelProduct.getStock());
    }

    private void checkDrawerOverlays() {
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (!Settings.canDrawOverlays(getActivity())) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getBaseActivity().getPackageName()));
                            startActivityForResult(intent, REQUEST_DRAW_OVER_APPS);
                        }
                    }
                } catch (Exception ignored) {
                }
            }

        }, TimeUnit.SECONDS.toMillis(1));
    }

    private void showDialogCancelTransaction() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getBaseActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Uses the longer side for the tablet width and the shorter side for the phone width.
        // Example: a 1280 by 800 tablet gives 0.35 x 1280 = 448; a 720 by 1280 phone gives 0.9 x
        // 720 = 648.
        int deviceWidth = Math.max(width, height);
        int deviceHeight = Math.min(width, height);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_batalkan_transaksi, getViewDataBinding().llFrameContainer, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (deviceWidth * 0.35);
        if (!isTab()) {
            params.width = (int) (deviceHeight * 0.9);
        }
        ImageView ivClose = view.findViewById(R.id.ivClose);
        LinearLayout llButton = view.findViewById(R.id.llBatalkanTransaksi);

        OnSafeClickListener viewClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                int id = view.getId();
                if (id == R.id.ivClose) {
                    removeAllPopupViews();
                } else if (id == R.id.llBatalkanTransaksi) {
                    // Confirming clears the whole transaction, asks for a product list refresh and
                    // closes the popup. The close icon only closes the popup.
                    transactionViewModel.clearTransaction();
                    transactionViewModel.refreshProductList.postValue(REQUEST_REFRESH_PRODUCT_LIST);
                    removeAllPopupViews();
                }
            }
        };

        ivClose.setOnClickListener(viewClickListener);
        llButton.setOnClickListener(viewClickListener);

        addPopupView(view);
    }
}
