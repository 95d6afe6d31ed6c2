/*
 * Gson wrapper that holds the single reconciliation detail object found under the data key.
 */
package com.quarerio.pos.newpos.model.reconciliatons.detail;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ResponseDetailReconciliationNew {
    @SerializedName("data")
    private DataDetailReconciliation data;

}
