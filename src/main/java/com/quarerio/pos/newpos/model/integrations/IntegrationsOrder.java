package com.quarerio.pos.newpos.model.integrations;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class IntegrationsOrder implements Parcelable, Serializable {

    private long id;

    @c_2("name")
    private String mName;

    @c_2("paymentMethodId")
    private String mPaymentMethodId;

    @c_2("method")
    private String method;

    @c_2("amount")
    private long mAmount;

    @c_2("change")
    private long change;

    @c_2("order_id")
    private long orderID;

    /**
     * type has no c_2 name, unlike the fields around it.
     */
    private String type;

    @c_2("data_json")
    private String dataJson;

    @c_2("data_status")
    private int dataStatus;


    @c_2("data_key")
    private String dataKey;


    public IntegrationsOrder() {
    }

    /**
     * Reads must follow the order in writeToParcel: the string first, then the long.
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
        return 0;
    }

    /**
     * Only mName and mAmount cross a Parcel; every other field comes back as 0 or null.
     * Serializable, by contrast, keeps all of them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeLong(mAmount);
    }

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
