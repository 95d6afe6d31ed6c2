/*
 * Holds public-key parameters, as single bytes and byte arrays, and carries them through an
 * Android Parcel. Each array is written as an int length followed by its bytes. The private Parcel
 * constructor reads that same sequence back, creating a buffer of the recorded length before
 * filling it. Both methods must keep the same field order.
 */
package com.pax.ipp.service.aidl.emv.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Capk implements Parcelable {

    private byte[] rid;
    private byte keyID;
    private byte hashInd;
    private byte arithInd;
    private byte[] modul;
    private byte[] exponent;
    private byte[] expDate;
    private byte[] checkSum;

    public byte getArithInd() {
        return arithInd;
    }

    public byte[] getCheckSum() {
        return checkSum;
    }

    public byte[] getExpDate() {
        return expDate;
    }

    public byte[] getExponent() {
        return exponent;
    }

    public byte getHashInd() {
        return hashInd;
    }

    public byte getKeyID() {
        return keyID;
    }

    public byte[] getModul() {
        return modul;
    }

    public byte[] getRid() {
        return rid;
    }

    public void setArithInd(byte aIndex) {
        arithInd = aIndex;
    }

    /**
     * The setters store the caller's array reference without copying it, and the getters return it
     * directly, so later changes to that array show up in this object.
     */
    public void setCheckSum(byte[] aChkSum) {
        checkSum = aChkSum;
    }

    public void setExpDate(byte[] aDate) {
        expDate = aDate;
    }

    public void setExponent(byte[] aExp) {
        exponent = aExp;
    }

    public void setHashInd(byte aIndex) {
        hashInd = aIndex;
    }

    public void setKeyID(byte aID) {
        keyID = aID;
    }

    public void setModul(byte[] aModul) {
        modul = aModul;
    }

    public void setRid(byte[] aRid) {
        rid = aRid;
    }

    /**
     * Arrays start empty rather than null because writeToParcel reads length from each getter; if
     * a setter is given null, writeToParcel throws NullPointerException.
     */
    public Capk() {
        rid = new byte[0];
        keyID = 0;
        hashInd = 0;
        arithInd = 0;
        modul = new byte[0];
        exponent = new byte[0];
        expDate = new byte[0];
        checkSum = new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The length prefix comes first because the reader must create a buffer of the right size
        // before readByteArray can fill it.
        out.writeInt(getRid().length);
        out.writeByteArray(getRid());
        // The three single-byte fields sit between rid and modul, with no length prefix, and the
        // constructor reads them from the same position.
        out.writeByte(getKeyID());
        out.writeByte(getHashInd());
        out.writeByte(getArithInd());
        out.writeInt(getModul().length);
        out.writeByteArray(getModul());
        out.writeInt(getExponent().length);
        out.writeByteArray(getExponent());
        out.writeInt(getExpDate().length);
        out.writeByteArray(getExpDate());
        out.writeInt(getCheckSum().length);
        out.writeByteArray(getCheckSum());
    }

    public static final Creator<Capk> CREATOR = new Creator<Capk>() {
        public Capk createFromParcel(Parcel in) {
            return new Capk(in);
        }

        public Capk[] newArray(int size) {
            return new Capk[size];
        }
    };

    private Capk(Parcel in) {
        byte[] btmp;
        int lg;
        // Example: a 5-byte rid was written as the length 5 followed by five bytes, so a 5-byte
        // buffer is created and filled; a length of 0 gives an empty array, as in the default
        // constructor.
        lg = in.readInt();
        btmp = new byte[lg];
        in.readByteArray(btmp);
        setRid(btmp);
        setKeyID(in.readByte());
        setHashInd(in.readByte());
        setArithInd(in.readByte());
        lg = in.readInt();
        btmp = new byte[lg];
        in.readByteArray(btmp);
        setModul(btmp);
        lg = in.readInt();
        btmp = new byte[lg];
        in.readByteArray(btmp);
        setExponent(btmp);
        lg = in.readInt();
        btmp = new byte[lg];
        in.readByteArray(btmp);
        setExpDate(btmp);
        lg = in.readInt();
        btmp = new byte[lg];
        in.readByteArray(btmp);
        setCheckSum(btmp);
    }

}
