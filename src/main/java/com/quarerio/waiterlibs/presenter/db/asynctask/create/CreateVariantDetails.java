/*
 * Specializes BaseCreateNoDuplicate for one ModelVariantDetails and DaoVariantDetails.
 * CreateProductVariantDetails covers lists of ModelProductVariantDetails.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelVariantDetails;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateNoDuplicate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoVariantDetails;

public class CreateVariantDetails extends BaseCreateNoDuplicate<ModelVariantDetails, DaoVariantDetails> {

    /**
     * Hands all five arguments to BaseCreateNoDuplicate unchanged; any duplicate check happens
     * there.
     */
    public CreateVariantDetails(Context context, DaoVariantDetails dao, ModelVariantDetails entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback,addr);
    }

}
