/*
 * Order lookups and integration bookkeeping, provided by a singleton over the order DAO in
 * AppDatabase, a DaoOrderV2 instance, and the integration and integration-detail DAOs. Integration
 * orders are pulled from the transaction API through NetworkBoundResource, stored via
 * UtilsTransaction or TransactionMultipleIntegrationUtils under the "integration" label, then read
 * back from the order DAO. Confirmations go the other way: notifyServer calls the API and, on an
 * empty success, records the result with saveOrderIntegration. That method keeps one
 * OrderIntegration row per server id and one detail row per status. The remaining methods pass
 * straight through to the DAOs.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDetailDAO;
import com.quarerio.pos.newpos.data.source.remote.api.AppAPI;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration.TransactionIntegrationsResponse;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.TransactionMultipleIntegrationResponse;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.integrations.multiple_transaction.MultipleTransactionsIntegration;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.newpos.utils.TransactionMultipleIntegrationUtils;
import com.quarerio.pos.newpos.utils.UtilsTransaction;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Date;

public class QuarerioOrderRepository {

    private static final String TAG = QuarerioOrderRepository.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built repository to
     * every thread.
     */
    private static volatile QuarerioOrderRepository mInstance;
    private final Context applicationContext;

    /**
     * Created once with the repository and reused by the order lookups near the end of the class.
     */
    private final DaoOrderV2 controllerOrder;

    /**
     * integrationDao holds one row per server order id; integrationDetailDao holds that row's
     * status history, looked up by integration id and status.
     */
    private final OrderIntegrationDAO integrationDao;
    private final OrderIntegrationDetailDAO integrationDetailDao;

    private QuarerioOrderRepository(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;

        this.controllerOrder = new DaoOrderV2(applicationContext);

        this.integrationDao = new OrderIntegrationDAO(applicationContext);
        this.integrationDetailDao = new OrderIntegrationDetailDAO(applicationContext);
    }

    @NonNull
    public static QuarerioOrderRepository getInstance(@NonNull Context applicationContext) {
        // Double-checked locking over the volatile field; only the first caller's application
        // context is kept.
        if (mInstance == null) {
            synchronized (QuarerioOrderRepository.class) {
                if (mInstance == null)
                    mInstance = new QuarerioOrderRepository(applicationContext.getApplicationContext());
            }
        }

        return mInstance;
    }

    @NonNull
    public LiveData<Integer> countPendingConfirmationAsLiveData() {
        return AppDatabase.getInstance(applicationContext).getOrderDao().countPendingConfirmationAsLiveData();
    }

    @NonNull
    public LiveData<Resource<ArrayList<ModelOrderV2>>> getAllOrderIntegrationAsLiveData(boolean isRefreshRequested) {
        return new NetworkBoundResource<ArrayList<ModelOrderV2>, TransactionIntegrationsResponse>() {

            // Evaluated once when the resource object is created, on the calling thread, so
            // createCall and loadFromLocal use the same cutoff date even if new details are
            // written later.
            private final Date lastUpdate = integrationDetailDao.getMaxDatePending();

            @NonNull
            @Override
            public LiveData<APIResponse<TransactionIntegrationsResponse>> createCall() {
                return AppAPI.getInstance(applicationContext).getTransactionAPI().getAllTransactionIntegrationAsLiveData(lastUpdate);
            }

            @NonNull
            @Override
            public LiveData<ArrayList<ModelOrderV2>> loadFromLocal() {
                return AppDatabase.getInstance(applicationContext).getOrderDao().getAllOrderIntegrations(lastUpdate);
            }

            @Override
            public void saveCallResult(@NonNull TransactionIntegrationsResponse response) {
                // The response list is copied into an ArrayList and saved with the "integration"
                // source label.
                new UtilsTransaction(applicationContext).saveTransaction("integration", new ArrayList<>(response.getData()));
            }

            @Override
            public boolean shouldFetch(@Nullable ArrayList<ModelOrderV2> data) {
                // Only a forced refresh triggers the API; otherwise the local query alone is
                // observed, even when it is empty.
                return isRefreshRequested;
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Resource<ModelOrderV2>> getMultipleTransactionIntegrationAsLiveData(boolean isRefreshRequested,
                                                                                        @NonNull String multipleServerId, int readyStatus) {
        return new NetworkBoundResource<ModelOrderV2, TransactionMultipleIntegrationResponse>() {

            // Set by processResponse; it starts false, so local loads read the database until a
            // response has been processed.
            private boolean ignoreLocalData = false;

            @NonNull
            @Override
            public LiveData<APIResponse<TransactionMultipleIntegrationResponse>> createCall() {
                return AppAPI.getInstance(applicationContext).getTransactionAPI()
                        .getOrderMultipleByServerIdAsLiveData(multipleServerId);
            }

            @NonNull
            @Override
            public LiveData<ModelOrderV2> loadFromLocal() {
                // After a response with no data, a LiveData holding null is returned in place of
                // the database query, so a locally stored order for this id is not shown.
                if (ignoreLocalData) {
                    return new LiveDataFactory<ModelOrderV2>() {
                        @Nullable
                        @Override
                        public ModelOrderV2 load() {
                            return null;
                        }
                    }.asLiveData();
                }

                return AppDatabase.getInstance(applicationContext).getOrderDao()
                        .getOrderMultipleByMultipleServerIdAsLiveData(multipleServerId);
            }

            @Nullable
            @Override
            public TransactionMultipleIntegrationResponse processResponse(@NonNull APIResponse<TransactionMultipleIntegrationResponse> response) {
                // Records whether the server sent data before the base class handles the response;
                // e.g. a null getData() sets the flag, and later local loads yield null.
                ignoreLocalData = response.getData() == null;
                return super.processResponse(response);
            }

            @Override
            public boolean shouldFetch(@Nullable ModelOrderV2 data) {
                return isRefreshRequested;
            }

            @Override
            public void saveCallResult(@NonNull TransactionMultipleIntegrationResponse response) {
                // Stores the response under the "integration" label, passing through the
                // readyStatus the caller supplied.
                TransactionMultipleIntegrationUtils.getInstance(applicationContext)
                        .saveMultipleTransaction("integration", response.getData(), true, readyStatus);
            }
        }.asLiveData();
    }

    @Nullable
    public ModelOrderV2 getOrderIntegration(int localId) {
        return AppDatabase.getInstance(applicationContext).getOrderDao().getOrderWithIntegration(localId);
    }

    /**
     * Both this and the next method take a multiple server id but use different DAO queries: one
     * by server id here, one by multiple server id in the next.
     */
    @Nullable
    public ModelOrderV2 getOrderMultipleIntegrations(@NonNull String multipleServerId) {
        return AppDatabase.getInstance(applicationContext).getOrderDao()
                .getOrderWithMultipleIntegrationByServerId(multipleServerId);
    }

    @Nullable
    public ModelOrderV2 getOrderMultipleIntegrationsByMultipleServer(@NonNull String multipleServerId) {
        return AppDatabase.getInstance(applicationContext).getOrderDao()
                .getOrderWithMultipleIntegrationByMultipleServerId(multipleServerId);
    }

    /**
     * Sends the confirmation status for one order; only the empty-success callback acts, and the
     * other callbacks ignore their results.
     */
    public void notifyServer(@NonNull final String orderServerId, int status) {
        AppAPI.getInstance(applicationContext).getTransactionAPI()
                .putTransactionIntegrationConfirmation(orderServerId, status, new ConnectionListener() {

                    @Override
                    public void onSuccessWithData(Object o) {
                    }

                    @Override
                    public void onSuccessNull() {
                        // The timestamp is the current server-format date-time converted to a
                        // local Date.
                        Date currentDate = HelperDate.convertOffsetDateTimeServerToLocalDate(HelperDate.currentDateTime());
                        // Passes status 0 with isOnline true, so saveOrderIntegration replaces the
                        // status with the last stored one and, if a detail with that status
                        // exists, marks it confirmed.
                        saveOrderIntegration(0, orderServerId, 0, "", "", currentDate, true);
                    }

                    @Override
                    public void onMessageSuccess(String string) {
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String message) {
                    }

                    @Override
                    public void onError(Object o, HttpRequest request) {
                    }
                });
    }

    /**
     * Returns true when an OrderIntegration row for serverId exists or was just inserted, and
     * false only when it was missing and could not be created. E.g. serverId stored with last
     * status 3 and isOnline true: status becomes 3, the status-3 detail is found, and it gets
     * confirm true.
     */
    public boolean saveOrderIntegration(int localId, @NonNull String serverId, int status,
                                        @Nullable String request, @Nullable String response,
                                        @NonNull Date createdAtUTC, boolean isOnline) {
        boolean connectivity = false;

        // Defaults to now for an integration that already exists; it is replaced by createdAtUTC
        // only when a new integration row is created below.
        Date createdAt = new Date();
        OrderIntegration orderIntegration = getOrderIntegration(serverId);

        if (orderIntegration == null) {
            //buat baru
            OrderIntegration integration = new OrderIntegration(localId, serverId);
            // A result of -1 means no row was written, so orderIntegration stays null and the
            // method returns false.
            long result = integrationDao.insert(integration);
            if (result != -1)
                orderIntegration = getOrderIntegration(serverId);
            createdAt = createdAtUTC;
        }

        if (orderIntegration != null) { // insert detail
            // check if already confirmed set to last status before notif grab sent
            if (isOnline) {
                // Online confirmations ignore the status argument and target the integration's
                // latest stored status.
                status = integrationDetailDao.getLastStatusByIntegrationID(orderIntegration.getId());
            }

            String statusInWords = NotificationPayloadGrab.getStatusGrabString(status);
            // One detail per integration and status: a repeated status updates the existing row
            // instead of adding a second one.
            OrderIntegrationDetail integrationDetail = integrationDetailDao.getByStatus(orderIntegration.getId(), status);
            if (integrationDetail == null) {
                integrationDetail = new OrderIntegrationDetail();
                integrationDetail.setIntegrationId(orderIntegration.getId());
                integrationDetail.setStatus(status);
                integrationDetail.setStatusInWords(statusInWords);
                integrationDetail.setRequest(request);
                integrationDetail.setResponse(response);
                integrationDetail.setCreatedAt(createdAt);
                integrationDetailDao.insert(integrationDetail);
            } else {
                // Online: the status is already recorded, so it is marked confirmed with
                // createdAtUTC stored as a long. Offline: its time and wording are refreshed
                // instead.
                if (isOnline) {
                    integrationDetail.setConfirm(true);
                    integrationDetail.setConfirmAt(HelperDate.toLong(createdAtUTC));
                } else {
                    integrationDetail.setCreatedAt(createdAtUTC);
                    integrationDetail.setStatusInWords(statusInWords);
                }
                integrationDetailDao.update(integrationDetail);
            }
            connectivity = true;
        }

        return connectivity;
    }

    @Nullable
    public long updateMultipleTransaction(@NonNull MultipleTransactionsIntegration multipleTransactionsIntegration) {
        return AppDatabase.getInstance(applicationContext).getOrderDao().updateMultipleTransaction(multipleTransactionsIntegration);
    }

    @Nullable
    public OrderIntegration getOrderIntegration(@NonNull String serverId) {
        return integrationDao.getByServerID(serverId);
    }

    public int getLastStatusByIntegrationID(int orderIntegrationID) {
        return integrationDetailDao.getLastStatusByIntegrationID(orderIntegrationID);
    }

    @Nullable
    public ModelOrderV2 getOrderById(int orderID) {
        return controllerOrder.getOrderById(orderID);
    }

    /**
     * Uses a new DaoOrderV2 for this lookup in place of the shared controllerOrder.
     */
    public ModelOrderV2 getOrderByReceiptCode(String receiptCode) {
        DaoOrderV2 ordersController = new DaoOrderV2(applicationContext);
        return ordersController.getOrderByReceiptCode(receiptCode);
    }

    public ArrayList<ModelOrderV2> getSearchResultForSavedOrderByPagination(int page, String search) {
        return controllerOrder.getSearchResultForSavedOrderByPagination(page, search);
    }

    public Integer getTotalOrdersByStatusAndDate(long startDate, long endDate, String status) {
        return controllerOrder.getTotalOrdersByStatusAndDate(startDate, endDate, status);
    }
}
