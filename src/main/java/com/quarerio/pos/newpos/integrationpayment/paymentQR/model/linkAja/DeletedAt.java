package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.linkAja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class DeletedAt {
    @c_2("date")
    private String date;

    /**
     * An int cannot be null, so when never set it reads as 0.
     */
    @c_2("timezone_type")
    private int timezoneType;

    @c_2("timezone")
    private String timezone;
}
