/*
 * Declares a card interface with open and close, and detection by EDetectMode that returns
 * PiccCardInfo. Command exchange is keyed by a byte cid, in both raw-array and ApduSendInfo forms.
 * Parameters are set and read back through PiccPara, and the m1 calls cover block access. Every
 * method declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.picc.ApduRespInfo;
import com.pax.ipp.service.aidl.dal.picc.ApduSendInfo;
import com.pax.ipp.service.aidl.dal.picc.EDetectMode;
import com.pax.ipp.service.aidl.dal.picc.EM1KeyType;
import com.pax.ipp.service.aidl.dal.picc.EM1OperateType;
import com.pax.ipp.service.aidl.dal.picc.EPiccRemoveMode;
import com.pax.ipp.service.aidl.dal.picc.PiccCardInfo;
import com.pax.ipp.service.aidl.dal.picc.PiccPara;

public interface IPicc {



    void open() throws Exceptions;



    void close() throws Exceptions;



    PiccCardInfo detect(EDetectMode mode) throws Exceptions;



    /**
     * timeoutMs is a Java byte, so it can hold only -128 to 127.
     */
    void remove(EPiccRemoveMode mode, byte timeoutMs) throws Exceptions;



    void setLed(byte color) throws Exceptions;

    byte[] isoCommand(byte cid, byte[] apduSend) throws Exceptions;


    ApduRespInfo isoCommandByApdu(byte cid, ApduSendInfo cmdInfo) throws Exceptions;


    void setParam(PiccPara param) throws Exceptions;

    PiccPara readParam() throws Exceptions;

    /**
     * m1Auth and m1Operate take a sectorIndex, while m1Read and m1Write take a blockIndex.
     */
    void m1Auth(EM1KeyType keyType, byte sectorIndex, byte[] key, byte[] uid) throws Exceptions;

    byte[] m1Read(byte blockIndex) throws Exceptions;

    void m1Operate(EM1OperateType operateType, byte sectorIndex, byte[] data, byte value) throws Exceptions;

    void initFelica(byte systemCode1, byte systemCode2) throws Exceptions;

    void m1Write(byte blockIndex, byte[] data) throws Exceptions;
}
