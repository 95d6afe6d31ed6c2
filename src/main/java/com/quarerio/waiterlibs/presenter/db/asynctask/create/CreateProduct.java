/*
 * Specializes BaseCreateMultiple for ModelProduct with DaoProduct, so a whole ArrayList of
 * products goes to the base class at once.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProduct;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateMultiple;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProduct;

import java.util.ArrayList;

public class CreateProduct extends BaseCreateMultiple<ModelProduct, DaoProduct> {

    /**
     * Takes a list rather than one entity, like the other BaseCreateMultiple subclasses; all five
     * arguments pass straight to super.
     */
    public CreateProduct(Context context, DaoProduct dao, ArrayList<ModelProduct> entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback, addr);
    }

}
