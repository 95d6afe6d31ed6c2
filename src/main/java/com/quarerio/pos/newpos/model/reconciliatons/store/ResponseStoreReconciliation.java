package com.quarerio.pos.newpos.model.reconciliatons.store;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Plain Old Java Object {@link ResponseStoreReconciliation}
 * in response related to storing a reconciliation.
 */
@Data
public class ResponseStoreReconciliation {
    /**
     * A single item here, unlike the list in ResponseReconciliationList.
     */
    @SerializedName("data")
    private DataItem data;
}
