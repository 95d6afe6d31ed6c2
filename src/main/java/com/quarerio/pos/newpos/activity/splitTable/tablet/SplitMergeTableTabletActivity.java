/*
 * Lets a tablet user move order items between an origin table and a destination table shown side
 * by side, then save both. init loads the current transaction and gives it to two SplitMergeUtils
 * helpers. It sets each helper as the other's callback, binds each to its own list and loads each
 * table's order. save passes this activity, which implements CallbackDialogTableTransfer, to the
 * origin helper's showInfoMergeSplit. onSaveClicked releases promo quotas on both helpers, waits
 * three seconds, then either saves both or shows an error. The result intent carries both table
 * ids.
 */
package com.quarerio.pos.newpos.activity.splitTable.tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.activity.BaseActivityV2;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogTableTransfer;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerAreaV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.utils.SplitMergeUtils;

public class SplitMergeTableTabletActivity extends BaseActivityV2 implements CallbackDialogTableTransfer {

    /**
     * Table ids read from the intent extras; they stay 0 when an extra is missing.
     */
    public int currentTable;
    public int destinationTable;
    /**
     * One helper per side; init sets each as the other's callback.
     */
    public SplitMergeUtils splitMergeUtilsOrigin;
    public SplitMergeUtils splitMergeUtilsDestination;
    private Transaction transaction;

    public TextView titleTableOrigin;

    public TextView titleTableDestination;

    public RecyclerView listItemOrigin;

    public RecyclerView listItemDestination;

    private Handler mHandler;
    private Runnable mWatcher;

    private DialogLoading dialogLoading;


    /**
     * Must run after the views and helpers are set, because it binds the list views. Both helpers
     * get the same transaction object, and the getOrder flag is true only for the origin side.
     */
    public void init() {
        transaction = DataRepository.getInstance(getBaseContext()).getTransactionRepository().getTransaction(false);
        splitMergeUtilsOrigin.setTransaction(transaction);
        splitMergeUtilsDestination.setTransaction(transaction);
        splitMergeUtilsOrigin.setIdTable(currentTable);
        splitMergeUtilsOrigin.setCallBack(splitMergeUtilsDestination);
        splitMergeUtilsOrigin.setRecyclerView(listItemOrigin);
        splitMergeUtilsDestination.setRecyclerView(listItemDestination);
        splitMergeUtilsDestination.setIdTable(destinationTable);
        splitMergeUtilsDestination.setCallBack(splitMergeUtilsOrigin);
        splitMergeUtilsOrigin.getOrder(true);
        splitMergeUtilsDestination.getOrder(false);
        setTitle();
    }

    /**
     * A table with a server id gets the shorter prefix and an area name in parentheses, looked up
     * by the table's area id. A table without a server id gets the prefix ending in Meja and no
     * area.
     */
    private void setTitle() {
        ControllerTableV2 controllerTable = new ControllerTableV2(this);
        ControllerAreaV2 controllerArea = new ControllerAreaV2(this);
        ModelTableV2 modelTableOrigin = controllerTable.getTableById(currentTable);
        ModelTableV2 modelTableDestination = controllerTable.getTableById(destinationTable);
        String title_origin = "Daftar Pesanan Meja " + controllerTable.getTableById(currentTable).getName();
        String title_destination = "Daftar Pesanan Meja " + controllerTable.getTableById(destinationTable).getName();
        String areaOrigin = "";
        String areaDestination = "";

        if(modelTableOrigin.getServerId() != null) {
            title_origin = "Daftar Pesanan "+ controllerTable.getTableById(currentTable).getName();
            areaOrigin = " ("+controllerArea.getAreaByServerId(modelTableOrigin.getAreaId()).getName()+")";
        }

        if(modelTableDestination.getServerId() != null) {
            title_destination = "Daftar Pesanan "+ controllerTable.getTableById(destinationTable).getName();
            areaDestination = " ("+controllerArea.getAreaByServerId(modelTableDestination.getAreaId()).getName()+")";
        }

        titleTableOrigin.setText(title_origin + areaOrigin);
        titleTableDestination.setText(title_destination + areaDestination);

    }
    public void moveAllOriginItem()
    {
        splitMergeUtilsOrigin.moveAllMyItem();
    }
    public void moveAlldestinationItem()
    {
        splitMergeUtilsDestination.moveAllMyItem();
    }

    @Override
    public void onBackPressed() {
        // Back and cancel both end with RESULT_CANCELED; back() calls finish without setting a
        // result.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        isIntentToPayOrder = true;
    }

    @Override
    public void onSaveClicked() {
        // Created on the first save and reused afterwards.
        if(mHandler==null){
            mHandler = new Handler();
        }

        // Both helpers release promo quota first; the watcher below later reads their
        // isResponseSuccess and isFailureResponse flags.
        splitMergeUtilsOrigin.unRedeemPromoQuota();
        splitMergeUtilsDestination.unRedeemPromoQuota();

        // Checks the promo quota responses of both tables after a delay before saving
        if(mWatcher == null){
            // Built once and reused, so every save posts the same runnable.
            mWatcher = () -> {
                dismissLoading();

                // Both sides must succeed before either one is saved. Otherwise nothing is saved.
                // A failure response on either side shows the no-internet message; if neither side
                // has one, the promo-quota connection message is shown.
                if(splitMergeUtilsOrigin.isResponseSuccess && splitMergeUtilsDestination.isResponseSuccess){
                    splitMergeUtilsOrigin.save();
                    splitMergeUtilsDestination.save();

                    Intent returnInt = new Intent();
                    // The caller receives both table ids under SOURCE_ID and DESTINATION_ID.
                    returnInt.putExtra("SOURCE_ID",currentTable);
                    returnInt.putExtra("DESTINATION_ID",destinationTable);

                    setResult(Activity.RESULT_OK, returnInt);
                    finish();
                } else{

                    if(splitMergeUtilsOrigin.isFailureResponse || splitMergeUtilsDestination.isFailureResponse ){
                        new Dialogmanager().alertDialog(
                                getString(R.string.title_error_connection),
                                getString(R.string.x_error_no_internet),
                                getString(R.string.ok),
                                SplitMergeTableTabletActivity.this);
                    } else{
                        new Dialogmanager().alertDialog(
                                getString(R.string.title_error_connection),
                                getString(R.string.x_error_connection_promo_quota),
                                getString(R.string.ok),
                                SplitMergeTableTabletActivity.this);
                    }
                }

            };
        }

        // Removing any pending run first means a second tap restarts the wait instead of queueing
        // a second save.
        stopWatcher();
        showLoading(getString(R.string.x_wait_for_process_data));
        // The responses get 3000 ms before their flags are checked.
        mHandler.postDelayed(mWatcher, 3000);

    }

    public void save() {
        splitMergeUtilsOrigin.showInfoMergeSplit(SplitMergeTableTabletActivity.this,getSupportFragmentManager());
    }

    public void back() {
        finish();
    }

    public void cancel() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable keeps it from saving or showing dialogs after the activity
        // is destroyed.
        stopWatcher();
        super.onDestroy();
    }

    private void stopWatcher() {
        if(mHandler != null && mWatcher != null){
            mHandler.removeCallbacks(mWatcher);
        }
    }

    private void showLoading(String msg) {
        // Created once and reused; the user cannot cancel it.
        if (dialogLoading == null) {
            dialogLoading = new DialogLoading(this);
            dialogLoading.setCancelable(false);
        }

        if (dialogLoading != null) dialogLoading.setMessage(msg);
        // Not shown again while already visible, nor while the activity is finishing.
        if (!dialogLoading.isShowing() && !isFinishing()) dialogLoading.show();
    }

    private void dismissLoading() {
        // The dismiss call is skipped while the activity is finishing.
        if (dialogLoading != null && !isFinishing()) dialogLoading.dismiss();
    }
}
