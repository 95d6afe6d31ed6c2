package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import lombok.Data;

import x5.ApiField;
import x5.ApiName;

@Data
public class ModelSalesReport {
    /**
     * Primitive amounts can't be null; an unset one reads 0.0.
     */
    @ApiField
    @ApiName("sales_amount")
    private double salesAmount;

    @ApiField
    @ApiName("sales_average")
    private double salesAverage;

    @ApiField
    @ApiName("transaction_count")
    private int transactionCount;

    @ApiField
    @ApiName("tax_amount")
    private double taxAmount;

    @ApiField
    @ApiName("service_amount")
    private double serviceAmount;

    @ApiField
    @ApiName("discount_amount")
    private double discountAmount;

    @ApiField
    @ApiName("product_discount_amount")
    private double productDiscountAmount;

    public ModelSalesReport() {
    }
}
