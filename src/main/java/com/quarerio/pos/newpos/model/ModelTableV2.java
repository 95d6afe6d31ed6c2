/*
 * Holds one table's state: identity, linked order, capacity, timer and reminder settings, and
 * screen flags such as selection or move. Lombok's @Data generates the accessors, equals and
 * hashCode over all these fields. Parcel transfer carries only seven identifying and sync fields,
 * written and read in one fixed order.
 */
package com.quarerio.pos.newpos.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelTableV2 implements Parcelable, Serializable {

    private String uuid;
    private String name;
    private int rowId;
    /**
     * Gson maps the JSON key order_number onto orderId.
     */
    @SerializedName("order_number")
    private int orderId;
    private boolean isLocked;
    private ModelOrderV2 order;
    private long version;
    private boolean isDeleted;
    private String serverId;
    private int capacity;
    private int time;
    private int reminder;
    private boolean status;
    private String areaId;
    private int ordinal;
    private String deviceId;
    private int visitorCount;
    private boolean isLimitTimerActive;
    private boolean isLimitReminderTimeActive;
    private String startTime;
    private boolean isTimeUp;
    private boolean isTimeRemind;
    private int keyGrid;
    private boolean isEven;
    private boolean isSelected = false;
    private boolean isMove = false;
    private boolean isSplit = false;
    private boolean isDestination = false;
    private boolean isStuck = false;
    private boolean isLoading = false;
    private String receiptCode;
    private int duration;

    public ModelTableV2() {
    }

    /**
     * Sets only name, uuid and orderId; every other field keeps its default.
     */
    public ModelTableV2(String name, String id, int orderId) {
        this.name = name;
        this.uuid = id;
        this.orderId = orderId;
    }

    // Only the identifying and sync fields are parcelled
    public ModelTableV2(Parcel in) {
        // Reads must follow writeToParcel's order exactly; moving one read shifts every later
        // field onto the wrong bytes.
        uuid = in.readString();
        name = in.readString();
        rowId = in.readInt();
        orderId = in.readInt();
        // A boolean travels as one byte, so any nonzero value reads back as true.
        isLocked = in.readByte() != 0;
        version = in.readLong();
        isDeleted = in.readByte() != 0;
    }

    public static final Creator<ModelTableV2> CREATOR = new Creator<ModelTableV2>() {
        @Override
        public ModelTableV2 createFromParcel(Parcel in) {
            return new ModelTableV2(in);
        }

        @NonNull
        @Override
        public ModelTableV2[] newArray(int size) {
            return new ModelTableV2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields not written here come back as defaults after unparcelling, e.g. order null,
        // capacity 0, isSelected false.
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeInt(rowId);
        dest.writeInt(orderId);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeLong(version);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
    }
}
