/*
 * Coordinates three data-sync engines (upload, download and refresh) held by one process-wide
 * instance, and relays each engine's callbacks to listener lists kept per operation. upload(),
 * download() and refresh() each run a single engine and forward its events to the matching list.
 * sync() runs the upload engine and then the download engine as two chained phases, and forwards
 * both to the sync listeners with a combined command total and progress. The shared mSyncRequested
 * flag links them: while a sync is requested, standalone runs are refused. A sync requested while
 * upload or download is busy is deferred until a later sync() call, such as the one in a
 * standalone completion callback, finds both idle. reset() tears everything down and drops the
 * singleton.
 */
package com.quarerio.pos.newpos.data.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.sync.data.SyncDataListener;
import com.quarerio.pos.newpos.data.sync.data.download.SyncDataDownload;
import com.quarerio.pos.newpos.data.sync.data.refresh.SyncDataRefresh;
import com.quarerio.pos.newpos.data.sync.data.upload.SyncDataUpload;
import com.quarerio.pos.newpos.utils.UtilsForceDownload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppDataSync {

    private static final String TAG = "AppDataSync";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads; reset() sets it back to null.
     */
    private static volatile AppDataSync mInstance;

    /**
     * Stored exactly as passed to the first getInstance call, and used by the UtilsForceDownload
     * calls for data reset.
     */
    private final Context mContext;

    /**
     * Engines are fetched once, at construction. Each is driven the same way: add a bridging
     * listener, set a max progress, call startCommand. The bridging listener removes itself from
     * the engine on completion.
     */
    private final SyncDataUpload mUpload;
    private final SyncDataDownload mDownload;
    private final SyncDataRefresh mRefresh;

    /**
     * upload(), download() and refresh() forward only to their own list, while both phases of
     * sync() forward only to mSyncListeners. Lists allow duplicates, so a listener added twice
     * gets each event twice.
     */
    private final List<SyncDataListener> mUploadListeners = new ArrayList<>();
    private final List<SyncDataListener> mDownloadListeners = new ArrayList<>();
    private final List<SyncDataListener> mRefreshListeners = new ArrayList<>();
    private final List<SyncDataListener> mSyncListeners = new ArrayList<>();

    /**
     * True from the first sync() call until the download phase of that sync completes, or until
     * reset(). While set, upload(), download() and refresh() return at once, and standalone
     * completions call sync() to resume a deferred run.
     */
    private boolean mSyncRequested;

    /**
     * Set when a deferred sync was requested with data reset, so the resumed run still resets.
     */
    private boolean mResetDataRequested;

    /**
     * Private so instances come only from getInstance; all three engine singletons are fetched
     * with the same context.
     */
    private AppDataSync(@NonNull Context context) {
        mContext = context;
        mUpload = SyncDataUpload.getInstance(context);
        mDownload = SyncDataDownload.getInstance(context);
        mRefresh = SyncDataRefresh.getInstance(context);
    }

    /**
     * Runs one phase of a sync through a fresh bridging listener. sync(boolean) calls it with
     * isUpload true; that listener's onComplete calls it again with isDownload true, so the
     * download engine starts only after the upload engine reports completion. totalCommands and
     * both progress shares are computed once in sync(boolean) and carried unchanged into the
     * second call. Each of the two calls made in this class sets exactly one of isUpload and
     * isDownload.
     */
    private void executeSync(boolean resetData, int totalCommands, boolean isUpload, float maxUploadProgress, boolean isDownload, float maxDownloadProgress) {


        // Each phase gets its own listener instance; the flags captured at creation decide which
        // phase it bridges and how its events are adjusted.
        SyncDataListener syncDataListener = new SyncDataListener() {

            @Override
            public void onStart(int totalCommands1) {
                // Suppressed in the download phase, so sync listeners get onStart once per sync,
                // from the upload phase. They receive the combined upload-plus-download count
                // captured from sync(boolean), not the engine's own totalCommands1.
                if (isDownload)
                    return;
                HelperLog.d("[SYNC][AppDataSync][sync][onStart] totalCommands: " + totalCommands);
                // The inner try keeps one failing listener from stopping the rest. The outer try
                // catches errors from the iteration itself, such as a
                // ConcurrentModificationException when a listener changes mSyncListeners during
                // the loop; that ends delivery for the remaining listeners.
                try {
                    for (SyncDataListener listener : mSyncListeners) {
                        try {
                            listener.onStart(totalCommands);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onComplete(int successCommands, int failureCommands) {
                // End of the upload phase. The listener detaches from the upload engine and starts
                // the download phase with the same totals and shares, so upload completion itself
                // is never forwarded to sync listeners.
                if (isUpload) {
                    mUpload.removeListener(this);
                    executeSync(resetData, totalCommands, false, maxUploadProgress, true, maxDownloadProgress);
                } else {
                    // End of the download phase, and so of the whole sync.
                    mDownload.removeListener(this);
                    // Cleared before sync listeners are told, so upload(), download(), refresh()
                    // or sync() called from their onComplete is not refused by the flag;
                    // isSyncInProgress() also turns false here.
                    mSyncRequested = false;
                    // The force-download flag is reset only here, after the download phase
                    // finishes; the matching deleteData ran in sync(boolean) before the command
                    // lists were built.
                    if (resetData)
                        new UtilsForceDownload()
                                .resetFlag(mContext);

                    // Sync listeners get the totals of both the upload and the download phase
                    int totalSuccessCommands = mUpload.getCommands(SyncCommand.State.SUCCESS).size() + mDownload.getCommands(SyncCommand.State.SUCCESS).size();
                    int totalFailureCommands = mUpload.getCommands(SyncCommand.State.FAILURE).size() + mDownload.getCommands(SyncCommand.State.FAILURE).size();

                    // The download engine's own counts appear only in this log line.
                    HelperLog.d("[SYNC][AppDataSync][sync][onComplete] successCommands: " + successCommands + ", failureCommands: " + failureCommands);
                    try {
                        // Iterates a copy, unlike the other callbacks, so a listener may remove
                        // itself from mSyncListeners inside onComplete without disturbing the
                        // loop.
                        for (SyncDataListener listener : new ArrayList<>(mSyncListeners)) {
                            try {
                                listener.onComplete(totalSuccessCommands, totalFailureCommands);
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccessCommand(@NonNull SyncCommand command) {
                // Command-level events pass through unchanged from whichever phase is active.
                HelperLog.d("[SYNC][AppDataSync][sync][onSuccessCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mSyncListeners) {
                        try {
                            listener.onSuccessCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onProgress(@NonNull SyncCommand command, float progress) {
                // In the download phase, progress is shifted by the upload share so the combined
                // value continues where upload left off. Example: with 3 upload and 7 download
                // commands the shares are 30 and 70, so a download progress of 35 reaches sync
                // listeners as 65. Upload-phase progress passes through unshifted.
                if (isDownload)
                    progress += maxUploadProgress;

                HelperLog.d("[SYNC][AppDataSync][sync][onProgress] progress: " + progress);
                try {
                    for (SyncDataListener listener : mSyncListeners) {
                        try {
                            listener.onProgress(command, progress);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onStartCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][sync][onStartCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mSyncListeners) {
                        try {
                            listener.onStartCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onUnAuthorizeCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][sync][onUnAuthorizeCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mSyncListeners) {
                        try {
                            listener.onUnAuthorizeCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onFailureCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][sync][onFailureCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mSyncListeners) {
                        try {
                            listener.onFailureCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

        };

        // Each phase gives its engine its own share as max progress. The listener is added before
        // startCommand so it is already attached for any event startCommand raises.
        if (isUpload) {
            mUpload.addListener(syncDataListener);
            mUpload.setMaxProgress(maxUploadProgress);
            mUpload.startCommand();
        }
        if (isDownload) {
            mDownload.addListener(syncDataListener);
            mDownload.setMaxProgress(maxDownloadProgress);
            mDownload.startCommand();
        }
    }

    /**
     * The unsynchronized null check keeps the common path lock-free; the second check inside the
     * lock stops two racing threads from both constructing. Only the context of the call that
     * constructs is used; later contexts are ignored until reset() clears the instance.
     */
    public static AppDataSync getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (AppDataSync.class) {
                if (mInstance == null) {
                    mInstance = new AppDataSync(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * No duplicate check. The listener receives events from both phases of every later sync()
     * until it is removed or reset() clears the list.
     */
    public void addSyncListener(@NonNull SyncDataListener listener) {
        HelperLog.d("[SYNC][AppDataSync][addSyncListener]listener: " + listener);
        mSyncListeners.add(listener);
    }

    /**
     * Runs the download engine alone and forwards its events to mDownloadListeners. Returns
     * silently, with no callbacks, while a sync is requested or a download is already running.
     * Otherwise listeners get onPrepare synchronously before the engine starts.
     */
    public void download() {
        HelperLog.d("[SYNC][AppDataSync][download]mSyncRequested: " + mSyncRequested + ", mDownload.isInProgress():" + mDownload.isInProgress());
        if (mSyncRequested || mDownload.isInProgress())
            return;

        HelperLog.d("[SYNC][AppDataSync][download][onPrepare]");
        try {
            for (SyncDataListener listener : mDownloadListeners) {
                try {
                    listener.onPrepare();
                } catch (Exception e) {
                    // ignore
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // Bridging listener for one download run; it detaches itself in onComplete.
        SyncDataListener listener = new SyncDataListener() {
            @Override
            public void onStart(int totalCommands) {
                HelperLog.d("[SYNC][AppDataSync][download][onStart] totalCommands: " + totalCommands);
                try {
                    for (SyncDataListener listener : mDownloadListeners) {
                        try {
                            listener.onStart(totalCommands);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onComplete(int successCommands, int failureCommands) {
                HelperLog.d("[SYNC][AppDataSync][download][onComplete] successCommands: " + successCommands + ", failureCommands: " + failureCommands);
                try {
                    for (SyncDataListener listener : mDownloadListeners) {
                        try {
                            listener.onComplete(successCommands, failureCommands);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }

                // Detached after listeners are notified. If sync() was called during this
                // download, mSyncRequested is set and the deferred sync is resumed here; if upload
                // or download still reports in progress, sync(boolean) only records the reset
                // request and returns again.
                mDownload.removeListener(this);
                if (mSyncRequested) {
                    sync();
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccessCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][download][onSuccessCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mDownloadListeners) {
                        try {
                            listener.onSuccessCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onProgress(@NonNull SyncCommand command, float progress) {
                // No offset is added here; shifting progress happens only in sync phases.
                HelperLog.d("[SYNC][AppDataSync][download][onProgress] progress: " + progress);
                try {
                    for (SyncDataListener listener : mDownloadListeners) {
                        try {
                            listener.onProgress(command, progress);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onStartCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][download][onStartCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mDownloadListeners) {
                        try {
                            listener.onStartCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onUnAuthorizeCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][download][onUnAuthorizeCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mDownloadListeners) {
                        try {
                            listener.onUnAuthorizeCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onFailureCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][download][onFailureCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mDownloadListeners) {
                        try {
                            listener.onFailureCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        };

        mDownload.addListener(listener);
        // Passes 0 as the max progress, where the sync phases pass their share of 100.
        mDownload.setMaxProgress(0f);
        mDownload.startCommand();
    }

    /**
     * True only while a sync is requested and upload or download is running. That includes waiting
     * for a standalone upload or download to finish before a deferred sync starts. A standalone
     * run with no sync requested reports false, as does a running refresh.
     */
    public boolean isSyncInProgress() {
        return mSyncRequested && (mUpload.isInProgress() || mDownload.isInProgress());
    }

    /**
     * Same gating and forwarding as download(), on the refresh engine and mRefreshListeners.
     * sync(boolean) neither stops nor checks the refresh engine, so a sync can start while a
     * refresh is running.
     */
    public void refresh() {
        HelperLog.d("[SYNC][AppDataSync][refresh]mSyncRequested: " + mSyncRequested + ", mRefresh.isInProgress(): " + mRefresh.isInProgress());
        if (mSyncRequested || mRefresh.isInProgress())
            return;

        HelperLog.d("[SYNC][AppDataSync][refresh][onPrepare]");
        try {
            for (SyncDataListener listener : mRefreshListeners) {
                try {
                    listener.onPrepare();
                } catch (Exception e) {
                    // ignore
                }
            }
        } catch (Exception e) {
            // ignore
        }

        SyncDataListener listener = new SyncDataListener() {
            @Override
            public void onStart(int totalCommands) {
                HelperLog.d("[SYNC][AppDataSync][refresh][onStart] totalCommands: " + totalCommands);
                try {
                    for (SyncDataListener listener : mRefreshListeners) {
                        try {
                            listener.onStart(totalCommands);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onComplete(int successCommands, int failureCommands) {
                HelperLog.d("[SYNC][AppDataSync][refresh][onComplete] successCommands: " + successCommands + ", failureCommands: " + failureCommands);
                try {
                    for (SyncDataListener listener : mRefreshListeners) {
                        try {
                            listener.onComplete(successCommands, failureCommands);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }

                // Detached after notification. If a sync is requested, sync() is called again;
                // while that sync's upload or download is still running, the call returns early
                // without changing anything else.
                mRefresh.removeListener(this);
                if (mSyncRequested) {
                    sync();
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccessCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][refresh][onSuccessCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mRefreshListeners) {
                        try {
                            listener.onSuccessCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onProgress(@NonNull SyncCommand command, float progress) {
                HelperLog.d("[SYNC][AppDataSync][refresh][onProgress] progress: " + progress);
                try {
                    for (SyncDataListener listener : mRefreshListeners) {
                        try {
                            listener.onProgress(command, progress);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onStartCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][refresh][onStartCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mRefreshListeners) {
                        try {
                            listener.onStartCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onUnAuthorizeCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][refresh][onUnAuthorizeCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mRefreshListeners) {
                        try {
                            listener.onUnAuthorizeCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onFailureCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][refresh][onFailureCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mRefreshListeners) {
                        try {
                            listener.onFailureCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        };

        mRefresh.addListener(listener);
        mRefresh.setMaxProgress(0f);
        mRefresh.startCommand();
    }

    /**
     * Removes every entry equal to the listener, so one call undoes repeated adds; an absent
     * listener leaves the list unchanged.
     */
    public void removeDownloadListener(@NonNull SyncDataListener listener) {
        Iterator<SyncDataListener> it = mDownloadListeners.iterator();
        while (it.hasNext()) {
            if (it.next().equals(listener))
                it.remove();
        }
    }

    /**
     * Same removal of all equal entries, on mRefreshListeners.
     */
    public void removeRefreshListener(@NonNull SyncDataListener listener) {
        Iterator<SyncDataListener> it = mRefreshListeners.iterator();
        while (it.hasNext()) {
            if (it.next().equals(listener))
                it.remove();
        }
    }

    /**
     * A sync listener may remove itself from its own onComplete, which iterates a copy. Removing
     * it from other sync callbacks alters the live list mid-loop and may cut that round of
     * delivery short.
     */
    public void removeSyncListener(@NonNull SyncDataListener listener) {
        Iterator<SyncDataListener> it = mSyncListeners.iterator();
        while (it.hasNext()) {
            if (it.next().equals(listener))
                it.remove();
        }
    }

    /**
     * Same removal of all equal entries, on mUploadListeners.
     */
    public void removeUploadListener(@NonNull SyncDataListener listener) {
        Iterator<SyncDataListener> it = mUploadListeners.iterator();
        while (it.hasNext()) {
            if (it.next().equals(listener))
                it.remove();
        }
    }

    /**
     * Cleans up all three engines, drops every listener and clears both flags, then nulls the
     * singleton so the next getInstance builds a new instance with that call's context. A caller
     * still holding this object keeps an emptied instance whose engine fields point to the same
     * engine objects as before.
     */
    public void reset() {
        mUpload.cleanup();
        mDownload.cleanup();
        mRefresh.cleanup();

        mUploadListeners.clear();
        mDownloadListeners.clear();
        mRefreshListeners.clear();

        mSyncListeners.clear();

        // Cleared so that, on a held instance, the next sync() sends onPrepare again and
        // standalone runs are accepted.
        mSyncRequested = false;
        mResetDataRequested = false;
        mInstance = null;
    }

    /**
     * Sync without a new reset request; a reset recorded earlier by a deferred resetDataAndSync is
     * still applied when this run starts.
     */
    public void sync() {
        sync(false);
    }

    /**
     * Same gating and forwarding as download(), on the upload engine and mUploadListeners.
     */
    public void upload() {
        HelperLog.d("[SYNC][AppDataSync][upload]mSyncRequested: " + mSyncRequested + ", mUpload.isInProgress(): " + mUpload.isInProgress());
        if (mSyncRequested || mUpload.isInProgress())
            return;

        HelperLog.d("[SYNC][AppDataSync][upload][onPrepare]");
        try {
            for (SyncDataListener listener : mUploadListeners) {
                try {
                    listener.onPrepare();
                } catch (Exception e) {
                    // ignore
                }
            }
        } catch (Exception e) {
            // ignore
        }

        SyncDataListener listener = new SyncDataListener() {
            @Override
            public void onStart(int totalCommands) {
                HelperLog.d("[SYNC][AppDataSync][upload][onStart] totalCommands: " + totalCommands);
                try {
                    for (SyncDataListener listener : mUploadListeners) {
                        try {
                            listener.onStart(totalCommands);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onComplete(int successCommands, int failureCommands) {
                HelperLog.d("[SYNC][AppDataSync][upload][onComplete] successCommands: " + successCommands + ", failureCommands: " + failureCommands);
                try {
                    for (SyncDataListener listener : mUploadListeners) {
                        try {
                            listener.onComplete(successCommands, failureCommands);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }

                // Resumes a sync requested during this upload; that request also called
                // mUpload.stop() on this run.
                mUpload.removeListener(this);
                if (mSyncRequested) {
                    sync();
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccessCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][upload][onSuccessCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mUploadListeners) {
                        try {
                            listener.onSuccessCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onProgress(@NonNull SyncCommand command, float progress) {
                HelperLog.d("[SYNC][AppDataSync][upload][onProgress] progress: " + progress);
                try {
                    for (SyncDataListener listener : mUploadListeners) {
                        try {
                            listener.onProgress(command, progress);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onStartCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][upload][onStartCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mUploadListeners) {
                        try {
                            listener.onStartCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onUnAuthorizeCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][upload][onUnAuthorizeCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mUploadListeners) {
                        try {
                            listener.onUnAuthorizeCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onFailureCommand(@NonNull SyncCommand command) {
                HelperLog.d("[SYNC][AppDataSync][upload][onFailureCommand] command: " + command.getName());
                try {
                    for (SyncDataListener listener : mUploadListeners) {
                        try {
                            listener.onFailureCommand(command);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        };

        mUpload.addListener(listener);
        mUpload.setMaxProgress(0f);
        mUpload.startCommand();
    }

    /**
     * Starts an upload-then-download sync, or records it for later when an engine is busy.
     */
    private void sync(boolean resetData) {
        HelperLog.d("[SYNC][AppDataSync][sync]" + "resetData: " + resetData + ", mSyncRequested: " + mSyncRequested + ", mUpload.isInProgress():" + mUpload.isInProgress() + ", mDownload.isInProgress():" + mDownload.isInProgress());

        // Only the first request of a sync notifies onPrepare, sets the flag and stops the
        // engines. Repeat calls while the flag is set skip this block, so listeners see one
        // onPrepare per sync.
        if (!mSyncRequested) {
            HelperLog.d("[SYNC][AppDataSync][sync][onPrepare]");
            try {
                for (SyncDataListener listener : mSyncListeners) {
                    try {
                        listener.onPrepare();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            mSyncRequested = true;
            // stop() is called on both engines even when idle. A running standalone upload or
            // download is asked to stop, and its completion callback then calls sync() to
            // continue.
            mUpload.stop();
            mDownload.stop();
        }

        // If either engine still runs, the sync is deferred. Any reset request is OR-ed into
        // mResetDataRequested, and the call returns, relying on a later sync() call to continue.
        if (mUpload.isInProgress() || mDownload.isInProgress()) {
            mResetDataRequested |= resetData;
            return;
        }
        // Merges a reset recorded while deferred and clears it, so that reset is applied in this
        // run and not carried into the next.
        resetData |= mResetDataRequested;
        mResetDataRequested = false;

        // Local data is deleted before the command lists are built below.
        if (resetData) {
            UtilsForceDownload forceDownloadUtils = new UtilsForceDownload();
            forceDownloadUtils.deleteData(mContext);
        }

        // Both command lists are built here so their sizes give the combined total and each
        // phase's progress share.
        int totalUploadCommand = mUpload.buildCommand().size();
        int totalDownloadCommand = mDownload.buildCommand().size();
        int totalCommands = totalUploadCommand + totalDownloadCommand;
        // Each phase's share of 100 is proportional to its command count. Example: 4 upload and 12
        // download commands give totalCommands 16, uploadProgress 100/16*4 = 25 and
        // downloadProgress 100/16*12 = 75. If both lists are empty, 100f/0 is Infinity and
        // Infinity*0 is NaN, so both shares are NaN.
        float uploadProgress = (float) 100 / totalCommands * totalUploadCommand;
        float downloadProgress = (float) 100 / totalCommands * totalDownloadCommand;
        // Starts the upload phase; executeSync chains the download phase from its completion.
        executeSync(resetData, totalCommands, true, uploadProgress, false, downloadProgress);
    }


    /**
     * No duplicate check, as with the other add methods; removeDownloadListener removes all
     * copies.
     */
    public void addDownloadListener(@NonNull SyncDataListener listener) {
        mDownloadListeners.add(listener);
    }

    public void addRefreshListener(@NonNull SyncDataListener listener) {
        mRefreshListeners.add(listener);
    }

    public void addUploadListener(@NonNull SyncDataListener listener) {
        mUploadListeners.add(listener);
    }

    /**
     * Sync that first deletes local data through UtilsForceDownload, then resets its flag when the
     * download phase completes. If the sync has to be deferred, the request is kept in
     * mResetDataRequested for the run that eventually starts.
     */
    public void resetDataAndSync() {
        sync(true);
    }

}
