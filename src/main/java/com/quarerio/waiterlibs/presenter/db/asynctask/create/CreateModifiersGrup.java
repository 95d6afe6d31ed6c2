/*
 * Specializes BaseCreate for one ModelModifiersGroup stored through DaoModifiersGrup. The subclass
 * only fixes the type parameters, and every creation step lives in the base class.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelModifiersGroup;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoModifiersGrup;

public class CreateModifiersGrup extends BaseCreate<ModelModifiersGroup, DaoModifiersGrup> {

    /**
     * Forwards all five arguments unchanged, in the same order, to the BaseCreate constructor.
     */
    public CreateModifiersGrup(Context context, DaoModifiersGrup dao, ModelModifiersGroup entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback,addr);
    }

}
