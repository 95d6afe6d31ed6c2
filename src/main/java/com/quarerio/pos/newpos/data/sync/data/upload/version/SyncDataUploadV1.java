/*
 * Runs the first version of the upload sync, whose only job is to send orders. A lazily created
 * singleton builds a command list that holds just POST_ORDER. onStartCommand routes each command
 * it receives by name to a handler, and reports any unknown name as failed through the base
 * class's onFailureCommand.
 */
package com.quarerio.pos.newpos.data.sync.data.upload.version;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.controller.ControllerOrderUpload;
import com.quarerio.pos.newpos.data.sync.data.BaseSyncData;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;

import java.util.LinkedList;

public class SyncDataUploadV1 extends BaseSyncData {

    private static final String TAG = "SyncDataUploadV1";
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a reference to a half-built instance.
     */
    private static volatile SyncDataUploadV1 mInstance;
    private final Context mContext;

    private SyncDataUploadV1(@NonNull Context context) {
        super(context);
        // The application context is kept because the singleton outlives any single screen, and
        // holding the caller's context would keep it alive.
        mContext = context.getApplicationContext();

    }

    public static SyncDataUploadV1 getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataUploadV1.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (mInstance == null) {
                    mInstance = new SyncDataUploadV1(context);
                }
            }
        }

        return mInstance;
    }

    @NonNull
    public LinkedList<SyncCommand> buildCommand() {
        LinkedList<SyncCommand> syncCommands = new LinkedList<>();
        syncCommands.add(new SyncCommand("POST_ORDER"));
        return syncCommands;
    }

    @Override
    public void onStartCommand(@NonNull SyncCommand command) {
        super.onStartCommand(command);
        switch (command.getName()) {
            case "POST_ORDER":
                postOrder(command);
                break;
            default:
                // Any name not matched above, including one from a different upload version's
                // list, is reported as a failed command.
                onFailureCommand(command);
                break;
        }
    }

    private void postOrder(@NonNull SyncCommand command) {
        // Success is reported as soon as uploadOrder returns. Nothing here waits for the upload or
        // checks its outcome.
        new ControllerOrderUpload(mContext).uploadOrder(1, null, null);
        onSuccessCommand(command);
    }
}
