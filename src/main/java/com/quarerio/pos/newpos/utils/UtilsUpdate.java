/*
 * Starts each till refresh step and turns its end into one finish(id) call on the callback. A V2
 * step that takes both a success and a failure callback reports the same id from both, so the
 * caller's chain moves on whether the step worked or not. The REST steps go through
 * HttpConnectionManager, with a HandlingUpdate that carries the id. V1 steps are queued as named
 * SyncCommands and handed in batches to the shared SyncDataDownloadV1 instance. A map from each
 * command to its index lets the listener report each one. Queuing and starting a batch are
 * synchronized on this object.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallBackUtilsUpdate;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.sync.data.SyncDataListener;
import com.quarerio.pos.newpos.data.sync.data.download.version.SyncDataDownloadV1;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductVariantV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.commission.ControllerStaffProductCommission;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Runs the data updates of a till, one step per method; each step reports its end through
 * CallBackUtilsUpdate.finish(id).
 * V2 steps report the id of the step that follows them, so NewUpdaterData can chain them:
 * product 1, promo 2, variants 3, customer 4, company 5, billing 6, tax/service 7, transactions 8,
 * PPOB transactions 9, staff 10, device 11, outlet 12, permission tier 13, permissions 14,
 * commission 15.
 * V1 steps run as commands of the legacy download (SyncDataDownloadV1), one after another, and
 * report their index in call order: product 0, promo 1, outlet 2, customer 3, company 4,
 * wholesale 5, staff 6, module 7, waiter 8, verify email 9.
 */
public class UtilsUpdate {

    private final Context context;
    /**
     * Receives every finish id, from both V2 and V1 steps.
     */
    private final CallBackUtilsUpdate callBackUtilsUpdate;

    /**
     * Commands that have been asked for but not yet given to the download; startPendingV1 drains
     * it into the next batch.
     */
    private final LinkedList<SyncCommand> pendingV1 = new LinkedList<>();
    /**
     * The first end event for a command removes its entry, so any later event for the same key
     * finds nothing and reports nothing.
     */
    private final Map<SyncCommand, Integer> finishIndexV1 = new HashMap<>();
    /**
     * Holds the snackbar from the latest updateVerifEmailV1 call; a later call replaces it.
     */
    private Snackbar snackbarVerifyEmail;

    public UtilsUpdate(Context context, CallBackUtilsUpdate callBackUtilsUpdate) {
        this.context = context;
        this.callBackUtilsUpdate = callBackUtilsUpdate;
    }

    private void finish(int id) {
        // The single point where results reach the callback.
        callBackUtilsUpdate.finish(id);
    }

    @NonNull
    private HttpConnectionManager getConnectionManager(int finishIndex) {
        // Error display and the progress dialog are both off, so this background refresh stays
        // silent. HandlingUpdate is given finishIndex so it can report the step.
        return (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(context)
                .setConnectionListener(new HandlingUpdate(finishIndex, callBackUtilsUpdate, context))
                .showDialog(false);
    }

    // region V2

    public void downloadProductV2() {
        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        // Both product settings are read from DataRepository on each call, so a change takes
        // effect at the next update.
        controllerProduct.setSellable(DataRepository.getInstance(context).isProductIsSellable());
        controllerProduct.setDeleteImage(DataRepository.getInstance(context).isProductIsDeleteImage());
        // Success and failure both report 1; the progress callback ignores its values.
        controllerProduct.downloadProducts(() -> finish(1), () -> finish(1), (total, item) -> { });
    }

    public void updatePromoV2() {
        ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
        // The controller is opened before the download call and closed once that call returns.
        controllerPromo.open();
        controllerPromo.downloadPromoV2(() -> finish(2), () -> finish(2), (total, item) -> { }, true);
        controllerPromo.close();
    }

    public void downloadProductVariantsV2() {
        ControllerProductVariantV2 controllerProductVariant = new ControllerProductVariantV2(context);
        controllerProductVariant.setSellable(DataRepository.getInstance(context).isProductIsSellable());
        controllerProductVariant.downloadProducts(() -> finish(3), () -> finish(3), (total, item) -> { });
    }

    public void updateCustomerV2() {
        new ControllerCustomerV2(context).fetchCustomersByLastUpdate(() -> finish(4), () -> finish(4), (total, item) -> { });
    }

    public void updateCompanyV2() {
        new DaoCompanyV2(context).downloadCompany(() -> finish(5), () -> finish(5));
    }

    public void updateBillingV2() {
        // Billing takes a single callback, so it reports 6 only through that one path.
        new DaoBillingV2(context).downloadBilling(() -> finish(6));
    }

    public void updateTaxServices() {
        ControllerTaxServices controllerTaxServices = new ControllerTaxServices(context);
        controllerTaxServices.downloadTaxesServices(() -> finish(7), () -> finish(7));
        controllerTaxServices.close();
    }

    public void getListTransaction() {
        // Installment transactions report 8 through their one callback; progress is ignored.
        new ControllerInstallments(context).getInstallment(() -> finish(8), (total, item) -> { });
    }

    public void getListTransactionPPOB() {
        new UtilPPOB(context).getTransactionPPOB(() -> finish(9), (total, item) -> { });
    }

    public void updateStaffV2() {
        ControllerUserV2 controllerUser = new ControllerUserV2(context);
        controllerUser.open();
        controllerUser.downloadUserV2(() -> finish(10), () -> finish(10));
        controllerUser.close();
    }

    public void updateDeviceV2() {
        // Device, outlet, permission tier and permissions (11 to 14) report through
        // HandlingUpdate, not through local lambdas.
        getConnectionManager(11).getDeviceMe(HelperSetting.DEVICE_ME);
    }

    public void updateOutletByUuid() {
        getConnectionManager(12).getOutletByUuid(HelperSetting.urlGetOutletByUuid(context));
    }

    public void updatePermissionTier() {
        getConnectionManager(13).getPermissionTier();
    }

    public void updatePermision() {
        getConnectionManager(14).getPermissionList();
    }

    public void updateCommission() {
        new ControllerStaffProductCommission(context).downloadCommission(() -> finish(15), () -> finish(15), (total, item) -> { });
    }

    // endregion

    // region V1

    public void downloadProductV1() {
        // Every V1 wrapper differs only in its command name and the index it reports.
        runV1("GET_PRODUCT", 0);
    }

    public void updatePromoV1() {
        runV1("GET_PROMO", 1);
    }

    public void updateOutletV1() {
        runV1("GET_OUTLET", 2);
    }

    public void updateCustomerV1() {
        runV1("GET_CUSTOMER", 3);
    }

    public void updateCompanyV1() {
        runV1("GET_COMPANY", 4);
    }

    public void updateWholeSaleV1() {
        runV1("GET_WHOLE_SALE", 5);
    }

    public void updateHashStaffV1() {
        runV1("GET_STAFF", 6);
    }

    public void updateModuleV1() {
        runV1("GET_MODULE", 7);
    }

    public void updateWaiterV1() {
        runV1("GET_WAITER", 8);
    }

    /**
     * Refreshes the email-verified flag; the "email not verified" snackbar is dismissed once the
     * email turns out verified.
     */
    public void updateVerifEmailV1(Snackbar snackbar) {
        // Stored before the command is queued, so onEndV1 can find the snackbar when this command
        // ends.
        this.snackbarVerifyEmail = snackbar;
        runV1("GET_VERIFY_EMAIL", 9);
    }

    private synchronized void runV1(String commandName, int finishIndex) {
        SyncCommand command = new SyncCommand(commandName);
        // The index is registered before the command can start, so an end event always finds its
        // entry.
        finishIndexV1.put(command, finishIndex);
        pendingV1.add(command);
        startPendingV1();
    }

    /**
     * The legacy download runs one batch at a time; commands asked for while it runs wait for the
     * next batch.
     */
    private synchronized void startPendingV1() {
        SyncDataDownloadV1 syncData = SyncDataDownloadV1.getInstance(context);
        // While a batch runs, new commands stay queued and onComplete starts them later. Example:
        // promo is asked for while the product batch runs, so promo waits and starts as its own
        // batch after product completes.
        if (syncData.isInProgress() || pendingV1.isEmpty()) {
            return;
        }
        // Copy, then clear: commands added after this point form the next batch, not this one.
        LinkedList<SyncCommand> commands = new LinkedList<>(pendingV1);
        pendingV1.clear();
        syncData.cleanup();
        syncData.addCommands(commands);
        // Unauthorized, failed and successful commands all go to onEndV1, so a V1 step that fails
        // still reports its index.
        syncData.addListener(new SyncDataListener() {
            @Override
            public void onUnAuthorizeCommand(@NonNull SyncCommand command) {
                onEndV1(command);
            }

            @Override
            public void onFailureCommand(@NonNull SyncCommand command) {
                onEndV1(command);
            }

            @Override
            public void onPrepare() {
            }

            @Override
            public void onStartCommand(@NonNull SyncCommand command) {
            }

            @Override
            public void onSuccessCommand(@NonNull SyncCommand command) {
                onEndV1(command);
            }

            @Override
            public void onStart(int maxCommand) {
            }

            @Override
            public void onComplete(int success, int failure) {
                // Starts the next queued batch, if any; with nothing pending, startPendingV1
                // returns at once.
                startPendingV1();
            }

            @Override
            public void onProgress(@NonNull SyncCommand command, float progress) {
            }
        });
        syncData.execute();
    }

    private void onEndV1(SyncCommand command) {
        // Commands not registered through runV1 have no entry and are ignored.
        Integer finishIndex = finishIndexV1.remove(command);
        if (finishIndex == null) {
            return;
        }
        // The snackbar is dismissed only for the verify-email command, only if one was given, and
        // only when the stored flag says the email is verified; otherwise it stays.
        if ("GET_VERIFY_EMAIL".equals(command.getName()) && snackbarVerifyEmail != null
                && SharedPreferenceProvider.getInstance().isVerificationEmail(context)) {
            snackbarVerifyEmail.dismiss();
        }
        // Reported whether or not the snackbar was dismissed.
        finish(finishIndex);
    }

    // endregion
}
