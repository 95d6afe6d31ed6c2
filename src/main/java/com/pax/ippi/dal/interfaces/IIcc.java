/*
 * Declares a slot-based card interface. detect, init, autoResp, isoCommand, isoCommandByApdu and
 * close take a byte slot. isoCommand exchanges raw byte arrays, while isoCommandByApdu uses
 * ApduSendInfo and ApduRespInfo objects. Every method declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.icc.ApduRespInfo;
import com.pax.ipp.service.aidl.dal.icc.ApduSendInfo;

public interface IIcc {


    boolean detect(byte slot) throws Exceptions;



    byte[] init(byte slot) throws Exceptions;


    void autoResp(byte slot, boolean flag) throws Exceptions;


    byte[] isoCommand(byte slot, byte[] apdu) throws Exceptions;


    ApduRespInfo isoCommandByApdu(byte slot, ApduSendInfo apduSendInfo) throws Exceptions;



    void close(byte slot) throws Exceptions;

    void light(boolean flag) throws Exceptions;

    /**
     * The slot here is an int, unlike the byte slot used above, so a caller moving between the two
     * groups must convert it.
     */
    void sle4442Open(int slot) throws Exceptions;

    void sle4442Close(int slot) throws Exceptions;

    byte[] sle4442Reset(int slot) throws Exceptions;

    /**
     * Of the sle4442 calls, only Open, Close and Reset take a slot. The read, write, verify and
     * update calls take addresses, masks, offsets and data instead.
     */
    byte[] sle4442ReadMMem(int addr, int offset, int len) throws Exceptions;

    void sle4442WriteMMem(int addr, int offset, int len, byte[] data) throws Exceptions;

    void sle4442VerifySc(int addr, byte[] codes) throws Exceptions;

    byte[] sle4442ReadProMMem(int addr) throws Exceptions;

    void sle4442WriteProMMem(int mask, int offset, int len, byte[] data) throws Exceptions;

    void sle4442UpdateSc(int mask, byte[] data) throws Exceptions;

}
