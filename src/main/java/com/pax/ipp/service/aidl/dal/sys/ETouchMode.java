/*
 * Defines touch input modes, each tagged with an int code, and makes them Parcelable by writing
 * the constant's name and reading it back with valueOf, so the int code itself never crosses the
 * parcel.
 */
package com.pax.ipp.service.aidl.dal.sys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @PEN    is the constant which is pen mode
 * @FINGER is the constant which is finger mode
 */
public enum ETouchMode implements Parcelable {
	PEN(0x01), FINGER(0x02);

    public static final Creator<ETouchMode> CREATOR = new Creator<ETouchMode>() {
        public ETouchMode createFromParcel(Parcel source) {
            // valueOf throws if the read string names no constant, or if it is null.
            return ETouchMode.valueOf( source.readString() );
        }

        public ETouchMode[] newArray(int size) {
            return new ETouchMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( name() );
    }
    private int touchMode;
 
    ETouchMode(int touchMode){
    	this.touchMode = touchMode;
    }
	/**
	 * Returns the code given in the constant list, for example 0x02 for FINGER.
	 */
	public int getTouchMode() {
		return touchMode;
	}
 
}
