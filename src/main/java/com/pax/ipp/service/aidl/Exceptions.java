/*
 * A Parcelable exception that carries an index into EExceptions, a debug string and a module name
 * across Binder. The public constructor resets them to 0 and empty strings, and setParams fills
 * them. writeToParcel and the private Parcel constructor move only these three fields, in the
 * order int, string, string; the Throwable message and stack trace are not sent.
 */
package com.pax.ipp.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class Exceptions extends Exception implements Parcelable {

    private String debugInfo;
    private String module;
    private int errIndex;

    public void setParams(int errIndex, String debugInfo, String module) {
        this.errIndex = errIndex;
        this.debugInfo = debugInfo;
        this.module = module;
    }

    public void init() {

        errIndex = 0;
        debugInfo = "";
        module = "";
    }

    /**
     * The reads must follow writeToParcel's order exactly; reordering either side would shift the
     * fields.
     */
    private Exceptions(Parcel in) {
        errIndex = in.readInt();
        debugInfo = in.readString();
        module = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errIndex);
        dest.writeString(getDebugInfo());
        dest.writeString(getModule());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Exceptions> CREATOR = new Creator<Exceptions>() {
        @Override
        public Exceptions createFromParcel(Parcel in) {
            return new Exceptions(in);
        }

        @Override
        public Exceptions[] newArray(int size) {
            return new Exceptions[size];
        }
    };

    /**
     * errIndex is used as an ordinal: the default 0 maps to the first constant, and a value
     * outside values() throws ArrayIndexOutOfBoundsException.
     */
    public EExceptions getErrCode() {
        return EExceptions.values()[errIndex];
    }

    public int getErrIndex() {
        return errIndex;
    }

    public String getErrMsg() {
        return EExceptions.values()[errIndex].getErrMsg();
    }

    public String getModule() {
        return module;
    }


    public Exceptions() {
        init();
    }

    public String getDebugInfo() {
        return debugInfo;
    }
}
