/*
 * Holds a markup amount and a nullable markup type, and can travel between components as a
 * Parcelable or a Serializable. The amount is written to the parcel first and the type second, and
 * the parcel constructor reads them back in that order. toString lists both fields.
 */
package com.quarerio.pos.newpos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Price markup of a sales type: an amount and its type (percent or nominal).
 */
public class SalesTypeMarkup implements Parcelable, Serializable {
    /**
     * The amount alone does not say how it applies; productMarkupType says whether it is a percent
     * or a nominal value.
     */
    private double productMarkup;
    private String productMarkupType;

    public SalesTypeMarkup(double productMarkup, @Nullable String productMarkupType) {
        this.productMarkup = productMarkup;
        this.productMarkupType = productMarkupType;
    }

    private SalesTypeMarkup(Parcel in) {
        productMarkup = in.readDouble();
        // Parcel.readString gives back null when null was written, so a missing type survives the
        // round trip.
        productMarkupType = in.readString();
    }

    public static final Creator<SalesTypeMarkup> CREATOR = new Creator<SalesTypeMarkup>() {
        @Override
        public SalesTypeMarkup createFromParcel(Parcel in) {
            return new SalesTypeMarkup(in);
        }

        @Override
        public SalesTypeMarkup[] newArray(int size) {
            return new SalesTypeMarkup[size];
        }
    };

    public double getProductMarkup() {
        return productMarkup;
    }

    @Nullable
    public String getProductMarkupType() {
        return productMarkupType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order, double then string, in step with the parcel constructor.
        dest.writeDouble(productMarkup);
        dest.writeString(productMarkupType);
    }

    @Override
    @NonNull
    public String toString() {
        return "SalesTypeMarkup{productMarkup=" + productMarkup + ", productMarkupType='" + productMarkupType + "'}";
    }
}
