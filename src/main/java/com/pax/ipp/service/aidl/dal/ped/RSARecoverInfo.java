/*
 * Carries recovered data and key info of any length across Binder, writing each array after its
 * length so the reader can size its buffer.
 */
package com.pax.ipp.service.aidl.dal.ped;

import android.os.Parcel;
import android.os.Parcelable;

public class RSARecoverInfo implements Parcelable {
    private byte[] data;
    private byte[] keyInfo;

    public RSARecoverInfo() {
        // Empty arrays rather than null, so writeToParcel can read .length before any setter is
        // called.
        this.data = new byte[0];
        this.keyInfo = new byte[0];
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        // Stores the given array itself, so later changes by the caller show through.
        this.data = data;
    }

    public byte[] getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(byte[] keyInfo) {
        this.keyInfo = keyInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getData().length);
        dest.writeByteArray(getData());
        dest.writeInt(getKeyInfo().length);
        dest.writeByteArray(getKeyInfo());
    }

    private RSARecoverInfo(Parcel in) {
        // The size comes from the int that writeToParcel put before the array; readByteArray then
        // needs the stored array to have exactly that length, which holds because both were taken
        // from the same array.
        byte[] data = new byte[in.readInt()];
        in.readByteArray(data);
        this.setData(data);

        byte[] keyInfo = new byte[in.readInt()];
        in.readByteArray(keyInfo);
        this.setKeyInfo(keyInfo);
    }

    public RSARecoverInfo(Parcel in, RSARecoverInfo ignored) {
        this(in);
    }

    public static final Creator<RSARecoverInfo> CREATOR = new Creator<RSARecoverInfo>() {
        @Override
        public RSARecoverInfo createFromParcel(Parcel source) {
            return new RSARecoverInfo(source);
        }

        @Override
        public RSARecoverInfo[] newArray(int size) {
            return new RSARecoverInfo[size];
        }
    };
}
