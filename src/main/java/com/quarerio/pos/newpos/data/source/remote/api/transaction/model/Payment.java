/*
 * Carries one payment of a transaction, filled either by Gson from JSON or by the full
 * constructor. It offers only getters, so its values stay fixed once built, apart from changes
 * made by reflection.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("method")
    private String method;
    @Expose
    @SerializedName("company_payment_method_id")
    private String companyPaymentMethodId;
    /**
     * A boxed Double, so a payment whose JSON omits amount returns null from getAmount rather than
     * 0.0, unlike id, which falls back to 0.
     */
    @Expose
    @SerializedName("amount")
    private Double amount;

    public Payment() {
    }

    public Payment(int id, String title, String method, String companyPaymentMethodId, Double amount) {
        this.id = id;
        this.title = title;
        this.method = method;
        this.companyPaymentMethodId = companyPaymentMethodId;
        this.amount = amount;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCompanyPaymentMethodId() {
        return companyPaymentMethodId;
    }

    public int getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, new Payment(1, "Cash", "cash", "7", 10.0) prints Payment{id=1,
        // title='Cash', method='cash', companyPaymentMethodId='7', amount=10.0}.
        return "Payment{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", method='" + method + '\'' +
                ", companyPaymentMethodId='" + companyPaymentMethodId + '\'' +
                ", amount=" + amount +
                '}';
    }
}
