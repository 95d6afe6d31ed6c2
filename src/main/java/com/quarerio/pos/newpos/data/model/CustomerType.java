/*
 * Holds a customer type's id, name and deleted flag, and can travel between components as a
 * Parcelable or a Serializable. The parcel constructor reads the fields in the order writeToParcel
 * writes them, and toString returns the name, so the object shows as its name wherever its string
 * form is used.
 */
package com.quarerio.pos.newpos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * A customer type of the outlet (row of the customer_type table). A null id stands for
 * "no customer type".
 */
public class CustomerType implements Parcelable, Serializable {
    private String id;
    private String name;
    private boolean deleted;

    public CustomerType(@Nullable String id, @NonNull String name, boolean deleted) {
        this.id = id;
        this.name = name;
        this.deleted = deleted;
    }

    private CustomerType(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The flag travels as an int, 1 or 0; any value other than 1 reads back as false.
        deleted = in.readInt() == 1;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild objects and arrays of this class from a
     * parcel.
     */
    public static final Creator<CustomerType> CREATOR = new Creator<CustomerType>() {
        @Override
        public CustomerType createFromParcel(Parcel in) {
            return new CustomerType(in);
        }

        @Override
        public CustomerType[] newArray(int size) {
            return new CustomerType[size];
        }
    };

    @Nullable
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, flag must match the parcel constructor's reads, or the fields come
        // back swapped.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(deleted ? 1 : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return name;
    }
}
