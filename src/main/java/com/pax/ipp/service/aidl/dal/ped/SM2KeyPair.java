/*
 * Carries an SM2 public and private key pair across Binder, writing each array after its length in
 * the parcel.
 */
package com.pax.ipp.service.aidl.dal.ped;

import android.os.Parcel;
import android.os.Parcelable;

public class SM2KeyPair implements Parcelable {
    private byte[] pubKey;
    private byte[] pvtKey;

    public SM2KeyPair() {
        // Defaults are 32 bytes for the public key and 64 for the private key; the setters accept
        // any length and store the array itself.
        this.pubKey = new byte[32];
        this.pvtKey = new byte[64];
    }

    public byte[] getPubKey() {
        return pubKey;
    }

    public void setPubKey(byte[] pubKey) {
        this.pubKey = pubKey;
    }

    public byte[] getPvtKey() {
        return pvtKey;
    }

    public void setPvtKey(byte[] pvtKey) {
        this.pvtKey = pvtKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is public length, public key, private length, private key, and the parcel
        // constructor reads them in the same order.
        dest.writeInt(getPubKey().length);
        dest.writeByteArray(getPubKey());
        dest.writeInt(getPvtKey().length);
        dest.writeByteArray(getPvtKey());
    }

    private SM2KeyPair(Parcel in) {
        // A 32-byte public key arrives as the int 32 followed by the array, so a 32-byte buffer is
        // allocated before readByteArray fills it.
        byte[] pubKey = new byte[in.readInt()];
        in.readByteArray(pubKey);
        this.setPubKey(pubKey);

        byte[] pvtKey = new byte[in.readInt()];
        in.readByteArray(pvtKey);
        this.setPvtKey(pvtKey);
    }

    public SM2KeyPair(Parcel in, SM2KeyPair ignored) {
        this(in);
    }

    public static final Creator<SM2KeyPair> CREATOR = new Creator<SM2KeyPair>() {
        @Override
        public SM2KeyPair createFromParcel(Parcel source) {
            return new SM2KeyPair(source);
        }

        @Override
        public SM2KeyPair[] newArray(int size) {
            return new SM2KeyPair[size];
        }
    };
}
