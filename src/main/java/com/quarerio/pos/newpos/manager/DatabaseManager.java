package com.quarerio.pos.newpos.manager;

import android.content.Context;

import com.quarerio.pos.newpos.asynctask.db.create.CreatePoint;
import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.DaoQuarerioPoin;
import com.quarerio.pos.newpos.model.point.ModelPoint;

/**
 * Starts database tasks in the background; results come back through the CallBackDB given.
 */
public class DatabaseManager {

    public void savePoint(DaoQuarerioPoin daoQuarerioPoin, ModelPoint modelPoint, Context context, CallBackDB callBackDB) {
        new CreatePoint(context, daoQuarerioPoin, modelPoint, callBackDB).execute();
    }
}
