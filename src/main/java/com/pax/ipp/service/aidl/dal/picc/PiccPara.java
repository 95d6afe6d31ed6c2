/*
 * Bundles driver identity strings and reader tuning parameters so they can move across an Android
 * Parcel. Most settings come as a pair: a _w byte and a _val value, which is a byte except for
 * card buffer and wait retry limit, which are ints. writeToParcel sends the driver strings as
 * length plus bytes, then the pairs, then reserved, then the a_modulate, receive threshold and
 * antenna gain pairs. The private constructor reads the exact same sequence, so any added field
 * must go in both places at the same position.
 */
package com.pax.ipp.service.aidl.dal.picc;

import android.os.Parcel;
import android.os.Parcelable;

import ca.c_2;

/**
 * Some pairs are public fields and others private, and both kinds also have accessors; parcelling
 * goes through the accessors.
 */
public class PiccPara implements Parcelable {
    /**
     * Holds what c_2.a returns for the received bytes; see setDrvVer.
     */
    private String drvVer;                  //drv version msg
    private String drvDate;                 //drv exe date msg
    /**
     * Each _w byte is kept and parcelled right before its _val partner; this class carries both
     * without interpreting them.
     */
    private byte a_conduct_w;               //w/r flag for A conduct param
    /**
     * Public, unlike a_conduct_w; in the parcel it is sent after reserved, not next to
     * a_conduct_w.
     */
    public byte a_modulate_w;              //w/r flag for A modulate param
    private byte a_conduct_val;             //driver number for A conduct param
    public byte a_modulate_val;            //driver number for A modulate param
    private byte m_conduct_w;               //w/r flag for M conduct param
    private byte m_conduct_val;             //driver number for M conduct param
    private byte b_modulate_w;              //w/r flag for B modulate param
    private byte b_modulate_val;            //driver number for B modulate param
    private byte card_buffer_w;             //w/r flag for card buffer param
    /**
     * One of the two values sent with writeInt rather than writeByte, so it keeps the full int
     * range; the reader must use readInt at the same position.
     */
    private int card_buffer_val;            //driver number for card buffer param
    private byte wait_retry_limit_w;        //w/r flag for wait retry limit param
    /**
     * Also parcelled as a full int, right after its byte flag.
     */
    private int wait_retry_limit_val;       //driver number for wait retry limit param
    private byte card_type_check_w;         //w/r flag for card type check param
    private byte card_type_check_val;       //driver number for card type check param
    public byte a_card_RxThreshold_w;     //w/r flag for A card receive threshold param
    public byte a_card_RxThreshold_val;   //driver number for A card receive threshold param
    private byte card_RxThreshold_w;        //w/r flag for card receive threshold param
    private byte card_RxThreshold_val;      //driver number for card receive threshold param
    private byte f_modulate_w;              //w/r flag for f modulate param
    private byte f_modulate_val;            //driver number for f modulate param
    /**
     * Parcelled with an explicit length, so it may be any size, including the empty array the
     * no-argument constructor sets; it must not be null because writeToParcel reads its length.
     */
    private byte[] reserved;                //reserved
    /**
     * The antenna gain and f_card receive threshold pairs are the last items in the parcel, in
     * declaration order.
     */
    public byte a_card_antenna_gain_w;    //w/r flag of a card ant gain;
    public byte a_card_antenna_gain_val;  //val of a card ant gain
    public byte b_card_antenna_gain_w;    //w/r flag of b card ant gain;
    public byte b_card_antenna_gain_val;  //val of b card ant gain
    public byte f_card_antenna_gain_w;    //w/r flag of f card ant gain;
    public byte f_card_antenna_gain_val;  //val of f card ant gain
    public byte f_card_RxThreshold_w;     //w/r flag of f card RxTh
    public byte f_card_RxThreshold_val;   //Val of f card RxTh

    /**
     * Reads fields in the exact order writeToParcel writes them; being off by one byte shifts
     * every later read. The driver strings arrive as a length int and then a byte array, and
     * readByteArray needs that length to equal the array's own prefix.
     */
    private PiccPara(Parcel parcel) {
        byte[] drvVer1 = new byte[parcel.readInt()];
        parcel.readByteArray(drvVer1);
        // Goes through setDrvVer, so the received bytes are stored via c_2.a exactly as when a
        // caller sets them.
        this.setDrvVer(drvVer1);
        byte[] drvDate1 = new byte[parcel.readInt()];
        parcel.readByteArray(drvDate1);
        this.setDrvDate(drvDate1);
        this.setA_conduct_w(parcel.readByte());
        this.setA_conduct_val(parcel.readByte());
        this.setM_conduct_w(parcel.readByte());
        this.setM_conduct_val(parcel.readByte());
        this.setB_modulate_w(parcel.readByte());
        this.setB_modulate_val(parcel.readByte());
        this.setCard_buffer_w(parcel.readByte());
        // The readInt here and for the wait retry value mirror the writeInt calls; reading a byte
        // instead would misalign everything after it.
        this.setCard_buffer_val(parcel.readInt());
        this.setWait_retry_limit_w(parcel.readByte());
        this.setWait_retry_limit_val(parcel.readInt());
        this.setCard_type_check_w(parcel.readByte());
        this.setCard_type_check_val(parcel.readByte());
        this.setCard_RxThreshold_w(parcel.readByte());
        this.setCard_RxThreshold_val(parcel.readByte());
        this.setF_modulate_w(parcel.readByte());
        this.setF_modulate_val(parcel.readByte());
        // Reserved is sized by its own preceding int, so a peer may send any reserved length.
        byte[] reserved1 = new byte[parcel.readInt()];
        parcel.readByteArray(reserved1);
        this.setReserved(reserved1);
        // From here on the order follows the second group in writeToParcel, not the field
        // declarations.
        this.setA_modulate_w(parcel.readByte());
        this.setA_modulate_val(parcel.readByte());
        this.setA_card_RxThreshold_w(parcel.readByte());
        this.setA_card_RxThreshold_val(parcel.readByte());
        this.setA_card_antenna_gain_w(parcel.readByte());
        this.setA_card_antenna_gain_val(parcel.readByte());
        this.setB_card_antenna_gain_w(parcel.readByte());
        this.setB_card_antenna_gain_val(parcel.readByte());
        this.setF_card_antenna_gain_w(parcel.readByte());
        this.setF_card_antenna_gain_val(parcel.readByte());
        this.setF_card_RxThreshold_w(parcel.readByte());
        this.setF_card_RxThreshold_val(parcel.readByte());
    }

    /**
     * The second argument is not read; CREATOR passes null.
     */
    public PiccPara(Parcel parcel, PiccPara para) {
        this(parcel);
    }

    public static final Creator<PiccPara> CREATOR = new Creator<PiccPara>() {
        @Override
        public PiccPara createFromParcel(Parcel source) {
            return new PiccPara(source, null);
        }

        @Override
        public PiccPara[] newArray(int size) {
            return new PiccPara[size];
        }
    };

    /**
     * Starts both strings as empty and reserved as an empty array because writeToParcel
     * dereferences all three; every numeric pair starts at zero.
     */
    public PiccPara() {
        this.drvVer = "";
        this.drvDate = "";
        this.a_conduct_w = 0;
        this.a_conduct_val = 0;
        this.m_conduct_w = 0;
        this.m_conduct_val = 0;
        this.b_modulate_w = 0;
        this.b_modulate_val = 0;
        this.card_buffer_w = 0;
        this.card_buffer_val = 0;
        this.wait_retry_limit_w = 0;
        this.wait_retry_limit_val = 0;
        this.card_type_check_w = 0;
        this.card_type_check_val = 0;
        this.card_RxThreshold_w = 0;
        this.card_RxThreshold_val = 0;
        this.f_modulate_w = 0;
        this.f_modulate_val = 0;
        this.reserved = new byte[0];
        this.a_modulate_w = 0;
        this.a_modulate_val = 0;
        this.a_card_RxThreshold_w = 0;
        this.a_card_RxThreshold_val = 0;
        this.a_card_antenna_gain_w = 0;
        this.a_card_antenna_gain_val = 0;
        this.b_card_antenna_gain_w = 0;
        this.b_card_antenna_gain_val = 0;
        this.f_card_antenna_gain_w = 0;
        this.f_card_antenna_gain_val = 0;
        this.f_card_RxThreshold_w = 0;
        this.f_card_RxThreshold_val = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes raw bytes, not a String, and stores whatever c_2.a returns for them; the private
     * Parcel constructor relies on this to rebuild drvVer.
     */
    public void setDrvVer(byte[] drvVer) {
        this.drvVer = c_2.a(drvVer);
    }

    /**
     * Same path as setDrvVer, for the date string.
     */
    public void setDrvDate(byte[] drvDate) {
        this.drvDate = c_2.a(drvDate);
    }

    public byte getA_conduct_w() {
        return a_conduct_w;
    }

    public byte getA_modulate_w() {
        return a_modulate_w;
    }

    public byte getA_conduct_val() {
        return a_conduct_val;
    }

    public byte getA_modulate_val() {
        return a_modulate_val;
    }

    public String getDrvDate() {
        return drvDate;
    }

    public byte getM_conduct_w() {
        return m_conduct_w;
    }

    public byte getM_conduct_val() {
        return m_conduct_val;
    }

    public byte getB_modulate_w() {
        return b_modulate_w;
    }

    public byte getB_modulate_val() {
        return b_modulate_val;
    }

    public byte getCard_buffer_w() {
        return card_buffer_w;
    }

    public int getCard_buffer_val() {
        return card_buffer_val;
    }

    public byte getWait_retry_limit_w() {
        return wait_retry_limit_w;
    }

    public int getWait_retry_limit_val() {
        return wait_retry_limit_val;
    }

    public byte getCard_type_check_w() {
        return card_type_check_w;
    }

    public byte getCard_type_check_val() {
        return card_type_check_val;
    }

    public byte getA_card_RxThreshold_w() {
        return a_card_RxThreshold_w;
    }

    public byte getA_card_RxThreshold_val() {
        return a_card_RxThreshold_val;
    }

    public byte getCard_RxThreshold_w() {
        return card_RxThreshold_w;
    }

    public byte getCard_RxThreshold_val() {
        return card_RxThreshold_val;
    }

    public byte getF_modulate_w() {
        return f_modulate_w;
    }

    public byte getF_modulate_val() {
        return f_modulate_val;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public String getDrvVer() {
        return drvVer;
    }

    public void setA_conduct_w(byte a_conduct_w) {
        this.a_conduct_w = a_conduct_w;
    }

    public void setA_modulate_w(byte a_modulate_w) {
        this.a_modulate_w = a_modulate_w;
    }

    public void setA_conduct_val(byte a_conduct_val) {
        this.a_conduct_val = a_conduct_val;
    }

    public void setA_modulate_val(byte a_modulate_val) {
        this.a_modulate_val = a_modulate_val;
    }

    public void setM_conduct_w(byte m_conduct_w) {
        this.m_conduct_w = m_conduct_w;
    }

    public void setM_conduct_val(byte m_conduct_val) {
        this.m_conduct_val = m_conduct_val;
    }

    public void setB_modulate_w(byte b_modulate_w) {
        this.b_modulate_w = b_modulate_w;
    }

    public void setB_modulate_val(byte b_modulate_val) {
        this.b_modulate_val = b_modulate_val;
    }

    public void setCard_buffer_w(byte card_buffer_w) {
        this.card_buffer_w = card_buffer_w;
    }

    /**
     * Takes an int, matching the readInt and writeInt pair used for this value.
     */
    public void setCard_buffer_val(int card_buffer_val) {
        this.card_buffer_val = card_buffer_val;
    }

    public void setWait_retry_limit_w(byte wait_retry_limit_w) {
        this.wait_retry_limit_w = wait_retry_limit_w;
    }

    public void setWait_retry_limit_val(int wait_retry_limit_val) {
        this.wait_retry_limit_val = wait_retry_limit_val;
    }

    public void setCard_type_check_w(byte card_type_check_w) {
        this.card_type_check_w = card_type_check_w;
    }

    public void setCard_type_check_val(byte card_type_check_val) {
        this.card_type_check_val = card_type_check_val;
    }

    public void setA_card_RxThreshold_w(byte a_card_RxThreshold_w) {
        this.a_card_RxThreshold_w = a_card_RxThreshold_w;
    }

    public void setA_card_RxThreshold_val(byte a_card_RxThreshold_val) {
        this.a_card_RxThreshold_val = a_card_RxThreshold_val;
    }

    public void setCard_RxThreshold_w(byte card_RxThreshold_w) {
        this.card_RxThreshold_w = card_RxThreshold_w;
    }

    public void setCard_RxThreshold_val(byte card_RxThreshold_val) {
        this.card_RxThreshold_val = card_RxThreshold_val;
    }

    public void setF_modulate_w(byte f_modulate_w) {
        this.f_modulate_w = f_modulate_w;
    }

    public void setF_modulate_val(byte f_modulate_val) {
        this.f_modulate_val = f_modulate_val;
    }

    /**
     * Stores the array reference as given; passing null here makes writeToParcel throw
     * NullPointerException when it reads the length.
     */
    public void setReserved(byte[] reserved) {
        this.reserved = reserved;
    }

    /**
     * These antenna gain and f_card receive threshold accessors work on public fields, so a direct
     * field write and a setter call have the same effect on what is parcelled.
     */
    public void setA_card_antenna_gain_val(byte a_card_antenna_gain_val) {
        this.a_card_antenna_gain_val = a_card_antenna_gain_val;
    }

    public byte getA_card_antenna_gain_val() {
        return a_card_antenna_gain_val;
    }

    public void setA_card_antenna_gain_w(byte a_card_antenna_gain_w) {
        this.a_card_antenna_gain_w = a_card_antenna_gain_w;
    }

    public byte getA_card_antenna_gain_w() {
        return a_card_antenna_gain_w;
    }

    public void setB_card_antenna_gain_val(byte b_card_antenna_gain_val) {
        this.b_card_antenna_gain_val = b_card_antenna_gain_val;
    }

    public byte getB_card_antenna_gain_val() {
        return b_card_antenna_gain_val;
    }

    public void setB_card_antenna_gain_w(byte b_card_antenna_gain_w) {
        this.b_card_antenna_gain_w = b_card_antenna_gain_w;
    }

    public byte getB_card_antenna_gain_w() {
        return b_card_antenna_gain_w;
    }

    public void setF_card_antenna_gain_val(byte f_card_antenna_gain_val) {
        this.f_card_antenna_gain_val = f_card_antenna_gain_val;
    }

    public byte getF_card_antenna_gain_val() {
        return f_card_antenna_gain_val;
    }

    public void setF_card_antenna_gain_w(byte f_card_antenna_gain_w) {
        this.f_card_antenna_gain_w = f_card_antenna_gain_w;
    }

    public byte getF_card_antenna_gain_w() {
        return f_card_antenna_gain_w;
    }

    public void setF_card_RxThreshold_val(byte f_card_RxThreshold_val) {
        this.f_card_RxThreshold_val = f_card_RxThreshold_val;
    }

    public byte getF_card_RxThreshold_val() {
        return f_card_RxThreshold_val;
    }

    public void setF_card_RxThreshold_w(byte f_card_RxThreshold_w) {
        this.f_card_RxThreshold_w = f_card_RxThreshold_w;
    }

    public byte getF_card_RxThreshold_w() {
        return f_card_RxThreshold_w;
    }

    /**
     * Writes in the order the private constructor reads; each flag byte directly precedes its
     * value, so the reader restores pairs by position alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // length() counts chars while getBytes() uses the platform default charset, so the
        // reader's length check holds only when each char encodes to one byte; for example, a
        // 5-char ASCII version writes 5 and then a 5-byte array.
        dest.writeInt(this.getDrvVer().length());
        dest.writeByteArray(this.getDrvVer().getBytes());
        // Same length-then-bytes scheme as drvVer, for the date.
        dest.writeInt(this.getDrvDate().length());
        dest.writeByteArray(this.getDrvDate().getBytes());
        dest.writeByte(this.getA_conduct_w());
        dest.writeByte(this.getA_conduct_val());
        dest.writeByte(this.getM_conduct_w());
        dest.writeByte(this.getM_conduct_val());
        dest.writeByte(this.getB_modulate_w());
        dest.writeByte(this.getB_modulate_val());
        dest.writeByte(this.getCard_buffer_w());
        // Written as a full int, matching readInt in the constructor.
        dest.writeInt(this.getCard_buffer_val());
        dest.writeByte(this.getWait_retry_limit_w());
        dest.writeInt(this.getWait_retry_limit_val());
        dest.writeByte(this.getCard_type_check_w());
        dest.writeByte(this.getCard_type_check_val());
        dest.writeByte(this.getCard_RxThreshold_w());
        dest.writeByte(this.getCard_RxThreshold_val());
        dest.writeByte(this.getF_modulate_w());
        dest.writeByte(this.getF_modulate_val());
        // The explicit length comes first so the reader can allocate a matching array; for
        // example, an empty reserved writes 0 and then a zero-length array.
        dest.writeInt(this.getReserved().length);
        dest.writeByteArray(this.getReserved());
        // The fields written after reserved are also read after reserved, so new fields belong at
        // the end of both methods.
        dest.writeByte(this.getA_modulate_w());
        dest.writeByte(this.getA_modulate_val());
        dest.writeByte(this.getA_card_RxThreshold_w());
        dest.writeByte(this.getA_card_RxThreshold_val());
        dest.writeByte(this.getA_card_antenna_gain_w());
        dest.writeByte(this.getA_card_antenna_gain_val());
        dest.writeByte(this.getB_card_antenna_gain_w());
        dest.writeByte(this.getB_card_antenna_gain_val());
        dest.writeByte(this.getF_card_antenna_gain_w());
        dest.writeByte(this.getF_card_antenna_gain_val());
        // Last item on the wire; nothing follows, so the reader stops after the matching readByte.
        dest.writeByte(this.getF_card_RxThreshold_w());
        dest.writeByte(this.getF_card_RxThreshold_val());
    }
}
