/*
 * Specializes BaseCreate for a single ModelProductFavorite saved through DaoProductFavorite. The
 * subclass only fixes the two type parameters.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProductFavorite;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductFavorite;

public class CreateProductFavorite extends BaseCreate<ModelProductFavorite, DaoProductFavorite> {

    /**
     * Hands context, DAO, entity, callback and PingAddr to BaseCreate exactly as received.
     */
    public CreateProductFavorite(Context context, DaoProductFavorite dao, ModelProductFavorite entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback, addr);
    }

}
