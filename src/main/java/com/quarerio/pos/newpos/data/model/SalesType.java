/*
 * Represents a sales type with an id, a name, an optional mode and markup, and a deleted flag, and
 * can pass between Android components as a Parcelable or through Java serialization. writeToParcel
 * and the private Parcel constructor must handle the same fields in the same order: id, name,
 * mode, markup, then the flag as an int. Equality and hashing depend only on id, so two instances
 * with the same id but different names are equal.
 */
package com.quarerio.pos.newpos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class SalesType implements Parcelable,Serializable{
    private String id;
    private String name;
    private String mode;
    private SalesTypeMarkup markup;
    private boolean deleted;

    public SalesType(@NonNull String id, @NonNull String name, @Nullable String mode,
                     @Nullable SalesTypeMarkup markup, boolean deleted) {
        this.id = id;
        this.name = name;
        this.mode = mode;
        this.markup = markup;
        this.deleted = deleted;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, and uses SalesTypeMarkup's
     * class loader so the nested Parcelable can be instantiated.
     */
    private SalesType(Parcel in) {
        id = in.readString();
        name = in.readString();
        mode = in.readString();
        markup = in.readParcelable(SalesTypeMarkup.class.getClassLoader());
        // Only 1 reads as deleted; any other int reads as false.
        deleted = in.readInt() == 1;
    }

    /**
     * Parcel uses this creator to rebuild instances, and SalesTypeDoc passes it to
     * createTypedArrayList for the same purpose.
     */
    public static final Creator<SalesType> CREATOR = new Creator<SalesType>() {
        @Override
        public SalesType createFromParcel(Parcel in) {
            return new SalesType(in);
        }

        @Override
        public SalesType[] newArray(int size) {
            return new SalesType[size];
        }
    };

    public boolean deleted() {
        return deleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    public @Nullable SalesTypeMarkup getMarkup() {
        return markup;
    }

    public @Nullable String getMode() {
        return mode;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SalesType salesType = (SalesType) obj;
        return id.equals(salesType.id);
    }

    @Override
    public int hashCode() {
        // For example, an id whose hashCode is 5 gives 36, and a null id gives 31.
        return 31 + (id == null ? 0 : id.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        return "SalesType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", mode='" + mode + '\'' +
                ", markup='" + markup + '\'' +
                ", deleted=" + deleted +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mode);
        // Writes the markup's class name and contents, or a null marker when markup is null, which
        // readParcelable turns back into null.
        dest.writeParcelable(markup,flags);
        dest.writeInt(deleted ? 1 : 0);
    }
}
