/*
 * Runs the second version of the upload sync: it sends orders, cash flow and product status as
 * three named commands. A double-checked singleton builds the command list. onStartCommand
 * dispatches each command by name to a private handler, and unknown names are reported as failed.
 * Each handler starts its own controller or DAO with the application context. It reports success
 * only from the completion callback it passes in, so a command finishes when that callback runs,
 * not when the call returns.
 */
package com.quarerio.pos.newpos.data.sync.data.upload.version;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.data.sync.data.BaseSyncData;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoUpdatedStatusProduct;

import java.util.LinkedList;

public class SyncDataUploadV2 extends BaseSyncData {

    private static final String TAG = "SyncDataUploadV2";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to every thread.
     */
    private static volatile SyncDataUploadV2 mInstance;
    private final Context mContext;

    private SyncDataUploadV2(@NonNull Context context) {
        super(context);
        // The application context is stored so the long-lived singleton does not hold a
        // shorter-lived caller context.
        mContext = context.getApplicationContext();

    }

    public static SyncDataUploadV2 getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataUploadV2.class) {
                if (mInstance == null) {
                    mInstance = new SyncDataUploadV2(context);
                }
            }
        }

        return mInstance;
    }

    @NonNull
    public LinkedList<SyncCommand> buildCommand() {
        // Each name added here must have a matching case in onStartCommand. A name with no case
        // falls into the default branch and is marked as failed.
        LinkedList<SyncCommand> syncCommands = new LinkedList<>();
        syncCommands.add(new SyncCommand("POST_ORDER"));
        syncCommands.add(new SyncCommand("POST_CASH_FLOW"));
        syncCommands.add(new SyncCommand("POST_PRODUCT_STATUS"));
        return syncCommands;
    }

    @Override
    public void onStartCommand(@NonNull SyncCommand command) {
        super.onStartCommand(command);
        switch (command.getName()) {
            case "POST_ORDER":
                postOrder(command);
                break;
            case "POST_CASH_FLOW":
                postCashFlow(command);
                break;
            case "POST_PRODUCT_STATUS":
                postProductStatus(command);
                break;
            default:
                // Any name outside the three cases above is reported as failed instead of being
                // ignored.
                onFailureCommand(command);
                break;
        }
    }

    private void postCashFlow(@NonNull SyncCommand command) {
        // Success is reported only when sendDataCashFlow runs the callback. No failure path is
        // wired here, so if the callback never runs, this command is never marked done.
        new ControllerCashFlow(mContext).sendDataCashFlow(() -> onSuccessCommand(command));
    }

    private void postOrder(@NonNull SyncCommand command) {
        // Unlike the version-one upload, success waits for the controller's completion callback
        // instead of following the call right away.
        new ControllerOrderUploadV2(mContext).uploadOrder(1, null, null, () -> onSuccessCommand(command));
    }

    private void postProductStatus(@NonNull SyncCommand command) {
        // As with the other handlers, this command completes only through the callback given to
        // sendUpdateProdctStatus.
        new DaoUpdatedStatusProduct(mContext).sendUpdateProdctStatus(() -> onSuccessCommand(command));
    }
}
