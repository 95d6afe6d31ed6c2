package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. Every field, including
 * amounts, points and balances, is a String, so callers must parse numbers themselves.
 */
@Data
public class OvoTransactionResponseData {

    @c_2("storeAddress1")
    private String storeAddress1;
    @c_2("ovoid")
    private String ovoid;
    @c_2("cashUsed")
    private String cashUsed;
    @c_2("storeAddress2")
    private String storeAddress2;
    @c_2("ovoPointsEarned")
    private String ovoPointsEarned;
    @c_2("cashBalance")
    private String cashBalance;
    @c_2("fullName")
    private String fullName;
    @c_2("storeName")
    private String storeName;
    @c_2("ovoPointsUsed")
    private String ovoPointsUsed;
    @c_2("ovoPointsBalance")
    private String ovoPointsBalance;
    @c_2("storeCode")
    private String storeCode;
    @c_2("paymentType")
    private String paymentType;
}
