package com.quarerio.pos.newpos.asynctask.db.create;

import android.content.Context;

import com.quarerio.pos.newpos.asynctask.db.base.BaseCreate;
import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.DaoQuarerioPoin;
import com.quarerio.pos.newpos.model.point.ModelPoint;

/**
 * Binds BaseCreate to ModelPoint and DaoQuarerioPoin. All insert and callback behaviour comes from
 * BaseCreate.
 */
public class CreatePoint extends BaseCreate<ModelPoint, DaoQuarerioPoin> {
    // Inisialisasi CreatePoint.
    public CreatePoint(Context context, DaoQuarerioPoin dao, ModelPoint model, CallBackDB callBackDB) {
        super(context, dao, model, callBackDB);
    }
}
