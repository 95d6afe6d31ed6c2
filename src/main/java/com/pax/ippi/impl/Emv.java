/*
 * Adapts the remote EMV service to the IEmv interface. Each method forwards its arguments
 * unchanged to the binder in the static aidlEmv field and returns the remote result. A
 * RemoteException is logged through AidlLogger rather than rethrown, so the caller then gets a
 * local default: null, 0 or nothing. Most methods then call AidlManager.checkExceptions(); the
 * four setters for AID lists, CAPK lists and listeners do not. getInstance() must run first,
 * because it fills aidlEmv, and every forwarding method dereferences that field.
 */
package com.pax.ippi.impl;

import android.os.RemoteException;

import util.AidlLogger;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.emv.IEmvDeviceListener;
import com.pax.ipp.service.aidl.emv.IEmvListener;
import com.pax.ipp.service.aidl.emv._IEmv;
import com.pax.ipp.service.aidl.emv.entity.AidParam;
import com.pax.ipp.service.aidl.emv.entity.Capk;
import com.pax.ipp.service.aidl.emv.entity.Config;
import com.pax.ipp.service.aidl.emv.entity.InputParam;
import com.pax.ipp.service.aidl.emv.enums.EACType;
import com.pax.ipp.service.aidl.emv.enums.EChannelType;
import com.pax.ipp.service.aidl.emv.enums.ELogType;
import com.pax.ipp.service.aidl.emv.enums.EOnlineResult;
import com.pax.ipp.service.aidl.emv.enums.ETransResult;
import com.pax.ippi.emv.interfaces.IEmv;

import java.util.List;

class Emv implements IEmv {
    /**
     * Static, so every Emv object shares it, including any built through the public constructor.
     * It stays null until getInstance() obtains a non-null binder from AidlManager.
     */
    private static _IEmv aidlEmv;

    public Emv() {
    }

    /**
     * The binder is fetched only while aidlEmv is null, so a null result from getPaxEmv() is
     * retried on the next call. The returned object is always holder.instance, whatever the
     * outcome.
     */
    public static Emv getInstance() {
        if (aidlEmv == null) {
            aidlEmv = AidlManager.getInstance().getPaxEmv();
        }

        return holder.instance;
    }

    @Override
    public ETransResult contactlessBegin() throws Exceptions {
        // Stays null when the remote call throws RemoteException, so a null result can mean a
        // failed transport as well as a null answer from the service.
        ETransResult val = null;
        try {
            val = aidlEmv.contactlessBegin();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        // Runs whether or not the remote call failed, after any RemoteException has already been
        // logged.
        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public void contactlessComplete(byte[] outPut, byte[] tlvData) throws Exceptions {
        try {
            aidlEmv.contactlessComplete(outPut, tlvData);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void contactlessPreProc(InputParam input) throws Exceptions {
        try {
            aidlEmv.contactlessPreProc(input);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public void emvBegin(InputParam inParam) throws Exceptions {
        try {
            aidlEmv.emvBegin(inParam);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();
    }

    @Override
    public ETransResult emvComplete(EOnlineResult onlineResult) throws Exceptions {
        ETransResult val = null;
        try {
            val = aidlEmv.emvComplete(onlineResult);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public EACType emvContinue() throws Exceptions {
        EACType val = null;
        try {
            val = aidlEmv.emvContinue();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public int emvInit() throws Exceptions {
        // Returns 0 both when the service answers 0 and when RemoteException is caught, so the
        // value alone cannot tell the two apart.
        int val = 0;
        try {
            val = aidlEmv.emvInit();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public ETransResult emvProcess(InputParam inParam) throws Exceptions {
        ETransResult val = null;
        try {
            val = aidlEmv.emvProcess(inParam);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public Config getConfig() throws Exceptions {
        Config val = null;
        try {
            val = aidlEmv.getConfig();
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public byte[] getDataCommand(int tag) throws Exceptions {
        byte[] val = null;
        try {
            val = aidlEmv.getDataCommand(tag);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public byte[] getTlv(int tag) throws Exceptions {
        byte[] val = null;
        try {
            val = aidlEmv.getTlv(tag);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public List<byte[]> readAllLogRecord(EChannelType channel, ELogType logType) throws Exceptions {
        // On RemoteException this returns null rather than an empty list, so callers must check
        // for null before iterating.
        List<byte[]> val = null;
        try {
            val = aidlEmv.readAllLogRecord(channel, logType);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    @Override
    public long readEcBalance(EChannelType channel) throws Exceptions {
        // As with emvInit, a caught RemoteException leaves 0, which looks the same as a zero
        // balance reported by the service.
        long val = 0;
        try {
            val = aidlEmv.readEcBalance(channel);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }

        AidlManager.getInstance().checkExceptions();

        return val;
    }

    /**
     * Declares no Exceptions and skips checkExceptions, so a RemoteException here is only logged
     * and the caller gets no signal of failure.
     */
    @Override
    public void setAidParamList(List<AidParam> aidParams) {
        try {
            aidlEmv.setAidParamList(aidParams);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
    }

    /**
     * Same handling as setAidParamList: the list is passed to the remote side as is, and a failure
     * is only logged.
     */
    @Override
    public void setCapkList(List<Capk> capkList) {
        try {
            aidlEmv.setCapkList(capkList);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
    }

    @Override
    public void setConfig(Config config) throws Exceptions {
        try {
            aidlEmv.setConfig(config);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    /**
     * Like the list setters, this only logs a RemoteException, and the listener object is handed
     * to the binder unchanged.
     */
    @Override
    public void setDeviceListener(IEmvDeviceListener listener) {
        try {
            aidlEmv.setDeviceListener(listener);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
    }

    @Override
    public void setListener(IEmvListener listener) {
        try {
            aidlEmv.setListener(listener);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
    }

    @Override
    public void setTlv(int tag, byte[] value) throws Exceptions {
        try {
            aidlEmv.setTlv(tag, value);
        } catch (RemoteException ex) {
            AidlLogger.logException(ex);
        }
        AidlManager.getInstance().checkExceptions();
    }

    /**
     * Initialization-on-demand holder: the JVM creates instance once, thread-safely, the first
     * time holder is accessed, which happens inside getInstance().
     */
    public static class holder {
        public static final Emv instance = new Emv();

        private holder() {
        }
    }
}
