/*
 * Gson fills the two card fields from card_ku and card_number, Lombok's @Data supplies accessors
 * and equality, and canEqual limits equality to Details instances.
 */
package com.quarerio.waiterlibs.model.transactionV2;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Details
{
    @SerializedName("card_ku")
    private String mCardKu;
    @SerializedName("card_number")
    private String mCardNumber;

    public boolean canEqual(Object o)
    {
        return o instanceof Details;
    }
}
