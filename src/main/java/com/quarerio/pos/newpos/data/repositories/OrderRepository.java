/*
 * Gives the app one shared entry point for order data, mixing local database reads with server
 * calls for online (integration) orders. Plain reads go through AppDatabase's order DAO, through
 * DaoOrderV2, or through the two integration DAOs built in the constructor. The LiveData methods
 * build anonymous NetworkBoundResource subclasses, each supplying a server call, a local load and
 * a save step. Server results are written back through UtilsTransaction under the "integration"
 * type. Confirmation state is kept per order as one integration row plus one detail row per
 * status; saveOrderIntegration maintains these, and notifyServer calls it after a successful
 * confirmation.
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
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.TransactionsResponse;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration.TransactionIntegrationResponse;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration.TransactionIntegrationsResponse;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.newpos.utils.UtilsTransaction;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Date;

public class OrderRepository {

    private static final String TAG = "OrderRepository";

    @NonNull
    private final Context applicationContext;

    @NonNull
    private final DaoOrderV2 controllerOrder;

    @NonNull
    private final OrderIntegrationDAO integrationDao;

    @NonNull
    private final OrderIntegrationDetailDAO integrationDetailDao;

    /**
     * Published through double-checked locking; volatile makes the fully constructed instance
     * visible to other threads once it is assigned.
     */
    private static volatile OrderRepository mInstance = null;

    @NonNull
    public static OrderRepository getInstance(@NonNull final Context applicationContext) {
        if (mInstance == null) {
            synchronized (OrderRepository.class) {
                if (mInstance == null) {
                    mInstance = new OrderRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so that getInstance is the only way to get an instance; the three DAOs are built
     * once here and reused by every method.
     */
    private OrderRepository(@NonNull final Context applicationContext) {
        this.applicationContext = applicationContext;
        this.controllerOrder = new DaoOrderV2(applicationContext);
        this.integrationDao = new OrderIntegrationDAO(applicationContext);
        this.integrationDetailDao = new OrderIntegrationDetailDAO(applicationContext);
    }

    @NonNull
    public LiveData<Integer> countPendingConfirmationAsLiveData() {
        return AppDatabase.getInstance(applicationContext)
                .getOrderDao()
                .countPendingConfirmationAsLiveData();
    }

    @NonNull
    public LiveData<Resource<ArrayList<ModelOrderV2>>> getAllOrderIntegrationAsLiveData(boolean shouldFetch) {
        return new NetworkBoundResource<ArrayList<ModelOrderV2>, TransactionIntegrationsResponse>() {

            // Field initializer runs once, when the resource is built on the caller's thread, so
            // the network request and the local query share the same cutoff date from
            // getMaxDatePending.
            private final Date lastUpdate = integrationDetailDao.getMaxDatePending();

            @Override
            public boolean shouldFetch(@Nullable ArrayList<ModelOrderV2> data) {
                // Fetching depends only on the caller's flag; the cached data passed in is not
                // inspected.
                return shouldFetch;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<TransactionIntegrationsResponse>> createCall() {
                return AppAPI.getInstance(applicationContext)
                        .getTransactionAPI()
                        .getAllTransactionIntegrationAsLiveData(lastUpdate);
            }

            @NonNull
            @Override
            public LiveData<ArrayList<ModelOrderV2>> loadFromLocal() {
                return AppDatabase.getInstance(applicationContext)
                        .getOrderDao()
                        .getAllOrderIntegrations(lastUpdate);
            }

            @Override
            public void saveCallResult(@NonNull TransactionIntegrationsResponse response) {
                UtilsTransaction utilsTransaction = new UtilsTransaction(applicationContext);
                // The response list is copied into a new ArrayList before it is handed to
                // saveTransaction under the "integration" type.
                utilsTransaction.saveTransaction("integration", new ArrayList<>(response.getData()));
            }
        }.asLiveData();
    }

    @Nullable
    public ModelOrderV2 getOrderByServerId(@NonNull String serverId) {
        return AppDatabase.getInstance(applicationContext)
                .getOrderDao()
                .getOrderByServerId(serverId);
    }

    @Nullable
    public ModelOrderV2 getOrderIntegration(int orderId) {
        return AppDatabase.getInstance(applicationContext)
                .getOrderDao()
                .getOrderWithIntegration(orderId);
    }

    @NonNull
    public LiveData<Resource<ModelOrderV2>> getOrderIntegrationAsLiveData(boolean shouldFetch,
                                                                          @NonNull String orderServerId,
                                                                          int status) {
        return new NetworkBoundResource<ModelOrderV2, TransactionIntegrationResponse>() {

            // Set by processResponse; while true, loadFromLocal returns a LiveData of null instead
            // of the stored order, so after a server answer with no data the stored row is not
            // shown.
            public boolean ignoreLocalData = false;

            @Override
            public boolean shouldFetch(@Nullable ModelOrderV2 data) {
                return shouldFetch;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<TransactionIntegrationResponse>> createCall() {
                return AppAPI.getInstance(applicationContext)
                        .getTransactionAPI()
                        .getTransactionIntegrationAsLiveData(orderServerId);
            }

            @NonNull
            @Override
            public LiveData<ModelOrderV2> loadFromLocal() {
                if (ignoreLocalData) {
                    return new LiveDataFactory<ModelOrderV2>() {
                        @Override
                        public ModelOrderV2 load() {
                            return null;
                        }
                    }.asLiveData();
                }
                return AppDatabase.getInstance(applicationContext)
                        .getOrderDao()
                        .getOrderWithIntegrationByServerIdAsLiveData(orderServerId);
            }

            @Nullable
            @Override
            public TransactionIntegrationResponse processResponse(@NonNull APIResponse<TransactionIntegrationResponse> response) {
                // Recomputed on each response, so a later response that carries data turns the
                // local read back on.
                ignoreLocalData = response.getData() == null;
                return super.processResponse(response);
            }

            @Override
            public void saveCallResult(@NonNull TransactionIntegrationResponse response) {
                UtilsTransaction utilsTransaction = new UtilsTransaction(applicationContext);
                // Unlike the list variant, the single order is saved with the extra true flag, and
                // the caller's status is passed straight through.
                utilsTransaction.saveTransaction("integration", response.getData(), true, status);
            }
        }.asLiveData();
    }

    /**
     * The value is matched as a server id, whatever the parameter name says.
     */
    @Nullable
    public ModelOrderV2 getOrderIntegrations(@NonNull String orderId) {
        return AppDatabase.getInstance(applicationContext)
                .getOrderDao()
                .getOrderWithIntegrationByServerId(orderId);
    }

    @Nullable
    public ModelOrderV2 getOrderIntegrationsByOrderAlias(@NonNull String orderAlias, boolean isVoid) {
        return AppDatabase.getInstance(applicationContext)
                .getOrderDao()
                .getOrderWithIntegrationByOrderAlias(orderAlias, isVoid);
    }

    /**
     * Sends the confirmation status to the server; only a success with no body triggers local
     * bookkeeping, and every other callback is empty, so any other outcome leaves local data
     * unchanged.
     */
    public void notifyServer(@NonNull String orderId, int status) {
        AppAPI.getInstance(applicationContext)
                .getTransactionAPI()
                .putTransactionIntegrationConfirmation(orderId, status, new ConnectionListener() {
                    @Override
                    public void onSuccessNull() {

                        // Current time is taken in the server's date format and converted to a
                        // local Date, which becomes the confirmAt value.
                        final Date now = HelperDate.convertOffsetDateTimeServerToLocalDate(HelperDate.currentDateTime());

                        // Because isConfirm is true, saveOrderIntegration replaces the 0 status
                        // with the integration's last recorded status. The 0 account id and the
                        // empty strings are written only if a new integration row or detail row
                        // has to be created.
                        saveOrderIntegration(0, orderId, 0, "", "", now, true);
                    }

                    @Override
                    public void onError(Object message, HttpRequest requestType) {
                    }

                    @Override
                    public void onSuccessWithData(Object data) {
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exception, HttpRequest requestType, String message) {
                    }

                    @Override
                    public void onMessageSuccess(String messageSuccess) {
                    }
                });
    }

    /**
     * @param status statusCode
     */
    public boolean saveOrderIntegration(int accountId,
                                        @NonNull String orderServerId,
                                        int status,
                                        @Nullable String request,
                                        @Nullable String response,
                                        @NonNull Date update_date,
                                        boolean isConfirm) {
        // Defaults to now; it is replaced by update_date only when the parent integration row is
        // created below, so a new order's first detail carries the caller's time.
        Date createDate = new Date();

        // Finds or creates the parent integration row by server id, then inserts or updates the
        // detail row for the resolved status. The method returns false only when there is still no
        // parent row after this step.
        OrderIntegration orderIntegration = getOrderIntegration(orderServerId);
        if (orderIntegration == null) {
            OrderIntegration newIntegration = new OrderIntegration(accountId, orderServerId);
            final long id = integrationDao.insert(newIntegration);
            // A return of -1 means the insert failed: orderIntegration then stays null, nothing
            // else is written and the method returns false. Otherwise the row is read again to get
            // its generated id.
            if (id != -1) {
                orderIntegration = getOrderIntegration(orderServerId);
            }
            createDate = update_date;
        }

        if (orderIntegration != null) {

            if (isConfirm) {
                // A confirmation targets the latest status already recorded and ignores the status
                // argument. For example, if the last status is 4, the lookup below finds the
                // status-4 detail.
                status = integrationDetailDao.getLastStatusByIntegrationID(orderIntegration.getId());
            }

            String grabStatus = NotificationPayloadGrab.getStatusGrabString(status);

            // This method keeps at most one detail per (integration, status) pair: an existing
            // detail is updated rather than duplicated.
            OrderIntegrationDetail detail = integrationDetailDao.getByStatus(orderIntegration.getId(), status);

            // A new detail gets its createdAt from createDate above; its confirm fields are not
            // set here.
            if (detail == null) {
                detail = new OrderIntegrationDetail();
                detail.setIntegrationId(orderIntegration.getId());
                detail.setStatus(status);
                detail.setStatusInWords(grabStatus);
                detail.setRequest(request);
                detail.setResponse(response);
                detail.setCreatedAt(createDate);
                integrationDetailDao.insert(detail);
            } else {
                // A confirmation marks the existing detail and stores update_date as a long. A
                // non-confirm repeat of the same status refreshes its time and wording instead.
                if (isConfirm) {
                    detail.setConfirm(true);
                    detail.setConfirmAt(HelperDate.toLong(update_date));
                } else {
                    detail.setCreatedAt(update_date);
                    detail.setStatusInWords(grabStatus);
                }
                integrationDetailDao.update(detail);
            }
        }

        return orderIntegration != null;
    }

    @Nullable
    public OrderIntegration getOrderIntegration(@NonNull String foodSyncID) {
        return integrationDao.getByServerID(foodSyncID);
    }

    public int getLastStatusByIntegrationID(int id) {
        return integrationDetailDao.getLastStatusByIntegrationID(id);
    }

    /**
     * This method and the following three read through DaoOrderV2 rather than through the
     * AppDatabase order DAO used above.
     */
    @Nullable
    public ModelOrderV2 getOrderAppVersionName(String appName) {
        return controllerOrder.getOrderByVersionName(appName);
    }

    @Nullable
    public ModelOrderV2 getOrderById(int id) {
        return controllerOrder.getOrderById(id);
    }

    public ArrayList<ModelOrderV2> getSearchResultForSavedOrderByPagination(int offset, String keyword) {
        return controllerOrder.getSearchResultForSavedOrderByPagination(offset, keyword);
    }

    public Integer getTotalOrdersByStatusAndDate(long fromMillis, long toMillis, String status) {
        return controllerOrder.getTotalOrdersByStatusAndDate(fromMillis, toMillis, status);
    }

    @Nullable
    public LiveData<Resource<ArrayList<TransactionsResponse>>> getOrderOnlineListFromServer(long offset) {
        return new NetworkBoundResource<ArrayList<TransactionsResponse>, TransactionIntegrationsResponse>() {

            // In-memory accumulator that belongs to this resource object only; nothing is read
            // back from the database, so each call starts with an empty list.
            public ArrayList<TransactionsResponse> transactionsResponses = new ArrayList<>();

            @Override
            public boolean shouldFetch(@Nullable ArrayList<TransactionsResponse> data) {
                // Fetches unconditionally, since the only local data is the in-memory list filled
                // by saveCallResult.
                return true;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<TransactionIntegrationsResponse>> createCall() {
                return AppAPI.getInstance(applicationContext)
                        .getTransactionAPI()
                        .getAllOrderOnlineTransaction(offset);
            }

            @NonNull
            @Override
            public LiveData<ArrayList<TransactionsResponse>> loadFromLocal() {
                return new LiveDataFactory<ArrayList<TransactionsResponse>>() {
                    @Override
                    public ArrayList<TransactionsResponse> load() {
                        // Returns the same list object that saveCallResult appends to, so a load
                        // made after saving sees the fetched page.
                        return transactionsResponses;
                    }
                }.asLiveData();
            }

            @Override
            public void saveCallResult(@NonNull TransactionIntegrationsResponse response) {
                // The page is appended to the in-memory list and also persisted under
                // "integration", as getAllOrderIntegrationAsLiveData does.
                transactionsResponses.addAll(response.getData());
                UtilsTransaction utilsTransaction = new UtilsTransaction(applicationContext);
                utilsTransaction.saveTransaction("integration", new ArrayList<>(response.getData()));
            }
        }.asLiveData();
    }
}
