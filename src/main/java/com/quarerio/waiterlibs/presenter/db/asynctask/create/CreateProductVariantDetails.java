/*
 * Specializes BaseCreateMultiple for lists of ModelProductVariantDetails stored via
 * DaoProductVariantDetails. CreateVariantDetails instead handles a single ModelVariantDetails
 * through BaseCreateNoDuplicate.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProductVariantDetails;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateMultiple;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductVariantDetails;

import java.util.ArrayList;

public class CreateProductVariantDetails extends BaseCreateMultiple<ModelProductVariantDetails, DaoProductVariantDetails> {

    /**
     * Forwards context, DAO, the ArrayList, callback and PingAddr to BaseCreateMultiple without
     * change.
     */
    public CreateProductVariantDetails(Context context, DaoProductVariantDetails dao, ArrayList<ModelProductVariantDetails> entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback, addr);
    }

}
