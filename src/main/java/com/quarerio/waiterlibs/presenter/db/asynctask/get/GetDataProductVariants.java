/*
 * Binds the shared all-rows fetch task to ModelProductVariants and DaoProductVariant, whose table
 * holds product_id and variant_uuid pairs; the fetching itself is done by BaseAllData.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.get;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProductVariants;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseAllData;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductVariant;

public class GetDataProductVariants extends BaseAllData<ModelProductVariants, DaoProductVariant> {

    public GetDataProductVariants(Context context, DaoProductVariant dao, ModelProductVariants sample, String stringQuery, String customOrderBy, boolean isActive, CallBackDB popups, String tableName, PingAddr usedHost) {
        // Passes the sample, query, ordering, active flag, callback, table name and host straight
        // to BaseAllData.
        super(context, dao, sample, stringQuery, customOrderBy, isActive, popups, tableName, usedHost);
    }
}
