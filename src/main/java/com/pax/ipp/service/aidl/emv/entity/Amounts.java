/*
 * Carries an integer return code and two amount strings between Android processes as a Parcelable.
 * writeToParcel and the private Parcel constructor handle the fields in the same order: retCode,
 * transAmount, cashBackAmount.
 */
package com.pax.ipp.service.aidl.emv.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 This class contains the information of amount
 **/
public class Amounts implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Parcel reads are positional, so this order must match the private constructor's reads,
        // or every later field is shifted.
        out.writeInt(getRetCode());
        out.writeString(getTransAmount());
        out.writeString(getCashBackAmount());

    }

    public static final Creator<Amounts> CREATOR = new Creator<Amounts>() {
        public Amounts createFromParcel(Parcel in) {
            return new Amounts(in);
        }

        public Amounts[] newArray(int size) {
            return new Amounts[size];
        }
    };

    /**
     * Reached only through CREATOR, which rebuilds an instance from data that writeToParcel wrote.
     */
    private Amounts(Parcel in) {
        setRetCode(in.readInt());
        setTransAmount(in.readString());
        setCashBackAmount(in.readString());

    }

    public String getCashBackAmount() {
        return cashBackAmount;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getTransAmount() {
        return transAmount;
    }

    private int retCode;
    private String transAmount, cashBackAmount;

    /**
     * Cash-back defaults to an eight-character string of zeros, while the transaction amount
     * starts empty.
     */
    public Amounts() {
        retCode = 0;
        transAmount = "";
        cashBackAmount = "00000000";
    }

    public void setCashBackAmount(String cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }


}
