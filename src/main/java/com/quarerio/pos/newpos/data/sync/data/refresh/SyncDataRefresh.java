/*
 * Gives the order-refresh sync one process-wide entry point. Every operation is forwarded to the
 * SyncDataRefreshStartCommands singleton, so all callers share its command queue, listeners and
 * progress state. Starting a refresh builds the command list, queues it and then runs the queue.
 */
package com.quarerio.pos.newpos.data.sync.data.refresh;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.sync.data.SyncDataListener;

import java.util.LinkedList;

public class SyncDataRefresh {
    private static final String TAG = "SyncDataRefresh";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile SyncDataRefresh mInstance = null;
    private final Context mContext;
    private final SyncDataRefreshStartCommands syncDataRefresh;

    private SyncDataRefresh(@NonNull Context context) {
        // Only the application context is kept, so the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
        syncDataRefresh = SyncDataRefreshStartCommands.getInstance(mContext);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static SyncDataRefresh getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataRefresh.class) {
                if (mInstance == null) {
                    mInstance = new SyncDataRefresh(context);
                }
            }
        }
        return mInstance;
    }

    public void startCommand() {
        // Each start queues a fresh list from buildCommand before execute is called, so the
        // refresh command is added again on every start.
        syncDataRefresh.addCommands(syncDataRefresh.buildCommand());
        syncDataRefresh.execute();
    }

    public void addListener(@NonNull SyncDataListener listener) {
        syncDataRefresh.addListener(listener);
    }

    @NonNull
    public LinkedList<SyncCommand> buildCommand() {
        return syncDataRefresh.buildCommand();
    }

    public void cleanup() {
        syncDataRefresh.cleanup();
    }

    @NonNull
    public LinkedList<SyncCommand> getCommands(@Nullable SyncCommand.State state) {
        return syncDataRefresh.getCommands(state);
    }

    public boolean isInProgress() {
        return syncDataRefresh.isInProgress();
    }

    public void removeListener(@NonNull SyncDataListener listener) {
        syncDataRefresh.removeListener(listener);
    }

    public void retryFailureCommands() {
        syncDataRefresh.retryFailureCommands();
    }

    public void setMaxProgress(float maxProgress) {
        syncDataRefresh.setMaxProgress(maxProgress);
    }

    public void stop() {
        syncDataRefresh.stop();
    }
}
