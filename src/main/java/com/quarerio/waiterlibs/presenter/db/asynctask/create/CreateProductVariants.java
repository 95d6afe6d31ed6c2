/*
 * Specializes BaseCreateNoDuplicate for a single ModelProduct using DaoProduct. CreateProduct uses
 * the same model and DAO with BaseCreateMultiple for lists.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProduct;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateNoDuplicate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProduct;

public class CreateProductVariants extends BaseCreateNoDuplicate<ModelProduct, DaoProduct> {

    /**
     * Forwards all arguments unchanged to BaseCreateNoDuplicate.
     */
    public CreateProductVariants(Context context, DaoProduct dao, ModelProduct entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback, addr);
    }

}
