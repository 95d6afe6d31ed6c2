package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import lombok.Data;

import x5.ApiField;
import x5.ApiName;

/**
 * Snake_case fields give Lombok accessors like getSales_amount(); renaming a field renames its
 * getter and setter.
 */
@Data
public class ModelSummaryReport {

    /**
     * Every amount is a primitive double, so it is never null, and an unset one reads 0.0, same as
     * a real zero.
     */
    @ApiField
    @ApiName("sales_amount")
    private double sales_amount;

    @ApiField
    @ApiName("discount_amount")
    private double discount_amount;

    @ApiField
    @ApiName("voided_sales_amount")
    private double voided_sales_amount;

    @ApiField
    @ApiName("net_sales_amount")
    private double net_sales_amount;

    @ApiField
    @ApiName("service_amount")
    private double service_amount;

    @ApiField
    @ApiName("tax_amount")
    private double tax_amount;

    @ApiField
    @ApiName("rounding_amount")
    private double rounding_amount;

    @ApiField
    @ApiName("point_amount")
    private double point_amount;

    @ApiField
    @ApiName("total_transaction_amount")
    private double total_transaction_amount;

    @ApiField
    @ApiName("installment_paid_amount")
    private double installment_paid_amount;

    @ApiField
    @ApiName("installment_remaining_amount")
    private double installment_remaining_amount;

    @ApiField
    @ApiName("total_income_amount")
    private double total_income_amount;
}
