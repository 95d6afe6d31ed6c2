/*
 * Gson fills this from the deleted_at object in the reply below, keeping the date text and its
 * zone fields unchanged.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.linkAja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class DeletedAt {
    @SerializedName("date")
    private String date;

    @SerializedName("timezone_type")
    private int timezoneType;

    @SerializedName("timezone")
    private String timezone;
}
