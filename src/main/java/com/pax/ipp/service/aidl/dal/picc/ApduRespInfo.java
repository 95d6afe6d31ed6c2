/*
 * Carries the reply to an APDU exchange across an Android Parcel: the response bytes, a length and
 * two status bytes. writeToParcel writes dataOut, lenOut, swA and swB in that order. CREATOR
 * rebuilds an instance by reading them back in the same order through the private Parcel
 * constructor, so both sides must keep that order.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduRespInfo implements Parcelable {
    public byte[] dataOut;// apdu resp serial data
    public int lenOut;// apdu resp serial length
    public byte swA;// resp status byte A
    public byte swB;// resp status byte B

    private ApduRespInfo(Parcel parcel) {
        // Parcel.readByteArray only fills an array whose length equals the length that was
        // written, so the sender's dataOut must be exactly 512 bytes, the size the no-argument
        // constructor allocates.
        byte[] dataOut1 = new byte[512];
        parcel.readByteArray(dataOut1);
        this.setDataOut(dataOut1);
        this.setLenOut(parcel.readInt());
        this.setSwA(parcel.readByte());
        this.setSwB(parcel.readByte());
    }

    /**
     * The second argument is not read; CREATOR passes null.
     */
    public ApduRespInfo(Parcel parcel, ApduRespInfo info) {
        this(parcel);
    }

    public static final Creator<ApduRespInfo> CREATOR = new Creator<ApduRespInfo>() {
        @Override
        public ApduRespInfo createFromParcel(Parcel source) {
            return new ApduRespInfo(source, null);
        }

        @Override
        public ApduRespInfo[] newArray(int size) {
            return new ApduRespInfo[size];
        }
    };

    public ApduRespInfo() {
        dataOut = new byte[512];
        lenOut = 0;
        swA = 0;
        swB = 0;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] getDataOut() {
        return dataOut;
    }

    public int getLenOut() {
        return lenOut;
    }

    public byte getSwA() {
        return swA;
    }

    public byte getSwB() {
        return swB;
    }

    public void setDataOut(byte[] dataOut) {
        this.dataOut = dataOut;
    }

    public void setLenOut(int lenOut) {
        this.lenOut = lenOut;
    }

    public void setSwA(byte swA) {
        this.swA = swA;
    }

    public void setSwB(byte swB) {
        this.swB = swB;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.getDataOut());
        dest.writeInt(this.getLenOut());
        dest.writeByte(this.getSwA());
        dest.writeByte(this.getSwB());
    }
}
