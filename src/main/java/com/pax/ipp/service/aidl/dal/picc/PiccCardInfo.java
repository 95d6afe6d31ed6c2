/*
 * Holds what is reported about a detected card: a type byte, serial bytes, a CID byte and extra
 * bytes, and moves them across an Android Parcel. writeToParcel emits each array as an explicit
 * int length followed by the array. The private constructor reads that int to size the array
 * before reading it, in the same field order.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public class PiccCardInfo implements Parcelable{
    private byte cardType;          //card Type
    private byte[] serialInfo;      //serial Info
    private byte CID;               //CID
    private byte[] other;           //the other info

    private PiccCardInfo(Parcel parcel) {
        this.setCardType(parcel.readByte());
        // Sizing from the preceding int lets serial data of any length round-trip, and
        // Parcel.readByteArray then checks it against the array's own length prefix; for example,
        // 7 serial bytes arrive as 7, then 7 again, then the bytes.
        byte[] serialInfo1 = new byte[parcel.readInt()];
        parcel.readByteArray(serialInfo1);
        this.setSerialInfo(serialInfo1);
        this.setCID(parcel.readByte());
        byte[] other1 = new byte[parcel.readInt()];
        parcel.readByteArray(other1);
        this.setOther(other1);
    }

    public PiccCardInfo(Parcel parcel, PiccCardInfo info) {
        this(parcel);
    }

    public static final Creator<PiccCardInfo> CREATOR = new Creator<PiccCardInfo>() {
        @Override
        public PiccCardInfo createFromParcel(Parcel source) {
            return new PiccCardInfo(source, null);
        }

        @Override
        public PiccCardInfo[] newArray(int size) {
            return new PiccCardInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Arrays start empty rather than null because writeToParcel reads their length, and an empty
     * array parcels as a zero length.
     */
    public PiccCardInfo() {
        this.cardType = 0;
        this.serialInfo = new byte[0];
        this.CID = 0;
        this.other = new byte[0];
    }

    public byte getCID() {
        return CID;
    }

    public byte getCardType() {
        return cardType;
    }

    public byte[] getOther() {
        return other;
    }

    public byte[] getSerialInfo() {
        return serialInfo;
    }

    public void setCardType(byte cardType) {
        this.cardType = cardType;
    }

    public void setCID(byte CID) {
        this.CID = CID;
    }

    public void setOther(byte[] other) {
        this.other = other;
    }

    public void setSerialInfo(byte[] serialInfo) {
        this.serialInfo = serialInfo;
    }

    /**
     * Flattens this object in to a Parcel.
     *
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.getCardType());
        dest.writeInt(this.getSerialInfo().length);
        dest.writeByteArray(this.getSerialInfo());
        dest.writeByte(this.getCID());
        dest.writeInt(this.getOther().length);
        dest.writeByteArray(this.getOther());
    }
}
