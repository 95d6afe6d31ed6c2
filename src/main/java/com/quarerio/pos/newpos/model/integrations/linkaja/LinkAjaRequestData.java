package com.quarerio.pos.newpos.model.integrations.linkaja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class LinkAjaRequestData {
    /**
     * fee and amount are Strings here, unlike the long amounts in IntegrationsOrder; this class
     * does no conversion.
     */
    @c_2("fee")
    private String fee;

    @c_2("amount")
    private String amount;

    @c_2("city")
    private String city;

    @c_2("postalCode")
    private String postalCode;

    @c_2("merchantName")
    private String merchantName;

    @c_2("merchantID")
    private String merchantID;

    @c_2("merchantPan")
    private String merchantPan;

    @c_2("merchantCriteria")
    private String merchantCriteria;

    @c_2("merchantTrxID")
    private String merchantTrxID;

    @c_2("terminalID")
    private String terminalID;

}
