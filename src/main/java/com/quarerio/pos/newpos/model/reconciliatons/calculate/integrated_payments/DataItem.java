/*
 * Holds one integrated payment entry with amount, title and method strings mapped by Gson.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class DataItem {

    @SerializedName("amount")
    private String amount;
    @SerializedName("title")
    private String title;
    @SerializedName("method")
    private String method;
    /**
     * Defaults to a kind value that differs from the custom payment entry's default.
     */
    private String type = "integrations";

}
