/*
 * Specializes the shared delete task for favorite products, fixing its model type to
 * ModelProductFavorite and its DAO to DaoProductFavorite; the behavior comes from BaseDelete.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.delete;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProductFavorite;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseDelete;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductFavorite;

public class DeleteProductFavorite extends BaseDelete<ModelProductFavorite, DaoProductFavorite> {

    public DeleteProductFavorite(Context context, DaoProductFavorite dao, CallBackDB popups, String tableName, PingAddr usedHost) {
        // Forwards every argument to BaseDelete unchanged and in the same order.
        super(context, dao, popups, tableName, usedHost);
    }
}
