/*
 * Specializes BaseCreateMultiple for ArrayLists of ModelTable with DaoTable; only the type
 * parameters are fixed here.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelTable;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateMultiple;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoTable;

import java.util.ArrayList;

public class CreateTable extends BaseCreateMultiple<ModelTable, DaoTable> {

    /**
     * Forwards context, DAO, table list, callback and PingAddr unchanged to BaseCreateMultiple.
     */
    public CreateTable(Context context, DaoTable dao, ArrayList<ModelTable> entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback,addr);
    }

}
