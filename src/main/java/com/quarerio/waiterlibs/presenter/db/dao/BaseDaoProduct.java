/*
 * Points every DAO built on it at the product database file instead of the default one.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.Context;

public class BaseDaoProduct<T> extends BaseDao<T> {

    public BaseDaoProduct(Context context) {
        super(context);
    }

    @Override
    public String getDBName() {
        return "dbProducts.db";
    }

}
