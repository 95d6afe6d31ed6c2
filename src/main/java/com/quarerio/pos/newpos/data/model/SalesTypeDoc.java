/*
 * Wraps a list of sales types together with a replace-all flag and passes both between Android
 * components as a Parcelable. The Parcel constructor reads the list first and the flag second,
 * matching the order in which writeToParcel writes them.
 */
package com.quarerio.pos.newpos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SalesTypeDoc implements Parcelable {
    private ArrayList<SalesType> list;
    private boolean isReplaceAll;

    /**
     * Leaves the list null and the flag false until the setters are called.
     */
    public SalesTypeDoc() {}

    public ArrayList<SalesType> getList() {
        return list;
    }

    public void setReplaceAll(boolean replaceAll) {
        isReplaceAll = replaceAll;
    }

    public boolean getReplaceAll() {
        return isReplaceAll;
    }

    public void setList(ArrayList<SalesType> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a typed list so that createTypedArrayList can read it back
        dest.writeTypedList(list);
        // The flag is stored as a byte, 1 for true and 0 for false, and the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isReplaceAll ? 1 : 0));
    }

    public static final Creator<SalesTypeDoc> CREATOR = new Creator<SalesTypeDoc>() {
        @Override
        public SalesTypeDoc createFromParcel(Parcel in) {
            return new SalesTypeDoc(in);
        }

        @Override
        public SalesTypeDoc[] newArray(int size) {
            return new SalesTypeDoc[size];
        }
    };

    public SalesTypeDoc(Parcel in) {
        // A list that was null when written comes back as null, so getList can return null after
        // unparcelling.
        this.list = in.createTypedArrayList(SalesType.CREATOR);
        this.isReplaceAll = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
