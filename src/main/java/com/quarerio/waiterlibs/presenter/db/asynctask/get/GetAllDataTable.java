/*
 * Binds the shared all-rows fetch task to ModelTable and DaoTable, so callers get a typed task
 * while the query and callback logic stays in BaseAllData.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.get;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelTable;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseAllData;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoTable;

public class GetAllDataTable extends BaseAllData<ModelTable, DaoTable> {

    public GetAllDataTable(Context context, DaoTable dao, ModelTable sample, String stringQuery, String customOrderBy, boolean isActive, CallBackDB popups, String tableName, PingAddr usedHost) {
        // Hands every argument, including the query string, custom ordering and active flag, to
        // BaseAllData unchanged.
        super(context, dao, sample, stringQuery, customOrderBy, isActive, popups, tableName, usedHost);
    }
}
