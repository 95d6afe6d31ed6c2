package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.c_2;

@Data
public class ModelResponseDetailRecon {

    private String id;
    @c_2("cashier_id")
    private String cashierId;
    @c_2("device_id")
    private String deviceId;
    @c_2("device_timestamp")
    private String deviceTimestamp;
    @c_2("outlate_id")
    private String outlateId;
    @c_2("total_cash")
    private double totalCash;
    @c_2("total_non_cash")
    private double totalNonCash;
    @c_2("total_panding_transaction")
    private int totalPandingTransaction;
    @c_2("installment_period")
    private int installmentPeriod;
    @c_2("installment_sales")
    private double installmentSales;
    @c_2("system_amount")
    private double systemAmount;
    @c_2("difference_amount")
    private double differenceAmount;
}
