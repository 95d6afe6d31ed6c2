/*
 * Response envelope holding a success flag, action, type (default "json"), payload, error and
 * device id, which can be sent through Java serialization or an Android Parcel. Lombok @Data
 * generates getters, equals, hashCode and toString, and setters only where none is written by
 * hand. The hand-written setters return this, so calls can be chained. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.quarerio.waiterlibs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseCommunicationResponse<T> implements Serializable, Parcelable {

    private boolean successful;

    private String action;
    private String type = "json";

    private T data;

    private String error;
    private String deviceId;

    public BaseCommunicationResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(successful ? (byte) 1 : (byte) 0);
        dest.writeString(action);
        dest.writeString(type);
        dest.writeString(error);
        dest.writeString(deviceId);
        // The payload goes last through writeValue, which also records null and the value's kind.
        dest.writeValue(data);
    }

    public BaseCommunicationResponse(Parcel in) {
        // The reads mirror the write order exactly: a byte, four strings, then the payload.
        this.successful = in.readByte() != 0;
        this.action = in.readString();
        this.type = in.readString();
        this.error = in.readString();
        this.deviceId = in.readString();
        // The payload is resolved with this class's loader and cast to T without a check.
        this.data = (T) in.readValue(getClass().getClassLoader());
    }

    public BaseCommunicationResponse<T> setAction(String action) {
        this.action = action;
        return this;
    }

    public BaseCommunicationResponse<T> setType(String type) {
        this.type = type;
        return this;
    }

    public BaseCommunicationResponse<T> setData(T data) {
        this.data = data;
        return this;
    }

    public BaseCommunicationResponse<T> setError(String error) {
        this.error = error;
        return this;
    }

    public BaseCommunicationResponse<T> setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Parcel readers rebuild instances through the Parcel constructor; the raw type drops T.
     */
    public static final Creator<BaseCommunicationResponse> CREATOR = new Creator<BaseCommunicationResponse>() {
        @Override
        public BaseCommunicationResponse createFromParcel(Parcel source) {
            return new BaseCommunicationResponse(source);
        }

        @Override
        public BaseCommunicationResponse[] newArray(int size) {
            return new BaseCommunicationResponse[size];
        }
    };
}
