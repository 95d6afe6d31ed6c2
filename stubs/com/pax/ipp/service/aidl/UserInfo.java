// Stand-in for the PAX NeptuneService parcelable UserInfo (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private String applicationName;
    private String appVersion;
    private int apiLevel;
    private int apiVersion;
    private int type;

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        applicationName = in.readString();
        appVersion = in.readString();
        apiLevel = in.readInt();
        apiVersion = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationName);
        dest.writeString(appVersion);
        dest.writeInt(apiLevel);
        dest.writeInt(apiVersion);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
