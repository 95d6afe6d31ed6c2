package com.pax.ipp.service.aidl.dal.sys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @FREQUENCE_LEVEL_0 is the constant of stront frequence
 * @FREQUENCE_LEVEL_1 is the constant of strong frequence
 * @FREQUENCE_LEVEL_2 is the constant of second strong frequence
 * @FREQUENCE_LEVEL_3 is the constant of third strong frequence
 * @FREQUENCE_LEVEL_4 is the constant of weaker frequence
 * @FREQUENCE_LEVEL_5 is the constant of weak frequence
 * @FREQUENCE_LEVEL_6 is the constant of weakest frequence
 */
public enum EBeepMode implements Parcelable{
    /**
     * Codes are stored apart from the ordinal, so reordering the constants keeps each level's
     * byte.
     */
    FREQUENCE_LEVEL_0((byte)0), FREQUENCE_LEVEL_1((byte)1), FREQUENCE_LEVEL_2((byte)2),
    FREQUENCE_LEVEL_3((byte)3),	FREQUENCE_LEVEL_4((byte)4), FREQUENCE_LEVEL_5((byte)5),
    FREQUENCE_LEVEL_6((byte)6);

    public static final Creator<EBeepMode> CREATOR = new Creator<EBeepMode>() {
        public EBeepMode createFromParcel(Parcel source) {
            // Only the name is parcelled, so an unknown name on this side makes valueOf throw
            // IllegalArgumentException.
            return EBeepMode.valueOf( source.readString() );
        }

        public EBeepMode[] newArray(int size) {
            return new EBeepMode[size];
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

    private byte beepMode;

    private EBeepMode(byte beepMode){
        this.beepMode = beepMode;
    }

    /**
     * Returns 0 to 6, the value given to the constructor.
     */
    public byte getBeepMode() {
        return beepMode;
    }
}
