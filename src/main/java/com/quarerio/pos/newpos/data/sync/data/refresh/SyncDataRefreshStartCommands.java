/*
 * Runs the order-refresh sync command on top of BaseSyncData. onStartCommand dispatches by command
 * name, and the refresh command enqueues a one-time CheckOrderIntegrations WorkManager job, then
 * reports the outcome through onSuccessCommand or onFailureCommand. The class is its own
 * LifecycleOwner: its registry moves to STARTED before the job's WorkInfo is observed, and to
 * DESTROYED once the job succeeds or fails, which makes LiveData drop the observer. There is one
 * shared instance, so overlapping refreshes use the same registry.
 */
package com.quarerio.pos.newpos.data.sync.data.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallBackUtilsUpdate;
import com.quarerio.pos.newpos.data.model.OrderIntegrationPayload;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.data.sync.data.BaseSyncData;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.utils.HandlingUpdate;
import com.quarerio.pos.newpos.worker.CheckOrderIntegrations;

import java.util.ArrayList;
import java.util.LinkedList;

import com.google.gson.Gson;

public class SyncDataRefreshStartCommands extends BaseSyncData implements LifecycleOwner {
    private static final String TAG = "SyncDataRefreshStartCommands";
    private static volatile SyncDataRefreshStartCommands mInstance;
    private final Context mContext;
    /**
     * This is the lifecycle handed to LiveData.observe. The work observer is active only while it
     * is at least STARTED, and it is removed once the lifecycle reaches DESTROYED.
     */
    private final LifecycleRegistry lifecycleRegistry;

    private SyncDataRefreshStartCommands(@NonNull Context context) {
        super(context);
        mContext = context.getApplicationContext();
        lifecycleRegistry = new LifecycleRegistry(this);
        // The registry starts as INITIALIZED, so anything observed against this owner gets no
        // updates until startLifecycleRegistry runs.
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    /**
     * Builds an HttpConnectionManager that shows no errors and no dialog, and routes update
     * handling to the given callback.
     */
    private HttpConnectionManager getConnectionManager(final CallBackUtilsUpdate callback) {
        return (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(mContext)
                .setConnectionListener(new HandlingUpdate(0, callback, mContext))
                .showDialog(false);
    }

    public static SyncDataRefreshStartCommands getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataRefreshStartCommands.class) {
                if (mInstance == null) {
                    mInstance = new SyncDataRefreshStartCommands(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Loads order integrations through OrderRepository's LiveData and observes it without a
     * lifecycle, so the observer must remove itself.
     */
    private void getOrderIntegrations(@NonNull SyncCommand command) {

        LiveData<Resource<ArrayList<ModelOrderV2>>> liveData = OrderRepository.getInstance(mContext).getAllOrderIntegrationAsLiveData(true);
        liveData.observeForever(new Observer<Resource<ArrayList<ModelOrderV2>>>() {
            @Override
            public void onChanged(@Nullable Resource<ArrayList<ModelOrderV2>> resource) {
                if (resource == null) return;

                // SUCCESS and ERROR are terminal: each reports the command outcome and unregisters
                // this observer. Any other status is ignored and the observer keeps waiting.
                switch (resource.status) {
                    case SUCCESS:
                        onSuccessCommand(command);
                        liveData.removeObserver(this);
                        break;
                    case ERROR:
                        onFailureCommand(command);
                        liveData.removeObserver(this);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Each call returns a new list holding the single GET_REFRESH_ORDER_ONLINE command, so callers
     * never share a list instance.
     */
    @NonNull
    public LinkedList<SyncCommand> buildCommand() {
        final LinkedList<SyncCommand> commands = new LinkedList<>();

        commands.add(new SyncCommand(SyncDataRefreshCommands.GET_REFRESH_ORDER_ONLINE));

        return commands;
    }

    @Override
    public void onStartCommand(@NonNull SyncCommand syncCommand) {
        super.onStartCommand(syncCommand);

        switch (syncCommand.getName()) {
            case SyncDataRefreshCommands.GET_REFRESH_ORDER_ONLINE:
                // Success or failure of the background job is mapped back to this same command
                // object.
                trigerToGetOrderIntegrations(() -> onSuccessCommand(syncCommand),
                        () -> onFailureCommand(syncCommand));
                break;
            default:
                // Names this class does not handle are reported as failed at once rather than left
                // without an outcome.
                onFailureCommand(syncCommand);
        }
    }

    /**
     * Enqueues the integration refresh job and returns at once. When the job ends, at most one
     * callback runs on the main thread: successCallBack on SUCCEEDED, errorCallBack on FAILED.
     * Either callback may be null.
     */
    public void trigerToGetOrderIntegrations(final HelperCallBack successCallBack, final HelperCallBack errorCallBack) {
        HelperLog.d("[SYNC][SyncDataRefreshStartCommands][trigerToGetOrderIntegrations] In");

        /**
         * HelperCallBack doesn't have a lifecycle, so this object serves as the LifecycleOwner
         * for the work observation; it is started here and destroyed once the work finishes.
         */
        startLifecycleRegistry();

        /**
         * WorkManager observation should happen in the main thread, so we use new Handler(Looper.getMainLooper())
         */
        new Handler(Looper.getMainLooper()).post(() -> {
            // The worker gets a payload with command "refresh" and source "all", serialized to
            // JSON with Gson and passed through CheckOrderIntegrations.inputData.
            final OrderIntegrationPayload orderIntegrationPayload = new OrderIntegrationPayload();
            orderIntegrationPayload.setCommand("refresh");
            orderIntegrationPayload.setSource("all");

            final OneTimeWorkRequest checkOrderIntegrationsRequest = new OneTimeWorkRequest.Builder(CheckOrderIntegrations.class)
                    .setInputData(CheckOrderIntegrations.inputData(new Gson().toJson(orderIntegrationPayload)))
                    .build();
            final WorkManager workManger = WorkManager.getInstance();
            HelperLog.d("[SYNC][SyncDataRefreshStartCommands][trigerToGetOrderIntegrations] checkOrderIntegrationsRequest ID : " + checkOrderIntegrationsRequest.getId());

            // The request is enqueued before its WorkInfo is observed. Both use the request id, so
            // the observer follows only this job.
            workManger.enqueue(checkOrderIntegrationsRequest);
            workManger.getWorkInfoByIdLiveData(checkOrderIntegrationsRequest.getId())
                    .observe(SyncDataRefreshStartCommands.this, workInfo -> {
                        HelperLog.d("[SYNC][SyncDataRefreshStartCommands][trigerToGetOrderIntegrations] workInfo : " + workInfo);
                        HelperLog.d("[SYNC][SyncDataRefreshStartCommands][trigerToGetOrderIntegrations] workInfo state : " + workInfo.getState());

                        // Only SUCCEEDED and FAILED end the observation; ENQUEUED, RUNNING and
                        // other states are only logged.
                        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            HelperLog.d("[SYNC][SyncDataRefreshStartCommands][trigerToGetOrderIntegrations] successCallBack : " + successCallBack);
                            if (successCallBack != null) successCallBack.run();

                            // Moving the registry to DESTROYED after the callback makes LiveData
                            // remove this observer, so later WorkInfo changes trigger nothing.
                            stopLifecycleRegistry();
                        } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                            HelperLog.d("[SYNC][SyncDataRefreshStartCommands][trigerToGetOrderIntegrations] errorCallBack : " + errorCallBack);
                            if (errorCallBack != null) errorCallBack.run();

                            stopLifecycleRegistry();
                        }
                    });
        });

    }

    /**
     * LifecycleOwner must implement this method
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Must run before the work is observed, otherwise the observer stays inactive.
     */
    public void startLifecycleRegistry() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    public void stopLifecycleRegistry() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
