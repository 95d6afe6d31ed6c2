package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DataResponseEdcBniPay {
    /**
     * Primitive ints read as 0 until set, so a 0 here cannot be told apart from a value that was
     * never set.
     */
    @c_2("reff_no")
    private int reffNo;

    @c_2("sn")
    private String sn;

    @c_2("amount")
    private int amount;

    @c_2("status")
    private String status;
}
