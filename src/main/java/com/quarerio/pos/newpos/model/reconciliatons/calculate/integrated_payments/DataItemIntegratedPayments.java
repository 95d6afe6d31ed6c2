/*
 * Gson-mapped integrated payment entry, with amount kept as an unparsed string.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DataItemIntegratedPayments {

    @SerializedName("amount")
    private String amount;

    @SerializedName("title")
    private String title;

    @SerializedName("method")
    private String method;

    /**
     * Without an annotation Gson uses the field name, and this default stays when the JSON omits
     * it.
     */
    private String type = "integrations";
}
