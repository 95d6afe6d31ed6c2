/*
 * Eight-constant enum with byte codes 0x00 to 0x07 that equal their ordinals. It is parcelled by
 * constant name and rebuilt with valueOf.
 */
package com.pax.ipp.service.aidl.emv.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum ETransResult implements Parcelable {
    ONLINE_APPROVED((byte)0x00),
    ONLINE_DENIED((byte)0x01),
    OFFLINE_APPROVED((byte)0x02),
    OFFLINE_DENIED((byte)0x03),
    ONLINE_CARD_DENIED((byte)0x04),
    ABORT_TERMINATED((byte)0x05),
    ARQC((byte)0x06),
    SIMPLE_FLOW_END((byte)0x07);

    private byte transResult;

    ETransResult(byte result) {
        this.transResult = result;
    }

    public byte getTransResult() {
        return transResult;
    }

    /**
     * Gives the declaration position, not the stored code. Inserting a constant before ARQC, for
     * example, would move ARQC's index from 6 to 7 while getTransResult still returns 0x06.
     */
    public byte index() {
        return (byte)this.ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sending the name keeps the parcel independent of both ordinal and code. The receiver's
        // valueOf still throws IllegalArgumentException for any name it does not declare.
        dest.writeString(this.name());
    }

    public static final Creator<ETransResult> CREATOR = new Creator<ETransResult>() {
        @Override
        public ETransResult createFromParcel(Parcel source) {
            return ETransResult.valueOf(source.readString());
        }

        @Override
        public ETransResult[] newArray(int size) {
            return new ETransResult[size];
        }
    };
}
