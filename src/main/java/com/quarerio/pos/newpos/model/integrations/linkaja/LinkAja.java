package com.quarerio.pos.newpos.model.integrations.linkaja;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

/**
 * With no explicit constructor besides this one, every field stays null until set.
 */
@EqualsAndHashCode
@NoArgsConstructor
@Getter
@Setter
@ToString
public class LinkAja {
    @c_2("responseCode")
    private String responseCode;

    @c_2("responseMessage")
    private String responseMessage;

    @c_2("qrString")
    private String qrString;

    @c_2("merchantTrxID")
    private String merchantTrxID;
}
