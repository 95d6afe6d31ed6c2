/*
 * Carries a boolean flag and a raw byte array between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the flag first and the array second, so that order
 * must match on both sides.
 */
package com.quarerio.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelProductDoc implements Parcelable {
    private boolean isReplaceAll;
    private byte[] bytesDb;

    public ModelProductDoc() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isReplaceAll ? 1 : 0));
        // writeByteArray records a length of -1 for a null array, which lets createByteArray below
        // return null instead of an empty array.
        dest.writeByteArray(this.bytesDb);
    }

    public ModelProductDoc(Parcel in) {
        this.isReplaceAll = in.readByte() != 0;
        this.bytesDb = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getBytesDb() {
        return bytesDb;
    }

    public boolean getReplaceAll() {return isReplaceAll;}

    public void setBytesDb(byte[] bytesDb) {
        this.bytesDb = bytesDb;
    }

    public void setReplaceAll(boolean replaceAll) {isReplaceAll = replaceAll;}

    public static final Creator<ModelProductDoc> CREATOR = new Creator<ModelProductDoc>() {
        @Override
        public ModelProductDoc createFromParcel(Parcel in) {
            return new ModelProductDoc(in);
        }

        @Override
        public ModelProductDoc[] newArray(int size) {
            return new ModelProductDoc[size];
        }
    };
}
