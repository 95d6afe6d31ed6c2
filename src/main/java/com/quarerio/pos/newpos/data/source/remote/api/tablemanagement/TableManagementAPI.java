/*
 * Shared gateway for table-management remote calls: configure, finish, list, read the last update,
 * list deleted tables, read and update status, and update. Each public method returns LiveData
 * from an anonymous LiveDataConManFactory. Its fetch hook passes the supplied ConnectionListener
 * to a private worker of the same or a matching name. Each worker builds a new
 * HttpConnectionManager bound to the stored application context, turns its progress dialog off,
 * attaches the listener, and calls the matching manager method. The singleton instance and its
 * context are the only state the calls share.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;

import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestFinishTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseFinishTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseLastUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseListDeletedTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseUpdateStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseUpdateTableManagement;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataConManFactory;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

public class TableManagementAPI {

    private static final String TAG = "TableManagementAPI";

    /**
     * Read outside the lock in getInstance, so volatile ensures other threads see a fully
     * constructed object.
     */
    private static volatile TableManagementAPI mInstance;
    private final Context applicationContext;

    private TableManagementAPI(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static TableManagementAPI getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (TableManagementAPI.class) {
                if (mInstance == null) {
                    // Only the first caller's context is stored, converted to the application
                    // context so an Activity is not retained; later callers' contexts are ignored.
                    mInstance = new TableManagementAPI(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * The call inside fetch passes two arguments, so it resolves to the private two-argument
     * overload, not to this method, and does not recurse. The request object is captured by the
     * anonymous class and used whenever fetch runs.
     */
    public LiveData<APIResponse<ResponseConfigTableManagement>> configTableManagement(RequestConfigTableManagement requestConfigTableManagement) {
        return new LiveDataConManFactory<ResponseConfigTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                configTableManagement(requestConfigTableManagement, connectionListener);
            }
        }.asLiveData();
    }

    /**
     * Uses the same overload scheme as configTableManagement: fetch's two-argument call reaches
     * the private worker that sends the finish request.
     */
    public LiveData<APIResponse<ResponseFinishTableManagement>> finishTableManagement(RequestFinishTableManagement requestFinishTableManagement) {
        return new LiveDataConManFactory<ResponseFinishTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                finishTableManagement(requestFinishTableManagement, connectionListener);
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<APIResponse<ResponseTableManagement>> getAllTableManagementAsLiveData(String companyID) {
        return new LiveDataConManFactory<ResponseTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                getTableManagement(companyID, connectionListener);
            }
        }.asLiveData();
    }

    /**
     * The worker behind this takes the listener first and the company ID second, unlike
     * getTableManagement. Because the parameter types differ, swapping them fails to compile
     * rather than failing quietly.
     */
    public LiveData<APIResponse<ResponseLastUpdateTableManagement>> getLastUpdateTableManagementAsLiveData(String companyID) {
        return new LiveDataConManFactory<ResponseLastUpdateTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                getLastUpdateTableManagement(connectionListener, companyID);
            }
        }.asLiveData();
    }

    /**
     * Takes no arguments, so the caller adds nothing to this request; whatever scoping it has
     * comes from inside HttpConnectionManager.
     */
    public LiveData<APIResponse<ResponseListDeletedTableManagement>> getListDeletedTableManagementAsLiveData() {
        return new LiveDataConManFactory<ResponseListDeletedTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                getListDeletedTableManagement(connectionListener);
            }
        }.asLiveData();
    }

    /**
     * Like the deleted-list call, this passes only the listener on, with no caller-supplied
     * identifier.
     */
    public LiveData<APIResponse<ResponseStatusTableManagement>> getStatusTableManagementAsLiveData() {
        return new LiveDataConManFactory<ResponseStatusTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                getStatusTableManagement(connectionListener);
            }
        }.asLiveData();
    }

    /**
     * The public name ends in AsLiveData, so fetch can call the private
     * updateStatusTableManagement by its plain name without any overload.
     */
    public LiveData<APIResponse<ResponseUpdateStatusTableManagement>> updateStatusTableManagementAsLiveData(RequestUpdateStatusTableManagement requestUpdateStatusTableManagement) {
        return new LiveDataConManFactory<ResponseUpdateStatusTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                updateStatusTableManagement(requestUpdateStatusTableManagement, connectionListener);
            }
        }.asLiveData();
    }

    /**
     * Shares its name with the private worker, as configTableManagement does. The two-argument
     * call in fetch selects the worker, and the one-argument public method is never re-entered.
     */
    public LiveData<APIResponse<ResponseUpdateTableManagement>> updateTableManagement(RequestUpdateTableManagement requestUpdateTableManagement) {
        return new LiveDataConManFactory<ResponseUpdateTableManagement>() {
            @Override
            public void fetch(@NonNull ConnectionListener connectionListener) {
                updateTableManagement(requestUpdateTableManagement, connectionListener);
            }
        }.asLiveData();
    }


    /**
     * The public configTableManagement has the same name, and only the parameter count separates
     * the two, so adding or removing a parameter here could redirect fetch's call.
     */
    private void configTableManagement(@NonNull RequestConfigTableManagement jsonObject, @NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .configTableManagement(jsonObject);
    }

    /**
     * Sends the finish request on a fresh manager, so no listener or dialog setting carries over
     * from an earlier call.
     */
    private void finishTableManagement(@NonNull RequestFinishTableManagement jsonObject, @NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .finishTableManagement(jsonObject);
    }

    /**
     * Its parameter order is the reverse of getTableManagement's; callers must pass the listener
     * first.
     */
    private void getLastUpdateTableManagement(@NonNull ConnectionListener connectionListener, @NonNull String companyId) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .getLastUpdateTableManagement(companyId);
    }

    private void getListDeletedTableManagement(@NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .getListDeletedTableManagement();
    }

    private void getStatusTableManagement(@NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .getStatusTableManagement();
    }

    /**
     * Maps to getListTableManagement on the manager, not to a method named getTableManagement.
     */
    private void getTableManagement(@NonNull String companyId, @NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .getListTableManagement(companyId);
    }

    /**
     * Shows no progress dialog, so any loading indicator for a status change has to come from
     * whoever observes the returned LiveData.
     */
    private void updateStatusTableManagement(@NonNull RequestUpdateStatusTableManagement data, @NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .updateStatusTableManagement(data);
    }

    /**
     * Same pattern as the other workers: a new manager per call, with the listener attached before
     * the request method is invoked.
     */
    private void updateTableManagement(@NonNull RequestUpdateTableManagement jsonObject, @NonNull ConnectionListener connectionListener) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setContext(applicationContext)
                .showDialog(false)
                .setConnectionListener(connectionListener))
                .updateTableManagement(jsonObject);
    }

}
