/*
 * Drives the add-on panel of the transaction home screen: LiveData flags say which rows (table,
 * custom amount, customer, sales type, commission) are shown, and single-shot events ask the view
 * to open a screen or a dialog. The constructor takes the billing plan LiveData and the current
 * transaction once. invalidate() recomputes row visibility, where table visibility combines module
 * settings, device memory, subscription, billing tier and, when online, a remote table-management
 * status read through a self-removing observer. Click listeners check the billing tier or
 * transaction limits before firing their event.
 */
package com.quarerio.pos.main.ui.transaction.home.addon;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.BillingRepository;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.TableManagementRepository;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelStatusTableManagement;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsBilling;

import java.util.List;

import app.util.OnSafeClickListener;

public class HomeAddonViewModel extends BaseViewModel {

    private static final String TAG = HomeAddonFragment.class.getSimpleName();

    /**
     * These two events carry the current billing model so the upgrade popup can show plan details.
     */
    public final SingleLiveEvent<ModelBillingV2> showTierTablePopupDialogEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<ModelBillingV2> showTierCustomerPopupDialogEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> showWarningInfoCustomAmountEvent = new SingleLiveEvent<>();

    public final @NonNull MutableLiveData<String> table = new MutableLiveData<>();
    public final @NonNull MutableLiveData<String> serverIdTable = new MutableLiveData<>();
    public final @NonNull MutableLiveData<String> customAmountText = new MutableLiveData<>();
    public final @NonNull MutableLiveData<String> customer = new MutableLiveData<>();
    public final @NonNull MutableLiveData<String> staffName = new MutableLiveData<>();
    public final @NonNull MutableLiveData<String> salesType = new MutableLiveData<>();
    public final @NonNull MutableLiveData<Boolean> showTable = new MutableLiveData<>();
    public final @NonNull MutableLiveData<Boolean> showCustomAmount = new MutableLiveData<>();
    public final @NonNull MutableLiveData<Boolean> showCustomer = new MutableLiveData<>();
    public final @NonNull MutableLiveData<Boolean> showSalesType = new MutableLiveData<>();
    public final @NonNull MutableLiveData<Boolean> showCommissionStaff = new MutableLiveData<>();
    public final @NonNull MutableLiveData<Boolean> showButtonContinueTransaction = new MutableLiveData<>();
    public final @NonNull MutableLiveData<String> orderNumber = new MutableLiveData<>();
    /**
     * Unlike the SingleLiveEvent fields, this is a plain MutableLiveData, so an observer that
     * subscribes later also receives the last posted billing model.
     */
    public final @NonNull MutableLiveData<ModelBillingV2> eShowDialogLimitTransaction = new MutableLiveData<>();

    /**
     * Payload-less events fired with call(); the view observes them and performs the navigation or
     * removal itself.
     */
    public final @NonNull SingleLiveEvent<Void> eOpenTable = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eOpenCustomAmount = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eOpenCustomer = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eOpenSalesType = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eOpenCommission = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eOpenTier = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eRemoveTable = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eRemoveCustomer = new SingleLiveEvent<>();
    public final @NonNull SingleLiveEvent<Void> eOpenCart = new SingleLiveEvent<>();

    private final Transaction transaction;
    private BillingRepository billingRepository ;
    /**
     * Read with getValue() by the click handlers and invalidateTableManagement, so it is null
     * until the billing repository has posted a value.
     */
    private final LiveData<ModelBillingV2> modelBilling;
    /**
     * Holds the same LiveData instance as the transaction's table field.
     */
    private MutableLiveData<ModelTableV2> modelTable;
    private ControllerOrder controllerOrder;

    public HomeAddonViewModel(@NonNull Application application) {
        super(application);
        transaction = mDataRepository.getTransactionRepository().getTransaction(false);
        billingRepository = mDataRepository.getBillingRepository();
        modelBilling = billingRepository.getModelBilling();
        modelTable = transaction.modelTable;
        controllerOrder = new ControllerOrder(getApplication());
    }

    /**
     * The first showTable post is replaced by the later posts from invalidateTableManagement.
     * Commission is shown only when a commission setting is stored.
     */
    private void getAddOnDetail() {
        // getModules is null-checked before contains, so a missing module list hides the table
        // row.
        showTable.postValue(HelperSetting.getModules(getApplication()) != null && HelperSetting.getModules(getApplication()).contains("table"));
        invalidateTableManagement();
        showCustomAmount.postValue(true);
        showCustomer.postValue(true);
        showSalesType.postValue(true);
        showCommissionStaff.postValue(TransactionSharedPref.getCommission(getApplication()) != null);
    }


    /**
     * Posts showTable possibly several times: a default first, then a tier-specific value, and for
     * paid tiers an online or offline result. For tier "Free" it also turns the stored
     * table-management flag off.
     */
    public void invalidateTableManagement() {
        HelperLog.d("[HomeAddonViewModel] checkStatusTableManagement");

        boolean isRAM1GB = DeviceInfoUtils.getInstance(getApplication()).isRAM1GB();
        boolean isQuarerioMild = SubscriptionUtils.getInstance(getApplication()).isQuarerioMild();
        // Low-memory devices and the Mild subscription hide the table row in every branch below.
        boolean isCustomTableManagement = isRAM1GB || isQuarerioMild;

        final boolean isActive = HelperSetting.getModules(getApplication()) != null && HelperSetting.getModules(getApplication()).contains("table");
        final boolean isTableManagementEnabledPrevious = HelperSetting.isTableManagementEnabled(getApplication());
        // When no billing model is loaded yet, this is the final value posted.
        showTable.postValue(!isCustomTableManagement && isActive);

        if (modelBilling.getValue() != null) {
            HelperLog.d("[HomeAddonViewModel] modelBillingV2: " + modelBilling.getValue());
            // Tiers other than the four listed leave only the default post above.
            switch (modelBilling.getValue().getTier()) {
                case "Free":
                    HelperSetting.setTableManagementEnabled(getApplication(), false);
                    showTable.postValue(!isCustomTableManagement && isActive);
                    break;

                case "Pro":
                case "Basic":
                case "Trial":
                    // Count pending orders that occupy a table
                    int qtyTableUses = 0;
                    // Counts pending orders ('p') that have a non-zero table number; for orders
                    // (p, table 4), (p, table 0) and (c, table 2) the count is 1.
                    List<ModelOrder> resultList = controllerOrder.getAllOrders();
                    for (ModelOrder modelOrder : resultList) {
                        if (modelOrder.getStatus() != 'p' || (modelOrder.getTable_number() == 0)) {
                            continue;
                        }
                        qtyTableUses++;
                    }

                    // Online, the remote status decides the stored flag; offline, the flag read at
                    // the start of the method is used.
                    if (HelperConnection.isInternetAvailable(getApplication())) {
                        // Local copies captured by the anonymous observer below.
                        boolean finalIsCustomTableManagement = isCustomTableManagement;
                        boolean finalIsActive = isActive;
                        int finalQtyTableUses = qtyTableUses;
                        final LiveData<Resource<ModelStatusTableManagement>> liveData = TableManagementRepository.getInstance(getApplication()).getStatusTableManagementAsLiveData();
                        // observeForever has no lifecycle owner, so the observer removes itself
                        // after SUCCESS or ERROR; any other status leaves it attached for the next
                        // update.
                        liveData.observeForever(new Observer<Resource<ModelStatusTableManagement>>() {
                            @Override
                            public void onChanged(Resource<ModelStatusTableManagement> resource) {
                                if (resource != null) {
                                    switch (resource.status) {
                                        case SUCCESS:
                                            boolean isActiveTableManagement = resource.data.is_active() && !finalIsCustomTableManagement;
                                            // Evaluates to isActiveTableManagement in every case:
                                            // active with 0 uses gives true, active with 2 uses
                                            // gives true, inactive gives false.
                                            boolean isStatusTableManagement = isActiveTableManagement && finalQtyTableUses == 0 ? true : isActiveTableManagement;
                                            // Stored so a later offline or failed check can fall
                                            // back to it.
                                            HelperSetting.setTableManagementEnabled(getApplication(), isStatusTableManagement);
                                            // On success the row depends only on the module list
                                            // and the custom flags, not on the remote status.
                                            showTable.postValue(!finalIsCustomTableManagement && finalIsActive);
                                            liveData.removeObserver(this);
                                            break;

                                        case ERROR:
                                            boolean isTableManagementEnabled = HelperSetting.isTableManagementEnabled(getApplication());
                                            // On error a stored enabled flag can show the row even
                                            // when the module list lacks "table".
                                            showTable.postValue(!finalIsCustomTableManagement && (finalIsActive || isTableManagementEnabled));
                                            liveData.removeObserver(this);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                    } else {
                        showTable.postValue(!isCustomTableManagement && (isActive || isTableManagementEnabledPrevious));
                    }
                    break;
            }
            HelperLog.d("[HomeAddonViewModel] isTableActive: " + isActive);
        }
    }

    /**
     * Yields true when the tier is null or "free" in any letter case, and false while no billing
     * model exists; each call builds a new mapped LiveData.
     */
    public final LiveData<Boolean> getCustomerMenuTierIconVisible() {
        return Transformations.map(modelBilling, input -> {
            if (input == null)
                return Boolean.FALSE;

            return input.getTier() == null || input.getTier().equalsIgnoreCase("free");
        });
    }

    /**
     * Same mapping as the customer icon, applied to the table row.
     */
    public final LiveData<Boolean> getTableMenuTierIconVisible() {
        return Transformations.map(modelBilling, input -> {
            if (input == null)
                return Boolean.FALSE;

            return input.getTier() == null || input.getTier().equalsIgnoreCase("free");
        });
    }

    /**
     * Public refresh entry; calls getAddOnDetail, which posts the visibility flags and runs the
     * table-management check.
     */
    public void invalidate() {
        getAddOnDetail();
    }

    /**
     * Each call returns a new listener instance that fires its event when clicked.
     */
    @NonNull
    public OnSafeClickListener onClickCommission() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                eOpenCommission.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickContinueTransaction() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Asks the view to open the cart for the current transaction.
                eOpenCart.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickCustomAmount() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {

                // Order of checks: the transaction limit wins first, then a sales-type product
                // markup blocks custom amounts; a sales type with product markup 10 shows the
                // warning instead of opening the dialog.
                SalesType selectedSalesType = transaction.salesType.getValue();
                if (UtilsBilling.isLimitedTransaction(getApplication())) {
                    // Posts the current billing model, which may be null if none has loaded.
                    eShowDialogLimitTransaction.postValue(modelBilling.getValue());
                } else if(selectedSalesType != null && selectedSalesType.getMarkup() != null && selectedSalesType.getMarkup().getProductMarkup() != 0) {
                    // The warning text is resolved here from resources, so observers receive a
                    // ready string.
                    showWarningInfoCustomAmountEvent.postValue(getApplication().getString(R.string.custom_amount_salestype_markup_in_transaction));
                } else{
                    eOpenCustomAmount.call();
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickCustomer() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Does nothing while no billing model is loaded; a non-free tier opens the
                // customer screen, a null or "free" tier shows the upgrade popup.
                if (modelBilling.getValue() != null) {
                    if (modelBilling.getValue().getTier() != null && !modelBilling.getValue().getTier().equalsIgnoreCase("free"))
                        eOpenCustomer.call();
                    else
                        showTierCustomerPopupDialogEvent.postValue(modelBilling.getValue());
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickRemoveCustomer() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // The view performs the removal; the view model only signals it.
                eRemoveCustomer.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickRemoveTable() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Removal of the table is left to the view observing this event.
                eRemoveTable.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickSalesType() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Opens the sales-type picker without any tier or limit check.
                eOpenSalesType.call();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickTable() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Same rule as the customer row: null billing does nothing, a non-free tier opens
                // tables, a null or "free" tier shows the table upgrade popup.
                if (modelBilling.getValue() != null) {
                    if (modelBilling.getValue().getTier() != null && !modelBilling.getValue().getTier().equalsIgnoreCase("free"))
                        eOpenTable.call();
                    else
                        showTierTablePopupDialogEvent.postValue(modelBilling.getValue());
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickTier() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                // Opens the tier screen unconditionally, whatever plan is loaded.
                eOpenTier.call();
            }
        };
    }

}
