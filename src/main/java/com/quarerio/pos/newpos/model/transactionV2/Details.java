/*
 * Holds two card values as text, which Gson maps to snake_case JSON keys.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Details {
    @SerializedName(value = "card_ku")
    private String mCardKu;

    @SerializedName(value = "card_number")
    private String mCardNumber;
}
