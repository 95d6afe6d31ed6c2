/*
 * Declares the EMV kernel operations: listener registration, initialisation, reading and writing
 * the config, AID and CAPK lists, and TLV data, then transaction steps. The steps are a contact
 * flow split into emvBegin, emvContinue and emvComplete, a single-call emvProcess, and a
 * contactless flow of contactlessPreProc, contactlessBegin and contactlessComplete. Most
 * operations report failure by throwing EmvException.
 */
package com.pax.ipp.emv;

import com.pax.ipp.emv.exceptions.EmvException;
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

public interface _IEmv {

    /**
     * set callback
     */
    void setListener(_IEmvListener listener);

    void setDeviceListener(_IEmvDeviceListener listener);

    long readEcBalance(EChannelType channelType) throws EmvException;

    List<byte[]> readAllLogRecord(EChannelType channelType, ELogType logType) throws EmvException;

    int emvInit() throws EmvException;

    Config getConfig() throws EmvException;

    void setConfig(Config config) throws EmvException;

    /**
     * Unlike setConfig, the two list loaders, getTlv and the setters for listeners declare no
     * EmvException, so implementations cannot report a failure through it.
     */
    void setAidParamList(List<AidParam> loadList);

    void setCapkList(List<Capk> loadList);

    byte[] getTlv(int tag);

    void setTlv(int tag, byte[] value) throws EmvException;

    void emvBegin(InputParam param) throws EmvException;

    _IEmv getEmv();

    EACType emvContinue() throws EmvException;

    /**
     * Takes the same EOnlineResult type that _IEmvListener.onOnlineProc returns, so a listener's
     * online outcome can be passed straight in.
     */
    ETransResult emvComplete(EOnlineResult onlineRet) throws EmvException;

    ETransResult emvProcess(InputParam emvParam) throws EmvException;

    void contactlessPreProc(InputParam emvParam) throws EmvException;

    ETransResult contactlessBegin() throws EmvException;

    void contactlessComplete(byte[] recvData, byte[] icData) throws EmvException;

    byte[] getDataCommand(int transactionType) throws EmvException;

}
