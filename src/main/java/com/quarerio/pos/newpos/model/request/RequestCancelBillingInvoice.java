/*
 * Mutable request body with a billing type id, a cycle type, a payment method and a total main
 * device count, each with a plain getter and a void setter. Gson maps the fields to snake_case
 * keys.
 */
package com.quarerio.pos.newpos.model.request;

import com.google.gson.annotations.SerializedName;

public class RequestCancelBillingInvoice {
    /**
     * Unset int fields stay 0 and paymentMethod stays null. The fields match
     * RequestCheckoutBilling except that this class has no code field.
     */
    @SerializedName("billing_type_id")
    private int billingTypeId;
    @SerializedName("cycle_type")
    private int cycleType;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("total_main_device")
    private int totalMainDevice;

    public int getBillingTypeId() {
        return billingTypeId;
    }

    public int getCycleType() {
        return cycleType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getTotalMainDevice() {
        return totalMainDevice;
    }

    /**
     * The setters return void, so each value must be set in a separate statement rather than
     * chained.
     */
    public void setBillingTypeId(int billingTypeId) {
        this.billingTypeId = billingTypeId;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setTotalMainDevice(int totalMainDevice) {
        this.totalMainDevice = totalMainDevice;
    }
}
