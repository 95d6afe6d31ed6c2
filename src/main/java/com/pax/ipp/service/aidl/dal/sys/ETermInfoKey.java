package com.pax.ipp.service.aidl.dal.sys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelled by name, so renaming a key breaks exchange with a peer that keeps the old name, while
 * reordering is harmless.
 */
public enum ETermInfoKey implements Parcelable {
	SN, /** the terminal's sn */
	MODEL, /** the terminal's model */
	SP_VER, /** the firmware version */
	AP_VER, /** the application version */
	BIOS_VER, /** the bios version */
	MON_VER, /** the monitor version */
	MAINB_VER, /** the mainboard version */
	PORTB_CFG, /** the configuration of port board, 0 means not config */
	EXTB_CFG, /** the configuration of extend board, 0 means not config */
	/**
	 * For example, a value of 0x1E sets bit 4 for a magnetic head and bits 3 to 1 for tracks 3, 2
	 * and 1, while a clear bit 0 means no IPT.
	 */
	MAGB_CFG, /** the configuration of magnetic or gin stripe card reader
     * 				[4:0] magnetic card head
     *				                [4]       0: no magnetic card head
     *				                            1: has magnetic card head
     *				                [3]       0: no track 3
     *				                            1: has track 3
     *				                [2]       0: no track 2
     *				                            1: has track 2
     *				                [1]       0: no track 1
     *				                            1: has track 1
     *				                [0]       0: no IPT
     *				                            1: has IPT
     * 				[7:5] gun card head
     * 				                [7] always 0
     * 				                [6:5]   00: no gun card head
     * 						 01: has gun card head */
	RF_TYPE, /** the type of RF */
	RPC_VER; /** the paydroid support ui version */

    public static final Creator<ETermInfoKey> CREATOR = new Creator<ETermInfoKey>() {
        public ETermInfoKey createFromParcel(Parcel source) {
            // valueOf throws if the string names no key.
            return ETermInfoKey.valueOf( source.readString() );
        }

        public ETermInfoKey[] newArray(int size) {
            return new ETermInfoKey[size];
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
}
