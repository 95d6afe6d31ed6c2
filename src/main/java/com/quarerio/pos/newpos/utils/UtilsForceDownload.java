/*
 * Wipes the locally stored product and customer data, then runs a full app data sync through the
 * shared DataRepository while a loading dialog that cannot be cancelled is shown. forceSync calls
 * deleteData first, which clears the last-updated markers, the session update models, the product
 * tables and the customers, and raises the sellable and delete-image flags. It then registers a
 * one-shot listener and starts syncAppData. On completion the listener lowers those flags again
 * through resetFlag, dismisses the dialog, unregisters itself and notifies the caller.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.source.DataSource;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.session.SessionCustomer;
import com.quarerio.pos.newpos.session.SessionProduct;

/**
 * Util for force download data
 */
public class UtilsForceDownload {
    /**
     * Does nothing when activity is null. The caller's callback may be null; when it is given, it
     * is told about each progress event and, on completion, always receives isUpToDate true and
     * isFromFragmentProduct false, whatever the repository reported.
     */
    public void forceSync(Activity activity, DataSource.SyncAppDataCallBack syncAppDataCallBack) {
        HelperLog.d("[UtilsForceDownload][forceSync]");
        if (activity != null) {
            final DialogLoading mLoadingDialog = new DialogLoading(activity);
            // set text for syncing
            mLoadingDialog.setMessage("Sinkronisasi data. Silakan tunggu.");
            // prevent dialog dismiss if user click outside the dialog
            mLoadingDialog.setCancelable(false);


            // prepare data
            deleteData(activity);

            // The listener is registered before syncAppData is started, so it is in place for the
            // events that call triggers.
            final DataRepository mDataRepository = DataRepository.getInstance(activity.getApplicationContext());
            mDataRepository.addSyncAppDataListener(new DataSource.SyncAppDataCallBack() {
                @Override
                public void onProgressDataSync() {
                    // The dialog is shown on the first progress event only; the isShowing guard
                    // keeps repeated progress events from calling show again.
                    if (!mLoadingDialog.isShowing()) {
                        mLoadingDialog.show();
                    }
                    if (syncAppDataCallBack != null) {
                        syncAppDataCallBack.onProgressDataSync();
                    }
                }

                @Override
                public void onCompleteDataSync(boolean isUpToDate, boolean isFromFragmentProduct) {
                    resetFlag(activity);
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    // Unregistering makes the listener one-shot; left registered, it would run
                    // resetFlag and call the caller again on a later sync.
                    mDataRepository.removeSyncAppDataListener(this);

                    if (syncAppDataCallBack != null) {
                        HelperLog.d("[UtilsForceDownload][forceSync] synccb syncAppDataCallBack : "+String.valueOf(syncAppDataCallBack));
                        syncAppDataCallBack.onCompleteDataSync(true, false);
                    }

                }
            });
            mDataRepository.syncAppData();
        }
    }

    public void resetFlag(@NonNull Context context) {
        // clear flag update
        HelperSetting.setGetProductIsSellable(context.getApplicationContext(), false);
        DataRepository.getInstance(context.getApplicationContext())
                .setProductIsSellable(false);

        DataRepository.getInstance(context.getApplicationContext())
                .setProductIsDeleteImage(false);
    }

    /**
     * Clearing the products, products_variants and customers last-updated markers to null means
     * the next sync has no marker for them. The product deletes run first, then the repository
     * cache is cleared, and the flags are raised last.
     */
    public void deleteData(@NonNull Context context) {

        // clear products
        HelperSetting.setLastUpdated(context.getApplicationContext(), "products", null);
        HelperSetting.setLastUpdated(context.getApplicationContext(), "products_variants", null);
        new SessionProduct(context.getApplicationContext()).setModelUpdateProduct(null);
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context.getApplicationContext());
        // Each delete has its own try block, so a failure in one still lets the others run;
        // exceptions are dropped without logging.
        try {
            controllerProductV2.deleteAllProducts();
        } catch (Exception e) {

        }
        try {
            controllerProductV2.deleteAllProductFavourite();
        } catch (Exception e) {

        }
        try {
            controllerProductV2.deleteAllProductCustomPosition();
        } catch (Exception e) {

        }
        ProductRepository.getInstance(context.getApplicationContext()).clear();

        // clear customers
        HelperSetting.setLastUpdated(context.getApplicationContext(), "customers", null);
        new SessionCustomer(context.getApplicationContext()).setModelUpdateCustomer(null);
        new ControllerCustomerV2(context.getApplicationContext()).clear();

        // clear flag update product and image
        DataRepository mDataRepository = DataRepository.getInstance(context.getApplicationContext());
        // These three flags are set to true here and set back to false by resetFlag when
        // forceSync's sync completes.
        HelperSetting.setGetProductIsSellable(context.getApplicationContext(), true);
        mDataRepository.setProductIsSellable(true);
        mDataRepository.setProductIsDeleteImage(true);
    }
}
