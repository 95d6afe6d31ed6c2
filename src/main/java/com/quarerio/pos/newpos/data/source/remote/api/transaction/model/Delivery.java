/*
 * Holds a transaction's delivery details as Gson maps them from JSON: method, fee, cost, and an
 * optional courier name and phone. The empty constructor lets Gson build instances by reflection,
 * while the full constructor is for code that builds one itself. Only the courier fields can
 * change afterwards through setters.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Delivery {
    @Expose
    @SerializedName("method")
    private String method;
    @Expose
    @SerializedName("fee")
    private double fee;
    @Expose
    @SerializedName("cost")
    private double cost;
    @Expose
    @SerializedName("courier_name")
    private String courierName;
    @Expose
    @SerializedName("courier_phone")
    private String courierPhone;

    public Delivery() {
    }

    public Delivery(@NonNull String method, double fee, double cost, @Nullable String courierName, @Nullable String courierPhone) {
        this.method = method;
        this.fee = fee;
        this.cost = cost;
        this.courierName = courierName;
        this.courierPhone = courierPhone;
    }

    public double getCost() {
        return cost;
    }

    @Nullable
    public String getCourierName() {
        return courierName;
    }

    @Nullable
    public String getCourierPhone() {
        return courierPhone;
    }

    public double getFee() {
        return fee;
    }

    /**
     * Marked nullable even though the constructor demands a method, because an instance built by
     * Gson keeps method null when the JSON lacks it.
     */
    @Nullable
    public String getMethod() {
        return method;
    }

    public void setCourierName(@Nullable String courierName) {
        this.courierName = courierName;
    }

    public void setCourierPhone(@Nullable String courierPhone) {
        this.courierPhone = courierPhone;
    }

    @NonNull
    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a missing courier prints as courierName='null'.
        return "Delivery{" +
                "method='" + method + '\'' +
                ", fee=" + fee +
                ", cost=" + cost +
                ", courierName='" + courierName + '\'' +
                ", courierPhone='" + courierPhone + '\'' +
                '}';
    }
}
