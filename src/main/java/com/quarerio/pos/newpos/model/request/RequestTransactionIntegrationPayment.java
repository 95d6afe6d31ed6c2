package com.quarerio.pos.newpos.model.request;

import lombok.Data;

import x5.c_2;

/**
 * Lombok keeps the m prefix in the accessors it generates, e.g. getMAmount() and
 * setMChangeMarkup(), while id gets getId().
 */
@Data
public class RequestTransactionIntegrationPayment {
    @c_2("id")
    private int id;
    @c_2("amount")
    private double mAmount;
    @c_2("amount_markup")
    private double mAmountMarkup;
    @c_2("change")
    private double mChange;
    @c_2("change_markup")
    private double mChangeMarkup;
    @c_2("integrated_payment_status")
    private int mIntegratedPaymentStatus;
    @c_2("method")
    private String mMethod;
    @c_2("timestamp")
    private String mTimestamp;
    @c_2("title")
    private String mTitle;
    @c_2("detail_payment")
    private String mDetailPayment;
}
