/*
 * Carries the data part of a payment reply, mapped by Gson from snake_case keys, with
 * Lombok-generated accessors, equals/hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataResponseEdcBniPay {
    /**
     * This is an int, so a missing key leaves it at 0.
     */
    @SerializedName("reff_no")
    private int reffNo;

    @SerializedName("sn")
    private String sn;

    @SerializedName("amount")
    private int amount;

    @SerializedName("status")
    private String status;
}
