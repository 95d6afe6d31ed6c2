/*
 * Specializes BaseCreate for one ModelProductModifiers entity and DaoProductModifiers. It
 * contributes only the type binding, and the base class does the work.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProductModifiers;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductModifiers;

public class CreateProducrModifiers extends BaseCreate<ModelProductModifiers, DaoProductModifiers> {

    /**
     * Forwards context, DAO, entity, callback and PingAddr unchanged to BaseCreate; nothing else
     * runs here.
     */
    public CreateProducrModifiers(Context context, DaoProductModifiers dao, ModelProductModifiers entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback,addr);
    }

}
