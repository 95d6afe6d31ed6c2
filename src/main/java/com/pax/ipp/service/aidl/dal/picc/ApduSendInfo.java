/*
 * Carries an APDU command to be sent, with its input data and the lc and le counts, across an
 * Android Parcel. writeToParcel writes command, dataIn, lc and le in that order, and the private
 * Parcel constructor reads them back in that same order, so changing one side means changing the
 * other.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduSendInfo implements Parcelable {
    public byte[] command;
    public byte[] dataIn;
    public int lc;
    public int le;

    private ApduSendInfo(Parcel parcel) {
        // The reader allocates 4 and 512 bytes, and Parcel.readByteArray needs the written length
        // to match, so a sent command must be 4 bytes and dataIn 512 bytes, the sizes the
        // no-argument constructor sets; lc and le travel as separate ints and do not resize these
        // arrays.
        byte[] command1 = new byte[4];
        parcel.readByteArray(command1);
        this.setCommand(command1);
        byte[] dataIn1 = new byte[512];
        parcel.readByteArray(dataIn1);
        this.setDataIn(dataIn1);
        this.setLc(parcel.readInt());
        this.setLe(parcel.readInt());
    }

    public ApduSendInfo(Parcel parcel, ApduSendInfo info) {
        this(parcel);
    }

    public static final Creator<ApduSendInfo> CREATOR = new Creator<ApduSendInfo>() {
        @Override
        public ApduSendInfo createFromParcel(Parcel source) {
            return new ApduSendInfo(source, null);
        }

        @Override
        public ApduSendInfo[] newArray(int size) {
            return new ApduSendInfo[size];
        }
    };

    public ApduSendInfo() {
        command = new byte[4];
        dataIn = new byte[512];
        lc = 0;
        le = 0;
    }

    public int describeContents() {
        return 0;
    }

    public byte[] getCommand() {
        return command;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public int getLc() {
        return lc;
    }

    public int getLe() {
        return le;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public void setLe(int le) {
        this.le = le;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.getCommand());
        dest.writeByteArray(this.getDataIn());
        dest.writeInt(this.getLc());
        dest.writeInt(this.getLe());
    }
}
