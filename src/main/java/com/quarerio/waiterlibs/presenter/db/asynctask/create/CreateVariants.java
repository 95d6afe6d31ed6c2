/*
 * Specializes BaseCreate for one ModelVariants entity with DaoVariants, using the plain BaseCreate
 * rather than BaseCreateNoDuplicate.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelVariants;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoVariants;

public class CreateVariants extends BaseCreate<ModelVariants, DaoVariants> {

    /**
     * Forwards all five arguments unchanged to BaseCreate.
     */
    public CreateVariants(Context context, DaoVariants dao, ModelVariants entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback,addr);
    }

}
