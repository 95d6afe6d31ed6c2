/*
 * Carries one payment entry tied to an order, mapped by Gson through its SerializedName keys, and
 * passed between Android components either as Serializable or as a Parcelable. The parcel form
 * holds only name and amount, so every other field comes back at its default after unparceling.
 */
package com.quarerio.pos.newpos.model.integrations;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class IntegrationsOrder implements Parcelable, Serializable {

    private long id;

    @SerializedName("name")
    private String mName;

    @SerializedName("paymentMethodId")
    private String mPaymentMethodId;

    @SerializedName("method")
    private String method;

    @SerializedName("amount")
    private long mAmount;

    @SerializedName("change")
    private long change;

    @SerializedName("order_id")
    private long orderID;

    /**
     * type has no SerializedName name, unlike the fields around it.
     */
    private String type;

    @SerializedName("data_json")
    private String dataJson;

    @SerializedName("data_status")
    private int dataStatus;


    @SerializedName("data_key")
    private String dataKey;


    public IntegrationsOrder() {
    }

    /**
     * Reads name then amount, the exact order writeToParcel writes them; changing one side without
     * the other scrambles the values read back.
     */
    public IntegrationsOrder(Parcel in) {
        mName = in.readString();
        mAmount = in.readLong();
    }

    public IntegrationsOrder(String mName, long mAmount) {
        this.mName = mName;
        this.mAmount = mAmount;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeLong(mAmount);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Creator<IntegrationsOrder> CREATOR = new Creator<IntegrationsOrder>() {
        @Override
        public IntegrationsOrder createFromParcel(Parcel in) {
            return new IntegrationsOrder(in);
        }

        @Override
        public IntegrationsOrder[] newArray(int size) {
            return new IntegrationsOrder[size];
        }
    };
}
