/*
 * Carries one custom payment applied to an order. Gson maps it to JSON through its @SerializedName
 * keys, and Lombok @Data generates its accessors, equals, hashCode and toString. The Parcel
 * constructor and writeToParcel work as a pair: writeToParcel writes the method id, name, amount
 * and installments, and the constructor reads them back in that same order, so the two must change
 * together.
 */
package com.quarerio.pos.newpos.model.paymentMethod;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class PaymentCustomOrder implements Parcelable, Serializable {

    private long id;

    @SerializedName("payment_method_id")
    private String mPaymentMethodId;

    @SerializedName("name")
    private String mName;

    @SerializedName("method")
    private String method;

    @SerializedName("amount")
    private long mAmount;

    @SerializedName("change")
    private long change;

    @SerializedName("order_id")
    private long orderID;

    @SerializedName("custom_payment_method_uuid")
    private String customPaymentMethodUuid;

    /**
     * Starts as "custom" for every instance, and no constructor here changes it.
     */
    private String type = "custom";

    @SerializedName("data_json")
    private String dataJson;

    @SerializedName("data_status")
    private int dataStatus;

    @SerializedName("data_key")
    private String dataKey;

    private ModelParentInstallments modelParentInstallments;


    public PaymentCustomOrder() {
    }

    public PaymentCustomOrder(String mPaymentMethodId, String mName, long mAmount, ModelParentInstallments modelParentInstallments) {
        this.mPaymentMethodId = mPaymentMethodId;
        this.mName = mName;
        this.mAmount = mAmount;
        this.modelParentInstallments = modelParentInstallments;
    }

    /**
     * Only the four parceled fields are restored. The id, change, orderID and data fields keep
     * their Java defaults of 0 or null, while type is still set to "custom" by its field
     * initializer.
     */
    public PaymentCustomOrder(Parcel in) {
        mPaymentMethodId = in.readString();
        mName = in.readString();
        mAmount = in.readLong();
        modelParentInstallments = (ModelParentInstallments) in.readSerializable();
    }

    public static final Creator<PaymentCustomOrder> CREATOR = new Creator<PaymentCustomOrder>() {
        @Override
        public PaymentCustomOrder createFromParcel(Parcel in) {
            return new PaymentCustomOrder(in);
        }

        @Override
        public PaymentCustomOrder[] newArray(int size) {
            return new PaymentCustomOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPaymentMethodId);
        dest.writeString(mName);
        dest.writeLong(mAmount);
        // Written with writeSerializable, so the installments object must be Serializable for the
        // matching cast in the Parcel constructor to hold.
        dest.writeSerializable(modelParentInstallments);
    }
}
