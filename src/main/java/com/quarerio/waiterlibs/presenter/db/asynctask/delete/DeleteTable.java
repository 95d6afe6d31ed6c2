/*
 * Specializes the shared delete task for tables, fixing its model type to ModelTable and its DAO
 * to DaoTable, with all behavior inherited from BaseDelete.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.delete;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelTable;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseDelete;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoTable;

public class DeleteTable extends BaseDelete<ModelTable, DaoTable> {

    public DeleteTable(Context context, DaoTable dao, CallBackDB popups, String tableName, PingAddr usedHost) {
        // Forwards each argument to BaseDelete as given.
        super(context, dao, popups, tableName, usedHost);
    }
}
