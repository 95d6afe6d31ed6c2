/*
 * Holds one payment method with an id, name, type, image int, a boolean isActive and the JSON
 * "is_active" string. Hand-written equals, hashCode and toString read only the string form, so the
 * boolean never affects comparison or output.
 */
package com.quarerio.pos.newpos.model.paymentMethod;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class PaymentCustom implements Serializable {

    @Expose @SerializedName("id")
    private String mPaymentMethodId;

    @Expose @SerializedName("name")
    private String mName;

    private String type;

    private int imageDrawable;

    // declared before "active" so that setActive(boolean) is the generated setter
    private boolean isActive;

    /**
     * Kept as the raw JSON string, and nothing here converts it to or from the boolean isActive.
     */
    @SerializedName("is_active")
    private String active;

    /**
     * Leaves the strings null, imageDrawable 0 and isActive false; Gson uses a no-argument
     * constructor when one exists.
     */
    public PaymentCustom() {
    }

    public PaymentCustom(String mPaymentMethodId, String mName, String type) {
        this.mPaymentMethodId = mPaymentMethodId;
        this.mName = mName;
        this.type = type;
    }

    public PaymentCustom(String type) {
        this.type = type;
    }

    /**
     * equals calls this on the other object, so a subclass can override it to refuse a plain
     * PaymentCustom and keep equals symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof PaymentCustom;
    }

    // the "isActive" slot is read through getActive(), so both slots compare the String value
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentCustom)) {
            return false;
        }
        PaymentCustom other = (PaymentCustom) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getImageDrawable() != other.getImageDrawable()) {
            return false;
        }
        // Uses the String active, not the boolean isActive, so objects differing only in isActive
        // compare equal.
        String thisIsActive = getActive();
        String otherIsActive = other.getActive();
        if (thisIsActive == null ? otherIsActive != null : !thisIsActive.equals(otherIsActive)) {
            return false;
        }
        String thisPaymentMethodId = getMPaymentMethodId();
        String otherPaymentMethodId = other.getMPaymentMethodId();
        if (thisPaymentMethodId == null ? otherPaymentMethodId != null : !thisPaymentMethodId.equals(otherPaymentMethodId)) {
            return false;
        }
        String thisName = getMName();
        String otherName = other.getMName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        String thisType = getType();
        String otherType = other.getType();
        if (thisType == null ? otherType != null : !thisType.equals(otherType)) {
            return false;
        }
        String thisActive = getActive();
        String otherActive = other.getActive();
        if (thisActive == null ? otherActive != null : !thisActive.equals(otherActive)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches the fields of equals so equal objects hash alike: start at imageDrawable plus
        // 59, then fold each string as result*59 plus its hash, or 43 when null, so imageDrawable
        // 0 with null strings gives 59, then 3524, then 207959, wrapping on int overflow.
        int result = getImageDrawable() + 59;
        String isActiveValue = getActive();
        result = result * 59 + (isActiveValue == null ? 43 : isActiveValue.hashCode());
        String paymentMethodId = getMPaymentMethodId();
        result = result * 59 + (paymentMethodId == null ? 43 : paymentMethodId.hashCode());
        String name = getMName();
        result = result * 59 + (name == null ? 43 : name.hashCode());
        String typeValue = getType();
        result = result * 59 + (typeValue == null ? 43 : typeValue.hashCode());
        String activeValue = getActive();
        return result * 59 + (activeValue != null ? activeValue.hashCode() : 43);
    }

    @Override
    public String toString() {
        // Both the isActive and active labels print getActive(), so the boolean value never
        // appears.
        return "PaymentCustom(mPaymentMethodId=" + getMPaymentMethodId() + ", mName=" + getMName() + ", type="
                + getType() + ", imageDrawable=" + getImageDrawable() + ", isActive=" + getActive() + ", active="
                + getActive() + ")";
    }
}
