/*
 * Sends a RequestReconciliation body to a URL the caller supplies and expects a
 * ResponseStoreReconciliation; both models come from the reconciliations packages, not the recon
 * models that ConRecon uses.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.store.ResponseStoreReconciliation;
import com.quarerio.pos.newpos.model.request.reconciliations.RequestReconciliation;

public class ConStoreReconciliation extends HttpRequest<RequestReconciliation, ResponseStoreReconciliation> {
    public ConStoreReconciliation(RequestReconciliation mInput, Context context, String URL) {
        super(mInput, context, ResponseStoreReconciliation.class, URL, 1);
    }
}
