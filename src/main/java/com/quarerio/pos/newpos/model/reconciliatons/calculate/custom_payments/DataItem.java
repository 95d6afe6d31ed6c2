/*
 * Holds one custom payment entry read by Gson from amount, title, uuid and name keys.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class DataItem {

    @SerializedName("amount")
    private String amount;
    @SerializedName("title")
    private String title;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    /**
     * Preset kind tag with no SerializedName key.
     */
    private String type="custom_payment";

}
