package com.quarerio.pos.newpos.model.reconciliatons.store;

import lombok.Data;

import x5.c_2;

/**
 * Plain Old Java Object {@link ResponseStoreReconciliation}
 * in response related to storing a reconciliation.
 */
@Data
public class ResponseStoreReconciliation {
    /**
     * A single item here, unlike the list in ResponseReconciliationList.
     */
    @c_2("data")
    private DataItem data;
}
