/*
 * Holds a staff member for commissions by uuid and staff_name, and can be passed between Android
 * components as a Parcelable or written with Java serialization. writeToParcel writes uuid and
 * then staff_name. The private Parcel constructor reads them back in that same order, and CREATOR
 * calls it to rebuild instances.
 */
package com.quarerio.pos.newpos.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommissionStaff implements Parcelable, Serializable {

    private String uuid;
    private String staff_name;

    /**
     * The reads must follow the write order in writeToParcel; swapping them would load the name
     * into uuid and the uuid into staff_name.
     */
    private CommissionStaff(Parcel in) {
        uuid = in.readString();
        staff_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.staff_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its exact name CREATOR when unparcelling, so
     * renaming it breaks reading CommissionStaff from a Parcel.
     */
    public static final Creator<CommissionStaff> CREATOR = new Creator<CommissionStaff>() {
        @Override
        public CommissionStaff createFromParcel(Parcel in) {
            return new CommissionStaff(in);
        }

        @Override
        public CommissionStaff[] newArray(int size) {
            return new CommissionStaff[size];
        }
    };

    public CommissionStaff(@NonNull String uuid, @NonNull String staff_name) {
        this.uuid = uuid;
        this.staff_name = staff_name;
    }

    @Override
    public @NonNull String toString() {
        return "CommissionStaff{" +
                "uuid='" + uuid + '\'' +
                ", staff_name='" + staff_name + '}';
    }

    /**
     * The hash depends only on uuid, so two staff with the same uuid but different names hash
     * alike; a null uuid gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((uuid == null) ? 0 : uuid.hashCode());
        return result;
    }
}
