/*
 * Holds one JSON entry's amount and title as strings; Lombok generates accessors and equality.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.cashflows;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class DataItem {

    @SerializedName("amount")
    private String amount;
    @SerializedName("title")
    private String title;

}
