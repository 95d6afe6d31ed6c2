/*
 * Fetches the reconciliation list from a URL the caller supplies as key, typed as
 * ResponseReconciliationList from the reconciliatons list package.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.list.ResponseReconciliationList;

public class ConReconciliationList extends HttpRequest<Object, ResponseReconciliationList> {
    public ConReconciliationList(Context context, String key) {
        super(context, ResponseReconciliationList.class, key, 2);
    }
}
