/*
 * Specializes BaseCreateMultiple for ModelProductVariants and DaoProductVariant, accepting an
 * ArrayList. CreateProductVariants instead takes one ModelProduct through BaseCreateNoDuplicate.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProductVariants;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateMultiple;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductVariant;

import java.util.ArrayList;

public class CreateProductVariant extends BaseCreateMultiple<ModelProductVariants, DaoProductVariant> {

    /**
     * All five arguments go to BaseCreateMultiple unchanged and in order.
     */
    public CreateProductVariant(Context context, DaoProductVariant dao, ArrayList<ModelProductVariants> entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback, addr);
    }

}
