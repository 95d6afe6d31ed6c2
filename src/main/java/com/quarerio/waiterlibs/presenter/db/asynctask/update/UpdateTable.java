/*
 * Binds the shared update task to ModelTable and DaoTable, leaving the update and callback
 * handling to BaseUpdate.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.update;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelTable;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseUpdate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoTable;

public class UpdateTable extends BaseUpdate<ModelTable, DaoTable> {

    public UpdateTable(Context context, DaoTable dao, String stringQuery, ModelTable sample, CallBackDB popups, PingAddr usedHost) {
        // Unlike the fetch and delete tasks, this takes no table name, and the query string comes
        // before the sample when passed to BaseUpdate.
        super(context, dao, stringQuery, sample, popups, usedHost);
    }
}
