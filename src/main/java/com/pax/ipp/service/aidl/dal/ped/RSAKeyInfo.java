/*
 * Holds an RSA key's modulus, exponent and key info, plus the two length fields, and carries them
 * across Binder as a Parcelable. Each array setter passes its input through c_2.c with a fixed
 * size. The parcel constructor reads into fixed-size buffers and routes them back through the same
 * setters.
 */
package com.pax.ipp.service.aidl.dal.ped;

import android.os.Parcel;
import android.os.Parcelable;

import ca.c_2;

public class RSAKeyInfo implements Parcelable {

    private int modulusLen;
    private byte[] modulus;
    private int exponentLen;
    private byte[] exponent;
    private byte[] keyInfo;

    /**
     * Default buffers are 512, 512 and 128 bytes, the same sizes the parcel constructor reads
     * into.
     */
    public RSAKeyInfo() {
        this.modulusLen = 0;
        this.modulus = new byte[512];
        this.exponentLen = 0;
        this.exponent = new byte[512];
        this.keyInfo = new byte[128];
    }

    private byte[] leftFillData(byte[] data) {
        // Passes size 512 and an offset of 512 minus the input length; for a 256-byte modulus the
        // offset is 256.
        return c_2.c(512, data, 512 - data.length);
    }

    private byte[] rightFillData(byte[] data) {
        // Uses size 128 and offset 0, unlike the length-dependent offset in leftFillData.
        return c_2.c(128, data, 0);
    }

    public int getModulusLen() {
        return modulusLen;
    }

    public void setModulusLen(int modulusLen) {
        this.modulusLen = modulusLen;
    }

    public byte[] getModulus() {
        return modulus;
    }

    public void setModulus(byte[] modulus) {
        this.modulus = leftFillData(modulus);
    }

    public int getExponentLen() {
        return exponentLen;
    }

    public void setExponentLen(int exponentLen) {
        this.exponentLen = exponentLen;
    }

    public byte[] getExponent() {
        return exponent;
    }

    public void setExponent(byte[] exponent) {
        this.exponent = leftFillData(exponent);
    }

    public byte[] getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(byte[] keyInfo) {
        this.keyInfo = rightFillData(keyInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the parcel constructor: modulus length, modulus, exponent length,
        // exponent, key info.
        dest.writeInt(getModulusLen());
        dest.writeByteArray(getModulus());
        dest.writeInt(getExponentLen());
        dest.writeByteArray(getExponent());
        dest.writeByteArray(getKeyInfo());
    }

    private RSAKeyInfo(Parcel in) {
        this.setModulusLen(in.readInt());
        // Parcel.readByteArray throws when the stored array length differs from this buffer's, so
        // the modulus written must be exactly 512 bytes; the same holds for the exponent (512) and
        // key info (128).
        byte[] modulus = new byte[512];
        in.readByteArray(modulus);
        this.setModulus(modulus);
        this.setExponentLen(in.readInt());
        byte[] exponent = new byte[512];
        in.readByteArray(exponent);
        this.setExponent(exponent);
        byte[] keyInfo = new byte[128];
        in.readByteArray(keyInfo);
        this.setKeyInfo(keyInfo);
    }

    public RSAKeyInfo(Parcel in, RSAKeyInfo ignored) {
        // The second argument is unused; this only exposes the private parcel constructor.
        this(in);
    }

    public static final Creator<RSAKeyInfo> CREATOR = new Creator<RSAKeyInfo>() {
        @Override
        public RSAKeyInfo createFromParcel(Parcel source) {
            return new RSAKeyInfo(source);
        }

        @Override
        public RSAKeyInfo[] newArray(int size) {
            return new RSAKeyInfo[size];
        }
    };
}
