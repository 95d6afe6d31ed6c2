/*
 * Reconciliation report row holding order and product identity, quantities and three lists of tax
 * and service entries. Lombok generates a getter and setter for every field, except the amount
 * setter written below.
 */
package com.quarerio.pos.newpos.model;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ModelReconcileReportItemV2 {
    private int orderId;
    private String productTitle;
    private double amount;
    private double qty;
    private String productId;
    @Setter
    private String productUUId;
    /**
     * For a boolean field whose name starts with "is", Lombok names the accessors
     * isInstallmentsToRecon and setInstallmentsToRecon.
     */
    @Setter
    private boolean isInstallmentsToRecon;

    private char productType;

    private ArrayList<ModelTaxServiceOrder> taxServicesRetur;

    private ArrayList<ModelTaxServiceOrder> taxServiceOrders;

    private ArrayList<ModelTaxServiceOrder> taxServiceCalculate;


    /**
     * Replaces Lombok's setter: Math.round rounds to the nearest whole number with halves going
     * up, so 12.5 is stored as 13.0 and 12.4 as 12.0.
     */
    public void setAmount(double amount) {
        this.amount = Math.round(amount);
    }

}
