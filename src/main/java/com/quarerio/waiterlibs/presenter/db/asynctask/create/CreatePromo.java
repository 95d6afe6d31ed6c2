/*
 * Specializes BaseCreateMultiple for lists of ModelPromo, from the promo model package, persisted
 * through DaoPromo. The base class does all the work.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.promo.ModelPromo;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateMultiple;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoPromo;

import java.util.ArrayList;

public class CreatePromo extends BaseCreateMultiple<ModelPromo, DaoPromo> {

    /**
     * Passes the promo list and the other arguments straight to BaseCreateMultiple.
     */
    public CreatePromo(Context context, DaoPromo dao, ArrayList<ModelPromo> entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback, addr);
    }

}
