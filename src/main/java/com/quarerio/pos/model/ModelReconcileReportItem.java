/*
 * One row of a report: a product's id, title, one-character type, an amount and a quantity, held
 * in a plain bean with a getter and setter per field.
 */
package com.quarerio.pos.model;

public class ModelReconcileReportItem {
    private String productId;
    private String productTitle;
    private char productType;
    private double amount;
    private double qty;

    public ModelReconcileReportItem() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public char getProductType() {
        return productType;
    }

    public void setProductType(char productType) {
        this.productType = productType;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Math.round returns a long, so the stored amount is always a whole number. For example 12.4
     * becomes 12, 12.5 becomes 13 and -12.5 becomes -12, because a half rounds toward positive
     * infinity.
     */
    public void setAmount(double amount) {
        this.amount = Math.round(amount);
    }

    public double getQty() {
        return qty;
    }

    /**
     * Unlike amount, qty is stored unrounded, so 1.5 stays 1.5.
     */
    public void setQty(double qty) {
        this.qty = qty;
    }
}
