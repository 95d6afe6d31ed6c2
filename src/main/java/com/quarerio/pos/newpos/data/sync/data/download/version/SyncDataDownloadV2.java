/*
 * Runs the download phase of data sync through one shared instance: buildCommand produces an
 * ordered list of twenty named commands, and onStartCommand maps each name to a private fetcher.
 * Each fetcher starts one download through a controller, DAO, repository or HTTP manager. It
 * reports back through the inherited onSuccessCommand, onFailureCommand and, where counts are
 * given, updateProgressItem, each tagged with the command it belongs to. Repository-backed
 * fetchers observe a LiveData result without a lifecycle owner and detach after the first success
 * or error. The names in buildCommand and the cases in onStartCommand must match exactly, since
 * any unmatched name is reported as a failure.
 */
package com.quarerio.pos.newpos.data.sync.data.download.version;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallBackUtilsUpdate;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.data.repositories.MonitoringConfigurationsRepository;
import com.quarerio.pos.newpos.data.repositories.OutletRepository;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.data.sync.data.BaseSyncData;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductVariantV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.commission.ControllerStaffProductCommission;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.utils.HandlingUpdate;
import com.quarerio.pos.newpos.utils.UtilPPOB;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The only instance state is the application context, so every fetcher builds or looks up its
 * helper anew on each command, and nothing carries from one command to the next through fields of
 * this object.
 */
public class SyncDataDownloadV2 extends BaseSyncData {
    private static final String TAG = "SyncDataDownloadV2";
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an activity or service alive.
     */
    private final Context mContext;
    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance to threads that read the field without taking the lock.
     */
    private static volatile SyncDataDownloadV2 mInstance;

    /**
     * Private, so instances come only through getInstance; the base class receives the context as
     * passed, while this class keeps only its application context.
     */
    private SyncDataDownloadV2(@NonNull Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }

    /**
     * Only a success callback is passed to the billing download, so nothing in this method calls
     * onFailureCommand for GET_BILLING.
     */
    private void getBilling(@NonNull SyncCommand command) {
        DaoBillingV2 controllerBilling = new DaoBillingV2(mContext);
        controllerBilling.downloadBilling(() -> onSuccessCommand(command));
    }

    /**
     * Wires all three outcomes; the progress lambda forwards the total and item values together
     * with the command, so progress is attributed to GET_COMMISSION.
     */
    private void getCommission(@NonNull SyncCommand command) {
        ControllerStaffProductCommission controllerStaffProductCommission = new ControllerStaffProductCommission(mContext);
        controllerStaffProductCommission.downloadCommission(() -> onSuccessCommand(command),
                () -> onFailureCommand(command),
                (total, item) -> updateProgressItem(command, total, item));
    }

    private void getCompany(@NonNull SyncCommand command) {
        DaoCompanyV2 daoCompany = new DaoCompanyV2(mContext);
        daoCompany.downloadCompany(() -> onSuccessCommand(command),
                () -> onFailureCommand(command));
    }

    /**
     * Creates a new HTTP manager for each request with error display and the dialog turned off,
     * and a HandlingUpdate listener given 0 and the callback. The callers in this class ignore the
     * callback's argument and treat its call alone as success.
     */
    @NonNull
    private HttpConnectionManager getConnectionManager(CallBackUtilsUpdate callBackUtilsUpdate) {
        return (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(mContext)
                .setConnectionListener(new HandlingUpdate(0, callBackUtilsUpdate, mContext))
                .showDialog(false);
    }

    /**
     * Fetches customers by last update and reports success, failure and progress against this
     * command.
     */
    private void getCustomer(@NonNull SyncCommand command) {
        ControllerCustomerV2 controllerCustomer = new ControllerCustomerV2(mContext);
        controllerCustomer.fetchCustomersByLastUpdate(() -> onSuccessCommand(command),
                () -> onFailureCommand(command),
                (total, item) -> updateProgressItem(command, total, item));
    }

    /**
     * observeForever is used because there is no lifecycle owner here, so the observer must remove
     * itself. It does so only on SUCCESS or ERROR; a null value or any other status leaves it
     * attached until a later emission reaches one of those two.
     */
    private void getCustomerType(@NonNull SyncCommand command) {
        CustomerTypeRepository mCustomerTypeRepository = CustomerTypeRepository.getInstance(mContext);
        LiveData<Resource<ArrayList<CustomerType>>> liveData = mCustomerTypeRepository.getAll(true);
        liveData.observeForever(new Observer<Resource<ArrayList<CustomerType>>>() {
            @Override
            public void onChanged(@Nullable Resource<ArrayList<CustomerType>> resource) {
                if (resource == null) return;
                switch (resource.status) {
                    case SUCCESS:
                        onSuccessCommand(command);
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        onFailureCommand(command);
                        liveData.removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * Requests the device record at HelperSetting.DEVICE_ME; completion is reported only through
     * the success path.
     */
    private void getDevice(@NonNull SyncCommand command) {
        getConnectionManager(expression -> onSuccessCommand(command)).getDeviceMe(HelperSetting.DEVICE_ME);
    }

    /**
     * Follows the same observe-once pattern as getCustomerType for the Boolean result of
     * getDeviceOnlineOrder, detaching after the first SUCCESS or ERROR.
     */
    private void getDeviceOnlineOrder(@NonNull SyncCommand command) {
        OutletRepository outletRepository = OutletRepository.getInstance(mContext);
        LiveData<Resource<Boolean>> liveData = outletRepository.getDeviceOnlineOrder(true);
        liveData.observeForever(new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(@Nullable Resource<Boolean> resource) {
                if (resource == null) return;
                switch (resource.status) {
                    case SUCCESS:
                        onSuccessCommand(command);
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        onFailureCommand(command);
                        liveData.removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * Double-checked locking: the unlocked read keeps later calls cheap, and the second check
     * inside the lock stops two threads that both saw null from each creating an instance. The
     * context is used only on the first call; later calls return the existing instance whatever
     * context they pass.
     */
    public static SyncDataDownloadV2 getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataDownloadV2.class) {
                if (mInstance == null) {
                    mInstance = new SyncDataDownloadV2(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * The table controller is opened before the download and closed as soon as downloadTable
     * returns; only a success callback is passed.
     */
    private void getListTable(@NonNull SyncCommand command) {
        ControllerTableV2 controllerTable = new ControllerTableV2(mContext);
        controllerTable.open();
        controllerTable.downloadTable(() -> onSuccessCommand(command));
        controllerTable.close();
    }

    /**
     * The installment download is given success and progress callbacks but no failure callback.
     */
    private void getListTransaction(@NonNull SyncCommand command) {
        ControllerInstallments controllerInstallments = new ControllerInstallments(mContext);
        controllerInstallments.getInstallment(() -> onSuccessCommand(command),
                (total, item) -> updateProgressItem(command, total, item));
    }

    /**
     * The transaction download through UtilPPOB is given success and progress callbacks but no
     * failure callback.
     */
    private void getListTransactionPPOB(@NonNull SyncCommand command) {
        UtilPPOB ppob = new UtilPPOB(mContext);
        ppob.getTransactionPPOB(() -> onSuccessCommand(command),
                (total, item) -> updateProgressItem(command, total, item));
    }

    /**
     * Uses the observe-once pattern: the observer stays attached through null values and other
     * statuses and removes itself after the first SUCCESS or ERROR.
     */
    private void getMonitoringConfigurations(@NonNull SyncCommand command) {
        MonitoringConfigurationsRepository mMonitoringConfigurationsRepository = MonitoringConfigurationsRepository.getInstance(mContext);
        LiveData<Resource<Boolean>> liveData = mMonitoringConfigurationsRepository.getMonitoringConfigurations(true);
        liveData.observeForever(new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(@Nullable Resource<Boolean> resource) {
                if (resource == null) return;
                switch (resource.status) {
                    case SUCCESS:
                        onSuccessCommand(command);
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        onFailureCommand(command);
                        liveData.removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * The outlet URL is built from the settings held for this context, and the command succeeds
     * when the manager invokes its callback.
     */
    private void getOutlet(@NonNull SyncCommand command) {
        getConnectionManager(expression -> onSuccessCommand(command)).getOutletByUuid(HelperSetting.urlGetOutletByUuid(mContext));
    }

    /**
     * Fetches the permission list; success is the only outcome reported from here.
     */
    private void getPermission(@NonNull SyncCommand command) {
        getConnectionManager(expression -> onSuccessCommand(command)).getPermissionList();
    }

    /**
     * Fetches the permission tier; success is the only outcome reported from here.
     */
    private void getPermissionTier(@NonNull SyncCommand command) {
        getConnectionManager(expression -> onSuccessCommand(command)).getPermissionTier();
    }

    /**
     * The sellable and delete-image settings are read from DataRepository when the command starts
     * and set on the controller before downloadProducts is called.
     */
    private void getProduct(@NonNull SyncCommand command) {
        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);
        controllerProduct.setSellable(DataRepository.getInstance(mContext).isProductIsSellable());
        controllerProduct.setDeleteImage(DataRepository.getInstance(mContext).isProductIsDeleteImage());
        controllerProduct.downloadProducts(() -> onSuccessCommand(command),
                () -> onFailureCommand(command),
                (total, item) -> updateProgressItem(command, total, item));
    }

    /**
     * Only the sellable setting is applied here, not delete-image; the download then reports
     * success, failure and progress.
     */
    private void getProductVariants(@NonNull SyncCommand command) {
        ControllerProductVariantV2 controllerProductVariant = new ControllerProductVariantV2(mContext);
        controllerProductVariant.setSellable(DataRepository.getInstance(mContext).isProductIsSellable());
        controllerProductVariant.downloadProducts(() -> onSuccessCommand(command),
                () -> onFailureCommand(command),
                (total, item) -> updateProgressItem(command, total, item));
    }

    /**
     * The promo controller is opened before downloadPromoV2 and closed once that call returns; the
     * trailing true is passed as it stands.
     */
    private void getPromo(@NonNull SyncCommand command) {
        ControllerPromoV2 controllerPromo = new ControllerPromoV2(mContext);
        controllerPromo.open();
        controllerPromo.downloadPromoV2(() -> onSuccessCommand(command),
                () -> onFailureCommand(command),
                (total, item) -> updateProgressItem(command, total, item),
                true);
        controllerPromo.close();
    }

    private void getSalesType(@NonNull SyncCommand command) {
        String outletId = HelperSetting.getOutletId(mContext);
        // With an empty or null outlet id no request is made, and the command is reported as a
        // failure.
        if (TextUtils.isEmpty(outletId)) {
            onFailureCommand(command);
            return;
        }

        SalesTypeRepository mSalesTypeRepository = SalesTypeRepository.getInstance(mContext);
        // Queries by the stored outlet id with null as the second argument; the observer detaches
        // on the first SUCCESS or ERROR, like the other repository fetchers.
        LiveData<Resource<ArrayList<SalesType>>> liveData = mSalesTypeRepository.getAll(outletId, null, true);
        liveData.observeForever(new Observer<Resource<ArrayList<SalesType>>>() {
            @Override
            public void onChanged(@Nullable Resource<ArrayList<SalesType>> resource) {
                if (resource == null) return;
                switch (resource.status) {
                    case SUCCESS:
                        onSuccessCommand(command);
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        onFailureCommand(command);
                        liveData.removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * The user controller is opened before downloadUserV2 and closed once that call returns; both
     * success and failure are reported.
     */
    private void getStaff(@NonNull SyncCommand command) {
        ControllerUserV2 controllerUser = new ControllerUserV2(mContext);
        controllerUser.open();
        controllerUser.downloadUserV2(() -> onSuccessCommand(command),
                () -> onFailureCommand(command));
        controllerUser.close();
    }

    /**
     * Reports success or failure for the tax and service download, then calls close on the
     * controller once the download call returns.
     */
    private void getTaxServices(@NonNull SyncCommand command) {
        ControllerTaxServices controllerTaxServices = new ControllerTaxServices(mContext);
        controllerTaxServices.downloadTaxesServices(() -> onSuccessCommand(command),
                () -> onFailureCommand(command));
        controllerTaxServices.close();
    }

    /**
     * Returns a new list on each call, holding twenty commands in the order added, with
     * GET_COMPANY first and GET_COMMISSION last. Each name has a matching case in onStartCommand.
     * A new command needs both an entry here and a case there, or it falls into the default branch
     * and is reported as failed.
     */
    @NonNull
    public LinkedList<SyncCommand> buildCommand() {
        LinkedList<SyncCommand> syncCommands = new LinkedList<>();
        syncCommands.add(new SyncCommand("GET_COMPANY"));
        syncCommands.add(new SyncCommand("GET_BILLING"));
        syncCommands.add(new SyncCommand("GET_PERMISSION_TIER"));
        syncCommands.add(new SyncCommand("GET_OUTLET"));
        syncCommands.add(new SyncCommand("GET_DEVICE"));
        syncCommands.add(new SyncCommand("GET_DEVICE_ONLINE_ORDER"));
        syncCommands.add(new SyncCommand("GET_STAFF"));
        syncCommands.add(new SyncCommand("GET_PERMISSION"));
        syncCommands.add(new SyncCommand("GET_TAX_SERVICE"));
        syncCommands.add(new SyncCommand("GET_PRODUCT"));
        syncCommands.add(new SyncCommand("GET_PRODUCT_VARIANTS"));
        syncCommands.add(new SyncCommand("GET_PROMO"));
        syncCommands.add(new SyncCommand("GET_CUSTOMER"));
        syncCommands.add(new SyncCommand("GET_LIST_TABLE"));
        syncCommands.add(new SyncCommand("GET_SALES_TYPE"));
        syncCommands.add(new SyncCommand("GET_CUSTOMER_TYPE"));
        syncCommands.add(new SyncCommand("GET_LAST_TRANSACTION"));
        syncCommands.add(new SyncCommand("GET_LAST_TRANSACTION_PPOB"));
        syncCommands.add(new SyncCommand("GET_MONITORING_CONFIGURATIONS"));
        syncCommands.add(new SyncCommand("GET_COMMISSION"));
        return syncCommands;
    }

    @Override
    public void onStartCommand(@NonNull SyncCommand command) {
        super.onStartCommand(command);
        switch (command.getName()) {
            case "GET_PRODUCT":
                getProduct(command);
                break;
            case "GET_BILLING":
                getBilling(command);
                break;
            case "GET_LAST_TRANSACTION":
                getListTransaction(command);
                break;
            case "GET_PRODUCT_VARIANTS":
                getProductVariants(command);
                break;
            case "GET_PROMO":
                getPromo(command);
                break;
            case "GET_MONITORING_CONFIGURATIONS":
                getMonitoringConfigurations(command);
                break;
            case "GET_CUSTOMER":
                getCustomer(command);
                break;
            case "GET_CUSTOMER_TYPE":
                getCustomerType(command);
                break;
            case "GET_TAX_SERVICE":
                getTaxServices(command);
                break;
            case "GET_DEVICE":
                getDevice(command);
                break;
            case "GET_DEVICE_ONLINE_ORDER":
                getDeviceOnlineOrder(command);
                break;
            case "GET_LIST_TABLE":
                getListTable(command);
                break;
            case "GET_LAST_TRANSACTION_PPOB":
                getListTransactionPPOB(command);
                break;
            case "GET_OUTLET":
                getOutlet(command);
                break;
            case "GET_PERMISSION":
                getPermission(command);
                break;
            case "GET_PERMISSION_TIER":
                getPermissionTier(command);
                break;
            case "GET_STAFF":
                getStaff(command);
                break;
            case "GET_SALES_TYPE":
                getSalesType(command);
                break;
            case "GET_COMMISSION":
                getCommission(command);
                break;
            case "GET_COMPANY":
                getCompany(command);
                break;
            // An unknown name is reported through onFailureCommand rather than being skipped
            // without any report.
            default:
                onFailureCommand(command);
                break;
        }
    }
}
