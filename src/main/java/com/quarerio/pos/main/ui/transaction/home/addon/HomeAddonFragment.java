/*
 * Builds the add-on panel of the transaction home screen, where table, customer, custom amount,
 * sales type and staff commission are chosen or cleared. It pulls several activity-scoped view
 * models, so it shares their state with the other screens of the same activity. The layout raises
 * click events through HomeAddonViewModel; the fragment answers them by navigating, opening
 * dialogs or changing TransactionViewModel. Transaction, cart and home state flow back the other
 * way as display text posted into HomeAddonViewModel's LiveData. The view models must be fetched
 * in onCreate before onViewCreated registers observers and onResume calls invalidate on them.
 */
package com.quarerio.pos.main.ui.transaction.home.addon;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentHomeAddonBinding;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.commission.CommissionDialogFragment;
import com.quarerio.pos.main.ui.transaction.commission.CommissionViewModel;
import com.quarerio.pos.main.ui.transaction.customamount.CustomAmountDialogFragment;
import com.quarerio.pos.main.ui.transaction.home.HomeViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.salestype.SalesTypeDialogFragment;
import com.quarerio.pos.main.ui.transaction.salestype.SalesTypeViewModel;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;

public class HomeAddonFragment extends BaseFragmentViewModel<XFragmentHomeAddonBinding, HomeAddonViewModel> {
    /**
     * Passed to trackScreen on each resume as the screen name.
     */
    public static final String TAG = HomeAddonFragment.class.getSimpleName();

    private TransactionViewModel transactionViewModel;
    private HomeViewModel homeViewModel;
    private HomeCartViewModel homeCartViewModel;
    private SalesTypeViewModel salesTypeViewModel;
    private CommissionViewModel commissionViewModel;

    @NonNull
    public static Fragment newInstance() {
        return new HomeAddonFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_home_addon;
    }

    @Override
    public HomeAddonViewModel getViewModel() {
        // Scoped to the activity rather than the fragment, so each call returns the same instance
        // that other fragments of this activity see, and its values survive this fragment's view
        // being recreated.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeAddonViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated and onResume, which both dereference these fields; moving it
        // later would cause a NullPointerException there.
        initExtraViewModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // blinking btn lanjutkan pembayaran
        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.blinking_animation);
        // The animation is attached to the view and starts when the view is next drawn, not
        // through an explicit start call.
        getViewDataBinding().llLanjutkanPembayaran.setAnimation(slideUp);

        initObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        //refresh
        getViewModel().invalidate();
        salesTypeViewModel.invalidate();
        commissionViewModel.invalidate();
    }

    /**
     * All five come from the same activity-scoped provider, so this fragment shares their
     * instances with the rest of the activity.
     */
    private void initExtraViewModel(){
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
        homeViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeViewModel.class);
        homeCartViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(HomeCartViewModel.class);
        salesTypeViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SalesTypeViewModel.class);
        commissionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(CommissionViewModel.class);
    }

    private void initObserver(){
        transactionViewModel.syncOnProgress.observe(getViewLifecycleOwner(), aBoolean -> {
            // Only a definite false triggers a reload; null and true are ignored, so reloading
            // happens when a sync has stopped.
            if (aBoolean != null && !aBoolean) {
                getViewModel().invalidate();
                salesTypeViewModel.invalidate();
                commissionViewModel.invalidate();
            }
        });

        //table
        transactionViewModel.getModelTable().observe(getViewLifecycleOwner(), modelTable -> {
            HelperLog.d("[HomeAddonFragment] [modelTable] = " + modelTable);
            // Table name, or null when no table is set, drives the table label.
            getViewModel().table.postValue(modelTable != null ? modelTable.getName() : null);
            if(modelTable != null){
                // The remove icon shows only for a table with no server id; a table with a server
                // id, or no table at all, keeps it hidden.
                if(modelTable.getServerId() != null){
                    getViewDataBinding().setShowIvRemove(false);
                }else{
                    getViewDataBinding().setShowIvRemove(true);
                }
            }else{
                getViewDataBinding().setShowIvRemove(false);
            }
        });
        getViewModel().eOpenTable.observe(getViewLifecycleOwner(), unused -> {
            // On a tablet with table management enabled, the new table screen opens only with an
            // internet connection; otherwise an error dialog appears. Every other case opens the
            // regular table screen.
            if(HelperSetting.isTableManagementEnabled(requireContext()) && isTab()){
                if(HelperConnection.isInternetAvailable(requireActivity().getApplicationContext())){
                    navigateToDestination(this, R.id.action_home_to_new_table);
                }else {
                    // Skips the dialog while the activity is finishing, because showing an
                    // AlertDialog on a finishing activity can fail with a window token error.
                    if(!requireActivity().isFinishing()){
                        new AlertDialog.Builder(requireActivity())
                                .setTitle(R.string.title_error_connection)
                                .setMessage(R.string.error_connection_feature)
                                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                                .show();
                    }
                }
            }else {
                navigateToDestination(this, R.id.action_home_to_table);
            }
        });
        getViewModel().eRemoveTable.observe(getViewLifecycleOwner(), unused -> {
            transactionViewModel.removeCurrentTableFromTransaction();
        });
        // A null billing value is ignored, so no tier popup appears without subscription data.
        getViewModel().showTierTablePopupDialogEvent.observe(getViewLifecycleOwner(), modelBillingV2 -> getBaseActivity().runOnUiThread(() -> {
            if(modelBillingV2 != null){
                showDialogTableTier(modelBillingV2);
            }
        }));

        //custom amount
        homeCartViewModel.getTotalPriceCustomAmount().observe(getViewLifecycleOwner(), aDouble -> {
            // A null or zero total yields an empty string, hiding the amount; for example 0.0
            // gives "" while 15000.0 gives the currency-formatted text.
            getViewModel().customAmountText.postValue(aDouble != null && aDouble != 0 ? HelperCurrency.format(getContext(),aDouble) : "");
        });
        getViewModel().eOpenCustomAmount.observe(getViewLifecycleOwner(), unused -> getBaseActivity().runOnUiThread(() -> showCustomAmountDialog(false)));
        getViewModel().showWarningInfoCustomAmountEvent.observe(getViewLifecycleOwner(), info-> getBaseActivity().runOnUiThread(() -> {
            if(info != null) {
                showCustomAmountWarningDialog(info);
            }
        }));

        // A null edit flag is treated as false, opening the dialog in add mode.
        homeCartViewModel.openCustomAmountDialogEvent.observe(getViewLifecycleOwner(), edit -> getBaseActivity().runOnUiThread(() -> showCustomAmountDialog(edit != null && edit)));
        homeCartViewModel.getCartItems().observe(getViewLifecycleOwner(), cartList -> {
            // Only phone layouts toggle the continue button: an empty or null cart hides it, any
            // item shows it. Tablet layouts leave the value untouched.
            if(!isTab()) {
                if (cartList != null && !cartList.isEmpty()) {
                    getViewModel().showButtonContinueTransaction.postValue(true);
                } else {
                    getViewModel().showButtonContinueTransaction.postValue(false);
                }
            }
        });

        //customer
        transactionViewModel.getModelCustomer().observe(getViewLifecycleOwner(), modelCustomer ->      getViewModel().customer.postValue(modelCustomer == null ? null : modelCustomer.getName()));
        getViewModel().eOpenCustomer.observe(getViewLifecycleOwner(), unused -> {
            // While a redeemed voucher is attached, changing the customer is blocked and the
            // removal popup is shown instead.
            if (reedemVoucherTransactionCheckToRemove()) return;
            navigateToDestination(this, R.id.action_home_to_customer);
        });

        //atur ulang
        getViewModel().eRemoveCustomer.observe(getViewLifecycleOwner(), unused -> {
            // Same guard as opening a customer: removing the customer is not allowed while a
            // redeemed voucher is attached.
            if (reedemVoucherTransactionCheckToRemove()) return;
            transactionViewModel.setCustomer(null);
        });
        getViewModel().showTierCustomerPopupDialogEvent.observe(getViewLifecycleOwner(), modelBillingV2 -> getBaseActivity().runOnUiThread(() -> {
            if(modelBillingV2 != null){
                showDialogCustomerTier(modelBillingV2);
            }
        }));

        //sales type
        salesTypeViewModel.salesTypes.observe(getViewLifecycleOwner(), salesTypes -> {
            // A non-empty list picks a default sales type, which then reaches the label through
            // getModelSalesType; an empty or null list clears the label directly.
            if(salesTypes != null && !salesTypes.isEmpty()){
                salesTypeViewModel.initDefaultSalesType();
            }else {
                getViewModel().salesType.postValue(null);
            }
        });
        getViewModel().eOpenSalesType.observe(getViewLifecycleOwner(), unused -> getBaseActivity().runOnUiThread(this::showSalesTypeDialog));
        transactionViewModel.getModelSalesType().observe(getViewLifecycleOwner(), modelSalesType -> {
            // A null sales type leaves the current label as it is instead of clearing it.
            if(modelSalesType == null) {
                return;
            }
            getViewModel().salesType.postValue(modelSalesType.getName());
        });

        //commission
        commissionViewModel.commissions.observe(getViewLifecycleOwner(), staffCommissions -> {
            // Same pattern as sales types: a non-empty list sets default staff commissions,
            // otherwise the staff label is cleared.
            if(staffCommissions != null && !staffCommissions.isEmpty()){
                commissionViewModel.initDefaultStaffCommissions();
            }else {
                getViewModel().staffName.postValue(null);
            }
        });
        commissionViewModel.textTitle.observe(getViewLifecycleOwner(), s -> {
            if(s != null){
                getViewModel().staffName.postValue(commissionViewModel.textTitle.getValue());
            }
        });
        getViewModel().eOpenCommission.observe(getViewLifecycleOwner(), unused -> getBaseActivity().runOnUiThread(this::showCommissionDialog));
        transactionViewModel.getModelCommission().observe(getViewLifecycleOwner(), modelCommission -> {
            // Without a commission or with one lacking a uuid, the label falls back to the
            // commission view model's title text; otherwise the chosen staff name is shown.
            if(modelCommission == null || modelCommission.getUuid() == null) {
                getViewModel().staffName.postValue(commissionViewModel.textTitle.getValue());
            }else {
                getViewModel().staffName.postValue(modelCommission.getStaffName());
            }
        });

        //clear
        transactionViewModel.transactionCleared.observe(getViewLifecycleOwner(), aBoolean -> {
            // new data
            // init sales type and commission
            salesTypeViewModel.initDefaultSalesType();
            // Runs on every emission whatever the boolean value, restoring default sales type and
            // commissions for the fresh transaction.
            commissionViewModel.initDefaultStaffCommissions();
        });

        //sales type show case
        homeViewModel.checkShowCaseSalesType.observe(getViewLifecycleOwner(), aVoid -> {
            // The sales type show case only runs when a sales type name is already set, since it
            // points at the sales type button.
            if(getViewModel().salesType.getValue() == null){
                return;
            }
            homeViewModel.performShowCaseSalesType.setValue(getViewDataBinding().btnSalesType);
        });

        //order number
        homeViewModel.getCurrentOrderNumber().observe(getViewLifecycleOwner(), s -> {
            // The order number is shown only where the is_phone resource is true.
            if(getResources().getBoolean(R.bool.is_phone)){
                getViewModel().orderNumber.postValue(s);
            }
        });

        // set selected customer for phone
        homeViewModel.getSelectedCustomer().observe(getViewLifecycleOwner(), modelCustomer -> {
            // Only a non-null customer on a phone layout writes straight to the views; a null
            // customer leaves tvCustomer and the remove icon unchanged here.
            if (modelCustomer != null) {
                if (getResources().getBoolean(R.bool.is_phone)){
                    getViewDataBinding().tvCustomer.setText(modelCustomer.getName());
                    getViewDataBinding().ivRemoveCustomer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showCart(){
    }

    private void showCustomAmountDialog(boolean edit){
        // All three dialogs use the child fragment manager with the same tag "dialog", so they are
        // tied to this fragment's lifecycle.
        CustomAmountDialogFragment.newInstance(edit).show(this.getChildFragmentManager(), "dialog");
    }

    private void showCommissionDialog(){
        CommissionDialogFragment.newInstance().show(this.getChildFragmentManager(), "dialog");
    }

    private void showSalesTypeDialog(){
        SalesTypeDialogFragment.newInstance().show(this.getChildFragmentManager(), "dialog");
    }

    private void showCustomAmountWarningDialog(@NonNull String info){
        new Dialogmanager().showDialog(getBaseActivity(), true, getString(R.string.title_popup_warning), info);
    }

    private void showDialogCustomerTier(@NonNull ModelBillingV2 billingV2){
        // Tier popups go through the activity's fragment manager instead of the child one, with
        // the feature label "manage customer" and both boolean options false.
        new Dialogmanager().dialogPopUpTier(billingV2.getSubscriptionType(), "manage customer", false, false, getBaseActivity().getSupportFragmentManager());
    }

    private void showDialogTableTier(@NonNull ModelBillingV2 billingV2){
        // Same popup as the customer tier, labelled "manage table".
        new Dialogmanager().dialogPopUpTier(billingV2.getSubscriptionType(), "manage table", false, false, getBaseActivity().getSupportFragmentManager());
    }

    /**
     * Returns true and asks HomeViewModel to show the voucher removal popup when a redeemed
     * voucher is set on the transaction; callers then stop their action. Returns false when no
     * voucher is present, letting the action go on.
     */
    private boolean reedemVoucherTransactionCheckToRemove(){
        if (transactionViewModel.getReedemVoucherTransaction().getValue() != null){
            homeViewModel.showVoucherRemovePopupEvent();
            return true;
        }
        return false;
    }
}
