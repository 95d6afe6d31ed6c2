/*
 * Fetches reconciliation detail from a URL the caller builds, with no body, into
 * ResponseDetailReconciliationNew.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.detail.ResponseDetailReconciliationNew;

public class ConDetailReconciliation extends HttpRequest<Object, ResponseDetailReconciliationNew> {
    public ConDetailReconciliation(Context context, String detailReconciliationUrl) {
        // Mode is 2. The reconciliation to fetch is identified only through
        // detailReconciliationUrl.
        super(context, ResponseDetailReconciliationNew.class, detailReconciliationUrl, 2);
    }
}
