/*
 * Declares the EMV kernel operations: listener and configuration setup, TLV access by integer tag,
 * AID and CA public key lists, and balance and log reads per channel type. For contact
 * transactions, emvProcess maps an InputParam straight to an ETransResult. Alongside it, emvBegin
 * takes the InputParam, emvContinue yields an EACType, and emvComplete turns an EOnlineResult into
 * an ETransResult. Contactless has its own pre-process, begin and complete calls.
 */
package com.pax.ippi.emv.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.emv.IEmvDeviceListener;
import com.pax.ipp.service.aidl.emv.IEmvListener;
import com.pax.ipp.service.aidl.emv.entity.AidParam;
import com.pax.ipp.service.aidl.emv.entity.Capk;
import com.pax.ipp.service.aidl.emv.entity.Config;
import com.pax.ipp.service.aidl.emv.entity.InputParam;
import com.pax.ipp.service.aidl.emv.enums.EACType;
import com.pax.ipp.service.aidl.emv.enums.EChannelType;
import com.pax.ipp.service.aidl.emv.enums.ELogType;
import com.pax.ipp.service.aidl.emv.enums.EOnlineResult;
import com.pax.ipp.service.aidl.emv.enums.ETransResult;

import java.util.List;

public interface IEmv {

    /**
     * The four setters for listeners and the AID and CAPK lists are the only methods here that
     * declare no checked Exceptions.
     */
    void setDeviceListener(IEmvDeviceListener listener);

    void setListener(IEmvListener listener);

    void setConfig(Config config) throws Exceptions;

    byte[] getTlv( int tag) throws Exceptions;

    void setTlv( int tag,  byte[] value) throws Exceptions;

    void setAidParamList(List<AidParam> aidParamList);

    void setCapkList(List<Capk> capkList);

    long readEcBalance( EChannelType channelType) throws Exceptions;

    List<byte[]> readAllLogRecord( EChannelType channelType,  ELogType logType) throws Exceptions;

    byte[] getDataCommand( int tag) throws Exceptions;

    Config getConfig() throws Exceptions;

    int emvInit() throws Exceptions;

    ETransResult emvProcess( InputParam inputParam) throws Exceptions;

    void emvBegin(InputParam inputParam) throws Exceptions;

    EACType emvContinue() throws Exceptions;

    ETransResult emvComplete( EOnlineResult onlineResult) throws Exceptions;


    void contactlessPreProc(InputParam inputParam) throws Exceptions;

    ETransResult contactlessBegin() throws Exceptions;

    /**
     * Takes two raw byte arrays and returns nothing, so any failure can only surface through
     * Exceptions.
     */
    void contactlessComplete(byte[] logArr0, byte[] logArr1) throws Exceptions;
}
