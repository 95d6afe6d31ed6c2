/*
 * Holds the totals of a reconciliation calculation: order ids, sales, redeem, void, cash in and
 * out, installment amounts, and order range bounds.
 */
package com.quarerio.pos.newpos.model;

import java.util.HashMap;

import lombok.Data;

import org.json.JSONArray;

@Data
public class ResultCalculationRecon {
    private JSONArray orderIds;
    private long salesAmount;
    private long pontaRedeemAmount;
    private long voidAmount;
    private long cashIn;
    private long cashOut;
    /**
     * Maps each payment type key to its summed amount, stored as a Long.
     */
    private HashMap< String, Long >  mapPaymentType;
    private long orderBegin;
    private long orderEnd;
    private long installmentIncomeAmount;
    private long actualAmount;
    private int totalOngoingInstallment;
}
