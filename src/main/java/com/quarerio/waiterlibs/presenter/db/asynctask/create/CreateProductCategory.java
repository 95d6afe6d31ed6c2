/*
 * Specializes BaseCreateNoDuplicate for ModelCategory and DaoCategoryProduct, unlike the plain
 * BaseCreate subclasses. Any duplicate handling comes from that base class.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelCategory;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateNoDuplicate;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoCategoryProduct;

public class CreateProductCategory extends BaseCreateNoDuplicate<ModelCategory, DaoCategoryProduct> {

    /**
     * Forwards one category, its DAO, the callback and PingAddr unchanged to
     * BaseCreateNoDuplicate.
     */
    public CreateProductCategory(Context context, DaoCategoryProduct dao, ModelCategory entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback,addr);
    }

}
