/*
 * One custom payment method's total from a reconciliation calculation, read by Gson from the
 * annotated keys.
 */
package com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DataItemCustomPayments {

    @SerializedName("amount")
    private String amount;

    @SerializedName("title")
    private String title;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("name")
    private String name;

    /**
     * Set at construction, so this stays "custom_payment" unless the JSON supplies a "type" key or
     * setType changes it.
     */
    private String type = "custom_payment";

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
