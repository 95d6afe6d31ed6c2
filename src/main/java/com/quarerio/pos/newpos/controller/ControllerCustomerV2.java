/*
 * Downloads customers from the server in pages and mirrors them into the local store through
 * ControllerCustomer. fetchCustomersByLastUpdate asks for the server's last-updated time for
 * "customers". processResponseAPILastUpdate then lets APIHelperLastUpdate compare that time with
 * the stored time, the saved pagination and the local count, and either reports success or starts
 * fetchCustomers. Each page response goes through processResponseAPICustomers, which saves the
 * page, records progress in SessionCustomer and requests the next page. On the last page it stores
 * the remote time in HelperSetting and runs the success callback.
 */
package com.quarerio.pos.newpos.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.data.utils.APIHelperLastUpdate;
import com.quarerio.pos.newpos.data.utils.APIHelperPagination;
import com.quarerio.pos.newpos.data.utils.Pagination;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelUpdatePagination;
import com.quarerio.pos.newpos.model.response.ResponseCustomer;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;
import com.quarerio.pos.newpos.session.SessionCustomer;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Date;

public class ControllerCustomerV2 {
    private Context context;
    private ControllerCustomer controllerCustomer;

    public ControllerCustomerV2(Context context) {
        // Keeps the application context for the asynchronous callbacks, while ControllerCustomer
        // is built with the context exactly as passed.
        this.context = context.getApplicationContext();
        this.controllerCustomer = new ControllerCustomer(context);
    }

    /**
     * Requests one page of customers, sending lastUpdateLocal with it. lastUpdateRemote is not
     * sent; it travels through the page callbacks until onFinish stores it. Unlike the last-update
     * request, an empty reply or a plain message counts as failure here.
     */
    private void fetchCustomers(long currentPage, @Nullable Date lastUpdateRemote, @Nullable Date lastUpdateLocal, @Nullable HelperCallBack callBackSuccess, @Nullable HelperCallBack callbackError, @Nullable SyncProgressListener syncProgressListener) {
        ((HttpConnectionManager) new HttpConnectionManager().setShowError(false).setContext(context).showDialog(false).setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                // Any other payload type is ignored, and neither callback runs.
                if (object instanceof ResponseCustomer)
                    processResponseAPICustomers((ResponseCustomer) object, lastUpdateRemote, lastUpdateLocal, callBackSuccess, callbackError, syncProgressListener);
            }

            @Override
            public void onSuccessNull() {
                if (callbackError != null)
                    callbackError.run();
            }

            @Override
            public void onMessageSuccess(String message) {
                if (callbackError != null)
                    callbackError.run();
            }

            @Override
            public void onError(Object errorBody, HttpRequest request) {
                if (callbackError != null)
                    callbackError.run();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String message) {
                if (callbackError != null)
                    callbackError.run();
            }
        })).getListCustomer(currentPage, lastUpdateLocal);
    }

    /**
     * Saves the page one customer at a time. The page handler passes true, so records with a
     * deletedAt value are removed or skipped instead of stored.
     */
    private void saveCustomer(ArrayList<ModelCustomer> data, boolean isSkipDeleted) {
        for (ModelCustomer modelCustomer : data) {
            saveSingleCustomer(modelCustomer, isSkipDeleted);
        }
    }

    /**
     * Returns 0 when the count throws, so a failing read looks the same as an empty local table.
     */
    private int totalCustomer() {
        int total = 0;
        try {
            total = controllerCustomer.getTotalCustomers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Reads the stored pagination, or starts a new one, overwrites its three fields and writes it
     * back. savedPagination later rebuilds a Pagination from these values.
     */
    private void updateSession(long totalData, long lastPageDownload, long maxPage) {
        SessionCustomer sessionCustomer = new SessionCustomer(context);
        ModelUpdatePagination model = sessionCustomer.getModelUpdateCustomer();
        if (model == null) model = new ModelUpdatePagination();
        model.setTotalData(totalData);
        model.setLastPageDownload(lastPageDownload);
        model.setMaxPage(maxPage);
        sessionCustomer.setModelUpdateCustomer(model);
    }

    /**
     * Deletes every local customer. A failure is only printed, so the caller gets no signal.
     */
    public void clear() {
        try {
            controllerCustomer.deleteAllCustomers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchCustomersByLastUpdate(@Nullable HelperCallBack callBackSuccess, @Nullable HelperCallBack callbackError, @Nullable SyncProgressListener syncProgressListener) {
        ((HttpConnectionManager) new HttpConnectionManager().setShowError(false).setContext(context).showDialog(false).setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                if (object instanceof ResponseLastUpdated)
                    processResponseAPILastUpdate((ResponseLastUpdated) object, callBackSuccess, callbackError, syncProgressListener);
            }

            // An empty reply or a plain message is taken as nothing to sync and ends in success.
            @Override
            public void onSuccessNull() {
                if (callBackSuccess != null)
                    callBackSuccess.run();
            }

            @Override
            public void onMessageSuccess(String message) {
                if (callBackSuccess != null)
                    callBackSuccess.run();
            }

            @Override
            public void onError(Object errorBody, HttpRequest request) {
                if (callbackError != null)
                    callbackError.run();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String message) {
                if (callbackError != null)
                    callbackError.run();
            }
        })).getLastUpdatedCustomer("customers");
    }

    /**
     * Passes isSkipDeleted false, so a deletedAt value is ignored and the record is still created
     * or updated.
     */
    public ModelCustomer saveSingleCustomer(ModelCustomer customer) {
        return saveSingleCustomer(customer, false);
    }

    /**
     * Looks the customer up by UUID and takes one of four paths. Not found: it returns null when
     * isSkipDeleted is set and deletedAt is non-empty, otherwise it returns the created record.
     * Found: under the same deleted condition it deletes the local row and returns null, otherwise
     * it updates the row and returns a fresh read by UUID. If any step throws, the result is the
     * record found before the change, or null.
     */
    public ModelCustomer saveSingleCustomer(ModelCustomer modelCustomer, boolean isSkipDeleted) {
        ModelCustomer temp = null;
        try {
            temp = controllerCustomer.getCustomerByUUID(modelCustomer.getUuid());
            if (temp == null) {
                if (isSkipDeleted && !TextUtils.isEmpty(modelCustomer.getDeletedAt())) {
                    return temp;
                } else {
                    return controllerCustomer.createCustomerV2(modelCustomer);
                }
            } else {
                if (isSkipDeleted && !TextUtils.isEmpty(modelCustomer.getDeletedAt())) {
                    controllerCustomer.deleteCustomerV2(modelCustomer);
                    return null;
                } else {
                    controllerCustomer.updateCustomerV2(modelCustomer);
                    return controllerCustomer.getCustomerByUUID(modelCustomer.getUuid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    private void processResponseAPICustomers(@NonNull ResponseCustomer response, @Nullable Date lastUpdateRemote, @Nullable Date lastUpdateLocal, @Nullable HelperCallBack callBackSuccess, @Nullable HelperCallBack callbackError, @Nullable SyncProgressListener syncProgressListener) {
        new APIHelperPagination<ResponseCustomer, ArrayList<ModelCustomer>>() {
            @NonNull
            @Override
            public ResponseCustomer getResponse() {
                return response;
            }

            @Override
            public void onCurrentPage(long currentPage, @NonNull Pagination pagination) {

            }

            // Records currentPage as the last page downloaded before asking for nextPage, so the
            // saved pagination reflects the pages already saved if the chain stops. Page counts
            // are cast from long to int for the progress listener.
            @Override
            public void onNextPage(long nextPage, @NonNull Pagination pagination) {
                updateSession(pagination.totalData, pagination.currentPage, pagination.totalPage);
                if (syncProgressListener != null)
                    syncProgressListener.onUpdateProgress((int) pagination.totalPage, (int) pagination.currentPage);
                fetchCustomers(nextPage, lastUpdateRemote, lastUpdateLocal, callBackSuccess, callbackError, syncProgressListener);
            }

            // Stores the final pagination and only now saves lastUpdateRemote as the local
            // last-updated time, so a sync that stops early keeps the old time.
            @Override
            public void onFinish(@NonNull Pagination pagination) {
                updateSession(pagination.totalData, pagination.currentPage, pagination.totalPage);
                // Uses the same key that lastUpdateLocal reads back.
                HelperSetting.setLastUpdated(context, "customers", lastUpdateRemote);
                if (callBackSuccess != null)
                    callBackSuccess.run();
            }

            @Override
            public void saveData(@NonNull ArrayList<ModelCustomer> data) {
                saveCustomer(data, true);
            }
        };
    }

    private void processResponseAPILastUpdate(@NonNull ResponseLastUpdated response, @Nullable HelperCallBack callBackSuccess, @Nullable HelperCallBack callbackError, @Nullable SyncProgressListener syncProgressListener) {
        new APIHelperLastUpdate() {
            // The local date is sent with each page request, while the remote date is carried
            // along to be saved when the last page arrives.
            @Override
            public void onNeedToFetchData(long currentPage, @Nullable Date lastLastUpdated, @Nullable Date lastLocalUpdate) {
                fetchCustomers(currentPage, lastLastUpdated, lastLocalUpdate, callBackSuccess, callbackError, syncProgressListener);
            }

            @Nullable
            @Override
            public Date lastUpdateLocal() {
                return HelperDate.parseString(HelperSetting.getLastUpdated(context, "customers"));
            }

            @Nullable
            @Override
            public Date lastUpdateRemote() {
                return HelperDate.parseString(response.getData().getLastUpdated());

            }

            // Rebuilds a Pagination from the session values written by updateSession. It returns
            // null when nothing has been stored yet.
            @Nullable
            @Override
            public Pagination savedPagination() {
                ModelUpdatePagination modelUpdateCustomer = new SessionCustomer(context).getModelUpdateCustomer();
                if (modelUpdateCustomer != null)
                    return Pagination.createAndCalculateLimitData(modelUpdateCustomer.getTotalData(), modelUpdateCustomer.getLastPageDownload(), modelUpdateCustomer.getMaxPage());
                return null;
            }

            @Override
            public void onDataUpToDate() {
                if (callBackSuccess != null)
                    callBackSuccess.run();
            }

            // Gives the helper the local customer count, which is 0 on a read error.
            @Override
            public long totalLocalData() {
                return totalCustomer();
            }
        };

    }

}
